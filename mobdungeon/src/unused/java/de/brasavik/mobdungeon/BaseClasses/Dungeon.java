/*
 * Tracks one dungeon run: the levels built from the settings stored under the dungeon's name, the
 * players taking part, the index of the level being fought, and the active, edit mode and ending
 * flags. Players join through addPlayer, which checks the dungeon state for their role before
 * teleporting them. Once every fighter has toggled ready through setPlayerReady, startFight begins
 * the current level, and finishCurrentLevel moves the index on and starts the next fight.
 * removePlayer gives each player back their saved state and, when no fighter is left, calls
 * endDungeon, which removes everyone with rewards, kills the current level's mobs and reports to
 * the manager.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.Settings.SettingsRequirement;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Dungeon
{
	private String name = "";
	private List<String> levelNames = new ArrayList<String>();
	private boolean active = false;
	private boolean inEditmode = false;
	/**
	 * True only while endDungeon is removing players, so those removals do not start endDungeon
	 * again.
	 */
	private boolean ending = false;
	private List<DungeonPlayer> players = new ArrayList<DungeonPlayer>();
	/**
	 * Index into levels; 0 is the first level.
	 */
	private int currentLevel;
	private DungeonManager manager;
	private SettingsDungeon dungeonInfo;
	private List<Level> levels;
	
	/**
	 * Uses default dungeon settings; levelNames stays empty here, so setCurrentLevel rejects every
	 * non-negative index until reloadInfo fills it.
	 */
	public Dungeon(DungeonManager dm)
	{
		this.manager = dm;
		this.dungeonInfo = new SettingsDungeon();
		this.levels = new ArrayList<Level>();
		this.currentLevel = 0;
		this.addLevels(this.dungeonInfo.getLevelsAsList());
	}
	
	public Dungeon(DungeonManager dm, String dungeonName)
	{
		this.name = dungeonName;
		this.manager = dm;
		this.levels = new ArrayList<Level>();
		// levels must already exist at this point, because reloadInfo clears it and refills it
		// from the settings looked up by name.
		this.reloadInfo();
		this.currentLevel = 0;
	}
	
	public boolean isInEditMode()
		{ return this.inEditmode; }
	
	public boolean isActive()
		{ return this.active; }
	
	public String Name()
		{ return this.name; }
		
	public List<String> getLevelNames()
		{ return this.levelNames; }
	
	public List<String> getPlayerNames()
	{
		List<String> names = new ArrayList<String>();
		for(DungeonPlayer dp : this.players)
			names.add(dp.getName());
			
		return names;
	}
	
	public int currentLevel()
		{ return this.currentLevel; }
		
	public boolean setCurrentLevel(int index)
	{
		// Only the upper bound is checked, against levelNames rather than levels: with three
		// names, index 2 is accepted and index 3 returns false without changing currentLevel.
		if(this.levelNames.size()-1 < index) return false;
		this.currentLevel = index;
		return true;
	}
	
	public boolean setCurrentLevel(String name)
	{
		if(!this.levelNames.contains(name)) return false;
		return setCurrentLevel(this.levelNames.indexOf(name));
	}
		
	public void setNextLevel()
		{ this.currentLevel++; }
	
	public void setActive()
		{ this.active = true; }
		
	public void setActive(boolean status)
		{ this.active = status; }
	
	public void setInactive()
		{ this.active = false; }
			
	public void doEditmode()
		{ this.inEditmode = true; }
	
	public void leaveEditmode()
		{ this.inEditmode = false; }
	
	public void setEditmode(boolean mode)
		{ this.inEditmode = mode; }
	
	public void addLevel(Level l)
		{ this.levels.add(l); }
	
	public DungeonPlayer getPlayerByName(String name)
	{
		for(DungeonPlayer dp : this.players)
			if(dp.getPlayer().getName().equals(name))
				return dp;
				
		return null;
	}
	
	/**
	 * Each name is looked up in the manager's level settings and wrapped in a Level, whose world
	 * is set before it is appended; an empty list changes nothing.
	 */
	public void addLevels(List<String> levels)
	{
		if(levels.size() <= 0)
			return;
			
		for(String level : levels)
		{
			Level l = new Level(manager.getSettings().getLevels().get(level), manager);
			l.setWorld();
			addLevel(l);
		}
	}
	
	public boolean addPlayer(Player p, PlayerState state)
	{
		// The SavedPlayer snapshot is taken here, before any teleport or inventory clear, so
		// restoreEverything can later return the player to this state.
		DungeonPlayer dp = new DungeonPlayer();
		dp.setPlayer(p);
		dp.setSavedPlayer(new SavedPlayer(p));
		dp.setState(state);
		dp.setReady(false);

        if(!this.dungeonInfo.enabled)
        {
            p.sendMessage(PluginMessages.DUNGEON_DISABLED.get());
            return false;
        }

		if(state == PlayerState.FIGHTER)
		{
			// Fighters can only join before a run starts: not while active, not in edit mode, and
			// not once currentLevel is past 1.
			if(this.active || this.currentLevel > 1 || this.inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				return false;
			}

			if(this.dungeonInfo.empty_fighter_inventory && !this.isInventoryEmpty(p))
			{
				p.sendMessage(PluginMessages.DUNGEON_REQUIRES_CLEAN_INVENTORY.get());
				return false;
			}

			Level l = this.levels.isEmpty() ? null : this.levels.get(0);
			if(l == null)
			{
				p.sendMessage(PluginMessages.DUNGEON_HAS_NO_LEVELS.get());
				return false;
			}

			Location warpLoc = l.getFighterSpawnLocation();
			if(warpLoc == null)
			{
				p.sendMessage(PluginMessages.LEVEL_WARP_DOES_NOT_EXIST.get());
				return false;
			}

            if(l.getRealWorld() == null)
            {
                p.sendMessage(PluginMessages.LEVEL_WRONG_WORLD.get());
                return false;
            }

            // The player is added to the list only after every check for the role has passed, so a
            // rejected join leaves players unchanged.
            this.players.add(dp);
            Utilities.enhancedTeleport(p, this.levels.get(0).getPlayerSpawnLocation());
            p.getInventory().clear();
		}
		else if(state == PlayerState.SPECTATOR)
		{
			// A spectator needs a spectator warp on the current level; the position lookup below
			// also falls back to earlier levels.
			if(!this.canSpectate())
			{
				p.sendMessage(PluginMessages.DUNGEON_CURRENTLY_NO_SPECTATOR.get());
				return false;
			}
			if(this.inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				return false;
			}

			if(this.dungeonInfo.empty_fighter_inventory && !this.isInventoryEmpty(p))
			{
				p.sendMessage(PluginMessages.DUNGEON_REQUIRES_CLEAN_INVENTORY.get());
				return false;
			}

			Location warpLoc = this.getLastSpectatorPosition();
			if(warpLoc == null)
			{
				p.sendMessage(PluginMessages.LEVEL_WARP_DOES_NOT_EXIST.get());
				return false;
			}

            if(this.getCurrentLevel().getRealWorld() == null)
            {
                p.sendMessage(PluginMessages.LEVEL_WRONG_WORLD.get());
                return false;
            }

            this.players.add(dp);
            Utilities.enhancedTeleport(p, this.getCurrentLevel().getSpectatorSpawnLocation());
		}
		else
		{
			// Any other role is treated as an editor and is accepted only while edit mode is on
			// and the dungeon is not active; editors are neither teleported nor cleared.
			if(this.active)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				return false;
			}
			if(!this.inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				return false;
			}

			this.players.add(dp);
		}

		return true;
	}
	
	public void removePlayer(String name, boolean giveRewards)
	{
		if(!this.getPlayerNames().contains(name))
			return;
			
		// The name check above guarantees a match, so the 0 that getPlayerIndex returns for
		// unknown names is not reached here.
		int playerindex = getPlayerIndex(name);
		DungeonPlayer dp = this.players.get(playerindex);
		
		if(dp == null)
			return;
			
		// The player is taken out of the list before the fighter check, so a last fighter leaving
		// ends the dungeon, unless endDungeon is already removing everyone.
		this.players.remove(playerindex);
		dp.restoreEverything();
		if(giveRewards)
			dp.giveRewards();
        dp.getPlayer().sendMessage(PluginMessages.DUNGEON_END.get());

		if(!this.ending && !this.areFightersAvailable())
		{
			this.endDungeon();
		}
	}
	
	private boolean areFightersAvailable()
	{
		if(this.players.size() <= 0)
			return false;
			
		for(DungeonPlayer dp : this.players)
			if(dp.getState() == PlayerState.FIGHTER)
				return true;
				
		return false;
	}
	
	/**
	 * Returns 0 when no player matches, which is also a valid index, so callers must check
	 * membership first.
	 */
	public int getPlayerIndex(String name)
	{
		for(int i = 0; i < this.players.size(); i++)
			if(this.players.get(i).getPlayer().getName().equals(name))
				return i;
				
		return 0;
	}
	
	public void endDungeon()
	{
		this.ending = true;
		// getPlayerNames builds a new list, so removePlayer can delete from players while this
		// loop runs.
		if(this.players.size() > 0)
			for(String name : getPlayerNames())
				removePlayer(name, true);
		this.ending = false;
				
		// Mobs are killed only after all players have been restored and sent out.
		this.getCurrentLevel().killMobs();
		manager.endDungeon(name);
	}
	
	public boolean addSpectator(Player p)
	{
		return addPlayer(p, PlayerState.SPECTATOR);
	}
	
	public boolean canSpectate()
	{
		Level current = this.getCurrentLevel();
		if(current != null && current.hasWarp("spectator") != null)
			return true;
			
		return false;
	}
	
	public void reloadInfo()
	{
		this.dungeonInfo = manager.getSettings().getDungeons().get(name);	
		this.levelNames = this.dungeonInfo.getLevelsAsList();
		this.levels.clear();
		this.addLevels(this.dungeonInfo.getLevelsAsList());
	}
	
	public Level getCurrentLevel()
	{
		if(levels.size() <= this.currentLevel)
			return null;
			
		return levels.get(currentLevel);
	}
	
	public boolean isFinishedBuilding()
		{ return this.dungeonInfo.isFinishedBuilding(manager.getSettings()); }
		
	/**
	 * Only fighters are checked; with no fighters at all, or an empty list, the result is true.
	 */
	public boolean allPlayersReady()
	{
		for(DungeonPlayer dp : players)
			if(!dp.isReady() && dp.getState() == PlayerState.FIGHTER)
				return false;
		
		return true;
	}
	
	public void setPlayerReady(String playerName)
	{
		if(this.getPlayerByName(playerName) == null)
			return;
			
		// Each call flips the flag, so a second call marks the player not ready again.
		this.players.get(getPlayerIndex(playerName)).setReady(!this.getPlayerByName(playerName).isReady());
		if(this.allPlayersReady())
			this.startFight();
	}
	
	public void startFight()
	{
		for(DungeonPlayer dp : players)
		{
			if(dp.getState() == PlayerState.FIGHTER)
			{
				Utilities.enhancedTeleport(dp.getPlayer(), this.getCurrentLevel().getFighterSpawnLocation());
				
				// Fighters get health and food set to 20 at the start of the first level, and on
				// later levels only when that level enables regeneration.
				if(this.currentLevel == 0 || this.getCurrentLevel().regenerateEnabled())
				{
					dp.getPlayer().setHealth(20);
					dp.getPlayer().setFoodLevel(20);
				}
			}
			else if(dp.getState() == PlayerState.SPECTATOR && this.getCurrentLevel().hasWarp("spectator") != null)
			{
				Utilities.enhancedTeleport(dp.getPlayer(), this.getCurrentLevel().getSpectatorSpawnLocation());
			}
		}
		
		this.doAnnounce(PluginMessages.DUNGEON_START.get());
		
		// A time_spent requirement schedules a TimeCheckerTask for this dungeon, with the
		// requirement's amount passed to the manager as the schedule value.
		SettingsRequirement req = this.getCurrentLevel().getRequirement();
		if(req != null)
		{
			if(req.type.equals("time_spent"))
				manager.addSchedule(new TimeCheckerTask(this), req.amount);
		}
		
		// The first wave is started last, after everyone is in place and the announcement is sent.
		this.getCurrentLevel().nextWave();	
	}
	
	/**
	 * All players are considered, spectators included; a player 10 blocks away gives 100, below
	 * the 256 cutoff, while one 20 blocks away gives 400 and is skipped, and null is returned when
	 * nobody is in range.
	 */
	public DungeonPlayer getClosestPlayer(Location loc)
	{
		double current = Double.POSITIVE_INFINITY;
		DungeonPlayer nearestPlayer = null;
		for(DungeonPlayer dp : players)
		{
			double squared = dp.getPlayer().getLocation().distanceSquared(loc);
			// only players within 16 blocks are considered
			if(squared < current && squared < 256)
			{
				current = squared;
				nearestPlayer = dp;
			}
		}

		return nearestPlayer;
	}
	
	public void finishCurrentLevel()
	{
		// The result of setCurrentLevel is not checked before the next fight is started.
		this.setCurrentLevel(this.currentLevel + 1);
		startFight();
	}
	
	public List<DungeonPlayer> getPlayers()
		{ return this.players; }
		
	public List<Player> getFighters()
	{
		List<Player> fighters = new ArrayList<Player>();
		for(DungeonPlayer dp : this.players)
			if(dp.getState() == PlayerState.FIGHTER)
				fighters.add(dp.getPlayer());
				
		return fighters;
	}
	
	/**
	 * Only fighters receive the items; spectators and editors get nothing.
	 */
	public void addRewards(List<ItemStack> rewards)
	{
		for(DungeonPlayer dp : this.players)
			if(dp.getState() == PlayerState.FIGHTER)
				dp.addRewards(rewards);
	}
	
	public boolean isInside(Location loc)
		{ return this.dungeonInfo.isInside(this.manager.getSettings(), loc); }
		
	/**
	 * Empty slots may be null or AIR; any other item in the main inventory or armor slots makes
	 * this false.
	 */
	public boolean isInventoryEmpty(Player p)
	{
		for(ItemStack item : p.getInventory().getContents())
			if(item != null && item.getType() != Material.AIR)
				return false;
				
		for(ItemStack item : p.getInventory().getArmorContents())
			if(item != null && item.getType() != Material.AIR)
				return false;
				
		return true;
	}
	
	public Location getLastSpectatorPosition()
	{
		// Walks back from the current level: if currentLevel is 2, level 2 has no spectator warp
		// and level 1 has one, level 1's spectator spawn is returned; null if no level up to the
		// current one has a warp.
		for(int i = this.currentLevel; i >= 0; i--)
			if(this.levels.get(i).hasWarp("spectator") != null)
				return this.levels.get(i).getSpectatorSpawnLocation();
				
		return null;
	}
	
	public void setPlayerMode(String name, PlayerState mode)
	{
		DungeonPlayer dp = this.getPlayerByName(name);
		if(dp == null)
			return;
			
		dp.setState(mode);
		// Switching to spectator also sets creative mode; other modes leave the game mode as it
		// is.
		if(mode == PlayerState.SPECTATOR)
			dp.getPlayer().setGameMode(GameMode.CREATIVE);
	}
	
	public boolean hasFighters()
		{ return this.areFightersAvailable(); }
		
	public void doAnnounce(String message)
	{
		for(DungeonPlayer dp : this.players)
			dp.getPlayer().sendMessage(message);
	}
	
	public boolean dropsAllowed()
		{ return this.dungeonInfo.allow_drops; }
}
