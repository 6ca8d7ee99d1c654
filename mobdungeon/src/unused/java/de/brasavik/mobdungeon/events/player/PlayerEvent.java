/*
 * Contract for cancellable events that expose the Bukkit Player involved.
 */
package de.brasavik.mobdungeon.events.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public interface PlayerEvent extends Cancellable
{
	public Player getPlayer();
}
