// Stand-in for Bukkit's event.Listener (see stubs/): marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
