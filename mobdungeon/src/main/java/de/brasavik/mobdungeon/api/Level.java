package de.brasavik.mobdungeon.api;

import de.brasavik.mobdungeon.Settings.SettingsRequirement;
import de.brasavik.mobdungeon.Settings.SettingsWarp;
import de.brasavik.mobdungeon.Settings.SettingsWave;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

/**
 * Represents a level of a dungeon.
 */
public interface Level
{
	/**
	 * Gets the name of the level.
	 *
	 * @return The name of the level.
	 */
	public String getName();

	/**
	 * Gets the index of the current wave.
	 *
	 * @return The index.
	 */
	public int getCurrentWaveIndex();

	/**
	 * Gets the current wave.
	 *
	 * @return The current wave.
	 */
	public SettingsWave getCurrentWave();

	/**
	 * Gets the next wave.
	 *
	 * @return The next wave. Null if it's the final wave.
	 */
	public SettingsWave getNextWave();

	/**
	 * Gets the amount of killed mobs.
	 *
	 * @return The killed mobs.
	 */
	public int getMobsKilled();

	/**
	 * Gets the current boss if it is a boss level.
	 *
	 * @return The boss.
	 */
	public Boss getCurrentBoss();

	/**
	 * Sets as killed with the given ID.
	 *
	 * @param uniqueId The ID.
	 */
	public void killMob(int uniqueId);

	/**
	 * Increases the number of killed mobs.
	 */
	public void addMobKilled();

	/**
	 * Checks if mob with ID is in the level.
	 *
	 * @param uniqueId The ID of the mob.
	 * @return The mob is currently alive.
	 */
	public boolean hasMob(int uniqueId);

	/**
	 * Gets a list of all living entities currently in the level.
	 *
	 * @return The list of the level.
	 */
	public List<LivingEntity> getMobs();

	/**
	 * Gets the spawn point for the player in the level.
	 *
	 * @return The spawn.
	 */
	public Location getPlayerSpawnLocation();

	/**
	 * Gets the spawn point for spectators in the level.
	 *
	 * @return The location.
	 */
	public Location getSpectatorSpawnLocation();

	/**
	 * Gets a free spawn point in the level.
	 *
	 * @return The spawn point.
	 */
	public Location getFighterSpawnLocation();

	/**
	 * Sets the world the level is in.
	 *
	 * @param w The world.
	 */
	public void setWorld(World w);

	/**
	 * Gets the world the level is in.
	 *
	 * @return The world.
	 */
	public World getRealWorld();

	/**
	 * Sets one of the corners of the level.
	 *
	 * @param edgeindex The corner.
	 * @param x The x coord.
	 * @param y The y coord.
	 * @param z The z coord.
	 */
	public void setEdge(int edgeindex, double x, double y, double z);

	/**
	 * Adds a spawn in the level.
	 *
	 * @param x The x coord.
	 * @param y The y coord.
	 * @param z The z coord.
	 */
	public void addSpawn(double x, double y, double z);

	/**
	 * Gets a Cuboid representing the whole level.
	 *
	 * @return The cuboid.
	 */
	public Double[][] getEdges();

	/**
	 * Gets all spawns in the level.
	 *
	 * @return The spawns.
	 */
	public Double[][] getSpawns();

	/**
	 * Sets the warp for the dungeon with the given name. This name can then be used for editing.
	 * If a warp with the given name is already found, it gets overriden.
	 *
	 * @param name The name.
	 * @param x The x coord.
	 * @param y The y coord.
	 * @param z The z coord.
	 */
	public void setWarp(String name, double x, double y, double z);

	/**
	 * Gets a list of all warps being in the level.
	 *
	 * @return The list.
	 */
	public List<SettingsWarp> getWarps();

	/**
	 * Checks if the Warp with a given name is found in the level.
	 *
	 * @param name The name.
	 * @return The warp if found, null if not.
	 */
	public SettingsWarp hasWarp(String name);

	/**
	 * Attempts to remove the warp found by a given name.
	 *
	 * @param name The name of the warp.
	 * @return Was the warp found?
	 */

	public boolean removeWarp(String name);

	/**
	 * Checks if the level is built.
	 *
	 * @return The level is built.
	 */
	public boolean isFinishedBuilding();

	/**
	 * Checks if the given x,y,z coords are inside the Level.
	 *
	 * @param x The x coord
	 * @param y The y coord
	 * @param z The z coord
	 * @return They are in the Level.
	 */
	public boolean isInLevel(double x, double y, double z);

	/**
	 * Spawns mobs for the current wave.
	 *
	 * @param wave The wave that should be started.
	 * @param increment The factor the mob count of the wave is multiplied by.
	 */
	public void SpawnMobs(SettingsWave wave, int increment);

	/**
	 * Gets the requirement needed to complete this level.
	 *
	 * @return The requirement.
	 */
	public SettingsRequirement getRequirement();

	/**
	 * Expands the level. In the given direction by a specified amount.
	 *
	 * @param direction The direction.
	 * @param amount The amount.
	 */
	public void expandArea(Direction direction, int amount);

	/**
	 * Starts the current wave.
	 */
	public void startWave();

	/**
	 * Prepares the next wave for start by starting the delay.
	 */
	public void prepareNextWave();

	/**
	 * Removes all mobs from the level.
	 */
	public void killAllMobs();

	/**
	 * Checks if the level should be regenerated.
	 *
	 * @return The level should get regenerated.
	 */
	public boolean isRegenerationEnabled();

	/**
	 * Sets the next wave as the current wave.
	 */
	public void setNextWave();

	/**
	 * Cancels the level's scheduled tasks and removes all its mobs.
	 */
	public void clearLevel();
}
