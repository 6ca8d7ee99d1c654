/*
 * Holds the array of dungeon entries; the constructor starts it empty, so a fresh instance has no
 * entries.
 */
package de.brasavik.mobdungeon.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsDungeons {
	public SettingsDungeons() {
		this.dungeons = new SettingsDungeon[0];
	}

	public SettingsDungeon[] dungeons;
	
	/**
	 * Copies the array into a new mutable list, so adding to or removing from the list leaves the
	 * array untouched.
	 */
	public List<SettingsDungeon> getDungeonsAsList()
	{
		List<SettingsDungeon> dungeonList = new ArrayList<SettingsDungeon>();
		for(SettingsDungeon d : this.dungeons)
		{
			dungeonList.add(d);
		}
		return dungeonList;
	}
}
