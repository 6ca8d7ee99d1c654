/*
 * Plain settings holder: a name plus item and armor arrays, empty by default.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsClass {
	public String name;
	public String[] items = new String[0];
	public Integer[] armor = new Integer[0];
}
