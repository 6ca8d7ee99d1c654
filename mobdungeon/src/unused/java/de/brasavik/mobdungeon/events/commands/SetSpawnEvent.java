/*
 * Declares a Bukkit event with no payload, so listeners can tell it apart only by its class.
 */
package de.brasavik.mobdungeon.events.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Carries no sender, arguments or command name: every getter returns null, and cancellation always
 * reads false.
 */
public class SetSpawnEvent extends Event implements CommandEvent
{
	private static final long serialVersionUID = -131740264974593626L;
	/**
	 * Static, so all instances share one listener list.
	 */
	private static HandlerList handlers = new HandlerList();

	public SetSpawnEvent()
	{
	}

	@Override
	public boolean isCancelled()
	{
		return false;
	}

	@Override
	public void setCancelled(boolean arg0)
	{
	}

	@Override
	public String getCommandName()
	{
		return null;
	}

	@Override
	public CommandSender getSender()
	{
		return null;
	}

	@Override
	public String[] getArguments()
	{
		return null;
	}

	@Override
	public HandlerList getHandlers()
	{
		return handlers;
	}

	/**
	 * Bukkit calls this static method by reflection when registering listeners, so it must return
	 * the same list as getHandlers.
	 */
	public static HandlerList getHandlerList()
	{
		return handlers;
	}

}
