// Stand-in for Bukkit's event.player.PlayerKickEvent (see stubs/): the player goes offline after it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Not Cancellable here, unlike Bukkit's event.
 */
public class PlayerKickEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final String reason;

    public PlayerKickEvent(Player player, String reason) {
        super(player);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
