/*
 * Describes one dungeon as an ordered array of level names plus flags, and answers questions about
 * it by looking each name up through the given Settings object. isInside reports whether a point
 * lies in any of its levels that share the point's world. isFinishedBuilding requires a lobby warp
 * in the first level and a complete setup in every level.
 */
package de.brasavik.mobdungeon.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;

public class SettingsDungeon {
	public String name;
	public String[] levels;
	public boolean enabled;
	public boolean empty_spectator_inventory;
	public boolean empty_fighter_inventory;
	public boolean allow_drops;

	public SettingsDungeon()
	{
		this.levels = new String[0];
	}
	
	public List<String> getLevelsAsList()
	{
		List<String> levelList = new ArrayList<String>();
		for(String level : this.levels)
		{
			levelList.add(level);
		}
		return levelList;
	}

	/**
	 * Appends at the end, so the first level added stays the one checked for a lobby warp.
	 */
	public void addLevel(String level)
	{
		String[] levelTemp = new String[this.levels.length +1];
		
		System.arraycopy(this.levels, 0, levelTemp, 0, this.levels.length);
		
		levelTemp[this.levels.length] = level;
		
		this.levels = levelTemp;
	}

	/**
	 * Removes only the first equal name; a name that is not present leaves the contents unchanged.
	 */
	public void deleteLevel(String level)
	{
		List<String> levelTemp = new ArrayList<String>();
		Collections.addAll(levelTemp, this.levels);
		
		levelTemp.remove(level);
		
		this.levels = levelTemp.toArray(new String[0]);
	}
	
	public boolean isInside(Settings s, Location loc)
	{
		return isInside(s, loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}
	
	/**
	 * Levels in a different world are skipped before the area test; the first level containing the
	 * point ends the search with true.
	 */
	public boolean isInside(Settings s, String world, double x, double y, double z)
	{
		for(String level : this.levels)
		{
			SettingsLevel slevel = s.getLevels().get(level);
			if(slevel.world.equals(world))
				if(slevel.isInLevel(x, y, z))
					return true;
		}
		return false;
	}
	
	/**
	 * A dungeon with no levels is never complete, and the lobby warp is required only in the level
	 * at index 0.
	 */
	public boolean isFinishedBuilding(Settings s)
	{
		if(this.levels.length < 1)
			return false;
		for(int i = 0; i < this.levels.length; i++)
		{
			SettingsLevel level = s.getLevels().get(this.levels[i]);
			if(i == 0 && level.hasWarp("lobby") == null)
				return false;
			if(!level.isFinishedBuilding())
				return false;
		}
		return true;
	}
}
