package de.brasavik.mobdungeon.api;

import de.brasavik.mobdungeon.Settings.SettingsClass;
import de.brasavik.mobdungeon.Settings.SettingsReward;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Represents a player inside a dungeon.
 */
public interface DungeonPlayer
{
	/**
	 * Gets the current state of the player.
	 *
	 * @return The state.
	 */
	public PlayerState getState();

	/**
	 * Sets the state of the player.
	 *
	 * @param s The state.
	 */
	public void setState(PlayerState s);

	/**
	 * Gets the Bukkit-Player bound to this player.
	 *
	 * @return The player.
	 */
	public Player getPlayer();

	/**
	 * Sets the actual Bukkit-Player.
	 *
	 * @param p The player.
	 */
	public void setPlayer(Player p);

	/**
	 * Gets the name of the player.
	 *
	 * @return The name.
	 */
	public String getName();

	/**
	 * Sets if the player is ready.
	 * For fighter only.
	 *
	 * @param ready Player is ready.
	 */
	public void setReady(boolean ready);

	/**
	 * Checks if the player is ready.
	 * For fighter only.
	 *
	 * @return Player is ready.
	 */
	public boolean isReady();

	/**
	 * Gets the saved player which contains the information before entering the dungeon.
	 *
	 * @return The saved player.
	 */
	public SavedPlayer getSavedPlayer();

	/**
	 * Sets the saved state for this player.
	 *
	 * @param s The saved player.
	 */
	public void setSavedPlayer(SavedPlayer s);

	/**
	 * Gets the name of the class the player uses.
	 *
	 * @return The name of the class.
	 */
	public String getClassName();

	/**
	 * Sets which class the player has.
	 *
	 * @param c The name of the class.
	 */
	public void setClass(String c);

	/**
	 * Sets which class the player has, without firing an event.
	 *
	 * @param c The class.
	 */
	public void setClass(SettingsClass c);

	/**
	 * Gets all rewards that this player should get.
	 *
	 * @return The list of rewards.
	 */
	public List<SettingsReward> getRewards();

	/**
	 * Convenience method for calling every SettingsReward's methods to actually give the players the item.
	 */
	public void giveRewards();

	/**
	 * Restores the inventory before entering the dungeon.
	 */
	public void restoreInventory();

	/**
	 * Restores his last position.
	 */
	public void restorePosition();

	/**
	 * Restores the saved gamemode.
	 */
	public void restoreGameMode();

	/**
	 * Gives the player a reward.
	 *
	 * @param r The settings holding the details.
	 */
	public void addReward(SettingsReward r);

	/**
	 * Convenience method which calls .addReward from the enumerator.
	 *
	 * @param rewards List of rewards.
	 */
	public void addRewards(Collection<?> rewards);

	/**
	 * Adds the given rewards.
	 *
	 * @param rewards List of rewards.
	 */
	public void addRewards(List<SettingsReward> rewards);
}
