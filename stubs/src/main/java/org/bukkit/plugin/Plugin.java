// Stand-in for Bukkit's plugin.Plugin (see stubs/).
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
