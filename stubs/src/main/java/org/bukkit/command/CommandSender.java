// Stand-in for Bukkit's command.CommandSender (see stubs/): players and the console.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);

    String getName();
}
