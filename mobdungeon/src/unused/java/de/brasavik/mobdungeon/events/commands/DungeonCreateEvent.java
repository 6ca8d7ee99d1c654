/*
 * Bukkit event describing a "create" command together with its sender, raw arguments and the
 * dungeon name. Listeners can cancel it or replace the name through setDungeonName. The caller can
 * then read the possibly changed name and the cancel flag after the event has been passed to its
 * handlers. The event starts out not cancelled.
 */
package de.brasavik.mobdungeon.events.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class DungeonCreateEvent extends Event implements CommandEvent
{
	private static final long serialVersionUID = 8186893425141345488L;

	private static HandlerList handlers = new HandlerList();
	private boolean cancelled = false;
	private CommandSender sender;
	private String[] args;
	private String name;
	
	/**
	 * Argument order is sender, arguments, then name, unlike the join, leave and spectate events,
	 * which put their dungeon second.
	 */
	public DungeonCreateEvent(CommandSender s, String[] a, String dungeonName)
	{
		this.sender = s;
		this.args = a;
		this.name = dungeonName;
	}
	
	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean arg0)
	{
		this.cancelled = arg0;
	}

	@Override
	public String getCommandName()
	{
		return "create";
	}

	@Override
	public CommandSender getSender()
	{
		return this.sender;
	}

	@Override
	public String[] getArguments()
	{
		// Hands out the stored array itself, so a handler that writes into it alters what later
		// readers see.
		return this.args;
	}

	@Override
	public HandlerList getHandlers() 
	{
		return handlers;
	}
	
	public static HandlerList getHandlerList()
	{
		// Static accessor that Bukkit requires on each event class; it returns the same list as
		// getHandlers.
		return handlers;
	}
	
	public String getDungeonName()
	{
		return this.name;
	}
	
	/**
	 * Lets a listener rename the dungeon before the code that fired the event reads it back.
	 */
	public void setDungeonName(String dungeonName)
	{
		this.name = dungeonName;
	}
}
