/*
 * Contract for cancellable events that expose both a Bukkit entity and the Dungeon they concern.
 */
package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.BaseClasses.Dungeon;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public interface MonsterEvent extends Cancellable
{
	public Entity getEntity();

	public Dungeon getDungeon();
}
