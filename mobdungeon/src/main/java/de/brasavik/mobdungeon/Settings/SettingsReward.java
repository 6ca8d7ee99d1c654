/*
 * Data holder for one reward: an item string and a double amount.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsReward {
	public String item;
	public double amount;
}
