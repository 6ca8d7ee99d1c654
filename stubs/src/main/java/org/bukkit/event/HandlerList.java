// Stand-in for Bukkit's event.HandlerList (see stubs/): empty; the host's plugin manager keeps the registrations.
package org.bukkit.event;

public class HandlerList {
}
