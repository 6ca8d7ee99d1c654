/*
 * Holds one player's dungeon session: the Bukkit player, chosen class name, ready flag, state, a
 * SavedPlayer snapshot and a list of pending rewards. The player constructor takes the snapshot
 * when the object is built, and restoreInventory, restorePosition and restoreGameMode later write
 * that snapshot back onto the player. Choosing a class clears the inventory and refills it from
 * the class's item and armor entries. Rewards are gathered through the addReward and addRewards
 * overloads and only reach the player when giveRewards runs.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.SettingsClass;
import de.brasavik.mobdungeon.Settings.SettingsReward;
import de.brasavik.mobdungeon.api.DungeonPlayer;
import de.brasavik.mobdungeon.api.PlayerState;
import de.brasavik.mobdungeon.api.SavedPlayer;
import de.brasavik.mobdungeon.events.player.PlayerSelectClassEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MDDungeonPlayer implements DungeonPlayer {
	private Player player;
	private String playerClass;
	private List<SettingsReward> rewardItems;
	private boolean ready;
	private String name;
	private PlayerState state;
	private SavedPlayer savedPlayer;
	
	/**
	 * Leaves player, name and savedPlayer null, so setPlayer and setSavedPlayer must be called
	 * before any method that uses the player or the snapshot.
	 */
	@Deprecated
	public MDDungeonPlayer(){
		this.ready = false;
		this.state = PlayerState.NONE;
		this.rewardItems = new ArrayList<SettingsReward>();
	}
	
	public MDDungeonPlayer(Player p, String className){
		this.player = p;
		this.playerClass = className;
		// The snapshot is taken here, so this object must be built before the dungeon changes the
		// player's inventory, location or game mode.
		this.savedPlayer = new MDSavedPlayer(p);
		this.name = p.getName();
		this.ready = false;
		this.state = PlayerState.NONE;
		this.rewardItems = new ArrayList<SettingsReward>();
	}
	
	public void setState(PlayerState pState){
		this.state = pState;
	}
	
	public void setPlayer(Player p){
		this.player = p;
		this.name = p.getName();
	}
	
	public String getName(){
		return this.name;
	}
	
	public PlayerState getState() {
		return this.state;
	}

	public void setReady(boolean isReady) {
		this.ready = isReady;
	}

	public boolean isReady() {
		return this.ready;
	}

	public Player getPlayer() {
		return this.player;
	}
	
	public void setSavedPlayer(SavedPlayer p){
		this.savedPlayer = p;
	}

	public SavedPlayer getSavedPlayer() {
		return this.savedPlayer;
	}

	public String getClassName() {
		return this.playerClass;
	}

	/**
	 * Returns the list itself, so changes made by callers change what giveRewards later pays out.
	 */
	public List<SettingsReward> getRewards() {
		return this.rewardItems;
	}
	
	/**
	 * Items are written back slot by slot at their saved index, so each item returns to the slot
	 * it was saved from.
	 */
	public void restoreInventory(){
		this.player.getInventory().clear();
		for(int i = 0; i < this.savedPlayer.getItems().length; i++)
		{
			this.player.getInventory().setItem(i, this.savedPlayer.getItems()[i]);
		}
		
		this.player.getInventory().setArmorContents(this.savedPlayer.getArmor());
	}

	/**
	 * Each reward is money (summed and paid once at the end), a bare material given as a numeric
	 * id or a material name, or "material:damage". Entries that do not resolve to a material are
	 * skipped.
	 */
	public void giveRewards()
	{
		Material m;
		double totalMoney = 0;
		for(SettingsReward reward : this.rewardItems)
		{
			if(reward.item.equals("money"))
			{
				totalMoney += reward.amount;
				continue;
			}
			
			if(!reward.item.contains(":"))
			{
				m = Material.AIR;  
				try{
					m = Material.getMaterial(Integer.parseInt(reward.item));
				}catch(NumberFormatException e){
					m = Material.getMaterial(reward.item);
				}

				if(m == null){
					continue;
				}

				// Amounts above 64 are split into stacks of 64 plus a remainder, so 150 gives 64,
				// 64 and 22.
				if(reward.amount > 64){
					int rest = (int)reward.amount;
					do{
						if(rest > 64){
							this.player.getInventory().addItem(new ItemStack(m,64));
						}else{
							this.player.getInventory().addItem(new ItemStack(m,rest));
						}
						rest -= 64;
					}while(rest > 0);
				}else{
					this.player.getInventory().addItem(new ItemStack(m, (int)reward.amount));
				}
			}else{
				m = Material.AIR;
				
				try{
					m = Material.getMaterial(Integer.parseInt(reward.item.split(":")[0]));
				}catch(NumberFormatException e){
					m = Material.getMaterial(reward.item.split(":")[0]);
				}
				
				if(m == null)
				{
					continue;
				}
				
				// The part after the colon is parsed as a short damage value; any failure is
				// logged and that reward is skipped.
				try{
					if(reward.amount > 64)
					{
						int rest = (int)reward.amount;
						do{
							if(rest > 64){ 
								this.player.getInventory().addItem(new ItemStack(m,64, Short.parseShort(reward.item.split(":")[1])));
							}else{ 
								this.player.getInventory().addItem(new ItemStack(m, rest, Short.parseShort(reward.item.split(":")[1])));
							}
							rest -= 64;
						}while(rest > 0);
					}else{
						this.player.getInventory().addItem(new ItemStack(m,(int)reward.amount, Short.parseShort(reward.item.split(":")[1])));
					}
				}catch(Exception e){
					Bukkit.getLogger().info("[MobDugneon] Error while parsing item: " + reward.item);
					continue;
				}
			}
		}
		
		if(totalMoney > 0)
		{
			MobDungeonMain.getDungeonManager().addMoney(this.player, totalMoney);
		}
	}
	
	public void restorePosition(){
		Utilities.enhancedTeleport(this.player, this.savedPlayer.getLastLocation());
	}
	
	public void restoreGameMode(){
		this.player.setGameMode(this.savedPlayer.getLastGameMode());
	}

	@Override
	public void addReward(SettingsReward item) {
		this.rewardItems.add(item);
	}
	
	/**
	 * Only the numeric type id and amount are kept, so giveRewards takes the no-colon branch for
	 * it and the stack's damage value is lost.
	 */
	public void addReward(ItemStack item){
		SettingsReward rw = new SettingsReward();
		rw.amount = item.getAmount();
		rw.item = String.valueOf(item.getTypeId());
		
		this.rewardItems.add(rw);
	}

	@Override
	public void addRewards(Collection<?> items) {
		// Entries that are neither ItemStack nor SettingsReward are ignored without notice.
		Object[] array = items.toArray();
		if(array.length == 0)
		{
			return;
		}

		// entries may be item stacks or ready-made rewards
		for(Object entry : array)
		{
			if(entry instanceof ItemStack)
			{
				this.addReward((ItemStack)entry);
			}
			else if(entry instanceof SettingsReward)
			{
				this.rewardItems.add((SettingsReward)entry);
			}
		}
	}

	@Override
	public void addRewards(List<SettingsReward> items) {
		this.addRewards((Collection<?>)items);
	}

	@Override
	public void setClass(SettingsClass settingsClass)
	{
		this.playerClass = settingsClass.name;
		this.setPlayerItems(settingsClass.items, settingsClass.armor);
	}
	
	/**
	 * Item entries take the form "id:amount:damage", where amount and damage are optional, a blank
	 * amount counts as 1 and a damage of 0 uses the constructor without damage. For example,
	 * "264:130" gives stacks of 64, 64 and 2, and a plain "264" gives one item.
	 */
	private void setPlayerItems(String[] itemIDs, Integer[] armorIDs){
		this.player.getInventory().clear();
		
		for(String id : itemIDs)
		{
			if(id.contains(":"))
			{
				try{
					String[] item = id.split(":");
					int amount = 1;
					short damage = 0;
					if(!item[1].equals("")){
						amount = Integer.parseInt(item[1]);
					}
					
					if(item.length == 3){
						damage = Short.parseShort(item[2]);
					}
					
					int itemID = Integer.parseInt(item[0]);
					do{
						if(amount > 64){
							if(damage == 0){
								this.player.getInventory().addItem(new ItemStack(itemID, 64));
							}else{
								this.player.getInventory().addItem(new ItemStack(itemID, 64, damage));
							}	
						}else{
							if(damage == 0){
								this.player.getInventory().addItem(new ItemStack(itemID, amount));
							}else{
								this.player.getInventory().addItem(new ItemStack(itemID, amount, damage));
							}
						}
						amount -= 64;
					}while(amount > 0);
				}catch(Exception e){
					Bukkit.getLogger().info("[MobDungeon] Error giving item '" + id + ". Please check it.");
					continue;
				}
			}else{
				try{
					this.player.getInventory().addItem(new ItemStack(Integer.parseInt(id), 1));
				}catch(Exception e){
					Bukkit.getLogger().info("[MobDungeon] Error giving item '" + id + ". Please check it.");
					continue;
				}
			}
		}
		
		// The items above have already been handed out when this check runs, so a short armor list
		// leaves the player with items but unchanged armor.
		if(armorIDs.length < 4){
			Bukkit.getLogger().info("There are less that four armor parts specified. You need to specifiy 4.");
			return;
		}
		
		// The order is reversed because setArmorContents expects boots first and helmet last, so
		// armorIDs is read as helmet, chestplate, leggings, boots.
		ItemStack[] armor = new ItemStack[] { new ItemStack(armorIDs[3], 1), new ItemStack(armorIDs[2], 1), new ItemStack(armorIDs[1], 1), new ItemStack(armorIDs[0], 1) };
		this.player.getInventory().setArmorContents(armor);
	}
	
	@Override
	public void setClass(String name) {
		SettingsClass c = MobDungeonMain.getDungeonManager().getSettings().getClasses().get(name);
		// An unknown class name returns silently and leaves the inventory untouched.
		if(c == null){
			return;
		}
		
		PlayerSelectClassEvent event = new PlayerSelectClassEvent(MobDungeonMain.getDungeonManager().getDungeonOfPlayer(this.getName()), this, c);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()){
			return;
		}
		
		// The class is read back from the event, so a listener may swap in another class, and the
		// stored class name is only updated after the items have been given.
		this.setPlayerItems(event.getSelectedClass().items, event.getSelectedClass().armor);
		this.playerClass = event.getSelectedClass().name;
	}

}
