/*
 * Gson wrapper matching abilities.conf; LoadAbilities reads this array and keys each entry by
 * name.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsAbilities
{
	public SettingsAbility[] abilities;
}
