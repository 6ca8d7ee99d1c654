/*
 * Marks a cancellable Bukkit event that always carries the dungeon it concerns.
 */
package de.brasavik.mobdungeon.events.dungeon;

import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.event.Cancellable;

public interface DungeonEvent extends Cancellable
{
	public Dungeon getDungeon();
}
