/*
 * A cancellable Bukkit event for a dungeon moving between levels, holding only the dungeon. Both
 * level getters ask the dungeon each time they are called, so they report its state at call time.
 */
package de.brasavik.mobdungeon.events.dungeon;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.Level;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LevelChangeEvent extends Event implements DungeonEvent
{
	public static final long serialVersionUID = -6810391534420517061L;
	private Dungeon dungeon;
	private boolean cancelled = false;

	private static HandlerList handlers = new HandlerList();

	public LevelChangeEvent(Dungeon dungeon)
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
	 * Listeners that change the dungeon's level order will see that change here, because nothing
	 * is cached.
	 */
	public Level getNextLevel()
	{
		return this.dungeon.getNextLevel();
	}

	public Level getCurrentLevel()
	{
		return this.dungeon.getCurrentLevel();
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
