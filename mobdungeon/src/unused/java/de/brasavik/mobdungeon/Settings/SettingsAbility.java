/*
 * Plain data record for one ability: name, target and ability types, amount, announcement text,
 * cooldown, warmup and range.
 */
package de.brasavik.mobdungeon.Settings;

import de.brasavik.mobdungeon.BaseClasses.AbilityType;
import de.brasavik.mobdungeon.BaseClasses.TargetType;

public class SettingsAbility
{
	public String name;
	public TargetType target;
	public int amount;
	public AbilityType type;
	public String announcement;
	public int cooldown;
	public int warmup;
	public int range;
}
