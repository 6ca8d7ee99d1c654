/*
 * A named point whose location starts as an empty array; SettingsLevel.setWarp later sets it to
 * {x, y, z}.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsWarp {
	public SettingsWarp()
	{
		this.location = new Double[0];
	}
	
	public String name;
	public Double[] location;
}
