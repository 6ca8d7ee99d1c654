/*
 * Stores one dungeon's settings, keeping its levels as an ordered array of level names that are
 * looked up in the dungeon manager's level settings on every check. Levels can be appended or
 * removed. The position checks and the build-completion check walk this array in order and stop at
 * the first name with no matching level.
 */
package de.brasavik.mobdungeon.Settings;

import de.brasavik.mobdungeon.MobDungeonMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class SettingsDungeon {
	public String name;
	public String[] levels = new String[0];
	public boolean enabled;
	public boolean empty_spectator_inventory;
	public boolean empty_fighter_inventory;
	public boolean allow_drops;
	public boolean allow_sharing;
	
	public List<String> getLevelsAsList() {
		List<String> levelList = new ArrayList<String>();
		for (String s:this.levels) {
			levelList.add(s);
		}
		return levelList;
	}
	
	/**
	 * Grows the array by one and puts the name last, so duplicate names are kept.
	 */
	public void addLevel(String level) {
		String[] levelTemp = new String[this.levels.length+1];
		System.arraycopy(this.levels, 0, levelTemp, 0, this.levels.length);
		levelTemp[this.levels.length] = level;
		this.levels = levelTemp;
	}
	
	public void deleteLevel(String level) {
		List<String> levelTemp = new ArrayList<String>();
		Collections.addAll(levelTemp, this.levels);
		// Removes only the first match; a name that is not present leaves the array unchanged.
		levelTemp.remove(level);
		this.levels = levelTemp.toArray(new String[0]);
	}
	
	public boolean isInside(Location loc) {
		return this.isInside(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}
	
	public boolean isInside(String world, double x, double y, double z) {
		for (String level:this.levels) {
			SettingsLevel slevel = MobDungeonMain.getDungeonManager().getSettings().getLevels().get(level);
			if (slevel == null) {
				Bukkit.getLogger().info("[MobDungeon] An error occurred: The level '" + level + "' does not exist.");
				// An unknown level name ends the search as false, even if a later level would
				// contain the point.
				return false;
			}
			if (slevel.world.equals(world) && slevel.isInLevel(x, y, z)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isFinishedBuilding() {
		// A dungeon with no levels counts as unfinished.
		if (this.levels.length < 1)
			return false;
		for (int i = 0; i < this.levels.length; i++) {
			SettingsLevel level = MobDungeonMain.getDungeonManager().getSettings().getLevels().get(this.levels[i]);
			if (level == null) {
				Bukkit.getLogger().info("[MobDungeon] An error occurred: The level '" + this.levels[i] + "' does not exist.");
				return false;
			}
			// the first level needs a lobby warp
			if (i == 0 && level.hasWarp("lobby") == null)
				return false;
			if (!level.isFinishedBuilding()) {
				return false;
			}
		}
		return true;
	}
}
