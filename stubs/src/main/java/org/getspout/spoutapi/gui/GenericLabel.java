// Stand-in for Spout's gui.GenericLabel (see stubs/): a text with an anchor; its width follows the text unless set.
package org.getspout.spoutapi.gui;

public class GenericLabel extends GenericWidget {
    private static final int CHAR_WIDTH = 6;
    private String text = "";
    private WidgetAnchor align = WidgetAnchor.TOP_LEFT;
    private boolean fixedWidth;

    // The width becomes 6 per visible character (colour codes do not count) until setWidth is called.
    public GenericLabel setText(String text) {
        this.text = text;
        if (!fixedWidth) {
            width = text.replaceAll("\u00A7.", "").length() * CHAR_WIDTH;
        }
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public Widget setWidth(int width) {
        fixedWidth = true;
        return super.setWidth(width);
    }

    public GenericLabel setAlign(WidgetAnchor align) {
        this.align = align;
        return this;
    }

    public WidgetAnchor getAlign() {
        return align;
    }

    @Override
    protected String describe() {
        return " \"" + text + "\" " + align;
    }
}
