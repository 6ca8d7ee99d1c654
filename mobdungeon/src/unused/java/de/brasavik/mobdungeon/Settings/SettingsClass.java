/*
 * Data for one class entry: a name, item strings and armor integers, with both arrays starting
 * empty.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsClass {
	public String name;
	public String[] items;
	public int[] armor;
	
	public SettingsClass()
	{
		this.items = new String[0];
		this.armor = new int[0];
	}
}
