// Stand-in for Bukkit's Server (see stubs/): holds the plugin manager, scheduler, services, worlds and plug-in commands.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface; in this stub the worlds are fixed at construction.
 */
public class Server {
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final ServicesManager servicesManager;
    private final List<World> worlds;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(PluginManager pluginManager, BukkitScheduler scheduler, ServicesManager servicesManager, World... worlds) {
        this.pluginManager = pluginManager;
        this.scheduler = scheduler;
        this.servicesManager = servicesManager;
        this.worlds = Arrays.asList(worlds);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public World getWorld(String name) {
        for (World w : worlds) {
            // Names must match exactly here, while CraftBukkit looks worlds up ignoring case.
            if (w.getName().equals(name)) {
                return w;
            }
        }
        return null;
    }

    // Host: registers a command under its name and aliases (case-insensitive).
    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) {
            commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    public void unregisterCommands() {
        commands.clear();
    }

    // A command by its name or an alias, or null.
    public PluginCommand getPluginCommand(String label) {
        return commands.get(label.toLowerCase(Locale.ROOT));
    }
}
