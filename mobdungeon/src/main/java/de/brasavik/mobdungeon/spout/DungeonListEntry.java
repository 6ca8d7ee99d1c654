/*
 * A Spout list row whose text is the given dungeon name, colour codes included.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.ListWidgetItem;

public class DungeonListEntry extends ListWidgetItem{

	public DungeonListEntry(String dungeonname){
		this.setText(dungeonname);
	}
}
