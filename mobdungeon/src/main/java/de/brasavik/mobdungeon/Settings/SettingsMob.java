/*
 * Data holder pairing a mob name with an integer probability value.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsMob {
	public String name;
	public int probability;
}
