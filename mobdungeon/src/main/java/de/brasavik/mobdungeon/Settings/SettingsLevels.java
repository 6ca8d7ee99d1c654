/*
 * Holds the array of level entries; the constructor starts it empty, so a fresh instance has no
 * entries.
 */
package de.brasavik.mobdungeon.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsLevels {
	
	public SettingsLevels()
	{
		this.levels = new SettingsLevel[0];
	}

	public SettingsLevel[] levels;
	
	/**
	 * Copies the array into a new mutable list, so adding to or removing from the list leaves the
	 * array untouched.
	 */
	public List<SettingsLevel> getLevelsAsList()
	{
		List<SettingsLevel> levelList = new ArrayList<SettingsLevel>();
		for(SettingsLevel l : this.levels)
		{
			levelList.add(l);
		}
		return levelList;
	}
}
