/*
 * Holds one location as a double array, which starts empty with zero entries.
 */
package de.brasavik.mobdungeon.Settings;

public class SettingsLocation {
	public SettingsLocation()
	{
		this.location = new double[0];
	}
	
	public double[] location;
}
