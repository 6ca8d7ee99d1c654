/*
 * Holds a requirement kind as a plain String plus an amount; the nested enum lists three kinds.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsRequirement {
	public enum RequirementType
	{
		mobs_killed,
		time_spent,
		wave_cleared;
	}
	
	public String type;
	public int amount;
}
