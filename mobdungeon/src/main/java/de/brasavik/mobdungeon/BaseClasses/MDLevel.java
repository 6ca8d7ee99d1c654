package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.SettingsLevel;
import de.brasavik.mobdungeon.Settings.SettingsRequirement;
import de.brasavik.mobdungeon.Settings.SettingsWarp;
import de.brasavik.mobdungeon.Settings.SettingsWave;
import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.api.Direction;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;
import de.brasavik.mobdungeon.api.Level;
import de.brasavik.mobdungeon.events.dungeon.WaveSpawnEvent;
import de.brasavik.mobdungeon.events.monster.BossDeathEvent;
import de.brasavik.mobdungeon.events.monster.MonsterDeathEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/**
 * The implementation of the Level
 */
public class MDLevel implements Level
{
	private SettingsLevel levelInfo; // The actual settings of this level
	private World realWorld; // The world this level is in
	private DungeonManager manager; // A reference to the manager for future
									// reference

	private List<LivingEntity> currentMobs; // A list of all still alive mob
	private int mobsKilled = 0; // The total amount of mobs killed in this level
	/**
	 * This is -1 before the first wave. setNextWave moves it forward by one.
	 */
	private int currentWave = -1;
	private Boss currentBoss = null;
	/**
	 * This holds the latest task id stored under "level_start" and "wave_spawn", and clearLevel
	 * cancels them.
	 */
	private Map<String, Integer> schedulers = new HashMap<String, Integer>();

	/**
	 * Creates a new level
	 */
	@Deprecated
	public MDLevel()
	{
		this.manager = MobDungeonMain.getDungeonManager();
		this.currentMobs = new ArrayList<LivingEntity>();
	}

	/**
	 * Creates a new level
	 * 
	 * @param l The settings of this level
	 */
	public MDLevel(SettingsLevel l)
	{
		this.levelInfo = l;

		this.manager = MobDungeonMain.getDungeonManager();
		this.currentMobs = new ArrayList<LivingEntity>();
	}

	/**
	 * Returns the settings of this level
	 * 
	 * @return Returns the levels settings
	 */
	public SettingsLevel getLevelInfo()
	{
		return this.levelInfo;
	}

	public int getCurrentWaveIndex()
	{
		return this.currentWave;
	}

	public SettingsWave getCurrentWave()
	{
		if(this.currentWave >= this.levelInfo.waves.length)
			return null;

		return this.manager.getSettings().getWaves().get(this.levelInfo.waves[this.getCurrentWaveIndex()]);
	}

	public SettingsWave getNextWave()
	{
		// This returns null when there is no wave after the current one.
		if((this.currentWave + 1) >= this.levelInfo.waves.length || ((this.currentWave + 1) < 0))
			return null;

		return this.manager.getSettings().getWaves().get(this.levelInfo.waves[this.getCurrentWaveIndex() + 1]);
	}

	/**
	 * Returns the total amount of mobs killed in this level
	 * 
	 * @return The amount of total mobs killed
	 */
	public int getMobsKilled()
	{
		return this.mobsKilled;
	}

	public Boss getCurrentBoss()
	{
		return this.currentBoss;
	}

	/**
	 * If a player kills a mob in a level, this method should be called to make
	 * sure, that we stay up to date with entities that are alive. Once no mobs
	 * are left, the next wave is prepared.
	 * 
	 * @param id the id of the killed mob
	 */
	public void killMob(int id)
	{
		if(!this.hasMob(id))
			return;
		// After a match is removed the loop keeps going from the next index, so the entry that
		// slid into slot i is skipped. If a listener cancels the death event, the method returns
		// before any wave-completion check.
		for(int i = 0; i < this.currentMobs.size(); i++)
		{
			if(this.currentMobs.get(i).getEntityId() == id)
			{
				MonsterDeathEvent event = new MonsterDeathEvent(this.currentMobs.get(i), this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name));
				Bukkit.getPluginManager().callEvent(event);

				if(event.isCancelled())
					return;

				this.currentMobs.remove(i);
				this.addMobKilled();
			}
		}

