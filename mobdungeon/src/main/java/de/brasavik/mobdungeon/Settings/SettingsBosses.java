/*
 * Holds the array of boss entries; the field is null until assigned.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsBosses {
	public SettingsBoss[] bosses;
}
