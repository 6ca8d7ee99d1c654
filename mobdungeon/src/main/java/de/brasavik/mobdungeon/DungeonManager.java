/*
 * Keeps the running dungeons in a map keyed by name, created on demand by startDungeon and dropped
 * by endDungeon. It answers lookups by name, by player name and by location, the last against the
 * configured dungeons held in Settings, which are loaded from the plugin data folder at
 * construction. stop ends every running dungeon and then saves those settings. It also wraps the
 * server scheduler and the economy deposit for callers such as MDEventHandler.
 */
package de.brasavik.mobdungeon;

import de.brasavik.mobdungeon.BaseClasses.MDDungeon;
import de.brasavik.mobdungeon.Settings.Settings;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class DungeonManager
{
	private MobDungeonMain plugin;
	/**
	 * Entries stay here until endDungeon removes them, whether or not the dungeon reports itself
	 * active.
	 */
	private HashMap<String, Dungeon> dungeons;
	private Settings settings;
	
	public DungeonManager(MobDungeonMain main)
	{
		this.plugin = main;
		this.settings = new Settings(main, main.getDataFolder().getAbsolutePath());
		this.dungeons = new HashMap<String, Dungeon>();
	}
	
	/**
	 * Does nothing when an entry under this name already exists, so a repeated call never replaces
	 * a running dungeon.
	 */
	public void startDungeon(String dungeonName)
	{
		if(this.dungeons.containsKey(dungeonName))
			return;
		if(this.dungeonIsActive(dungeonName))
			return;
		Dungeon d = new MDDungeon(dungeonName);
		// Later lookups by the requested name rely on getName() matching the name given here.
		this.dungeons.put(d.getName(), d);
	}
	
	/**
	 * True only when an entry with this name exists and reports isActive. A dungeon that exists
	 * but is inactive gives false, so the fighter and spectator joins below refuse it.
	 */
	public boolean dungeonIsActive(String name)
	{
		for(Dungeon d : this.dungeons.values())
		{
			if(d.getName().equals(name) && d.isActive())
				return true;
		}
		return false;
	}
	
	/**
	 * Returns null when no dungeon lists the level.
	 */
	public SettingsDungeon getDungeonByLevel(String levelName)
	{
		for(SettingsDungeon d : this.settings.getDungeons().values())
		{
			if(d.getLevelsAsList().contains(levelName))
				return d;
		}
		return null;
	}
	
	public Settings getSettings()
	{
		return this.settings;
	}
	
	public boolean addPlayerToDungeon(Player p, String dungeonName)
	{
		if(!this.dungeonIsActive(dungeonName))
			return false;
		return this.dungeons.get(dungeonName).addPlayer(p, PlayerState.FIGHTER);
	}
	
	public boolean addSpectatorToDungeon(Player p, String dungeonName)
	{
		if(!this.dungeonIsActive(dungeonName))
			return false;
		return this.dungeons.get(dungeonName).addPlayer(p, PlayerState.SPECTATOR);
	}
	
	/**
	 * Unlike the other joins, this needs only edit mode, not an active dungeon.
	 */
	public boolean addEditorToDungeon(Player p, String dungeonName)
	{
		if(this.getDungeonByName(dungeonName) == null || !this.getDungeonByName(dungeonName).isInEditMode())
			return false;
		return this.dungeons.get(dungeonName).addPlayer(p, PlayerState.EDITOR);
	}
	
	public World getWorldByName(String name)
	{
		return this.plugin.getServer().getWorld(name);
	}
	
	public boolean playerIsInDungeon(String name)
	{
		for(Dungeon d : this.dungeons.values())
		{
			if(d.getPlayerNames().contains(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Linear scan that compares exact player names and returns the first dungeon listing the name.
	 */
	public Dungeon getDungeonOfPlayer(String name)
	{
		for(Dungeon d : this.dungeons.values())
		{
			if(d.getPlayerNames().contains(name))
				return d;
		}
		return null;
	}
	
	public void endDungeon(String name)
	{
		this.dungeons.remove(name);
	}
	
	public Dungeon getDungeonByName(String name)
	{
		if(this.dungeons.containsKey(name))
			return this.dungeons.get(name);
		else
			return null;
	}
	
	public int getDungeonCount()
	{
		return this.dungeons.size();
	}
	
	/**
	 * The entry is whichever the HashMap iteration yields first, not the oldest dungeon.
	 */
	public Dungeon getFirstDungeon()
	{
		if(this.getDungeonCount() > 0)
			return this.dungeons.values().iterator().next();
		else
			return null;
	}
	
	/**
	 * Returns the live map, so callers that change it change the manager's state.
	 */
	public HashMap<String, Dungeon> getDungeons()
	{
		return this.dungeons;
	}
	
	/**
	 * Only dungeons marked as finished building count, so blocks of unfinished ones get no
	 * protection from the event handler.
	 */
	public SettingsDungeon blockIsInsideDungeon(Location loc)
	{
		for(SettingsDungeon d : this.settings.getDungeons().values())
		{
			if(d.isFinishedBuilding() && d.isInside(loc))
				return d;
		}
		return null;
	}
	
	public int addSchedule(Runnable r, int amount, boolean sync)
	{
		// amount is in seconds, converted at 20 ticks per second. For example, 3 gives 60 ticks,
		// computed as long. The scheduler's task id is returned.
		if(!sync)
			return this.plugin.getServer().getScheduler().scheduleAsyncDelayedTask(this.plugin, r, amount * 20L);
		else
			return this.plugin.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, r, amount * 20L);
	}
	
	public void stop()
	{
		// endDungeon removes the entry from the map, so a copy is iterated.
		for(Dungeon d : new ArrayList<Dungeon>(this.dungeons.values()))
		{
			d.endDungeon();
		}
		this.settings.SaveSettings();
	}
	
	public boolean isDungeonOfPlayer(String dungeonName, String player)
	{
		if(!this.dungeons.containsKey(dungeonName))
			return false;
		
		Dungeon d = this.dungeons.get(dungeonName);
		if(d.getPlayerByName(player) != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Deposits by player name and silently does nothing when the economy is disabled.
	 */
	public void addMoney(Player p, double money)
	{
		if(this.plugin.economyEnabled)
			this.plugin.economy.depositPlayer(p.getName(), money);
	}
	
	public MobDungeonMain getMainInstance()
	{
		return this.plugin;
	}
}
