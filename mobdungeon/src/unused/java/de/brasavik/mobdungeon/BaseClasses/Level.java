/*
 * Runs one dungeon level on top of its SettingsLevel: editing calls change the edge, spawn and
 * warp arrays inside those settings, and play calls run waves of mobs. startWave announces and
 * spawns the wave at index currentWave; each death goes through killMob, and when no tracked mob
 * is left nextWave pays that wave's rewards and asks the DungeonManager to schedule either the
 * next wave or the next level. currentWave starts at -1 and only setNextWave raises it, so it must
 * run before the first startWave. Warps and spawn points become Locations in realWorld, which
 * stays null until setWorld runs.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.Settings.SettingsLevel;
import de.brasavik.mobdungeon.Settings.SettingsRequirement;
import de.brasavik.mobdungeon.Settings.SettingsReward;
import de.brasavik.mobdungeon.Settings.SettingsWarp;
import de.brasavik.mobdungeon.Settings.SettingsWave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Creature;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class Level {
	/**
	 * Settings that every edit writes into directly; on each add its arrays are replaced by longer
	 * copies rather than grown in place.
	 */
	private SettingsLevel levelInfo;
	private World realWorld;
	private DungeonManager manager;
	/**
	 * Live mobs of the running wave. killMob removes them, and the list reaching size zero is what
	 * ends a wave.
	 */
	private List<LivingEntity> currentMobs;
	private int mobsKilled = 0;
	private int currentWave = -1; //-1 = not started, 0 = start of wave 1
	/**
	 * Set once a mobs_killed requirement has queued the next level, so later kills don't also
	 * queue another wave.
	 */
	private boolean levelStartScheduled = false;
	
	/**
	 * Sets up only the manager and an empty mob list; levelInfo stays null with this form.
	 */
	public Level(DungeonManager manager)
	{
		this.manager = manager;
		this.currentMobs = new ArrayList<LivingEntity>();
	}
	
	public Level(SettingsLevel l, DungeonManager manager)
	{
		this(manager);
		this.levelInfo = l;
	}
	
	public SettingsLevel getLevelInfo()
	{
		return this.levelInfo;
	}
	
	public int getCurrentWave()
	{
		return this.currentWave;
	}
	
	public int getMobsKilled()
	{
		return this.mobsKilled;
	}
	
	/**
	 * Drops the mob with this entity id from the live list and counts the kill. Once the list is
	 * empty the wave counts as cleared and nextWave runs, unless the next level is already
	 * scheduled.
	 */
	public void killMob(int id)
	{
		// Matches on entity id rather than object identity, so a mob is found from the id that a
		// death reports.
		for(int i = 0; i < this.currentMobs.size(); i++)
		{
			if(this.currentMobs.get(i).getEntityId() == id)
			{
				this.currentMobs.remove(i);
				addMobKilled();
			}
		}
		// The flag check keeps a level that has already met its kill requirement from queueing a
		// wave on top of the level change.
		if(this.currentMobs.size() == 0 && !this.levelStartScheduled)
		{
			nextWave();
		}
	}
	
	/**
	 * Under a "mobs_killed" requirement, reaching the amount schedules the next level of this
	 * dungeon with delay 5, only once.
	 */
	public void addMobKilled()
	{
		mobsKilled++;
		if(this.levelInfo.requirement != null && this.levelInfo.requirement.type.equals("mobs_killed"))
		{
			if(mobsKilled >= this.levelInfo.requirement.amount && !this.levelStartScheduled)
			{
				this.levelStartScheduled = true;
				// The dungeon is found in two steps, from this level's name to a dungeon name and
				// then to the dungeon; the level start goes to the manager's scheduler with delay
				// 5.
				this.manager.addSchedule(new DelayedLevelStart(this.manager.getDungeonByName(this.manager.getDungeonByLevel(getName()))), 5);
			}
		}
	}
	
	/**
	 * Uses the warp named lobby and returns null when it is missing; the Location carries
	 * realWorld, which is null before setWorld.
	 */
	public Location getPlayerSpawnLocation()
	{
		SettingsWarp spawn = this.levelInfo.getWarpByName("lobby");
		if(spawn == null)
		{
			return null;
		}
		return new Location(realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}
	
	/**
	 * Same lookup as the player spawn, using the warp named spectator.
	 */
	public Location getSpectatorSpawnLocation()
	{
		SettingsWarp spawn = this.levelInfo.getWarpByName("spectator");
		if(spawn == null)
		{
			return null;
		}
		return new Location(realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}
	
	/**
	 * Same lookup, using the warp named entrance.
	 */
	public Location getFighterSpawnLocation()
	{
		SettingsWarp spawn = this.levelInfo.getWarpByName("entrance");
		if(spawn == null)
		{
			return null;
		}
		return new Location(realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}
	
	public void setWorld(World w)
	{
		this.realWorld = w;
	}
	
	/**
	 * Resolves the world through the manager, by the world name stored in the settings.
	 */
	public void setWorld()
	{
		this.setWorld(this.manager.getWorldByName(this.levelInfo.world));
	}
	
	public World getRealWorld()
	{
		return this.realWorld;
	}
	
	public String getName()
	{
		return this.levelInfo.name;
	}
	
	/**
	 * edgeindex counts from 1. An index within the array overwrites edges[edgeindex-1], and an
	 * index past the length appends one edge at the end. Example: with one edge, setEdge(2, ...)
	 * appends a second and setEdge(1, ...) replaces the first.
	 */
	public void setEdge(int edgeindex, double x, double y, double z)
	{
		if(this.levelInfo.edges.length < edgeindex)
		{
			Double[][] newEdges = new Double[this.levelInfo.edges.length+1][3];
			newEdges[this.levelInfo.edges.length] = new Double[]{x, y, z};
			System.arraycopy(this.levelInfo.edges, 0, newEdges, 0, this.levelInfo.edges.length);
			this.levelInfo.edges = newEdges;
		}
		else
		{
			this.levelInfo.edges[edgeindex - 1] = new Double[]{x,y,z};
		}
	}
	
	/**
	 * Builds an array one longer with the new point last, so spawn points keep the order they were
	 * added in; SpawnMobs later gives the leftover mobs to the last one.
	 */
	public void addSpawn(double x, double y, double z)
	{
		Double[][] newspawns = new Double[this.levelInfo.spawns.length+1][3];
		newspawns[this.levelInfo.spawns.length] = new Double[]{x, y, z};
		System.arraycopy(this.levelInfo.spawns, 0, newspawns, 0, this.levelInfo.spawns.length);
		this.levelInfo.spawns = newspawns;
	}
	
	public Double[][] getEdges()
	{
		return this.levelInfo.edges;
	}
	
	public Double[][] getSpawns()
	{
		return this.levelInfo.spawns;
	}
	
	/**
	 * An existing warp of that name gets a new location, and any other name is appended as a new
	 * warp. hasWarp returns the array element itself, so the location change is already in the
	 * array, and the write-back stores that same object.
	 */
	public void setWarp(String name, double x, double y, double z)
	{
		SettingsWarp warp = null;
		if((warp = hasWarp(name)) != null)
		{
			warp.location = new Double[]{x, y, z};
			for(int i = 0; i < this.levelInfo.warps.length; i++)
			{
				if(this.levelInfo.warps[i].name.equals(name))
				{
					this.levelInfo.warps[i] = warp;
					return;
				}
			}
		}
		else
		{
			warp = new SettingsWarp();
			warp.name = name;
			warp.location = new Double[]{x, y, z};
			SettingsWarp[] newWarpList = new SettingsWarp[this.levelInfo.warps.length+1];
			newWarpList[this.levelInfo.warps.length] = warp;
			System.arraycopy(this.levelInfo.warps, 0, newWarpList, 0, this.levelInfo.warps.length);
			this.levelInfo.warps = newWarpList;
		}
	}
	
	/**
	 * Returns the first warp whose name equals the argument exactly, or null. Callers get the
	 * object itself, so they can test it against null or edit it.
	 */
	public SettingsWarp hasWarp(String name)
	{
		for(SettingsWarp warp : this.levelInfo.warps)
		{
			if(warp.name.equals(name))
			{
				return warp;
			}
		}
		return null;
	}
	
	/**
	 * A level counts as built only with at least two edges, at least one spawn, a warp named
	 * levelEntrance and a resolved world.
	 */
	public boolean isFinishedBuilding()
	{
		if(this.levelInfo.edges.length < 2)
		{
			return false;
		}
		if(this.levelInfo.spawns.length <= 0)
		{
			return false;
		}
		if(hasWarp("levelEntrance") == null)
		{
			return false;
		}
		if(this.realWorld == null)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Treats the first two edges as opposite corners of a box and needs both. A point counts only
	 * if it lies strictly inside, so a point on a face is outside. Example: corners (10,0,10) and
	 * (0,5,0) accept x between 0 and 10, and x = 10 gives false.
	 */
	public boolean isInLevel(double x, double y, double z)
	{
		double minX = this.levelInfo.edges[0][0] > this.levelInfo.edges[1][0] ? this.levelInfo.edges[1][0] : this.levelInfo.edges[0][0];
	    double maxX = this.levelInfo.edges[0][0] > this.levelInfo.edges[1][0] ? this.levelInfo.edges[0][0] : this.levelInfo.edges[1][0];
	    double minY = this.levelInfo.edges[0][1] > this.levelInfo.edges[1][1] ? this.levelInfo.edges[1][1] : this.levelInfo.edges[0][1];
	    double maxY = this.levelInfo.edges[0][1] > this.levelInfo.edges[1][1] ? this.levelInfo.edges[0][1] : this.levelInfo.edges[1][1];
	    double minZ = this.levelInfo.edges[0][2] > this.levelInfo.edges[1][2] ? this.levelInfo.edges[1][2] : this.levelInfo.edges[0][2];
	    double maxZ = this.levelInfo.edges[0][2] > this.levelInfo.edges[1][2] ? this.levelInfo.edges[0][2] : this.levelInfo.edges[1][2];
	    if((x > minX && x < maxX) && (y > minY && y < maxY) && (z > minZ && z < maxZ))
	    {
	    	return true;
	    }
	    else
	    {
	    	return false;
	    }
	}
	
	/**
	 * A wave entry is either a wave name or name:multiplier, and the multiplier scales the wave's
	 * mobCount. An index past the last entry ends the dungeon instead of spawning.
	 */
	public void SpawnMobs(int wavenumber) throws ClassNotFoundException
	{
		if(this.levelInfo.waves.length > wavenumber && this.levelInfo.waves[wavenumber] != null)
		{
			SettingsWave currentWave = null;
			int mobsPerSpawnPoint = 0;
			int lastMobs = 0;
			int multiplier = 1;
			
			if(this.levelInfo.waves[wavenumber].contains(":"))
			{
				String[] waveInfo = this.levelInfo.waves[wavenumber].split(":");
				currentWave = this.manager.getSettings().getWaves().get(waveInfo[0]);
				try
				{
					multiplier = Integer.parseInt(waveInfo[1]);
				}
				catch(Exception e)
				{
					// A multiplier that doesn't parse is only logged, and spawning goes on with
					// multiplier 1.
					Bukkit.getLogger().info("[MobDungeon] Failed starting wave '" + this.levelInfo.waves[wavenumber] + "'. Please check it.");
				}
			}
			else
			{
				currentWave = this.manager.getSettings().getWaves().get(this.levelInfo.waves[wavenumber]);
			}
			
			// Divides the total over the spawn points with integer division and gives the
			// remainder to the last point. Example: mobCount 10, multiplier 1 and 3 spawns give 3
			// each to the first two and 10 - 3*2 = 4 to the last.
			mobsPerSpawnPoint = currentWave.mobCount * multiplier / this.levelInfo.spawns.length;
			lastMobs = currentWave.mobCount * multiplier - mobsPerSpawnPoint * (this.levelInfo.spawns.length-1);
			
			String dungeon = this.manager.getDungeonByLevel(getName());
			
			for (int i = 0; i < this.levelInfo.spawns.length; i++)
			{
				if(i < this.levelInfo.spawns.length - 1)
				{
					int currentSpawnedMobs = 0;
					// Cycles through the wave's mob types and rolls 0 to 99 against each type's
					// probability until this point has its quota. Because the test is <=, a type
					// with probability 0 still spawns on a roll of 0.
					for(int j = 0; j <= currentWave.mobs.length; j++)
					{
						if(currentSpawnedMobs >= mobsPerSpawnPoint)
						{
							break;
						}
						if(j == currentWave.mobs.length)
						{
							j = 0;
						}
						int random = (int)(Math.random()*100);
						if(random <= currentWave.mobs[j].probability)
						{
							Location spawn = new Location(this.realWorld, this.levelInfo.spawns[i][0], this.levelInfo.spawns[i][1], this.levelInfo.spawns[i][2]);
							LivingEntity mob = this.realWorld.spawnCreature(spawn, CreatureType.fromName(currentWave.mobs[j].name));
							// Each new mob that is a Creature targets the dungeon player closest
							// to where it appeared.
							DungeonPlayer dp = this.manager.getDungeonByName(dungeon).getClosestPlayer(mob.getLocation());
							if(mob instanceof Creature)
							{
								Creature c = (Creature)mob;
								c.setTarget(dp.getPlayer());
							}
							this.currentMobs.add(mob);
							currentSpawnedMobs++;
						}
					}
				}
				else
				{
					// Same loop as above, but this final spawn point fills the quota lastMobs,
					// which includes the remainder.
					int currentSpawnedMobs = 0;
					for(int j = 0; j <= currentWave.mobs.length; j++)
					{
						if(currentSpawnedMobs >= lastMobs)
						{
							break;
						}
						if(j == currentWave.mobs.length)
						{
							j = 0;
						}
						int random = (int)(Math.random()*100);
						if(random <= currentWave.mobs[j].probability)
						{
							Location spawn = new Location(this.realWorld, this.levelInfo.spawns[i][0], this.levelInfo.spawns[i][1], this.levelInfo.spawns[i][2]);
							LivingEntity mob = this.realWorld.spawnCreature(spawn, CreatureType.fromName(currentWave.mobs[j].name));
							DungeonPlayer dp = this.manager.getDungeonByName(dungeon).getClosestPlayer(mob.getLocation());
							if(mob instanceof Creature)
							{
								Creature c = (Creature)mob;
								c.setTarget(dp.getPlayer());
							}
							this.currentMobs.add(mob);
							currentSpawnedMobs++;
						}
					}
				}
			}
		}
		else
		{
			// Running out of wave entries ends the whole dungeon.
			this.manager.getDungeonByName(this.manager.getDungeonByLevel(getName())).endDungeon();
		}
	}
	
	public boolean hasMob(int id)
	{
		for(LivingEntity mob : this.currentMobs)
		{
			if(mob.getEntityId() == id)
			{
				return true;
			}
		}
		return false;
	}
	
	public SettingsRequirement getRequirement()
	{
		return this.levelInfo.requirement;
	}
	
	/**
	 * in calls expandOut with the amount negated, so it shrinks the box sideways by the same rule.
	 */
	public void expandArea(Direction d, int amount)
	{
		switch(d)
		{
			case up:
				expandUp(amount);
				break;
			case down:
				expandDown(amount);
				break;
			case out:
				expandOut(amount);
				break;
			case in:
				expandOut(-amount);
				break;
		}
	}
	
	/**
	 * Raises whichever edge has the larger y, and edges[1] on a tie. Example: y values 4 and 9
	 * with amount 2 become 4 and 11.
	 */
	private void expandUp(int amount)
	{
		Double[] edge1 = this.levelInfo.edges[0];
		Double[] edge2 = this.levelInfo.edges[1];
		if(edge1[1] > edge2[1])
		{
			this.levelInfo.edges[0][1] += amount;
		}
		else if(edge1[1] < edge2[1])
		{
			this.levelInfo.edges[1][1] += amount;
		}
		else
		{
			this.levelInfo.edges[1][1] += amount;
		}
	}
	
	/**
	 * Lowers whichever edge has the smaller y, and edges[0] on a tie.
	 */
	private void expandDown(int amount)
	{
		Double[] edge1 = this.levelInfo.edges[0];
		Double[] edge2 = this.levelInfo.edges[1];
		if(edge1[1] > edge2[1])
		{
			this.levelInfo.edges[1][1] -= amount;
		}
		else if(edge1[1] < edge2[1])
		{
			this.levelInfo.edges[0][1] -= amount;
		}
		else
		{
			this.levelInfo.edges[0][1] -= amount;
		}
	}
	
	/**
	 * For x and z separately, moves the smaller coordinate down and the larger one up, so each
	 * axis grows by 2*amount; on a tie edges[0] is treated as the lower one. Example: x values 0
	 * and 10 with amount 3 become -3 and 13.
	 */
	private void expandOut(int amount)
	{
		Double[] edge1 = this.levelInfo.edges[0];
		Double[] edge2 = this.levelInfo.edges[1];
		if(edge1[0] > edge2[0])
		{
			this.levelInfo.edges[1][0] -= amount;
			this.levelInfo.edges[0][0] += amount;
		}
		else if(edge1[0] < edge2[0])
		{
			this.levelInfo.edges[0][0] -= amount;
			this.levelInfo.edges[1][0] += amount;
		}
		else
		{
			this.levelInfo.edges[0][0] -= amount;
			this.levelInfo.edges[1][0] += amount;
		}
		if(edge1[2] > edge2[2])
		{
			this.levelInfo.edges[1][2] -= amount;
			this.levelInfo.edges[0][2] += amount;
		}
		else if(edge1[2] < edge2[2])
		{
			this.levelInfo.edges[0][2] -= amount;
			this.levelInfo.edges[1][2] += amount;
		}
		else
		{
			this.levelInfo.edges[0][2] -= amount;
			this.levelInfo.edges[1][2] += amount;
		}
	}
	
	/**
	 * Rebuilds the warp array without the matched warp. remove is given the object from hasWarp,
	 * so only the first warp with that name goes.
	 */
	public boolean removeWarp(String name)
	{
		if(hasWarp(name) == null)
		{
			return false;
		}
		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>(Arrays.asList(this.levelInfo.warps));
		warpList.remove(hasWarp(name));
		this.levelInfo.warps = warpList.toArray(new SettingsWarp[0]);
		return true;
	}
	
	/**
	 * The announcement shows currentWave+1, so index 0 is announced as Wave #1. A
	 * ClassNotFoundException from spawning is logged and ends the dungeon.
	 */
	public void startWave()
	{
		this.manager.getDungeonByName(this.manager.getDungeonByLevel(getName())).doAnnounce(PluginMessages.LEVEL_NEXT_WAVE.get(String.valueOf(currentWave+1)));
		try
		{
			SpawnMobs(this.currentWave);
		}
		catch(ClassNotFoundException e)
		{
			Bukkit.getLogger().info("[MobDungeon] Error spawning mobs. There's a mob that MobDungeon cannot spawn. Please check it.");
			this.manager.getDungeonByName(this.manager.getDungeonByLevel(getName())).endDungeon();
		}
	}
	
	/**
	 * Pays the rewards of the wave just cleared first. A met waves_cleared or wave_cleared
	 * requirement schedules the next level after 10; otherwise the next wave is scheduled after 5.
	 * Example: amount 3 is met once the wave at index 2 is cleared.
	 */
	public void nextWave()
	{
		checkRewards();
		if(getRequirement() != null)
		{
			if(getRequirement().type.equals("waves_cleared") || getRequirement().type.equals("wave_cleared"))
			{
				if(this.currentWave+1 == getRequirement().amount)
				{
					this.manager.addSchedule(new DelayedLevelStart(this.manager.getDungeonByName(this.manager.getDungeonByLevel(getName()))), 10);
					return;
				}
			}
		}
		this.manager.addSchedule(new DelayedWaveStart(this.manager, this.manager.getDungeonByLevel(this.levelInfo.name)), 5);
	}
	
	public void setNextWave()
	{
		this.currentWave++;
	}
	
	/**
	 * Returns early before any wave has run and past the last entry. The wave is looked up by the
	 * part before the colon, so the multiplier does not change rewards.
	 */
	private void checkRewards()
	{
		if(this.currentWave == -1)
		{
			return;
		}
		if(this.levelInfo.waves.length <= this.currentWave)
		{
			return;
		}
		SettingsReward[] rewards = {};
		if(this.levelInfo.waves[this.currentWave].contains(":"))
		{
			rewards = this.manager.getSettings().getWaves().get(this.levelInfo.waves[this.currentWave].split(":")[0]).rewards;
		}
		else
		{
			rewards = this.manager.getSettings().getWaves().get(this.levelInfo.waves[this.currentWave]).rewards;
		}
		if(rewards.length > 0)
		{
			List<ItemStack> rewardItems = new ArrayList<ItemStack>();
			for(SettingsReward rw : rewards)
			{
				// Rewards named money are skipped here, so only item rewards become ItemStacks.
				if(!rw.item.equals("money"))
				{
					Material m = Material.AIR;
					try
					{
						// An item may be a numeric id or a material name; when the text is not a
						// number, the name lookup is used instead.
						m = Material.getMaterial(Integer.parseInt(rw.item));
					}
					catch(NumberFormatException e)
					{
						m = Material.getMaterial(rw.item);
					}
					// Amounts over 64 are split into full stacks of 64 plus the rest. Example: 150
					// gives 64, 64 and 22.
					if(rw.amount > 64)
					{
						int rest = rw.amount;
						do
						{
							if(rest > 64)
							{
								rewardItems.add(new ItemStack(m, 64));
							}
							else
							{
								rewardItems.add(new ItemStack(m, rest));
							}
							rest -= 64;
						}while(rest > 0);
					}
					else
					{
						rewardItems.add(new ItemStack(m, rw.amount));
					}
				}
			}
			this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.levelInfo.name)).addRewards(rewardItems);
		}
	}
	
	/**
	 * Removes every tracked mob from the world but leaves them in currentMobs.
	 */
	public void killMobs()
	{
		for(LivingEntity mob : this.currentMobs)
		{
			mob.remove();
		}
	}
	
	public boolean regenerateEnabled()
	{
		return this.levelInfo.regenerate_on_level_entrance;
	}
}
