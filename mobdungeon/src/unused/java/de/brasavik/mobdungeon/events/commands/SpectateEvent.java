/*
 * Bukkit event for a "spectate" command, carrying the sender, its raw arguments and the
 * SettingsDungeon to watch. Handlers may cancel it through the flag, which starts out false. Its
 * static HandlerList is final, so the list that Bukkit registers listeners into can never be
 * swapped out.
 */
package de.brasavik.mobdungeon.events.commands;

import de.brasavik.mobdungeon.Settings.SettingsDungeon;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class SpectateEvent extends Event implements CommandEvent
{
	private static final long serialVersionUID = 1319176735694728923L;

	private boolean cancelled = false;
	private CommandSender sender;
	private String[] args;
	private SettingsDungeon dungeon;
	private static final HandlerList handlers = new HandlerList();

	/**
	 * Same parameter order as JoinEvent: sender, dungeon, arguments.
	 */
	public SpectateEvent(CommandSender s, SettingsDungeon d, String[] a)
	{
		this.sender = s;
		this.args = a;
		this.dungeon = d;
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
		return "spectate";
	}

	@Override
	public CommandSender getSender()
	{
		return this.sender;
	}

	@Override
	public String[] getArguments()
	{
		// No copy is made, so the array is shared with whoever built the event.
		return this.args;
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
