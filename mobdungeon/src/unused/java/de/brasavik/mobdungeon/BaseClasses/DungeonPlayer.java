/*
 * Wraps one player in a dungeon with their role, ready flag, chosen class, collected reward items
 * and a snapshot of their state from before joining. setClass replaces the inventory with items
 * and armor parsed from class settings, and restoreEverything puts back the saved inventory,
 * position and game mode when they leave.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.Settings.SettingsClass;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DungeonPlayer
{
	private Player player;
	private String name;
	private String playerClass;
	private List<ItemStack> rewardItems;
	private boolean ready = false;
	private PlayerState state;
	private SavedPlayer savedPlayer;
	
	/**
	 * Leaves player and name unset; setPlayer must be called before any method that touches the
	 * player.
	 */
	public DungeonPlayer()
	{
		this.state = PlayerState.NONE;
		this.savedPlayer = new SavedPlayer();
		this.rewardItems = new ArrayList<ItemStack>();
	}
	
	public DungeonPlayer(Player p, String className)
	{
		this.player = p;
		this.playerClass = className;
		this.rewardItems = new ArrayList<ItemStack>();
		this.state = PlayerState.NONE;
		this.savedPlayer = new SavedPlayer(p);
		this.name = p.getDisplayName();
	}
	
	public void setState(PlayerState pState)
		{ this.state = pState; }
		
	public void setPlayer(Player p)
	{
		this.player = p;
		this.name = p.getName();
	}
	
	public String getName()
		{ return this.name; }
		
	public PlayerState getState()
		{ return this.state; }
			
	public void setReady(boolean isReady)
		{ this.ready = isReady; }
	
	public boolean isReady()
		{ return this.ready; }
	
	public Player getPlayer()
		{ return this.player; }
		
	public void setSavedPlayer(SavedPlayer p)
		{ this.savedPlayer = p; }
		
	public SavedPlayer getSavedPlayer()
		{ return this.savedPlayer; }
		
	public String getClassName()
		{ return this.playerClass; }
		
	public List<ItemStack> getRewards()
		{ return this.rewardItems; }
	
	/**
	 * The inventory is cleared first, then each saved slot is written back at the same index, then
	 * the armor is set.
	 */
	public void restoreInventory()
	{
		this.player.getInventory().clear();
		
		for(int i = 0; i < this.savedPlayer.items.length; i++)
			this.player.getInventory().setItem(i, this.savedPlayer.items[i]);
		
		this.player.getInventory().setArmorContents(this.savedPlayer.armor);
	}
	
	public void giveRewards()
	{
		for(ItemStack item : this.rewardItems)
			this.player.getInventory().addItem(item);
	}
	
	public void restoreOriginalPosition()
	{
		this.player.teleport(this.savedPlayer.lastLocation);
		Utilities.enhancedTeleport(this.player, this.savedPlayer.lastLocation);
	}
	
	public void restoreOriginalGamemode()
		{ this.player.setGameMode(this.savedPlayer.lastGameMode); }
		
	/**
	 * Inventory is restored first, then position, then game mode.
	 */
	public void restoreEverything()
	{
		restoreInventory();
		restoreOriginalPosition();
		restoreOriginalGamemode();
	}
	
	public void addReward(ItemStack item)
		{ this.rewardItems.add(item); }
		
	public void addRewards(List<ItemStack> items)
		{ this.rewardItems.addAll(items); }
		
	public void setClass(SettingsClass settingsClass)
	{
		this.playerClass = settingsClass.name;
		setPlayerItems(settingsClass.items, settingsClass.armor);
	}
	
	/**
	 * Entries are either "id" for one item or "id:amount"; an entry that fails to parse is logged
	 * and skipped, and the rest are still handed out.
	 */
	private void setPlayerItems(String[] itemIDs, int[] armorIDs)
	{
		this.player.getInventory().clear();
		
		for(String id : itemIDs)
			if(id.contains(":"))
			{
				try
				{
					String[] item = id.split(":");
					int amount = Integer.parseInt(item[1]);
					int itemID = Integer.parseInt(item[0]);
				
					// Amounts are split into stacks of at most 64: "276:130" adds 64, 64 and then
					// 2; because the body runs before the test, "276:0" still adds one stack of 0.
					do
					{											
						if(amount > 64)
							player.getInventory().addItem(new ItemStack(itemID, 64));
						else 
							player.getInventory().addItem(new ItemStack(itemID, amount));
						
						amount -= 64;
					} while(amount > 0);
				}
				catch(Exception e){ Bukkit.getLogger().info("[MobDungeon] Error giving item '" + id + ". Please check it."); }
			}
			else
			{
				try
					{ player.getInventory().addItem(new ItemStack(Integer.parseInt(id), 1)); }
				catch(Exception e){ Bukkit.getLogger().info("[MobDungeon] Error giving item '" + id + ". Please check it."); }
			}
	
		// With fewer than four IDs no armor is set, but the items given above stay in the
		// inventory; IDs beyond the fourth are ignored.
		if(armorIDs.length < 4)
		{
			Bukkit.getLogger().info("There are less that four armor parts specified. You need to specifiy 4.");
			return;
		}
		
		// The first four IDs are reversed, so armorIDs[3] comes first in the array given to
		// setArmorContents and armorIDs[0] last.
		ItemStack[] armor = new ItemStack[] {new ItemStack(armorIDs[3], 1), new ItemStack(armorIDs[2], 1), new ItemStack(armorIDs[1], 1), new ItemStack(armorIDs[0], 1)};
		this.player.getInventory().setArmorContents(armor);
	}
}
