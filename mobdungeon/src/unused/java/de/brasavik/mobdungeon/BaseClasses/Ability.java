/*
 * Read-only view of one ability's settings. Each getter returns a field of the SettingsAbility it
 * holds, which starts as a fresh default instance.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.Settings.SettingsAbility;
import de.brasavik.mobdungeon.Settings.SettingsBoss;

public class Ability {
	private SettingsAbility abilityInfo = new SettingsAbility();
	
	public String getName()
	{
		return abilityInfo.name;
	}
	
	public TargetType getTargetType()
	{
		return abilityInfo.target;
	}
	
	public int getAmount()
	{
		return abilityInfo.amount;
	}
	
	public AbilityType getType()
	{
		return abilityInfo.type;
	}
	
	public String getAnnouncement()
	{
		return abilityInfo.announcement;
	}
	
	/**
	 * Every %name% placeholder is replaced with the boss name, so "%name% roars" with "Golem"
	 * gives "Golem roars".
	 */
	public String getAnnouncement(String boss){
		return abilityInfo.announcement.replace("%name%", boss);
	}
	
	public String getAnnouncement(SettingsBoss boss){
		return abilityInfo.announcement.replace("%name%", boss.name);
	}
	
	/**
	 * Cooldown and warmup are in seconds; Boss multiplies them by 1000 to compare them with
	 * millisecond timestamps.
	 */
	public int getCooldown()
	{
		return abilityInfo.cooldown;
	}
	
	public int getWarmup(){
		return abilityInfo.warmup;
	}
	
	public int getRange()
	{
		return abilityInfo.range;
	}
}
