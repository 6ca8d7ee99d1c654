/*
 * Plain data holder for one boss ability: counts and timings, option strings, announcement texts,
 * target kind and ability kind.
 */
package de.brasavik.mobdungeon.Settings;

import de.brasavik.mobdungeon.api.AbilityType;
import de.brasavik.mobdungeon.api.TargetType;

public class SettingsAbility {
	public int amount;
	public int warmup;
	public int cooldown;
	public String[] options;
	public String warmupAnnounce;
	public String usingAnnounce;
	public String name;
	public TargetType target;
	public AbilityType type;
}
