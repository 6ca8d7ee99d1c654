// Stand-in for Spout's gui.GenericListWidget (see stubs/): a list of entries in the order added.
package org.getspout.spoutapi.gui;

import java.util.ArrayList;
import java.util.List;

public class GenericListWidget extends GenericWidget {
    private final List<ListWidgetItem> items = new ArrayList<>();

    public GenericListWidget addItem(ListWidgetItem item) {
        items.add(item);
        return this;
    }

    public List<ListWidgetItem> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    protected String describe() {
        return " " + items;
    }
}
