/*
 * Describes each plugin command by its name, its required and optional parameter names, and a help
 * text, and turns each into a coloured help line. get joins the name, the two parameter helpers
 * and the description, wrapping each part in chat colour codes that return to white. toString
 * returns the same text. The fields are filled only through set, which the constructor calls.
 */
package de.brasavik.mobdungeon.api;

import org.bukkit.ChatColor;

public enum CommandsInfo {

	/**
	 * Each constant lists its command word, the parameters it must have, those it may have, and
	 * its help text; an empty array means there are none of that kind.
	 */
	CREATE("create", new String[]{"name"}, new String[0], "Creates a dungeon with a specific Name"),
	DELETE("delete", new String[]{"name"}, new String[]{"deletelevels"}, "Deletes a dungeon. If 'DELETELEVELS' is set to true, it will also delete all levels from the dungeon."),
	ADDLEVEL("addlevel", new String[]{"name"}, new String[]{"dungeonname"}, "Creates a level inside a dungeon. Current one is standard"),
	DELETELEVEL("deletelevel", new String[0], new String[]{"levelname", "dungeonname"}, "Deletes a level from the dungeon. Standard level is the current level. You can specify the level and dungeon."),
	JOIN("join", new String[0], new String[]{"name"}, "Joins a dungeon. If no dungeon is set, it joins to the first one avaible."),
	SPECTATE("spectate", new String[0], new String[]{"name"}, "Joins a dungeon as a spectator. If no dungeon is set, it spectates the first one abaible."),
	LEAVE("leave", new String[0], new String[0], "Leaves the current dungeon."),
	INFO("info", new String[0], new String[0], "Gives some info about the plugin."),
	LIST("list", new String[0], new String[]{"type", "dungeon|level", "level"}, "Give the list of avaible dungeons. you can also specify a dungeon to see the levels. if you specify a level (as well) it'll display all levels inside the dungeon."),
	HELP("help", new String[0], new String[]{"page"}, "Displays help menu."),
	EDITDUNGEON("editdungeon", new String[0], new String[]{"name"}, "Sets a dungeon into/out of the edit state."),
	SETCORNER("setcorner", new String[0], new String[]{"edgenumber", "x", "y", "z"}, "Sets an edge of the current level."),
	DELETECORNER("deletecorner", new String[]{"id"}, new String[0], "Deletes a corner from a level."),
	CHANGESIZE("changesize", new String[]{"amount", "direction"}, new String[]{"area"}, "Changes the size of a level by a specific amount. You can set the index of the cuboid area that should be affected seperated by a comma. By default every are is expanded." +
			"Valid Directions are up, down, in & out."),
	EDITREQUIREMENT("editrequirement", new String[]{"type", "amount"}, new String[0], "Changes the requirement of the level. Requirememts are: mobs_killed, time_spent & wave_cleared."),
	SETSPAWN("setspawn", new String[0], new String[]{"id", "x", "y", "z"}, "Sets/edits a (new) spawn point at the current/given position."),
	DELETESPAWN("deletespawn", new String[0], new String[]{"id"}, "Deletes a spawn point. If no Id is specified it deletes the last one."),
	SETWARP("setwarp", new String[]{"name"}, new String[]{"x", "y", "z"}, "Edits/Sets a warp with the given name at the current/given position."),
	DELETEWARP("deletewarp", new String[]{"name"}, new String[0], "Deletes the warp with the given name."),
	GETCURRENT("getcurrent", new String[0], new String[0], "Gets the info about the current dungeon and level."),
	SETCURRENT("setcurrent", new String[]{"type", "name"}, new String[0], "Set the current dungeon and/or level. Type is either dungeon or level."),
	GENERATE("generate", new String[0], new String[]{"areaid"}, "Creates an area based on the WorldEdit selection."),
	SETOPTION("setoption", new String[]{"option", "value"}, new String[0], "Sets an option of the dungeon to the give vaule."),
	READY("ready", new String[0], new String[0], "Sets you ready to enter the dungeonfight."),
	SAVE("save", new String[0], new String[]{"dungeons|levels|waves|classes"}, "Saves data. You can specify which data to save. If no parameter is given, everything will be saved."),
	RELOAD("reload", new String[0], new String[]{"dungeons|levels|waves|classes"}, "Reloads data. You can specify which data to load. If no parameter is given, all data is reloaded.");	
	
	private String name;
	private String[] neededParameters;
	private String[] optionalParameters;
	private String description;
	
	private CommandsInfo(String commandName, String[] needed, String[] optional, String desc)
	{
		set(commandName, needed, optional, desc);
	}
	
	/**
	 * Overwrites all four fields of this constant. Each enum constant is a single shared instance,
	 * so the change shows up for every later caller of get or the getters.
	 */
	public void set(String cmdName, String[] needed, String[] optional, String desc)
	{
		this.name = cmdName;
		this.neededParameters = needed;
		this.optionalParameters = optional;
		this.description = desc;
	}
	
	@Override
	public String toString()
	{
		return get();
	}
	
	/**
	 * For DELETE the result is delete, then {NAME} in aqua, then [DELETELEVELS] in dark aqua, then
	 * the description in dark green, each part followed by a switch back to white. An empty
	 * description adds nothing.
	 */
	public String get()
	{
		String whole = this.name;
		whole += this.getNeededParametersAsString();
		whole += this.getOptionalParametersAsString();
		
		if(this.description.length() > 0)
			whole += ChatColor.DARK_GREEN + " " + this.description + " " + ChatColor.WHITE;
		
		return whole;
	}
	
	/**
	 * Returns an empty string when no parameters are required. Otherwise it returns the
	 * upper-cased names inside braces, joined by a colon; for CHANGESIZE that gives {AMOUNT :
	 * DIRECTION}.
	 */
	public String getNeededParametersAsString()
	{
		String whole="";
		
		if(this.neededParameters.length > 0)
		{
			whole += ChatColor.AQUA + " {";
			
			for(String param : this.neededParameters)
			{
				whole += param.toUpperCase() + " : ";
			}
			
			// Every name was followed by a three-character separator, so cutting the last three
			// characters drops the trailing one. The length check above keeps this from running on
			// an empty string, where the cut would throw.
			whole = whole.substring(0, whole.length() - 3);
			whole += "} " + ChatColor.WHITE;
		}
		
		return whole;
	}
	
	/**
	 * Works like the required-parameter helper but uses square brackets and dark aqua; for
	 * SETCORNER it gives [EDGENUMBER : X : Y : Z].
	 */
	public String getOptionalParametersAsString()
	{
		String whole = "";
		
		if(this.optionalParameters.length > 0)
		{
			// Plain assignment is enough because whole is still empty at this point.
			whole = ChatColor.DARK_AQUA + " [";
			
			for(String param : this.optionalParameters)
			{
				whole += param.toUpperCase() + " : ";
			}
			
			whole = whole.substring(0, whole.length() - 3);
			whole += "] " + ChatColor.WHITE;
		}
		
		return whole;
	}

	public String getName() 
	{
		return name;
	}

	/**
	 * Hands out the stored array itself, so writing into it changes this constant's parameters.
	 */
	public String[] getNeededParameters() 
	{
		return neededParameters;
	}

	public String[] getOptionalParameters() 
	{
		return optionalParameters;
	}

	public String getDescription() 
	{
		return description;
	}
}
