/*
 * Holds the array of class entries; the constructor starts it empty, so a fresh instance has no
 * entries.
 */
package de.brasavik.mobdungeon.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsClasses {
	
	public SettingsClasses()
	{
		this.classes = new SettingsClass[0];
	}
	
	public SettingsClass[] classes;
	
	/**
	 * Copies the array into a new mutable list, so adding to or removing from the list leaves the
	 * array untouched.
	 */
	public List<SettingsClass> getClassesAsList()
	{
		List<SettingsClass> classList = new ArrayList<SettingsClass>();
		for(SettingsClass sc : this.classes)
		{
			classList.add(sc);
		}
		return classList;
	}
}
