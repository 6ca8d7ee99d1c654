package de.brasavik.mobdungeon.api;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Represents a dungeon.
 */
public interface Dungeon
{
	/**
	 * Checks if the dungeon is in edit mode currently.
	 *
	 * @return If the dungeon is in edit mode.
	 */
	public boolean isInEditMode();

	/**
	 * Checks if the dungeon is active.
	 *
	 * @return Dungeon is active.
	 */
	public boolean isActive();

	/**
	 * Gets the name of the dungeon.
	 *
	 * @return The name of the dungeon.
	 */
	public String getName();

	/**
	 * Gets the names of all levels in the dungeon.
	 *
	 * @return The names.
	 */
	public List<String> getLevelNames();

	/**
	 * Gets the names of all players inside the dungeon.
	 *
	 * @return The names.
	 */
	public List<String> getPlayerNames();

	/**
	 * Gets the index of the current level.
	 *
	 * @return The index.
	 */
	public int currentLevel();

	/**
	 * Sets the current level of the dungeon with the given index.
	 *
	 * @param a The index.
	 */
	public boolean setCurrentLevel(int a);

	/**
	 * Sets a level with the given name as the current level of the dungeon.
	 *
	 * @param a The name of the level.
	 */
	public boolean setCurrentLevel(String a);

	/**
	 * Sets the current level to the next level.
	 */
	public void setNextLevel();

	/**
	 * Sets if the dungeon is active.
	 *
	 * @param active Sets if the dungeon is active.
	 */
	public void setActive(boolean active);

	/**
	 * Sets if the dungeon is in edit mode.
	 *
	 * @param b Sets if the dungeon is in edit mode.
	 */
	public void setEditMode(boolean b);

	/**
	 * Gets the next level.
	 *
	 * @return The level.
	 */
	public Level getNextLevel();

	/**
	 * Gets the current level.
	 *
	 * @return The level.
	 */
	public Level getCurrentLevel();

	/**
	 * Adds a level to the dungeon.
	 *
	 * @param level The level.
	 */
	public void addLevel(Level level);

	/**
	 * Adds multiple level to the dungeon.
	 *
	 * @param level The names of the levels.
	 */
	public void addLevels(List<String> level);

	/**
	 * Gets a dungeon specific player object identified by a name.
	 *
	 * @param name The name of the player.
	 * @return The dungeon player.
	 */
	public DungeonPlayer getPlayerByName(String name);

	/**
	 * Adds a player to the dungeon.
	 *
	 * @param p The player.
	 * @param state The state at which the player should join.
	 * @return True if the player was added successfully, false if not.
	 */
	public boolean addPlayer(Player p, PlayerState state);

	/**
	 * Removes a player from the dungeon.
	 *
	 * @param name The name of the player.
	 * @param giveRewards Whether the player gets the rewards.
	 */
	public void removePlayer(String name, boolean giveRewards);

	/**
	 * Checks if there are players currently able to fight.
	 *
	 * @return If there are any.
	 */
	public boolean areFightersAvailable();

	/**
	 * Ends the current dungeon.
	 */
	public void endDungeon();

	/**
	 * Checks if the dungeon allows spectators.
	 *
	 * @return If the dungeon allows them.
	 */
	public boolean canSpectate();

	/**
	 * Checks if the dungeon has finished building.
	 *
	 * @return If the dungeon has finished building.
	 */
	public boolean isFinishedBuilding();

	/**
	 * Checks if all player are ready.
	 *
	 * @return If all players are ready.
	 */
	public boolean allPlayersReady();

	/**
	 * Sets if the player is ready (Not ready by default).
	 *
	 * @param player The player's name.
	 * @param ready If the player is ready.
	 */
	public void setPlayerReady(String player, boolean ready);

	/**
	 * Starts the current fight with the fighters currently in the dungeon.
	 */
	public void startFight();

	/**
	 * Get the player which is closest to a location.
	 *
	 * @param sourceLoc The location.
	 * @return The dungeon player closest to the location.
	 */
	public DungeonPlayer getClosestPlayer(Location sourceLoc);

	/**
	 * Finishes the current level and begins the next.
	 */
	public void finishCurrentLevel();

	/**
	 * Gets a list of all players.
	 *
	 * @return List of all players.
	 */
	public List<DungeonPlayer> getPlayers();

	/**
	 * Gets the index of the player with the given name.
	 *
	 * @param name The name of the player.
	 * @return The index, or -1 if the player is not inside the dungeon.
	 */
	public int getPlayerIndex(String name);

	/**
	 * Gets all fighters of the dungeon.
	 *
	 * @return The fighters.
	 */
	public List<Player> getFighters();

	/**
	 * Gets a list of all players with a given state.
	 *
	 * @param state The state.
	 * @return The list.
	 */
	public List<DungeonPlayer> getPlayersWithState(PlayerState state);

	/**
	 * Adds a list of items as the dungeon reward.
	 *
	 * @param itemStrings List of item strings which are parsed to MaterialDatas.
	 */
	public void addRewards(Collection<?> itemStrings);

	/**
	 * Checks if the given location is inside the dungeon.
	 *
	 * @param l The location.
	 * @return True if it is inside the dungeon.
	 */
	public boolean isInside(Location l);

	/**
	 * Gets the spawn position for spectating players.
	 *
	 * @return The location.
	 */
	public Location getLastSpectatorPosition();

	/**
	 * Sets the state of a player inside the dungeon with a given name.
	 *
	 * @param player The name of the player.
	 * @param state The state he should be in.
	 */
	public void setPlayerState(String player, PlayerState state);

	/**
	 * Sends a message to all players inside the dungeon.
	 *
	 * @param msg The message.
	 */
	public void doAnnounce(String msg);

	/**
	 * Checks if dungeon allows item drops from mobs.
	 *
	 * @return Item drops are allowed.
	 */
	public boolean dropsAllowed();

	/**
	 * Checks if the dungeon allows sharing of item rewards.
	 *
	 * @return Sharing is allowed.
	 */
	public boolean isSharingAllowed();

	/**
	 * Reloads the information about this dungeon from the configuration file.
	 */
	public void reloadInfo();
}
