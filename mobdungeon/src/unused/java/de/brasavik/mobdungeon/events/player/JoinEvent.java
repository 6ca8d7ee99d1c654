/*
 * A Bukkit event whose listeners sit in one static HandlerList, which both getHandlers and
 * getHandlerList return, as Bukkit's event lookup needs. It reports no player (null) and is never
 * cancelled, because setCancelled ignores its argument.
 */
package de.brasavik.mobdungeon.events.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Bukkit event that code can also handle through this plugin's PlayerEvent interface.
 */
public class JoinEvent extends Event implements PlayerEvent
{
	private static final long serialVersionUID = 969389438289939274L;
	private static HandlerList handlers = new HandlerList();

	@Override
	public boolean isCancelled()
	{
		return false;
	}

	@Override
	public void setCancelled(boolean cancelled)
	{
	}

	@Override
	public Player getPlayer()
	{
		return null;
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
