/*
 * Bukkit event for a "join" command, carrying the sender, the raw arguments and the
 * SettingsDungeon the player is joining. Handlers may cancel it through the Cancellable flag,
 * which starts out false. All instances share one static HandlerList, reachable through
 * getHandlers and the static getHandlerList that Bukkit requires.
 */
package de.brasavik.mobdungeon.events.commands;

import de.brasavik.mobdungeon.Settings.SettingsDungeon;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class JoinEvent extends Event implements CommandEvent
{
	private static final long serialVersionUID = 575321991535713875L;

	private boolean cancelled = false;
	private CommandSender commandsender;
	private String[] arguments;
	private SettingsDungeon dungeon;
	private static HandlerList handlers = new HandlerList();

	/**
	 * Parameters arrive as sender, dungeon, arguments but are stored in a different order; nothing
	 * is checked for null.
	 */
	public JoinEvent(CommandSender sender, SettingsDungeon d, String[] args)
	{
		this.commandsender = sender;
		this.arguments = args;
		this.dungeon = d;
	}

	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean bln)
	{
		this.cancelled = bln;
	}

	@Override
	public String getCommandName()
	{
		return "join";
	}

	@Override
	public CommandSender getSender()
	{
		return this.commandsender;
	}

	@Override
	public String[] getArguments()
	{
		// Returns the caller's array itself, not a copy.
		return this.arguments;
	}

	public SettingsDungeon getDungeon()
	{
		return this.dungeon;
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
