package de.brasavik.mobdungeon.BaseClasses;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Helpers shared by the dungeon, its levels and the boss abilities.
 */
public class Utilities
{
	/**
	 * Teleports the player. A missing location, such as an unset warp, leaves the player where
	 * they are.
	 */
	public static void enhancedTeleport(Player p, Location loc)
	{
		if(loc == null)
			return;
		p.teleport(loc);
	}
	
	public static boolean isInventoryEmpty(Player p)
	{
		for(ItemStack item : p.getInventory().getContents())
			if(item != null && item.getType() != Material.AIR)
				return false;
		
		// Armor slots are checked on their own, apart from the main contents; null and AIR slots
		// both count as empty.
		for(ItemStack item : p.getInventory().getArmorContents())
			if(item != null && item.getType() != Material.AIR)
				return false;
		
		return true;
	}
	
	public static List<Player> getPlayersInCircle(List<Player> players, Location centre, int range)
	{
		return getInCircle(players, centre, range);
	}
	
	/**
	 * Players within range whose direction from the apex lies within the cone. The angle is the
	 * whole opening of the cone, so 90 takes 45 degrees to each side of the yaw. Yaw follows
	 * Minecraft: 0 looks along +z, 90 along -x.
	 */
	public static List<Player> getPlayersInCone(List<Player> players, Location apex, int range, int angle, int yaw)
	{
		List<Player> inCone = new ArrayList<Player>();
		for(Player p : getInCircle(players, apex, range))
		{
			double dx = p.getLocation().getX() - apex.getX();
			double dz = p.getLocation().getZ() - apex.getZ();
			double diff = Math.toDegrees(Math.atan2(-dx, dz)) - yaw;
			diff = ((diff % 360) + 540) % 360 - 180;
			if(Math.abs(diff) <= angle / 2D)
				inCone.add(p);
		}
		return inCone;
	}
	
	/**
	 * Null when the list is empty.
	 */
	public static Player getRandomPlayer(List<Player> players)
	{
		if(players.isEmpty())
			return null;
		return players.get(new Random().nextInt(players.size()));
	}
	
	public static List<Entity> toEntityList(List<LivingEntity> entities)
	{
		return new ArrayList<Entity>(entities);
	}
	
	public static List<Entity> getEntitiesInCircle(List<Entity> entities, Location centre, int range)
	{
		return getInCircle(entities, centre, range);
	}
	
	private static <T extends Entity> List<T> getInCircle(List<T> entities, Location centre, int range)
	{
		List<T> inCircle = new ArrayList<T>();
		for(T e : entities)
		{
			if(e.getLocation().distanceSquared(centre) <= range * range)
				inCircle.add(e);
		}
		return inCircle;
	}
}
