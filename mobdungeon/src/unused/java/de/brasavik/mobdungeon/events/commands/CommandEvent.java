/*
 * Shared contract for dungeon command events: which command fired, who sent it, its raw arguments,
 * plus cancellation inherited from Cancellable.
 */
package de.brasavik.mobdungeon.events.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public interface CommandEvent extends Cancellable
{
	public String getCommandName();
	
	public CommandSender getSender();
	
	public String[] getArguments();
	
	public HandlerList getHandlers();
}
