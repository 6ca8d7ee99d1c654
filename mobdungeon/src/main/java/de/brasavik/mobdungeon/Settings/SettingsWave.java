/*
 * Data for one wave: a name, a mob count, mob entries with probabilities, a delay and rewards;
 * both arrays start empty.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsWave {
	public SettingsWave()
	{
		this.mobs = new SettingsMob[0];
		this.rewards = new SettingsReward[0];
	}
	
	public String name;
	public int mobCount;
	public SettingsMob[] mobs;
	public int delay;
	public SettingsReward[] rewards;
}
