// Stand-in for Spout's gui.GenericPopup (see stubs/): a screen holding the widgets attached to it, in order.
package org.getspout.spoutapi.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class GenericPopup {
    private final List<Widget> widgets = new ArrayList<>();

    public GenericPopup attachWidget(Plugin plugin, Widget widget) {
        widgets.add(widget);
        return this;
    }

    public List<Widget> getAttachedWidgets() {
        return new ArrayList<>(widgets);
    }
}
