package de.brasavik.mobdungeon.api;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Represents a saved player.
 */
public interface SavedPlayer
{
	/**
	 * Gets the items which are saved.
	 *
	 * @return The items.
	 */
	public ItemStack[] getItems();

	/**
	 * Sets the items which should be saved.
	 *
	 * @param items The items.
	 */
	public void setItems(ItemStack[] items);

	/**
	 * Gets the armor the player was wearing.
	 *
	 * @return The items.
	 */
	public ItemStack[] getArmor();

	/**
	 * Sets the armor which should be used as the players armor.
	 *
	 * @param armor The items.
	 */
	public void setArmor(ItemStack[] armor);

	/**
	 * Gets the last location the player was at.
	 *
	 * @return The location.
	 */
	public Location getLastLocation();

	/**
	 * Sets the last location the player was at.
	 *
	 * @param l The location.
	 */
	public void setLastLocation(Location l);

	/**
	 * Gets the last gamemode the player had.
	 *
	 * @return The gamemode.
	 */
	public GameMode getLastGameMode();

	/**
	 * Sets the last gamemode.
	 *
	 * @param gm The gamemode.
	 */
	public void setLastGameMode(GameMode gm);
}
