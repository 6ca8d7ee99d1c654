/*
 * A cancellable Bukkit event raised when a dungeon starts, holding only that dungeon. Listeners
 * can cancel it and can ask whether the dungeon is starting in fight or edit mode.
 */
package de.brasavik.mobdungeon.events.dungeon;

import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class DungeonStartEvent extends Event implements DungeonEvent
{
	public static final long serialVersionUID = -3583797830943641350L;
	private Dungeon dungeon;
	private boolean cancelled = false;

	/**
	 * Bukkit looks up listeners through the static getHandlerList, so every instance shares this
	 * one list.
	 */
	private static HandlerList handlers = new HandlerList();

	public DungeonStartEvent(Dungeon dungeon)
	{
		this.dungeon = dungeon;
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public Dungeon getDungeon()
	{
		return this.dungeon;
	}

	/**
	 * Fight mode is simply not edit mode. The mode is read from the dungeon on each call, not
	 * fixed when the event was built.
	 */
	public boolean isFightMode()
	{
		return !this.dungeon.isInEditMode();
	}

	public boolean isEditMode()
	{
		return this.dungeon.isInEditMode();
	}

	@Override
	public HandlerList getHandlers()
	{
		return handlers;
	}

	public static HandlerList getHandlerList()
	{
		return handlers;
	}
}