		if(this.currentBoss != null && this.currentBoss.getEntity().getEntityId() == id)
		{
			Dungeon d = this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name);
			BossDeathEvent event = new BossDeathEvent(this.currentBoss, d);
			Bukkit.getPluginManager().callEvent(event);

			if(event.isCancelled())
				return;

			d.doAnnounce("<" + this.currentBoss.getName() + ">" + this.currentBoss.getDeathMessage());
			this.currentBoss = null;
			this.addMobKilled();
		}

		// The next wave is prepared once the last mob and the boss of the wave are dead.
		if(this.currentMobs.size() == 0 && this.currentBoss == null)
			this.prepareNextWave();
	}

	/**
	 * Increases the killed mob count. This can be used to increase it without
	 * the need of an Entity.
	 */
	public void addMobKilled()
	{
		this.mobsKilled++;

		if(this.levelInfo.requirement != null && this.levelInfo.requirement.type.equals("mobs_killed"))
		{
			if(this.mobsKilled >= this.levelInfo.requirement.amount)
			{
				// The level only advances by kill count once no boss is alive, and the level
				// start is scheduled only once.
				if(this.currentBoss == null && !this.schedulers.containsKey("level_start"))
					this.schedulers.put("level_start", this.manager.addSchedule(new DelayedLevelStart(this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name)), 5, false));
			}
		}
	}

	/**
	 * Retrieves the spawn location for players who go into this level
	 * 
	 * @return Returns the location players should actually be spawned at if
	 *         entering this level
	 */
	public Location getPlayerSpawnLocation()
	{
		// The location uses realWorld, so it has no world until setWorld has run.
		SettingsWarp spawn = this.levelInfo.getWarpByName("lobby");
		if(spawn == null)
			return null;

		return new Location(this.realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}

	/**
	 * Retrieves the location spectators should be spawned at.
	 * 
	 * @return Returns the spectator location, or null if no such warp is set
	 */
	public Location getSpectatorSpawnLocation()
	{
		SettingsWarp spawn = this.levelInfo.getWarpByName("spectator");
		if(spawn == null)
			return null;

		return new Location(this.realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}

	/**
	 * Retrieves the location fighters should end up at if entering a level.
	 * 
	 * @return Returns the location fighters should be spawned at if entering a
	 *         level
	 */
	public Location getFighterSpawnLocation()
	{
		SettingsWarp spawn = this.levelInfo.getWarpByName("entrance");
		if(spawn == null)
			return null;

		return new Location(this.realWorld, spawn.location[0], spawn.location[1], spawn.location[2]);
	}

	/**
	 * Sets the world of this level. This should always be set if the level has
	 * be built
	 * 
	 * @param w The new world this level inhabits
	 */
	public void setWorld(World w)
	{
		this.realWorld = w;
	}

	public void setWorld()
	{
		// Bukkit.getWorld returns null for a world that is not loaded, which leaves the spawn
		// locations without a world.
		this.setWorld(Bukkit.getWorld(this.levelInfo.world));
	}

	/**
	 * Get the world this level inhabits
	 * 
	 * @return The world this level inhabits
	 */
	public World getRealWorld()
	{
		return this.realWorld;
	}

	/**
	 * Returns the name of this level
	 * 
	 * @return The name of this level
	 */
	public String getName()
	{
		return this.levelInfo.name;
	}

	/**
	 * Assigns the given basic location of the level with the given coords.
	 * 
	 * @param edgeindex The index the edge should be at. Use i.e. 1 for first,
	 *            2 for second
	 * @param x The x-coordinate of the edge point
	 * @param y The y-coordinate of the edge point
	 * @param z The z-coordinate of the edge point
	 */
	public void setEdge(int edgeindex, double x, double y, double z)
	{
		// Edge indexes start at 1. An index beyond the current length appends exactly one edge,
		// however large the index is. For example, with 2 edges, index 5 becomes the third edge.
		if(this.levelInfo.edges.length < edgeindex)
		{
			Double[][] newEdges = new Double[this.levelInfo.edges.length + 1][3];
			newEdges[this.levelInfo.edges.length] = new Double[]{x, y, z};

			System.arraycopy(this.levelInfo.edges, 0, newEdges, 0, this.levelInfo.edges.length);

			this.levelInfo.edges = newEdges;
		}
		else
			this.levelInfo.edges[edgeindex - 1] = new Double[]{x, y, z};
	}

	/**
	 * Adds a possible spawn to this level. This should always be used to set
	 * the position instead of manipulating the level info directly
	 * 
	 * @param x The x-coordinate of the spawn point
	 * @param y The y-coordinate of the spawn point
	 * @param z The z-coordinate of the spawn point
	 */
	public void addSpawn(double x, double y, double z)
	{
		// The array grows by one and the new spawn goes at the end, so existing spawn indexes keep
		// their meaning.
		Double[][] newSpawns = new Double[this.levelInfo.spawns.length + 1][3];
		newSpawns[this.levelInfo. spawns.length] = new Double[]{x, y, z};

		System.arraycopy(this.levelInfo.spawns, 0, newSpawns, 0, this.levelInfo.spawns.length);

		this.levelInfo.spawns = newSpawns;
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
	 * Sets/Adds the warp with the given name to the given location specified by
	 * the coordinates.
	 * 
	 * @param name The name of the warp
	 * @param x The x-coordinate of the warp location
	 * @param y The y-coordinate of the warp location
	 * @param z The z-coordinate of the warp location
	 */
	public void setWarp(String name, double x, double y, double z)
	{
		SettingsWarp warp;
		if((warp = this.hasWarp(name)) != null)
		{
			// The warp found by hasWarp is the object held in the array, so it is updated in
			// place.
			warp.location = new Double[]{x, y, z};

			for(int i = 0; i < this.levelInfo.warps.length; i++)
			{
				if(this.levelInfo.warps[i].name.equals(name))
				{
					this.levelInfo.warps[i] = warp;
					break;
				}
			}

		}
		else
		{
			warp = new SettingsWarp();
			warp.name = name;
			warp.location = new Double[]{x, y, z};

			SettingsWarp[] newWarpList = new SettingsWarp[this.levelInfo.warps.length + 1];
			newWarpList[this.levelInfo.warps.length] = warp;
			System.arraycopy(this.levelInfo.warps, 0, newWarpList, 0, this.levelInfo.warps.length);

			this.levelInfo.warps = newWarpList;
		}
	}

	/**
	 * Returns the {@link SettingsWarp} if there is any with this name, null
	 * otherwise.
	 * 
	 * @param name The name of the warp
	 * @return Returns the warp if there is any, null otherwise.
	 */
	public SettingsWarp hasWarp(String name)
	{
		for(SettingsWarp warp : this.levelInfo.warps)
		{
			if(warp.name.equals(name))
				return warp;
		}

		return null;
	}

	/**
	 * Checks whether or not this level seems to be completely built. This is
	 * done via checking if several informations are set, as i.e. at least two
	 * basic edges and at least one mob spawn. As well it is checked whether or
	 * not the world of this level is set.
	 * 
	 * @return Returns true if the level seems to be completely built, false
	 *         otherwise.
	 */
	public boolean isFinishedBuilding()
	{
		// We need at least 2 edges since defining an area with 2 points is
		// possible
		if(this.levelInfo.edges.length < 2)
			return false;

		// We need at least one spawn for the monsters
		if(this.levelInfo.spawns.length <= 0)
			return false;

		// The entrance, where fighters spawn, is a necessary information
		if(this.hasWarp("entrance") == null)
			return false;

		// We need a world to let players and monsters spawn
		if(this.realWorld == null)
			return false;

		return true;
	}

	/**
	 * Checks whether or not the given coordinates are in this level.
	 * 
	 * @param x The x-coordinate
	 * @param y The y-coordinate
	 * @param z The z-coordinate
	 * @return Returns true if the given coordinates are in this level, false
	 *         otherwise.
	 */
	public boolean isInLevel(double x, double y, double z)
	{
		return this.levelInfo.isInLevel(x, y, z);
	}

	/**
	 * The method that spawns the mobs for a specific wave.
	 * 
	 * @param wavenumber The number of the wave that should start.
	 */
	public void SpawnMobs(int wavenumber)
	{
		/**
		 * If the wave number is past the configured waves, it is checked
		 * whether or not "infinite" is set as the wave mode. If not, the
		 * dungeon is ended. If the wave mode is set to infinite, the last
		 * configured wave is repeated.
		 */
		if(this.levelInfo.waves.length == 0)
		{
			this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name).endDungeon();
			return;
		}

		// Past the last configured wave, "infinite" or "inf" repeats the last wave. Any other
		// mode, or none, ends the dungeon.
		if(this.levelInfo.waves.length <= wavenumber)
		{
			if(this.levelInfo.wavemode == null)
			{
				this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name).endDungeon();
				return;
			}
			else if(!this.levelInfo.wavemode.equals("infinite") && !this.levelInfo.wavemode.equals("inf"))
			{
				this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name).endDungeon();
				return;
			}
			else
				wavenumber = this.levelInfo.waves.length - 1;
		}

		if(this.levelInfo.waves[wavenumber] == null)
		{
			this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name).endDungeon();
			return;
		}

		if(wavenumber < 0)
			wavenumber = 0;

		SettingsWave w = null;
		String wavename = this.levelInfo.waves[wavenumber];
		int increment = 1;
		// A wave entry may carry a multiplier as "name:increment". For example, "zombies:2" spawns
		// wave "zombies" with twice its mob count. If the part after the colon does not parse, the
		// increment stays 1. An unknown wave name returns without spawning anything.
		if(wavename.contains(":"))
		{
			String[] split = wavename.split(":");
			wavename = split[0];
			if(this.manager.getSettings().getWaves().containsKey(wavename))
			{
				w = this.manager.getSettings().getWaves().get(wavename);
				try
				{
					increment = Integer.parseInt(split[1]);
				}
				catch(Exception e)
				{
					Bukkit.getLogger().info("[MobDungeon] Error while parsing increment '" + split[1] + "'. Please check it.");
				}
			}
			else
				return;
		}
		else if(this.manager.getSettings().getWaves().containsKey(wavename))
			w = this.manager.getSettings().getWaves().get(wavename);
		else
			return;

		this.SpawnMobs(w, increment);
	}

	/**
	 * The method that spawns the mobs for a specific wave
	 * 
	 * @param wave The wave that should be started.
	 * @param increment The factor the mob count of the wave is multiplied by.
	 */
	public void SpawnMobs(SettingsWave wave, int increment)
	{
		if(wave == null)
			return;

		String dungeon = this.manager.getDungeonByLevel(this.getName()).name;
		WaveSpawnEvent event = new WaveSpawnEvent(wave, this.manager.getDungeonByName(dungeon), increment);
		Bukkit.getPluginManager().callEvent(event);

		if(event.isCancelled())
			return;

		// Listeners may replace both the wave and the increment, so the event's values are used
		// from here on.
		increment = event.getIncrement();
		wave = event.getWave();

		int mobsPerSpawnPoint = 0;
		int lastMobs = 0;
		int mobCount = wave.mobCount;

		// The multiplied count stays local, so the wave settings keep their own count. An
		// increment of 1 or less leaves the count unchanged.
		if(increment > 1)
			mobCount = wave.mobCount * increment;

		// The count is split across the spawn points and the last point takes the remainder. For
		// example, 10 mobs over 3 points gives 3, 3 and 4.
		mobsPerSpawnPoint = mobCount / this.levelInfo.spawns.length;
		lastMobs = mobCount - (mobsPerSpawnPoint * (this.levelInfo.spawns.length - 1));

		for(int i = 0; i < this.levelInfo.spawns.length; i++)
		{
			int currentSpawnedMobs = 0;
			// The loop runs up to and including mobs.length and wraps mobIndex back to 0, so it
			// cycles through the mob types until this spawn point's quota is reached. It only ends
			// through the quota breaks, the returns below, or running past mobs.length when mobs
			// is empty.
			for(int mobIndex = 0; mobIndex <= wave.mobs.length; mobIndex++)
			{
				if(i == this.levelInfo.spawns.length - 1)
				{
					if(currentSpawnedMobs >= lastMobs)
						break;
				}
				else if(i < this.levelInfo.spawns.length - 1)
				{
					if(currentSpawnedMobs >= mobsPerSpawnPoint)
						break;
				}

				if(mobIndex == wave.mobs.length)
					mobIndex = 0;

				// Entries named "boss:<name>" spawn a configured boss instead of a creature. Only
				// one boss is tracked, so a later boss replaces the reference to an earlier one.
				if(wave.mobs[mobIndex].name.startsWith("boss:"))
				{
					if(this.manager.getSettings().getBosses().containsKey(wave.mobs[mobIndex].name.split(":")[1]))
					{
						Boss b = new MDBoss(this.manager.getSettings().getBosses().get(wave.mobs[mobIndex].name.split(":")[1]), this.manager.getSettings());
						Location spawn = new Location(this.realWorld, this.levelInfo.spawns[i][0], this.levelInfo.spawns[i][1], this.levelInfo.spawns[i][2]);
						b.spawn(spawn);
						// This return ends the whole wave, so the remaining spawn points get no
						// mobs.
						if(b.getEntity() == null)
							return;

						// With no fighter near the spawn, the boss starts without a target.
						DungeonPlayer target = this.manager.getDungeonByName(dungeon).getClosestPlayer(b.getEntity().getLocation());
						if(target != null && b.getEntity() instanceof Creature)
							((Creature)b.getEntity()).setTarget(target.getPlayer());

						this.currentBoss = b;
						this.manager.getDungeonByName(dungeon).doAnnounce("<" + b.getName() + ">" + b.getSpawnMessage());
						BossAbilityTask task = new BossAbilityTask(this.manager, dungeon, b);
						// The ability task first runs after 20 ticks and then every 20 ticks. That
						// is once a second at the usual 20 ticks per second.
						int taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.manager.getMainInstance(), task, 20, 20);
						task.setTaskID(taskID);
						currentSpawnedMobs++;
					}
				}
				else
				{
					if(mobIndex == wave.mobs.length)
						mobIndex = 0;

					// Each candidate rolls 0 to 99 and spawns when the roll is at most its
					// probability. A probability of 0 still spawns on a roll of 0, and 99 or more
					// always spawns. A failed roll moves on to the next mob type.
					int random = (int)(Math.random() * 100);
					if(random <= wave.mobs[mobIndex].probability)
					{
						Location spawn = new Location(this.realWorld, this.levelInfo.spawns[i][0], this.levelInfo.spawns[i][1], this.levelInfo.spawns[i][2]);
						EntityType type = EntityType.fromName(wave.mobs[mobIndex].name.toUpperCase());
						if(type == null)
						{
							Bukkit.getLogger().info("[MobDungeon] There was an error while parsing mob: " + wave.mobs[mobIndex].name + ". Please check it.");
							// An unknown mob name also stops the whole wave at this point.
							return;
						}

						LivingEntity mob = this.realWorld.spawnCreature(spawn, type);
						DungeonPlayer dp = this.manager.getDungeonByName(dungeon).getClosestPlayer(mob.getLocation());
						if(dp != null && mob instanceof Creature)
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

	/**
	 * Checks whether or not the given ID is either an alive mob or this boss.
	 * 
	 * @param id The id of the given entity
	 * @return Returns true if the given id is an entity-id of a mob or boss in
	 *         this level, false otherwise.
	 */
	public boolean hasMob(int id)
	{
		for(LivingEntity mob : this.currentMobs)
		{
			if(mob.getEntityId() == id)
				return true;
		}

		if(this.currentBoss == null)
			return false;

		if(this.currentBoss.getEntity().getEntityId() == id)
			return true;

		return false;
	}

	@Override
	public SettingsRequirement getRequirement()
	{
		return this.levelInfo.requirement;
	}

	/**
	 * Expands the area of this level.
	 *
	 * @param d The side to expand the area
	 * @param amount How much to expand it by.
	 */
	@Override
	public void expandArea(Direction d, int amount)
	{
		this.levelInfo.expandArea(d, amount);
	}

	public boolean removeWarp(String name)
	{
		if(this.hasWarp(name) == null)
			return false;

		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>(Arrays.asList(this.levelInfo.warps));
		// Only the first warp with this name is removed.
		warpList.remove(this.hasWarp(name));
		this.levelInfo.warps = warpList.toArray(new SettingsWarp[0]);
		return true;
	}

	public void startWave()
	{
		// Waves are announced counting from 1, so index 0 is shown as wave 1.
		this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name).doAnnounce(PluginMessages.LEVEL_NEXT_WAVE.get(String.valueOf(this.currentWave + 1)));
		this.SpawnMobs(this.currentWave);
	}

	public void setNextWave()
	{
		this.currentWave++;
	}

	private void checkRewards()
	{
		// There are no rewards before the first wave or past the configured waves.
		if(this.currentWave == -1)
			return;

		if(this.levelInfo.waves.length <= this.currentWave)
			return;

		// The ":increment" suffix is stripped so the name can be used to look up the wave
		// settings.
		this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.levelInfo.name).name).addRewards(Arrays.asList(this.manager.getSettings().getWaves().get(this.levelInfo.waves[this.currentWave].split(":")[0]).rewards));
	}

	/**
	 * This returns the live list, so changes made by callers affect the level's tracking.
	 */
	public List<LivingEntity> getMobs()
	{
		return this.currentMobs;
	}

	/**
	 * Arrays.asList is a fixed-size view over the warp array. Setting an element writes through to
	 * the array, and adding an element throws.
	 */
	public List<SettingsWarp> getWarps()
	{
		return Arrays.asList(this.levelInfo.warps);
	}

	public void prepareNextWave()
	{
		// Rewards for the wave just cleared are handed out before either the next wave or the next
		// level is scheduled.
		this.checkRewards();
		if(this.getRequirement() != null && (this.getRequirement().type.equals("waves_cleared") || this.getRequirement().type.equals("wave_cleared")))
		{
			// The requirement counts cleared waves starting from 1. For example, an amount of 3 is
			// met when the wave at index 2 is cleared.
			if((this.currentWave + 1) == this.getRequirement().amount)
			{
				this.schedulers.put("level_start", this.manager.addSchedule(new DelayedLevelStart(this.manager.getDungeonByName(this.manager.getDungeonByLevel(this.getName()).name)), 10, false));
				return;
			}
		}

		// The wave spawn is scheduled with a delay of 5, while the level start above uses 10.
		this.schedulers.put("wave_spawn", this.manager.addSchedule(new DelayedWaveStart(this.manager, this.manager.getDungeonByLevel(this.levelInfo.name).name), 5, true));
	}

	public void killAllMobs()
	{
		for(LivingEntity mob : this.currentMobs)
			mob.remove();

		this.currentMobs.clear();

		if(this.currentBoss != null)
		{
			this.currentBoss.getEntity().remove();
			this.currentBoss = null;
		}
	}

	public boolean isRegenerationEnabled()
	{
		return this.levelInfo.regenerate_on_level_entrance;
	}

	@Override
	public void clearLevel()
	{
		// Only the most recent id stored under each key is cancelled.
		for(Integer schedulerid : this.schedulers.values())
			Bukkit.getScheduler().cancelTask(schedulerid);

		this.killAllMobs();
	}

	public Map<String, Integer> getSchedulerIds()
	{
		return this.schedulers;
	}
}
