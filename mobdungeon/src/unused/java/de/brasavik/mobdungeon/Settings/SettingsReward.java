/*
 * Plain data record that pairs an item string with an integer amount.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsReward
{
	public String item;
	public int amount;
}
