/*
 * Handles every /mobdungeon subcommand. onCommand turns the first argument into a Commands
 * constant and passes the whole argument array to one handler method. Each handler checks a
 * permission and the argument count, then finds a dungeon and level, either from the sender's
 * current dungeon or from names typed in the command. It checks them against the shared settings
 * maps held by the DungeonManager, changes those settings, and calls reloadInfo on the running
 * Dungeon so it sees the change. Most editing commands need the dungeon running in edit mode,
 * which editdungeon or create sets up first; a false return makes Bukkit show the command's usage
 * text.
 */
package de.brasavik.mobdungeon;

import de.brasavik.mobdungeon.BaseClasses.PluginMessages;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.Settings.SettingsLevel;
import de.brasavik.mobdungeon.Settings.SettingsRequirement;
import de.brasavik.mobdungeon.api.Commands;
import de.brasavik.mobdungeon.api.CommandsInfo;
import de.brasavik.mobdungeon.api.Direction;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.Level;
import de.brasavik.mobdungeon.api.PlayerState;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Apart from the two references below, the executor holds no state, so every command works on the
 * manager, its settings maps and the Dungeon objects those return.
 */
public class MDCommandExecutor implements CommandExecutor
{
	/**
	 * Plugin instance; used here only to reach the manager and to read the version shown by
	 * onInfo.
	 */
	private MobDungeonMain main;
	/**
	 * Gives access to running dungeon instances (getDungeonByName, getDungeonOfPlayer) and to the
	 * settings maps that every handler reads and edits.
	 */
	private DungeonManager manager;
	
	/**
	 * dungeonManagerInstance must already be assigned when this runs, because it is copied once
	 * here and never read again; a manager created later would not be seen.
	 */
	public MDCommandExecutor(MobDungeonMain plugin)
	{
		this.main = plugin;
		this.manager = this.main.dungeonManagerInstance;
	}
	
