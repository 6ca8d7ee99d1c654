/*
 * Stores a player's inventory, armor, location and game mode, either read from a live Player in
 * one constructor or set afterwards through the setters or the public fields.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.api.SavedPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Snapshot of a player's state, taken from the live Player when the constructor is called.
 */
public class MDSavedPlayer implements SavedPlayer
{
	public ItemStack[] items;
	public String currentDungeon;
	/**
	 * currentDungeon and currentLevel have no getters or setters here, so they can only be read or
	 * written through these public fields.
	 */
	public String currentLevel;
	public Location lastLocation;
	public GameMode lastGameMode;
	public ItemStack[] armor;
	
	/**
	 * Leaves every field null, including currentDungeon and currentLevel, which the Player
	 * constructor sets to empty strings.
	 */
	public MDSavedPlayer() {}
	
	public MDSavedPlayer(Player p)
	{
		this.items = p.getInventory().getContents();
		// Starts with empty strings, not null.
		this.currentDungeon = "";
		this.currentLevel = "";
		this.lastLocation = p.getLocation();
		this.lastGameMode = p.getGameMode();
		this.armor = p.getInventory().getArmorContents();
	}
	
	public ItemStack[] getItems()
	{
		return this.items;
	}
	
	public void setItems(ItemStack[] items)
	{
		this.items = items;
	}
	
	public ItemStack[] getArmor()
	{
		return this.armor;
	}
	
	public void setArmor(ItemStack[] armor)
	{
		this.armor = armor;
	}
	
	public Location getLastLocation()
	{
		return this.lastLocation;
	}
	
	public void setLastLocation(Location location)
	{
		this.lastLocation = location;
	}
	
	public GameMode getLastGameMode()
	{
		return this.lastGameMode;
	}
	
	public void setLastGameMode(GameMode gameMode)
	{
		this.lastGameMode = gameMode;
	}
}
