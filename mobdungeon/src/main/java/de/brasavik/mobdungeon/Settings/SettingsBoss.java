/*
 * Plain data holder for one boss: mob kind, health, damage, ability names with an order string,
 * messages and timing values.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsBoss {
	public String name;
	public String monster;
	public int hp;
	public int damage;
	public String abilitiesOrder;
	public String[] abilities;
	public String spawnMessage;
	public String deathMessage;
	public int globalWarmup;
	public int abilityDelay;
}
