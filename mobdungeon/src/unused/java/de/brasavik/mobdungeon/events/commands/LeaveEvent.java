/*
 * Bukkit event for a "leave" command, carrying the sender, its raw arguments and the Dungeon being
 * left, which here is a Dungeon object rather than a SettingsDungeon. Handlers may cancel it; the
 * flag starts out false. One static HandlerList serves every instance.
 */
package de.brasavik.mobdungeon.events.commands;

import de.brasavik.mobdungeon.BaseClasses.Dungeon;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LeaveEvent extends Event implements CommandEvent
{
	private static final long serialVersionUID = -78112894116924997L;

	private boolean cancelled = false;
	private CommandSender sender;
	private String[] args;
	private Dungeon dungeon;
	private static HandlerList handlers = new HandlerList();

	public LeaveEvent(CommandSender s, Dungeon d, String[] a)
	{
		this.sender = s;
		this.dungeon = d;
		this.args = a;
	}

	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	@Override
	public String getCommandName()
	{
		return "leave";
	}

	@Override
	public CommandSender getSender()
	{
		return this.sender;
	}

	@Override
	public String[] getArguments()
	{
		// The stored array is returned directly, so changes made by one handler are visible to
		// later ones.
		return this.args;
	}

	public Dungeon getDungeon()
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
