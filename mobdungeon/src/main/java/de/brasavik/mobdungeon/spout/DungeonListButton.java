/*
 * Spout GUI button labelled with the given dungeon name, fixed at 90 wide and 20 high.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericButton;

public class DungeonListButton extends GenericButton
{
	public DungeonListButton(String dungeonname)
	{
		this.setText(dungeonname);
		this.setWidth(90).setHeight(20);
	}
}
