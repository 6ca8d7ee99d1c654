// Stand-in for Spout's gui.ListWidgetItem (see stubs/): one entry of a list widget.
package org.getspout.spoutapi.gui;

public class ListWidgetItem {
    private String text = "";

    public ListWidgetItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " \"" + text + "\"";
    }
}
