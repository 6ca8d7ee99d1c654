package de.brasavik.mobdungeon.BaseClasses;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Snapshot of a player's state, taken from the live Player when the constructor is called.
 */
public class SavedPlayer
{
	public ItemStack[] items;
	public String currentDungeon;
	public String currentLevel;
	public Location lastLocation;
	public GameMode lastGameMode;
	public ItemStack[] armor;
	
	public SavedPlayer() {}
	
	public SavedPlayer(Player p)
	{
		this.items = p.getInventory().getContents();
		// Starts with empty strings, not null.
		this.currentDungeon = "";
		this.currentLevel = "";
		this.lastLocation = p.getLocation();
		this.lastGameMode = p.getGameMode();
		this.armor = p.getInventory().getArmorContents();
	}
}
