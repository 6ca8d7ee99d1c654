// Stand-in for Bukkit's event.Event (see stubs/): the base of every event; the plugin manager keeps the listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
