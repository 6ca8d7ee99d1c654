/*
 * Holds the runtime state of one dungeon: the ordered Level objects built from its settings, the
 * index of the level in play, and the list of joined players with their states. Players join
 * through addPlayer, which checks the dungeon's state and the first or current level before
 * teleporting them. Once every fighter is marked ready through setPlayerReady, startFight moves
 * everyone into place and prepares the first wave, and finishCurrentLevel kills the mobs, advances
 * the index and calls startFight again. removePlayer restores a player on a later tick and ends
 * the dungeon once no fighter is left; endDungeon removes everyone, clears the level and reports
 * to the manager.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.Settings.SettingsRequirement;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;
import de.brasavik.mobdungeon.api.Level;
import de.brasavik.mobdungeon.api.PlayerState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MDDungeon implements Dungeon
{
	private String name = "";
	/**
	 * Parallel to levels: both come from the same settings list, so index i here names
	 * levels.get(i).
	 */
	private List<String> levelNames = new ArrayList<String>();

	private boolean active;
	private boolean inEditmode;

	private List<DungeonPlayer> players = new ArrayList<DungeonPlayer>();
	/**
	 * Index into levels; endDungeon sets it to -1, after which getCurrentLevel returns null.
	 */
	private int currentLevel;

	private DungeonManager manager;

	private SettingsDungeon dungeonInfo;
	private List<Level> levels;
	
	@Deprecated
	public MDDungeon()
	{
		active = false;
		inEditmode = false;
		manager = MobDungeonMain.getDungeonManager();
		dungeonInfo = new SettingsDungeon();
		levels = new ArrayList<Level>();
		currentLevel = 0;
		// Builds levels from a default settings record; the named constructor replaces them
		// through reloadInfo.
		addLevels(dungeonInfo.getLevelsAsList());
	}

	public MDDungeon(String name)
	{
		this();
		this.name = name;
		dungeonInfo = manager.getSettings().getDungeons().get(name);
		reloadInfo();
	}
	
	@Override
	public boolean isInEditMode()
	{
		return inEditmode;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public List<String> getLevelNames()
	{
		return levelNames;
	}

	@Override
	public List<String> getPlayerNames()
	{
		List<String> names = new ArrayList<String>();
		for(DungeonPlayer dp : players)
		{
			names.add(dp.getName());
		}
		return names;
	}

	@Override
	public int currentLevel()
	{
		return currentLevel;
	}

	@Override
	public boolean setCurrentLevel(int i)
	{
		// Only the upper bound is checked: with three level names, 2 is accepted and 3 returns
		// false.
		if((levelNames.size() - 1) < i)
			return false;
		currentLevel = i;
		return true;
	}

	@Override
	public boolean setCurrentLevel(String s)
	{
		if(!levelNames.contains(s))
			return false;
		return setCurrentLevel(levelNames.indexOf(s));
	}

	@Override
	public void setNextLevel()
	{
		// No bound check here; past the last level getCurrentLevel returns null.
		++currentLevel;
	}

	@Override
	public void setActive(boolean b)
	{
		active = b;		
	}

	@Override
	public DungeonPlayer getPlayerByName(String name)
	{
		for(DungeonPlayer dp : players)
		{
			if(dp.getPlayer().getName().equals(name))
				return dp;
		}
		return null;
	}
	
	@Override
	public void addLevels(List<String> names)
	{
		if(names.size() <= 0)
			return;
		for(String name : names)
		{
			// Each level is resolved by name from the manager's settings and has setWorld called
			// on it before it is added.
			MDLevel l = new MDLevel(manager.getSettings().getLevels().get(name));
			l.setWorld();
			addLevel(l);
		}
	}
	
	@Override
	public boolean addPlayer(Player p, PlayerState state)
	{
		// The player snapshot is taken before any check, but the DungeonPlayer is added to the
		// list only on success.
		final DungeonPlayer dp = new MDDungeonPlayer(p, "");
		dp.setSavedPlayer(new MDSavedPlayer(p));
		dp.setState(state);
		dp.setReady(false);
		boolean added = true;
		if(!dungeonInfo.enabled)
		{
			p.sendMessage(PluginMessages.DUNGEON_DISABLED.get());
			added = false;
		}
		else if(state == PlayerState.FIGHTER)
		{
			// Fighters may join only while the dungeon is idle, out of edit mode and at level
			// index 0 or 1.
			if(this.active || this.currentLevel > 1 || this.inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				added = false;
			}
			else if(dungeonInfo.empty_fighter_inventory && !Utilities.isInventoryEmpty(p))
			{
				p.sendMessage(PluginMessages.DUNGEON_REQUIRES_CLEAN_INVENTORY.get());
				added = false;
			}
			else
			{
				// New fighters always start at the first level, which needs a fighter spawn warp
				// and a loaded world.
				Level l = this.levels.isEmpty() ? null : this.levels.get(0);
				if(l == null)
				{
					p.sendMessage(PluginMessages.DUNGEON_HAS_NO_LEVELS.get());
					added = false;
				}
				else
				{
					Location warpLoc = l.getFighterSpawnLocation();
					if(warpLoc == null)
					{
						p.sendMessage(PluginMessages.LEVEL_WARP_DOES_NOT_EXIST.get());
						added = false;
					}
					else if(l.getRealWorld() == null)
					{
						p.sendMessage(PluginMessages.LEVEL_WRONG_WORLD.get());
						added = false;
					}
					else
					{
						players.add(dp);
						Utilities.enhancedTeleport(p, this.levels.get(0).getPlayerSpawnLocation());
						// The inventory is cleared after the teleport; removePlayer later calls
						// restoreInventory on this player.
						p.getInventory().clear();
					}
				}
			}
		}
		else if(state == PlayerState.SPECTATOR)
		{
			if(!canSpectate())
			{
				p.sendMessage(PluginMessages.DUNGEON_CURRENTLY_NO_SPECTATOR.get());
				added = false;
			}
			else if(inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				added = false;
			}
			else if(dungeonInfo.empty_fighter_inventory && !Utilities.isInventoryEmpty(p))
			{
				p.sendMessage(PluginMessages.DUNGEON_REQUIRES_CLEAN_INVENTORY.get());
				added = false;
			}
			else
			{
				// Requires a spectator warp at or before the current level.
				Location warpLoc = getLastSpectatorPosition();
				if(warpLoc == null)
				{
					p.sendMessage(PluginMessages.LEVEL_WARP_DOES_NOT_EXIST.get());
					added = false;
				}
				else if(getCurrentLevel().getRealWorld() == null)
				{
					p.sendMessage(PluginMessages.LEVEL_WRONG_WORLD.get());
					added = false;
				}
				else
				{
					this.players.add(dp);
					Utilities.enhancedTeleport(p, this.getCurrentLevel().getSpectatorSpawnLocation());
				}
			}
		}
		else
		{
			// Any other state is accepted only in edit mode with no fight running; both refusals
			// send the same message.
			if(this.active)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				added = false;
			}
			else if(!inEditmode)
			{
				p.sendMessage(PluginMessages.DUNGEON_ALREADY_RUNNING.get());
				added = false;
			}
			else
				this.players.add(dp);
		}
		return added;
	}

	@Override
	public void removePlayer(String name, final boolean giveRewards)
	{
		if(!this.getPlayerNames().contains(name))
			return;
		final int playerindex = this.getPlayerIndex(name);
		if(playerindex == -1)
			return;
		final DungeonPlayer dp = this.players.get(playerindex);
		if(dp == null)
			return;
		// The player leaves the list at once, while position, game mode, inventory and rewards are
		// restored by a task the scheduler runs on a later server tick.
		this.players.remove(playerindex);
		Bukkit.getScheduler().scheduleSyncDelayedTask(this.manager.getMainInstance(), new Runnable()
		{
			@Override
			public void run()
			{
				dp.restorePosition();
				dp.restoreGameMode();
				dp.restoreInventory();
				if(giveRewards)
					dp.giveRewards();
			}
		});
		dp.getPlayer().sendMessage(PluginMessages.DUNGEON_END.get());
		// Removing the last fighter ends the dungeon even if spectators remain.
		if(!this.areFightersAvailable())
		{
			this.endDungeon();
		}
	}

	@Override
	public int getPlayerIndex(String name)
	{
		for(int i = 0; i < players.size(); ++i)
		{
			if(players.get(i).getPlayer().getName().equals(name))
				return i;
		}
		return -1;
	}

	@Override
	public void endDungeon()
	{
		if(players.size() > 0)
		{
			// getPlayerNames builds a new list, so removing players inside the loop does not
			// disturb the iteration.
			for(String name : this.getPlayerNames())
			{
				removePlayer(name, true);
			}
		}
		if(this.getCurrentLevel() != null)
		{
			this.getCurrentLevel().clearLevel();
		}
		// -1 makes getCurrentLevel and getLastSpectatorPosition return null until the index is set
		// again.
		currentLevel = -1;
		this.manager.endDungeon(this.name);
	}
	
	@Override
	public boolean canSpectate()
	{
		Level current = this.getCurrentLevel();
		if(current != null)
		{
			// A level allows spectators only when it has a warp named spectator.
			if(current.hasWarp("spectator") != null)
				return true;
		}
		return false;
	}
	
	@Override
	public void reloadInfo()
	{
		this.dungeonInfo = manager.getSettings().getDungeons().get(name);
		this.levelNames = this.dungeonInfo.getLevelsAsList();
		// Cleared first so that reloading does not append a second copy of every level.
		levels.clear();
		addLevels(dungeonInfo.getLevelsAsList());
	}
	
	@Override
	public Level getCurrentLevel()
	{
        // Returns null both past the last level and for a negative index.
        if(this.levels.size() <= this.currentLevel)
            return null;
        if(this.currentLevel < 0)
            return null;
        return this.levels.get(this.currentLevel);
	}
	
	@Override
	public boolean isFinishedBuilding()
	{
		return dungeonInfo.isFinishedBuilding();
	}
	
	@Override
	public boolean allPlayersReady()
	{
		for(DungeonPlayer dp : players)
		{
			// Only fighters must set ready; spectators do not hold the fight back.
			if(!dp.isReady() && dp.getState() == PlayerState.FIGHTER)
				return false;
		}
		return true;
	}
	
	@Override
	public void startFight()
	{
		this.active = true;
		for(DungeonPlayer dp : players)
		{
			if(dp.getState() == PlayerState.FIGHTER)
			{
				Utilities.enhancedTeleport(dp.getPlayer(), this.getCurrentLevel().getFighterSpawnLocation());
				
				// Health and food are refilled to 20 only on the first level or when the level
				// allows regeneration.
				if(this.currentLevel == 0 || this.getCurrentLevel().isRegenerationEnabled())
				{
					dp.getPlayer().setHealth(20);
					dp.getPlayer().setFoodLevel(20);
				}
			}
			else if(dp.getState() == PlayerState.SPECTATOR)
			{
				if(this.getCurrentLevel().hasWarp("spectator") != null)
				{
					Utilities.enhancedTeleport(dp.getPlayer(), this.getCurrentLevel().getSpectatorSpawnLocation());
				}
			}
		}
		this.doAnnounce(PluginMessages.DUNGEON_START.get());
		// Requires a current level; the first wave is prepared only after everyone has been moved.
		this.getCurrentLevel().prepareNextWave();
		SettingsRequirement req = this.getCurrentLevel().getRequirement();
		if(req != null && req.type != null)
		{
			// A time_spent requirement schedules a TimeCheckerTask with the requirement's amount
			// and stores the returned id under that key in the level's scheduler map.
			if(req.type.equals("time_spent"))
			{
				((MDLevel)this.getCurrentLevel()).getSchedulerIds().put("time_spent", this.manager.addSchedule(new TimeCheckerTask(this), req.amount, false));
			}
		}
	}
	
	@Override
	public DungeonPlayer getClosestPlayer(Location loc)
	{
		double current = Double.POSITIVE_INFINITY;
		DungeonPlayer nearestPlayer = null;
		for(DungeonPlayer dp : this.players)
		{
			if(dp.getState() != PlayerState.FIGHTER)
				continue;
			double squared = dp.getPlayer().getLocation().distanceSquared(loc);
			// Only fighters within 16 blocks count, since 256 is 16 squared; with nobody that
			// close the result is null.
			if(squared < current && squared < 256D)
			{
				current = squared;
				nearestPlayer = dp;
			}
		}
		return nearestPlayer;
	}
	
	@Override
	public void finishCurrentLevel()
	{
		this.getCurrentLevel().killAllMobs();
		// Advances to the next index; setCurrentLevel refuses an index past the last level.
		this.setCurrentLevel(this.currentLevel + 1);
		this.startFight();
	}
	
	@Override
	public List<DungeonPlayer> getPlayers()
	{
		return this.players;
	}
	
	@Override
	public List<Player> getFighters()
	{
		List<Player> fighters = new ArrayList<Player>();
		for(DungeonPlayer dp : this.getPlayersWithState(PlayerState.FIGHTER))
			fighters.add(dp.getPlayer());
		return fighters;
	}
	
	@Override
	public void addRewards(Collection<?> rewards)
	{
		for(DungeonPlayer dp : this.players)
		{
			if(dp.getState() == PlayerState.FIGHTER)
				dp.addRewards(rewards);
		}
	}
	
	@Override
	public boolean isInside(Location location)
	{
		return this.dungeonInfo.isInside(location);
	}
	
	@Override
	public Location getLastSpectatorPosition()
	{
		// Walks back from the current level: at index 3 with no warp there but one at 2, the
		// spectator spawn of level 2 is returned.
		for(int i = currentLevel; i >= 0; --i)
		{
			if(this.levels.get(i).hasWarp("spectator") != null)
				return this.levels.get(i).getSpectatorSpawnLocation();
		}
		return null;
	}
	
	@Override
	public void setPlayerState(String name, PlayerState state)
	{
		DungeonPlayer dp = this.getPlayerByName(name);
		if(dp == null)
			return;
		dp.setState(state);
		if(state == PlayerState.SPECTATOR)
		{
			// Spectators are switched to creative mode; other states keep their game mode.
			dp.getPlayer().setGameMode(GameMode.CREATIVE);
		}
	}
	
	@Override
	public void doAnnounce(String msg)
	{
		for(DungeonPlayer dp : this.players)
		{
			dp.getPlayer().sendMessage(msg);
		}
	}
	
	@Override
	public boolean dropsAllowed()
	{
		return this.dungeonInfo.allow_drops;
	}
	
	@Override
	public Level getNextLevel()
	{
		// Null when the current level is the last one or beyond it.
		if(levels.size() <= currentLevel + 1 || currentLevel + 1 < 0)
			return null;
		return levels.get(currentLevel + 1);
	}
	
	@Override
	public boolean isSharingAllowed()
	{
		return this.dungeonInfo.allow_sharing;
	}

	@Override
	public void setEditMode(boolean state)
	{
		this.inEditmode = state;
	}

	@Override
	public void addLevel(Level l)
	{
		levels.add(l);
	}

	@Override
	public boolean areFightersAvailable()
	{
		// An empty player list counts as having no fighters.
		if(this.players.size() <= 0)
			return false;
		for(DungeonPlayer dp : this.players)
		{
			if(dp.getState() == PlayerState.FIGHTER)
				return true;
		}
		return false;
	}

	@Override
	public void setPlayerReady(String name, boolean ready)
	{
		if(this.getPlayerByName(name) == null)
			return;
		this.getPlayerByName(name).setReady(ready);
		// Every change of readiness rechecks; since only fighters count, a dungeon with no
		// fighters starts at the first call.
		if(this.allPlayersReady())
			this.startFight();
	}

	@Override
	public List<DungeonPlayer> getPlayersWithState(PlayerState state)
	{
		List<DungeonPlayer> players = new ArrayList<DungeonPlayer>();
		for(DungeonPlayer p : this.getPlayers())
		{
			if(p.getState() == state)
				players.add(p);
		}
		return players;
	}
	
	/**
	 * Runs when the collector reclaims the dungeon and clears whichever level is current at that
	 * time.
	 */
	@Override
	public void finalize()
	{
		System.out.println("Dungeon gc");
		((MDLevel)this.getCurrentLevel()).clearLevel();
	}
}