	/**
	 * Bukkit prints the command's usage line when this returns false, so handlers return false for
	 * refused or malformed input and true once they have acted or answered.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args)
	{
		// Guards against this executor being registered for another command name; the name
		// comparison ignores case.
		if(!command.getName().equalsIgnoreCase("mobdungeon"))
			return false;
		Commands commandType = Commands.nothing;
		// With no subcommand there is nothing to route, so the sender gets the no-command message.
		if(args.length == 0)
		{
			sender.sendMessage(PluginMessages.MISC_NO_COMMAND.get());
			return false;
		}
		try
		{
			// Enum valueOf matches the constant name exactly, so case counts: 'create' routes,
			// while 'Create' throws and lands in the catch below with the same reply as a missing
			// subcommand.
			commandType = Commands.valueOf(args[0]);
		}
		catch(Exception e)
		{
			sender.sendMessage(PluginMessages.MISC_NO_COMMAND.get());
			return false;
		}
		// Some constants share one handler: join and j, spectate and spec, leave and l, load and
		// reload. Any constant not listed, such as the nothing default, reaches the default case
		// and returns false.
		switch(commandType)
		{
		case create:
			return this.onDungeonCreate(sender, args);
		case delete:
			return this.onDungeonDelete(sender, args);
		case info:
			return this.onInfo(sender, args);
		case help:
			return this.onHelp(sender, args);
		case list:
			return this.onDungeonList(sender, args);
		case editdungeon:
			return this.onDungeonEditChange(sender, args);
		case setcorner:
			return this.onCornerSet(sender, args);
		case deletecorner:
			return this.onEdgeDelete(sender, args);
		case addlevel:
			return this.onLevelCreate(sender, args);
		case deletelevel:
			return this.onLevelDelete(sender, args);
		case changesize:
			return this.onLevelSizeChange(sender, args);
		case editrequirement:
			return this.onRequirementChange(sender, args);
		case setspawn:
			return this.onSpawnSet(sender, args);
		case setwarp:
			return this.onWarpSet(sender, args);
		case join:
		case j:
			return this.onJoin(sender, args);
		case spectate:
		case spec:
			return this.onSpectate(sender, args);
		case leave:
		case l:
			return this.onLeave(sender, args);
		case save:
			return this.onSave(sender, args);
		case load:
		case reload:
			return this.onLoadSettings(sender, args);
		case deletewarp:
			return this.onWarpDelete(sender, args);
		case deletespawn:
			return this.onSpawnDelete(sender, args);
		case getcurrent:
			return this.onGetCurrent(sender, args);
		case setcurrent:
			return this.onCurrentSet(sender, args);
		case ready:
			return this.onReady(sender, args);
		default:
			return false;
		}
	}
	
	/**
	 * Writes settings through the settings object, either everything via SaveSettings or the one
	 * part named in args[1].
	 */
	public boolean onSave(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.save"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		// Only one or two arguments are accepted. '/md save' saves everything, '/md save levels'
		// saves only the levels, and three or more arguments are refused.
		if(args.length != 2)
		{
			if(args.length < 3)
			{
				sender.sendMessage(PluginMessages.MISC_SAVE.get());
				this.manager.getSettings().SaveSettings();
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else
		{
			if(args[1].equals("levels"))
			{
				sender.sendMessage(PluginMessages.MISC_SAVE.get());
				this.manager.getSettings().saveLevels();
			}
			else if(args[1].equals("dungeons"))
			{
				sender.sendMessage(PluginMessages.MISC_SAVE.get());
				this.manager.getSettings().saveDungeons();
			}
			else if(args[1].equals("classes"))
			{
				sender.sendMessage(PluginMessages.MISC_SAVE.get());
				this.manager.getSettings().saveClasses();
			}
			else if(args[1].equals("signs"))
			{
				sender.sendMessage(PluginMessages.MISC_SAVE.get());
				this.manager.getSettings().saveSigns();
			}
			else if(args[1].equals("help"))
			{
				// The help option only prints text and returns early, so the finished message
				// below is not sent.
				sender.sendMessage(ChatColor.YELLOW + "Saves data");
				sender.sendMessage(ChatColor.YELLOW + "Usage: /md save [option]");
				sender.sendMessage(ChatColor.YELLOW + "Oprtions are: levels , dungeons , classes");
				return true;
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		// Reached only after one of the save calls above has run.
		sender.sendMessage(PluginMessages.MISC_FINISHED.get("saving data"));
		return true;
	}
	
	/**
	 * Takes the sender out of the dungeon they are in; the console is refused before any lookup.
	 */
	public boolean onLeave(CommandSender sender, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(PluginMessages.MISC_NOT_A_PLAYER2.get());
			return false;
		}
		// If the player counts as in a dungeon but no Dungeon object is found, nothing is removed
		// and true is still returned without a message.
		if(this.manager.playerIsInDungeon(sender.getName()))
		{
			Dungeon d = this.manager.getDungeonOfPlayer(sender.getName());
			if(d != null)
			{
				// The first test passes with either the general or the per-dungeon node, but the
				// second then refuses anyone lacking mobdungeon.leave. A sender holding only
				// mobdungeon.leave.<name> is therefore turned away.
				if(!(sender.hasPermission("mobdungeon.leave") || sender.hasPermission("mobdungeon.leave." + d.getName())))
				{
					sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
					return false;
				}
				else if(!sender.hasPermission("mobdungeon.leave"))
				{
					sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
					return false;
				}
				d.removePlayer(sender.getName(), true);
			}
			return true;
		}
		else
		{
			sender.sendMessage(PluginMessages.PLAYER_NOT_IN_DUNGEON.get());
		}
		return false;
	}
	
	/**
	 * Adds the sender as a fighter, starting the dungeon's running instance before adding them.
	 */
	public boolean onJoin(CommandSender sender, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(PluginMessages.MISC_NOT_A_PLAYER2.get());
			return false;
		}
		// A player already attached to a dungeon cannot join another until they leave it.
		if(this.manager.getDungeonOfPlayer(sender.getName()) != null)
		{
			sender.sendMessage(PluginMessages.PLAYER_ALREADY_IN_DUNGEON.get());
			sender.sendMessage(PluginMessages.MISC_CLEAN + "Type /md leave to leave this dungeon.");
			return false;
		}
		String dungeonName = "";
		// Only exactly two arguments name the dungeon. With any other count, the first dungeon the
		// settings map yields is used, and its name comes from its name field rather than its map
		// key.
		if(args.length == 2)
			dungeonName = args[1];
		else if(!this.manager.getSettings().getDungeons().isEmpty())
		{
			dungeonName = this.manager.getSettings().getDungeons().values().iterator().next().name;
		}
		// The name stays empty only when no dungeon was named and no dungeons are configured.
		if(dungeonName.equals(""))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
			return false;
		}
		if(!this.manager.getSettings().getDungeons().containsKey(dungeonName))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
			return false;
		}
		// As in onLeave, the nested test means only the general mobdungeon.join node lets a player
		// in; the per-dungeon node alone reaches the refusal after the inner block.
		if(sender.hasPermission("mobdungeon.join") || sender.hasPermission("mobdungeon.join." + dungeonName))
		{
			if(sender.hasPermission("mobdungeon.join"))
			{
				// startDungeon runs before addPlayer so that getDungeonByName finds a running
				// instance. If adding fails and that instance then has no players, it is ended
				// again, so a failed join does not leave an empty dungeon running.
				this.manager.startDungeon(dungeonName);
				if(!this.manager.getDungeonByName(dungeonName).addPlayer((Player) sender, PlayerState.FIGHTER))
				{
					if(this.manager.getDungeonByName(dungeonName).getPlayers().size() == 0)
						this.manager.endDungeon(dungeonName);
					return false;
				}
				sender.sendMessage(PluginMessages.DUNGEON_JOIN.get());
				return true;
			}
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
		return false;
	}
	
	/**
	 * Adds the sender as a spectator to a dungeon that is already running; unlike onJoin it never
	 * starts one.
	 */
	public boolean onSpectate(CommandSender sender, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(PluginMessages.MISC_NOT_A_PLAYER2.get());
			return false;
		}
		if(this.manager.getDungeonOfPlayer(sender.getName()) != null)
		{
			sender.sendMessage(PluginMessages.PLAYER_ALREADY_IN_DUNGEON.get());
			sender.sendMessage(PluginMessages.MISC_CLEAN + "Type /md leave to leave this dungeon.");
			return false;
		}
		String dungeonName = "";
		// Two or more arguments take args[1] and ignore the rest; with no name the manager's first
		// dungeon is used, and an empty manager is reported.
		if(args.length >= 2)
			dungeonName = args[1];
		else
		{
			if(this.manager.getFirstDungeon() == null)
			{
				sender.sendMessage(PluginMessages.MISC_NO_DUNGEONS_AVAIBLE.get());
				return false;
			}
			dungeonName = this.manager.getFirstDungeon().getName();
		}
		// A dungeon that is configured but not running is refused here with the not-running
		// message.
		if(this.manager.getDungeonByName(dungeonName) == null)
		{
			sender.sendMessage(PluginMessages.DUNGEON_NOT_RUNNING.get());
			return false;
		}
		// Same nested permission pattern as onJoin: only the general mobdungeon.spectate node lets
		// the player through.
		if(sender.hasPermission("mobdungeon.spectate") || sender.hasPermission("mobdungeon.spectate." + dungeonName))
		{
			if(sender.hasPermission("mobdungeon.spectate"))
			{
				this.manager.getDungeonByName(dungeonName).addPlayer((Player) sender, PlayerState.SPECTATOR);
				return true;
			}
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
		return false;
	}
	
	/**
	 * Switches edit mode. A sender already in a dungeon ends that dungeon; otherwise the named
	 * dungeon is started in edit mode with the sender as its editor.
	 */
	public boolean onDungeonEditChange(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.editdungeon"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		if(!(sender instanceof Player))
		{
			sender.sendMessage(PluginMessages.MISC_NOT_A_PLAYER1.get());
			return false;
		}
		if(this.manager.getDungeonOfPlayer(sender.getName()) != null)
		{
			Dungeon d = this.manager.getDungeonOfPlayer(sender.getName());
			// Leaving edit mode ends the dungeon even when it is not finished building; that state
			// only adds a warning before endDungeon runs.
			if(!d.isFinishedBuilding())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED_BUILDING.get());
			}
			d.endDungeon();
			sender.sendMessage(PluginMessages.DUNGEON_EDIT_FINISH.get());
			return true;
		}
		else
		{
			// Starting an edit needs exactly the dungeon name after the subcommand.
			if(args.length != 2)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			if(!this.manager.getSettings().getDungeons().containsKey(args[1]))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
				return false;
			}
			// The instance must exist before it can be switched to edit mode and given an editor,
			// so startDungeon comes first. The manager's map of running dungeons is then read
			// directly by name.
			this.manager.startDungeon(args[1]);
			this.manager.getDungeons().get(args[1]).setEditMode(true);
			this.manager.addEditorToDungeon((Player) sender, args[1]);
			sender.sendMessage(PluginMessages.DUNGEON_EDIT_START.get());
			return true;
		}
	}
	
	/**
	 * Registers a new dungeon in the settings map under the typed name. No save method is called
	 * here, so /md save is needed to write it out.
	 */
	public boolean onDungeonCreate(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.create.dungeon"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		if(args.length == 2)
		{
			// Names are the map keys, so an existing name is refused here instead of being
			// overwritten by put.
			if(this.manager.getSettings().getDungeons().containsKey(args[1]))
			{
				sender.sendMessage(PluginMessages.DUNGEON_ALREADY_EXISTS.get());
				return false;
			}
			// The three inventory and drop flags start false and enabled starts true; the dungeon
			// has no levels until addlevel is used.
			SettingsDungeon d = new SettingsDungeon();
			d.name = args[1];
			d.empty_fighter_inventory = false;
			d.empty_spectator_inventory = false;
			d.allow_drops = false;
			d.enabled = true;
			this.manager.getSettings().getDungeons().put(args[1], d);
			// Only a player can be placed into the dungeon, so a player creator goes straight into
			// edit mode as its editor, ready for addlevel. From the console only the settings
			// entry is made.
			if(sender instanceof Player)
			{
				this.manager.startDungeon(args[1]);
				this.manager.getDungeonByName(args[1]).setEditMode(true);
				this.manager.getDungeonByName(args[1]).addPlayer((Player) sender, PlayerState.EDITOR);
			}
			sender.sendMessage(PluginMessages.DUNGEON_CREATE.get(args[1]));
			return true;
		}
		sender.sendMessage(PluginMessages.MISC_SPECIFY_NAME.get());
		return false;
	}
	
	/**
	 * Removes a dungeon's settings entry and, unless told otherwise, the settings of its levels.
	 */
	public boolean onDungeonDelete(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.delete.dungeon"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		// Accepts '/md delete <name>' and '/md delete <name> <true|false>'; any other count is
		// refused.
		if(args.length >= 2 && args.length <= 3)
		{
			if(!this.manager.getSettings().getDungeons().containsKey(args[1]))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get(args[1]));
				return false;
			}
			// A running instance blocks deletion, so a dungeon being played or edited must be
			// ended first.
			if(this.manager.getDungeonByName(args[1]) != null)
			{
			    sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
			    return false;
			}
			// 'true' and the two-argument form both drop each listed level from the global level
			// map before removing the dungeon. 'false' keeps the level settings and removes only
			// the dungeon, and any other third word is refused.
			if(args.length == 3)
			{
				if(args[2].equals("true"))
				{
					// The level names are read before the dungeon entry is removed, since
					// afterwards that list can no longer be reached by the name.
					List<String> levels = this.manager.getSettings().getDungeons().get(args[1]).getLevelsAsList();
					for(String s : levels)
						this.manager.getSettings().getLevels().remove(s);
					this.manager.getSettings().getDungeons().remove(args[1]);
					sender.sendMessage(PluginMessages.DUNGEON_DELETE.get(args[1]));
					return true;
				}
				else if(args[2].equals("false"))
				{
					this.manager.getSettings().getDungeons().remove(args[1]);
					sender.sendMessage(PluginMessages.DUNGEON_DELETE.get(args[1]));
					return true;
				}
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			List<String> levels = this.manager.getSettings().getDungeons().get(args[1]).getLevelsAsList();
			for(String s : levels)
				this.manager.getSettings().getLevels().remove(s);
			this.manager.getSettings().getDungeons().remove(args[1]);
			sender.sendMessage(PluginMessages.DUNGEON_DELETE.get(args[1]));
			return true;
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
	}
	
	/**
	 * Creates a level in the world the player stands in and appends it to a dungeon's level list.
	 */
	public boolean onLevelCreate(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.create.level"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		// Two arguments use the sender's current dungeon; three name the dungeon in args[2], which
		// must be running in edit mode.
		if(args.length >= 2 && args.length <= 3)
		{
			Dungeon dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(args.length == 2)
			{
				if(dungeon == null)
				{
					sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
					return false;
				}
				if(!dungeon.isInEditMode())
				{
					sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
					return false;
				}
				// Level names are keys of one global map shared by all dungeons, so a name already
				// used by any dungeon is refused.
				if(this.manager.getSettings().getLevels().containsKey(args[1]))
				{
					sender.sendMessage(PluginMessages.LEVE_ALREADY_EXISTS.get());
					return false;
				}
				// This form sets regenerate_on_level_entrance to false explicitly; the
				// three-argument form leaves it at whatever SettingsLevel starts with.
				SettingsLevel l = new SettingsLevel();
				l.name = args[1];
				l.world = ((Player) sender).getWorld().getName();
				l.regenerate_on_level_entrance = false;
				this.manager.getSettings().getLevels().put(l.name, l);
				// Order matters here. The level goes into the global map, then its name into the
				// dungeon settings, then reloadInfo refreshes the running dungeon from those
				// settings, and only then is the new level made current.
				this.manager.getSettings().getDungeons().get(dungeon.getName()).addLevel(l.name);
				dungeon.reloadInfo();
				dungeon.setCurrentLevel(l.name);
				sender.sendMessage(PluginMessages.LEVEL_CREATE.get(l.name));
			}
			else if(args.length == 3)
			{
				// dungeonInEditMode returns false for a dungeon that is not running, so a stopped
				// dungeon is rejected here as well.
				if(!this.dungeonInEditMode(args[2]))
				{
					sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
					return false;
				}
				if(this.manager.getSettings().getLevels().containsKey(args[1]))
				{
					sender.sendMessage(PluginMessages.LEVE_ALREADY_EXISTS.get());
					return false;
				}
				// The world is taken from the player, so a console sender gets only a notice and
				// no level is made.
				if(sender instanceof Player)
				{
					SettingsLevel l = new SettingsLevel();
					l.name = args[1];
					l.world = ((Player) sender).getWorld().getName();
					this.manager.getSettings().getLevels().put(l.name, l);
					this.manager.getSettings().getDungeons().get(args[2]).addLevel(l.name);
					dungeon = this.manager.getDungeonByName(args[2]);
					dungeon.reloadInfo();
					dungeon.setCurrentLevel(l.name);
					sender.sendMessage(PluginMessages.LEVEL_CREATE.get(l.name));
				}
				else
				{
					sender.sendMessage("Not implemented.");
				}
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			return true;
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
		}
		return true;
	}
	
	/**
	 * Deletes a level from the global level map and from one dungeon's level list.
	 */
	public boolean onLevelDelete(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.delete.level"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		// One argument deletes the current level of the sender's dungeon, and two name a level in
		// that dungeon. Three name the level and a running dungeon in args[2].
		if(args.length == 1)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
				level = dungeon.getCurrentLevel().getName();
		}
		else if(args.length == 2)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[1];
		}
		else if(args.length == 3)
		{
			dungeon = this.manager.getDungeonByName(args[2]);
			level = args[1];
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		// The level must be in this dungeon's own list, not only in the global map, so this
		// command cannot delete a level that belongs to another dungeon.
		if(!this.manager.getSettings().getDungeons().containsKey(dungeon.getName()))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
			return false;
		}
		else if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
			return false;
		}
		else
		{
			// Both the global entry and the list entry are removed before reloadInfo, so the
			// running dungeon no longer sees the level after the refresh.
			this.manager.getSettings().getLevels().remove(level);
			this.manager.getSettings().getDungeons().get(dungeon.getName()).deleteLevel(level);
			dungeon.reloadInfo();
		}
		sender.sendMessage(PluginMessages.LEVEL_DELETE.get(level));
		return true;
	}
	
	/**
	 * Stores a named warp point on a level, from the player's position or from typed coordinates.
	 */
	public boolean onWarpSet(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.create.warp"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		if(sender instanceof Player)
		{
			// Player forms: two arguments set warp args[1] on the current level at the player's
			// block position. Three add the level name in args[2], and six also give x y z in
			// args[3] to args[5].
			double x, y, z;
			Dungeon dungeon = null;
			String level = "";
			String warpName = "";
			x = y = z = 0.0d;
			if(args.length == 2)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(dungeon != null)
					level = dungeon.getCurrentLevel().getName();
				warpName = args[1];
				// Block coordinates are whole numbers widened to double, so standing at x 12.7
				// stores 12.0.
				x = ((Player) sender).getLocation().getBlockX();
				y = ((Player) sender).getLocation().getBlockY();
				z = ((Player) sender).getLocation().getBlockZ();
			}
			else if(args.length == 3)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				warpName = args[1];
				x = ((Player) sender).getLocation().getBlockX();
				y = ((Player) sender).getLocation().getBlockY();
				z = ((Player) sender).getLocation().getBlockZ();
			}
			else if(args.length == 6)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				warpName = args[1];
				try
				{
					x = Double.parseDouble(args[3]);
					y = Double.parseDouble(args[4]);
					z = Double.parseDouble(args[5]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			// Player checks run in order: a dungeon must be found, it must be in edit mode, and
			// the level must be in that dungeon's list, so that the get below finds the level's
			// settings.
			if(dungeon == null)
			{
				sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
				return false;
			}
			else
			{
				if(!dungeon.isInEditMode())
				{
					sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
					return false;
				}
				if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
				{
					sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
					return false;
				}
			}
			this.manager.getSettings().getLevels().get(level).setWarp(warpName, x, y, z);
			dungeon.reloadInfo();
			// The reply shows the stored values, for example '12.0 , 64.0 , -5.0'.
			sender.sendMessage(PluginMessages.LEVEL_WARP_SET.get(x + " , " + y + " , " + z));
		}
		else
		{
			// The console form needs all seven arguments: warp name, level, x, y, z and then the
			// dungeon name in args[6], since a console has no current dungeon to fall back on.
			if(args.length != 7)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			double x, y, z;
			String dungeon = args[6];
			String level = args[2];
			String warpName = args[1];
			try
			{
				x = Double.parseDouble(args[3]);
				y = Double.parseDouble(args[4]);
				z = Double.parseDouble(args[5]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			// A dungeon that is not running gets the not-finished reply here.
			if(this.manager.getDungeonByName(dungeon) == null)
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			else if(!this.manager.getSettings().getLevels().containsKey(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			else
			{
				if(!this.dungeonInEditMode(dungeon))
				{
					sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
					return false;
				}
				this.manager.getSettings().getLevels().get(level).setWarp(warpName, x, y, z);
				this.manager.getDungeonByName(dungeon).reloadInfo();
				sender.sendMessage(PluginMessages.LEVEL_WARP_SET.get(x + " , " + y + " , " + z));
			}
		}
		return true;
	}
	
	/**
	 * Stores a numbered spawn point on a level, from the player's position or from typed
	 * coordinates.
	 */
	public boolean onSpawnSet(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.create.spawn"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		if(sender instanceof Player)
		{
			Dungeon dungeon = null;
			String level = "";
			double x, y, z;
			x = y = z = 0.0d;
			int spawnnumber = 0;
			// One argument uses the current level, the player's block position, and the current
			// spawn count as the number: with three spawns stored it passes 3.
			if(args.length == 1)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(dungeon != null)
					level = dungeon.getCurrentLevel().getName();
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				y = loc.getBlockY();
				z = loc.getBlockZ();
				if(dungeon != null)
					spawnnumber = dungeon.getCurrentLevel().getSpawns().length;
			}
			else if(args.length == 2)
			{
				// Two arguments give the spawn number in args[1], and three add the level name in
				// args[2]. Six also give x y z in args[3] to args[5].
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(dungeon != null)
					level = dungeon.getCurrentLevel().getName();
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				y = loc.getBlockY();
				z = loc.getBlockZ();
				try
				{
					spawnnumber = Integer.parseInt(args[1]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
			else if(args.length == 3)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				y = loc.getBlockY();
				z = loc.getBlockZ();
				try
				{
					spawnnumber = Integer.parseInt(args[1]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
			else if(args.length == 6)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				try
				{
					x = Double.parseDouble(args[3]);
					y = Double.parseDouble(args[4]);
					z = Double.parseDouble(args[5]);
					spawnnumber = Integer.parseInt(args[1]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			if(dungeon == null)
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
				return false;
			}
			else if(!this.manager.getSettings().getLevels().containsKey(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			else
			{
				if(!dungeon.isInEditMode())
				{
					sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
					return false;
				}
				// The spawn number is passed to setSpawn unchanged, whereas onCornerSet lowers its
				// typed number by one before setEdge.
				this.manager.getSettings().getLevels().get(level).setSpawn(x, y, z, spawnnumber);
				dungeon.reloadInfo();
				sender.sendMessage(PluginMessages.LEVEL_SPAWN_SET.get(x + " , " + y + " , " + z));
				return true;
			}
		}
		// Only non-player senders reach this point, since every player form returns above. They
		// must give number, level, x, y, z and the dungeon name in args[6].
		if(args.length != 7)
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		double x, y, z;
		String dungeon = args[6];
		String level = args[2];
		x = y = z = 0.0d;
		// The starting value 1 is always replaced by the parsed number, or the method returns
		// first.
		int spawnNumber = 1;
		try
		{
			x = Double.parseDouble(args[3]);
			y = Double.parseDouble(args[4]);
			z = Double.parseDouble(args[5]);
			// Both parse failures get the same invalid-arguments reply; the inner try only
			// separates the integer parse from the three doubles.
			try
			{
				spawnNumber = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		catch(NumberFormatException e)
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(this.manager.getDungeonByName(dungeon) == null)
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
			return false;
		}
		else if(!this.manager.getSettings().getLevels().containsKey(level))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
			return false;
		}
		else
		{
			if(!this.dungeonInEditMode(dungeon))
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			this.manager.getSettings().getLevels().get(level).setSpawn(x, y, z, spawnNumber);
			this.manager.getDungeonByName(dungeon).reloadInfo();
			sender.sendMessage(PluginMessages.LEVEL_SPAWN_SET.get(x + " , " + y + " , " + z));
			return true;
		}
	}
	
	/**
	 * Replaces a level's requirement with a new one built from the typed type and amount.
	 */
	public boolean onRequirementChange(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.editrequirement"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		String type = "";
		int amount = 0;
		// Three arguments apply to the current level as '/md editrequirement <type> <amount>'.
		// Four put the level first: '<level> <type> <amount>'.
		if(args.length == 3)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
				level = dungeon.getCurrentLevel().getName();
			type = args[1];
			try
			{
				amount = Integer.parseInt(args[2]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else if(args.length == 4)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[1];
			type = args[2];
			try
			{
				amount = Integer.parseInt(args[3]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else if(!this.manager.getSettings().getDungeons().containsKey(dungeon.getName()))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
			return false;
		}
		else
		{
			if(!dungeon.isInEditMode())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
		}
		// The level is looked up only after the dungeon checks, so a missing dungeon or a dungeon
		// not in edit mode is reported first.
		if(!this.manager.getSettings().getLevels().containsKey(level))
		{
			sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
			return false;
		}
		// A new SettingsRequirement replaces any earlier one rather than editing it, and the type
		// string is stored exactly as typed.
		SettingsRequirement requirement = new SettingsRequirement();
		requirement.type = type;
		requirement.amount = amount;
		this.manager.getSettings().getLevels().get(level).requirement = requirement;
		dungeon.reloadInfo();
		sender.sendMessage(PluginMessages.LEVEL_REQUIREMENT_SET.get());
		return true;
	}
	
	/**
	 * Grows or shrinks a level's area in one direction through expandArea on the level settings.
	 */
	public boolean onLevelSizeChange(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.changesize"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		Direction direction = Direction.out;
		int amount = 0;
		// The amount comes before the direction: '/md changesize 5 <direction>' works on the
		// current level, and a fourth argument names the level.
		if(args.length == 3)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
				level = dungeon.getCurrentLevel().getName();
			try
			{
				// Direction.valueOf is exact-case and throws IllegalArgumentException for an
				// unknown name. Its catch has to follow the NumberFormatException catch, because
				// NumberFormatException is a subclass and Java rejects a subclass catch placed
				// after its superclass.
				direction = Direction.valueOf(args[2]);
				amount = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			catch(IllegalArgumentException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else if(args.length == 4)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[3];
			try
			{
				direction = Direction.valueOf(args[2]);
				amount = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException nfe)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			catch(IllegalArgumentException iae)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else
		{
			if(!dungeon.isInEditMode())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			else if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			this.manager.getSettings().getLevels().get(level).expandArea(direction, amount);
			dungeon.reloadInfo();
			sender.sendMessage(PluginMessages.LEVEL_EDIT_SIZE.get());
			return true;
		}
	}
	
	/**
	 * Sets one numbered corner of a level's area, from the player's position or from typed
	 * coordinates.
	 */
	public boolean onCornerSet(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.create.corner"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		// edgeNumber is 1-based as typed and starts at 1; it is lowered by one only at the setEdge
		// call.
		int edgeNumber = 1;
		double x, y, z;
		x = y = z = 0.0d;
		// A player using an argument count not handled below leaves dungeon null and gets the
		// no-dungeon reply.
		if(sender instanceof Player)
		{
			if(args.length == 1)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(dungeon != null)
				{
					Level l = dungeon.getCurrentLevel();
					if(l != null)
					{
						level = l.getName();
						// With no number typed, the corner after the stored ones is used. With
						// three edges that becomes index 3 after the subtraction below, a new
						// fourth corner.
						edgeNumber = l.getEdges().length + 1;
					}
				}
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				// The stored height is one below the player's block, so standing at y 65 records
				// 64.
				y = loc.getBlockY() - 1;
				z = loc.getBlockZ();
			}
			else if(args.length == 2)
			{
				// Two arguments give the corner number, and three add the level name. Six also
				// give x y z, which are stored as typed without the height adjustment.
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(dungeon != null)
					level = dungeon.getCurrentLevel().getName();
				try
				{
					edgeNumber = Integer.parseInt(args[1]);
				}
				catch (NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				y = loc.getBlockY() - 1;
				z = loc.getBlockZ();
			}
			else if(args.length == 3)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				try
				{
					edgeNumber = Integer.parseInt(args[1]);
				}
				catch (NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
				Location loc = ((Player) sender).getLocation();
				x = loc.getBlockX();
				y = loc.getBlockY() - 1;
				z = loc.getBlockZ();
			}
			else if(args.length == 6)
			{
				dungeon = this.manager.getDungeonOfPlayer(sender.getName());
				level = args[2];
				try
				{
					edgeNumber = Integer.parseInt(args[1]);
					x = Double.parseDouble(args[3]);
					y = Double.parseDouble(args[4]);
					z = Double.parseDouble(args[5]);
				}
				catch (NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
		}
		else
		{
			// The console order differs from the spawn and warp forms: dungeon in args[1], level
			// in args[2], corner number in args[3], then x y z in args[4] to args[6].
			if(args.length != 7)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			dungeon = this.manager.getDungeonByName(args[1]);
			level = args[2];
			try
			{
				edgeNumber = Integer.parseInt(args[3]);
				x = Double.parseDouble(args[4]);
				y = Double.parseDouble(args[5]);
				z = Double.parseDouble(args[6]);
			}
			catch (NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else
		{
			if(!dungeon.isInEditMode())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			else if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			// Typed corner numbers start at 1 while setEdge gets a 0-based index, so '/md
			// setcorner 2' writes index 1.
			this.manager.getSettings().getLevels().get(level).setEdge(edgeNumber - 1, x, y, z);
			dungeon.reloadInfo();
			sender.sendMessage(PluginMessages.LEVEL_CORNER_SET.get(x + " , " + y + " , " + z));
			return true;
		}
	}
	
	/**
	 * Prints help. A numeric argument selects a page and a word shows one command's details; any
	 * other argument count prints the start of the list.
	 */
	public boolean onHelp(CommandSender sender, String[] args)
	{
		// True only for exactly two arguments.
		if(args.length > 1 && args.length < 3)
		{
			try
			{
				// numeric argument selects a help page of eight commands
				int page = Integer.parseInt(args[1]);
				// A page is accepted from 1 while it starts inside the list. With 20 entries, pages
				// 1 to 3 pass, and page 4 is refused because it would start at entry 24.
				if(page > 0 && (page - 1) * 8 < CommandsInfo.values().length)
				{
					// Output starts at entry (page-1)*8 and stops after printing entry page*8-1, or at
					// the end of the list. So page 2 of 20 entries prints entries 8 to 15.
					for(int j = (page - 1) * 8; j < CommandsInfo.values().length; j++)
					{
						sender.sendMessage(PluginMessages.MISC_CLEAN + CommandsInfo.values()[j].getName() + CommandsInfo.values()[j].getNeededParametersAsString() + CommandsInfo.values()[j].getOptionalParametersAsString());
						if(j >= (page * 8) - 1)
							break;
					}
				}
				else
				{
					return false;
				}
				return true;
			}
			catch(NumberFormatException nfe)
			{
				try
				{
					// A non-numeric word is upper-cased before the lookup, so '/md help join'
					// finds a constant named JOIN if one exists; the constant's toString is what
					// gets printed.
					CommandsInfo cmdinfo = CommandsInfo.valueOf(args[1].toUpperCase());
					sender.sendMessage(PluginMessages.MISC_CLEAN + cmdinfo.toString());
					return true;
				}
				catch(IllegalArgumentException iae)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.toString());
					return false;
				}
			}
		}
		else
		{
			// Without a single argument the list is printed from the beginning and stops after the
			// entry at index 8, or earlier if the list is shorter.
			for(int i = 0; i < CommandsInfo.values().length; i++)
			{
				sender.sendMessage(PluginMessages.MISC_CLEAN + CommandsInfo.values()[i].getName() + CommandsInfo.values()[i].getNeededParametersAsString() + CommandsInfo.values()[i].getOptionalParametersAsString());
				if(i >= 8)
					break;
			}
		}
		return true;
	}
	
	/**
	 * Shows the plugin version and the subcommands the sender may use; no permission is needed to
	 * run it.
	 */
	public boolean onInfo(CommandSender sender, String[] args)
	{
		sender.sendMessage(ChatColor.BLUE + "-----------------------------------------------------");
		sender.sendMessage(PluginMessages.MISC_CLEAN + "MobDungeon v" + this.main.getDescription().getVersion());
		sender.sendMessage(PluginMessages.MISC_CLEAN + "Avaible commands:");
		String commands = "";
		// A command is listed when the sender has 'mobdungeon.' plus its constant name, such as
		// mobdungeon.join. The text is built as ' join, leave,' and the last comma cut, giving '
		// join, leave'.
		for(Commands command : Commands.values())
		{
			if(sender.hasPermission("mobdungeon." + command.toString()))
				commands += " " + command.toString() + ",";
		}
		// An empty string means no node matched; testing that first keeps substring from getting a
		// negative end.
		if(commands.length() == 0)
			sender.sendMessage(PluginMessages.MISC_CLEAN + "No commands avaible for you.");
		else
			sender.sendMessage(PluginMessages.MISC_CLEAN.toString() + ChatColor.YELLOW+ commands.substring(0, commands.length() - 1));
		sender.sendMessage(ChatColor.BLUE + "-----------------------------------------------------");
		return true;
	}
	
	/**
	 * Loads settings again from storage, either everything or the one part named in args[1].
	 */
	public boolean onLoadSettings(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.reload"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		// Two or more arguments read args[1] and ignore the rest; a lone subcommand reloads
		// everything through LoadAll.
		if(args.length > 1)
		{
			if(args[1].equals("levels"))
			{
				sender.sendMessage(PluginMessages.MISC_LOAD.get());
				this.manager.getSettings().LoadLevels();
			}
			else if(args[1].equals("dungeons"))
			{
				sender.sendMessage(PluginMessages.MISC_LOAD.get());
				this.manager.getSettings().LoadDungeons();
			}
			else if(args[1].equals("classes"))
			{
				sender.sendMessage(PluginMessages.MISC_LOAD.get());
				this.manager.getSettings().LoadClasses();
			}
			else if(args[1].equals("waves"))
			{
				sender.sendMessage(PluginMessages.MISC_LOAD.get());
				this.manager.getSettings().LoadWaves();
			}
			else if(args[1].equals("signs"))
			{
				sender.sendMessage(PluginMessages.MISC_LOAD.get());
				this.manager.getSettings().LoadSigns();
			}
			else if(args[1].equals("help"))
			{
				// Help only prints text and returns before the finished message.
				sender.sendMessage(ChatColor.YELLOW + "Reloads data");
				sender.sendMessage(ChatColor.YELLOW + "Usage: /md reload [option]");
				sender.sendMessage(ChatColor.YELLOW + "Options are: levels , dungeons , classes , waves");
				return true;
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else if(args.length > 2)
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_LOAD.get());
			this.manager.getSettings().LoadAll();
		}
		sender.sendMessage(PluginMessages.MISC_FINISHED.get("loading data"));
		return true;
	}
	
	/**
	 * Lists dungeons, a dungeon's levels, or a level's waves, chosen by args[1].
	 */
	public boolean onDungeonList(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.list"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Map<String, SettingsDungeon> availableDungeons = this.manager.getSettings().getDungeons();
		// With no dungeons configured only a notice is sent, so the dungeon-list branches below
		// always have at least one key to print.
		if(!(availableDungeons.size() > 0))
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEONS_AVAIBLE.get());
		else
		{
			// A bare '/md list', and any command with four or more arguments, shows the dungeon
			// list.
			if(args.length <= 1 || args.length >= 4)
			{
				String dungeonList = "";
				for(String key : availableDungeons.keySet())
				{
					// Colour marks state: green for an active running dungeon, red for one running
					// in edit mode, white otherwise. Active is tested first, so an active dungeon
					// in edit mode shows green.
					if(dungeonIsActive(key))
					{
						dungeonList += ChatColor.GREEN + key + ChatColor.WHITE + ",";
					}
					else
					{
						if(dungeonInEditMode(key))
							dungeonList += ChatColor.RED + key + ChatColor.WHITE + ",";
						else
							dungeonList += ChatColor.WHITE + key + ChatColor.WHITE + ",";
					}
				}
				sender.sendMessage(PluginMessages.MISC_DUNGEONS_AVAIBLE.get(availableDungeons.size() + ""));
				// Cutting the final character removes the trailing comma; the list is never empty
				// here because the map has at least one key.
				sender.sendMessage(PluginMessages.MISC_CLEAN.get() + dungeonList.substring(0, dungeonList.length() - 1));
			}
			else if(args[1].equals("dungeons") || args[1].equals("dungeon"))
			{
				String dungeonList = "";
				for(String key : availableDungeons.keySet())
				{
					if(dungeonIsActive(key))
					{
						dungeonList += ChatColor.GREEN + key + ChatColor.WHITE + ",";
					}
					else
					{
						if(dungeonInEditMode(key))
							dungeonList += ChatColor.RED + key + ChatColor.WHITE + ",";
						else
							dungeonList += ChatColor.WHITE + key + ChatColor.WHITE + ",";
					}
				}
				sender.sendMessage(PluginMessages.MISC_DUNGEONS_AVAIBLE.get(availableDungeons.size() + ""));
				sender.sendMessage(PluginMessages.MISC_CLEAN.get() + dungeonList.substring(0, dungeonList.length() - 1));
			}
			else if(args.length > 1)
			{
				if(args[1].equals("levels") || args[1].equals("level"))
				{
					int size = 0;
					String levelList = "";
					// '/md list levels <dungeon>' reads any configured dungeon; '/md list levels'
					// uses the dungeon the sender is in.
					if(args.length == 3)
					{
						if(!this.manager.getSettings().getDungeons().containsKey(args[2]))
						{
							sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The dungeon"));
							// Lookup failures in this method mostly return true, so the sender
							// sees only the message and no usage text.
							return true;
						}
						else
						{
							// Both forms read the level names from the dungeon's settings, so the
							// named dungeon need not be running.
							if(this.manager.getSettings().getDungeons().get(args[2]).getLevelsAsList().size() <= 0)
							{
								sender.sendMessage(PluginMessages.DUNGEON_HAS_NO_LEVELS.get());
								return true;
							}
							else
							{
								size = this.manager.getSettings().getDungeons().get(args[2]).getLevelsAsList().size();
								for(String level : this.manager.getSettings().getDungeons().get(args[2]).getLevelsAsList())
									levelList += " " + level + ",";
							}
						}
					}
					else if(args.length == 2)
					{
						Dungeon currentDungeon = this.manager.getDungeonOfPlayer(sender.getName());
						String dungeon = currentDungeon == null ? "" : currentDungeon.getName();
						if(dungeon.equals(""))
						{
							sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
							return true;
						}
						else
						{
							// The running dungeon's name is used as the key into the dungeon
							// settings map to read its level list.
							List<String> levels = this.manager.getSettings().getDungeons().get(dungeon).getLevelsAsList();
							if(levels.size() <= 0)
							{
								sender.sendMessage(PluginMessages.DUNGEON_HAS_NO_LEVELS.get());
								return true;
							}
							else
							{
								size = levels.size();
								for(String level : levels)
								{
									levelList += " " + level + ",";
								}
							}
						}
					}
					else
					{
						sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
						return false;
					}
					sender.sendMessage(PluginMessages.MISC_LEVELS_AVAIBLE.get(size + ""));
					// Both level forms return early on an empty list, so levelList holds at least
					// one ' name,' entry when it is cut.
					sender.sendMessage(PluginMessages.MISC_CLEAN.get() + levelList.substring(0, levelList.length() - 1));
				}
				else if(args[1].equals("waves") || args[1].equals("wave"))
				{
					Dungeon currentDungeon = this.manager.getDungeonOfPlayer(sender.getName());
					String dungeon = currentDungeon == null ? "" : currentDungeon.getName();
					String waveList = "";
					int size = 0;
					// Two arguments list the waves of the current level of the sender's dungeon.
					// Three name the level in args[2], but still require the sender to be in a
					// dungeon.
					if(args.length == 2)
					{
						if(dungeon.equals(""))
						{
							sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
							return false;
						}
						else if(!this.manager.getSettings().getLevels().containsKey(this.manager.getDungeonByName(dungeon).getCurrentLevel().getName()))
						{
							sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
							return true;
						}
						else
						{
							if(this.manager.getSettings().getLevels().get(this.manager.getDungeonByName(dungeon).getCurrentLevel().getName()).waves.length <= 0)
							{
								sender.sendMessage(PluginMessages.LEVEL_HAS_NO_WAVES.get());
								return true;
							}
							// Wave names come from the level's waves array in the global level
							// map, keyed by the current level's name.
							size = this.manager.getSettings().getLevels().get(this.manager.getDungeonByName(dungeon).getCurrentLevel().getName()).waves.length;
							for(String w : this.manager.getSettings().getLevels().get(this.manager.getDungeonByName(dungeon).getCurrentLevel().getName()).waves)
							{
								waveList += " " + w + ",";
							}
						}
					}
					else if(args.length == 3)
					{
						if(dungeon.equals(""))
						{
							sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
							return false;
						}
						if(!this.manager.getSettings().getLevels().containsKey(args[2]))
						{
							sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
							return true;
						}
						else
						{
							if(this.manager.getSettings().getLevels().get(args[2]).waves.length <= 0)
							{
								sender.sendMessage(PluginMessages.LEVEL_HAS_NO_WAVES.get());
								return true;
							}
							size = this.manager.getSettings().getLevels().get(args[2]).waves.length;
							for(String w : this.manager.getSettings().getLevels().get(args[2]).waves)
							{
								waveList += " " + w + ",";
							}
						}
					}
					else if(args.length == 4)
					{
						dungeon = args[2];
						if(!this.manager.getSettings().getLevels().containsKey(args[3]))
						{
							sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
							return true;
						}
						if(this.manager.getSettings().getLevels().get(args[3]).waves.length <= 0)
						{
							sender.sendMessage(PluginMessages.LEVEL_HAS_NO_WAVES.get());
							return true;
						}
						size = this.manager.getSettings().getLevels().get(args[3]).waves.length;
						for(String w : this.manager.getSettings().getLevels().get(args[3]).waves)
						{
							waveList += " " + w + ",";
						}
					}
					else
					{
						sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
						return false;
					}
					// Every wave form returns on an empty array, so waveList is not empty when its
					// trailing comma is cut.
					sender.sendMessage(PluginMessages.MISC_WAVES_AVIABLE.get(size + ""));
					sender.sendMessage(PluginMessages.MISC_CLEAN.get() + waveList.substring(0, waveList.length() - 1));
				}
				else
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Removes one spawn from a level, by number or the last one stored.
	 */
	public boolean onSpawnDelete(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.delete.spawn"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		int spawn = 0;
		// One argument removes the last spawn of the current level. With three spawns it passes 2,
		// one less than the count onSpawnSet passes for a new spawn.
		if(args.length == 1)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
			{
				Level currLevel = dungeon.getCurrentLevel();
				level = currLevel.getName();
				spawn = currLevel.getSpawns().length - 1;
			}
		}
		else if(args.length == 2)
		{
			// Two arguments give the spawn number for the current level, and three add the level
			// name. The number goes to removeSpawn as typed.
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
			{
				Level currLevel = dungeon.getCurrentLevel();
				level = currLevel.getName();
				try
				{
					spawn = Integer.parseInt(args[1]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
					return false;
				}
			}
		}
		else if(args.length == 3)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[2];
			try
			{
				spawn = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		// Failures after the dungeon check get the invalid-arguments reply rather than a not-found
		// message.
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else if(!this.manager.getSettings().getDungeons().containsKey(dungeon.getName()))
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		else
		{
			if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			this.manager.getSettings().getLevels().get(level).removeSpawn(spawn);
			dungeon.reloadInfo();
			sender.sendMessage(PluginMessages.LEVEL_SPAWN_DELETE.get());
			return true;
		}
	}

	/**
	 * Removes a named warp from a level.
	 */
	public boolean onWarpDelete(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.delete.warp"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		String warp = "";
		// Two arguments use the current level; three give the level in args[2] after the warp
		// name.
		if(args.length == 2)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
				level = dungeon.getCurrentLevel().getName();
			warp = args[1];
		}
		else if(args.length == 3)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[2];
			warp = args[1];
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else
		{
			if(!dungeon.isInEditMode())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			// The level must be both in the dungeon's list and in the global map before get is
			// used on it.
			if(!this.manager.getSettings().getLevels().containsKey(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			// hasWarp returns null when no warp of that name exists, which is the refusal case.
			if(this.manager.getSettings().getLevels().get(level).hasWarp(warp) == null)
			{
				sender.sendMessage(PluginMessages.LEVEL_WARP_DOES_NOT_EXIST.get());
				return false;
			}
			// The confirmation is sent before removeWarp runs.
			sender.sendMessage(PluginMessages.LEVEL_WARP_DELETE.get());
			this.manager.getSettings().getLevels().get(level).removeWarp(warp);
			dungeon.reloadInfo();
		}
		return true;
	}
	
	/**
	 * Removes one corner of a level's area by number.
	 */
	public boolean onEdgeDelete(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.delete.edge"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		Dungeon dungeon = null;
		String level = "";
		String edge = "";
		if(args.length == 2)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			if(dungeon != null)
				level = dungeon.getCurrentLevel().getName();
			edge = args[1];
		}
		else if(args.length == 3)
		{
			dungeon = this.manager.getDungeonOfPlayer(sender.getName());
			level = args[2];
			edge = args[1];
		}
		else
		{
			sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
			return false;
		}
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		else
		{
			if(!dungeon.isInEditMode())
			{
				sender.sendMessage(PluginMessages.DUNGEON_NOT_FINISHED.get());
				return false;
			}
			if(!this.manager.getSettings().getDungeons().get(dungeon.getName()).getLevelsAsList().contains(level))
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			if(!this.manager.getSettings().getLevels().containsKey(level))
			{
				sender.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The level"));
				return false;
			}
			// The corner number is parsed only here, after all dungeon and level checks, so a
			// non-numeric value is reported last. It goes to removeEdge unchanged, while
			// onCornerSet lowers its number by one before setEdge.
			try
			{
				this.manager.getSettings().getLevels().get(level).removeEdge(Integer.parseInt(edge));
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
			dungeon.reloadInfo();
			sender.sendMessage(PluginMessages.LEVEL_WARP_DELETE.get());
		}
		return true;
	}
	
	/**
	 * Reports the sender's dungeon and its current level. It needs no permission and returns true
	 * even when no dungeon is set.
	 */
	public boolean onGetCurrent(CommandSender sender, String[] args)
	{
		Dungeon currentDungeon = this.manager.getDungeonOfPlayer(sender.getName());
		if(currentDungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return true;
		}
		String currentLevel = currentDungeon.getCurrentLevel().getName();
		sender.sendMessage(PluginMessages.MISC_CLEAN + "Current dungeon: " + currentDungeon.getName() + " , current level: " + currentLevel);
		return true;
	}
	
	/**
	 * Changes the current level of the sender's dungeon; 'level' is the only word accepted, as
	 * '/md setcurrent level <name>'.
	 */
	public boolean onCurrentSet(CommandSender sender, String[] args)
	{
		if(!sender.hasPermission("mobdungeon.config.setcurrent"))
		{
			sender.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
			return false;
		}
		if(args.length == 3)
		{
			if(args[1].equals("level"))
			{
				Dungeon currentDungeon = this.manager.getDungeonOfPlayer(sender.getName());
				if(currentDungeon == null)
				{
					sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
					return false;
				}
				// setCurrentLevel reports failure by returning false; a success sends no message.
				if(!currentDungeon.setCurrentLevel(args[2]))
				{
					sender.sendMessage(PluginMessages.MISC_SOMETHING_WRONG.get());
					return false;
				}
				return true;
			}
			else
			{
				sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
				return false;
			}
		}
		sender.sendMessage(PluginMessages.MISC_INVALID_ARGUMENTS.get());
		return false;
	}
	
	/**
	 * Switches the sender's ready flag in their dungeon between ready and not ready.
	 */
	public boolean onReady(CommandSender sender, String[] args)
	{
		Dungeon dungeon = this.manager.getDungeonOfPlayer(sender.getName());
		if(dungeon == null)
		{
			sender.sendMessage(PluginMessages.MISC_NO_DUNGEON_SET.get());
			return false;
		}
		// The flag is read, inverted and written back, then read again, so the reply reflects the
		// state after the change: a ready player becomes unready.
		dungeon.setPlayerReady(sender.getName(), !dungeon.getPlayerByName(sender.getName()).isReady());
		if(dungeon.getPlayerByName(sender.getName()).isReady())
		{
			sender.sendMessage(PluginMessages.PLAYER_SET_READY.get());
		}
		else
		{
			sender.sendMessage(PluginMessages.PLAYER_SET_UNREADY.get());
		}
		return true;
	}

	/**
	 * True when the manager has a running instance under that name; a dungeon that is configured
	 * but stopped gives false.
	 */
	public boolean dungeonIsRunning(String name)
	{
		if(this.manager.getDungeonByName(name) == null)
			return false;
		return true;
	}
	
	/**
	 * False for a dungeon that is not running; otherwise the instance's own active state.
	 */
	public boolean dungeonIsActive(String name)
	{
		Dungeon d = this.manager.getDungeonByName(name);
		if(d == null)
			return false;
		return d.isActive();
	}
	
	/**
	 * An empty name gives false before any lookup, and a name that is configured but not running
	 * also gives false.
	 */
	public boolean dungeonInEditMode(String name)
	{
		if(name.equals(""))
			return false;
		if(this.manager.getDungeonByName(name) != null)
		{
			if(this.manager.getDungeonByName(name).isInEditMode())
				return true;
			else
				return false;
		}
		return false;
	}
}
