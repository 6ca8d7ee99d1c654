// Stand-in for Bukkit's event.Cancellable (see stubs/).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
