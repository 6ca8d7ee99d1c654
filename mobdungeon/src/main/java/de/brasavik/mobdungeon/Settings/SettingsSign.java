/*
 * Records a sign's block position, world name and dungeon name, filled either from raw values or
 * from a Bukkit Location.
 */
package de.brasavik.mobdungeon.Settings;

import org.bukkit.Location;

public class SettingsSign {
	public SettingsSign()
	{
		
	}
	
	public SettingsSign(int x, int y, int z, String world, String dungeon)
	{
		this();
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		this.dungeonName = dungeon;
	}
	
	public SettingsSign(Location loc, String dungeon)
	{
		// Uses Bukkit block coordinates, so the Location's double position is floored to whole
		// blocks before it is stored.
		this(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), loc.getWorld().getName(), dungeon);
	}
	
	public String dungeonName;
	public int x;
	public int y;
	public int z;
	public String world;
}
