/*
 * Holds an item name paired with a numeric amount, both freely writable.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsItem {
	
	public String item;
	public double amount;

}
