/*
 * Holds the array of sign entries; the field is null until assigned.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsSigns {
	public SettingsSign[] signs;
}
