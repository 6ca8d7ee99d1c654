// Stand-in for Bukkit's command.Command (see stubs/): a name with aliases and a usage text.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete here and without an execute method, unlike Bukkit, where Command is abstract and
 * declares execute.
 */
public class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String usage = "";

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }
}
