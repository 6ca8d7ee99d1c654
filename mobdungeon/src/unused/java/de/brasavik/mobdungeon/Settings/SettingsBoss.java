/*
 * Plain data record for a boss: name, monster, hp, damage and abilites names.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsBoss
{
	public String name;
	public String monster;
	public int hp;
	public int damage;
	public String[] abilites;
}
