/*
 * Plain holder for an array of ability settings, null until assigned.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsAbilities {
	public SettingsAbility[] abilities;
}
