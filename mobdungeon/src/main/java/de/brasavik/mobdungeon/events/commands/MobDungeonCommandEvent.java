/*
 * Bukkit event carrying one plugin command: its Commands constant, its sender and the arguments
 * that follow the command word. The constructors take the full argument array and drop element 0.
 * getArgument and setArgument check the index before reading or writing. The static handlers list
 * backs both getHandlers and the static getHandlerList that Bukkit's event system looks up.
 */
package de.brasavik.mobdungeon.events.commands;

import de.brasavik.mobdungeon.api.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MobDungeonCommandEvent extends Event implements CommandEvent
{
	public static final long   serialVersionUID = -4504525411640779231L;
	public static HandlerList  handlers        = new HandlerList();
	private Commands           command;
	private String[]           arguments;
	private CommandSender      sender;
	private boolean            cancelled       = false;

	public MobDungeonCommandEvent(String name, CommandSender s, String[] args)
	{
		// valueOf is case-sensitive: "join" resolves, "Join" throws IllegalArgumentException.
		this(Commands.valueOf(name), s, args);
	}

	public MobDungeonCommandEvent(Commands com, CommandSender s, String[] args)
	{
		this.command = com;
		this.sender = s;
		// args must hold at least the command word; an empty array makes the size -1 and throws
		// NegativeArraySizeException. Example: {"join", "castle"} gives {"castle"}.
		this.arguments = new String[args.length - 1];
		System.arraycopy(args, 1, arguments, 0, args.length - 1);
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
		return this.command.name();
	}

	@Override
	public CommandSender getSender()
	{
		return this.sender;
	}

	@Override
	public String[] getArguments()
	{
		return this.arguments;
	}

	@Override
	public HandlerList getHandlers()
	{
		return MobDungeonCommandEvent.handlers;
	}

	@Override
	public Commands getCommand()
	{
		return this.command;
	}

	public static HandlerList getHandlerList()
	{
		return MobDungeonCommandEvent.handlers;
	}

	public void setCommand(Commands c)
	{
		this.command = c;
	}

	public void setCommand(String c)
	{
		this.setCommand(Commands.valueOf(c));
	}

	public void setSender(CommandSender s)
	{
		this.sender = s;
	}

	public String getArgument(int i)
	{
		// An index outside 0..length-1 returns "" instead of throwing.
		return (this.arguments.length > i && i >= 0 ? this.arguments[i] : "");
	}

	public void setArguments(String[] args)
	{
		this.arguments = args;
	}

	public void setArgument(int i, String arg)
	{
		// Only replaces a slot whose current value is not "", so an out-of-range index, or a slot
		// already holding "", is left untouched and the array never grows.
		if(this.getArgument(i).equals("")) return;
		this.arguments[i] = arg;
	}

}
