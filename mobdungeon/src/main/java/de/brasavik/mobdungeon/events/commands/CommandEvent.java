/*
 * Read-side contract for a cancellable plugin command event: the parsed Commands constant and its
 * name, who sent it, the arguments after the command word, and the Bukkit handler list.
 */
package de.brasavik.mobdungeon.events.commands;

import de.brasavik.mobdungeon.api.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public interface CommandEvent extends Cancellable
{
	public String getCommandName();

	public CommandSender getSender();

	public String[] getArguments();

	public HandlerList getHandlers();

	public Commands getCommand();
}
