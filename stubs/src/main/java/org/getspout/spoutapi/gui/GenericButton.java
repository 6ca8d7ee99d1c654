// Stand-in for Spout's gui.GenericButton (see stubs/): a widget with a text.
package org.getspout.spoutapi.gui;

public class GenericButton extends GenericWidget {
    private String text = "";

    public GenericButton setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    protected String describe() {
        return " \"" + text + "\"";
    }
}
