// Stand-in for Bukkit's event.player.PlayerInteractEvent (see stubs/): a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Action action;
    private final Block clickedBlock;
    private Event.Result useInteractedBlock = Event.Result.DEFAULT;
    private boolean cancelled;

    public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
        super(who);
        this.action = action;
        this.clickedBlock = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public Event.Result useInteractedBlock() {
        return useInteractedBlock;
    }

    public void setUseInteractedBlock(Event.Result result) {
        useInteractedBlock = result;
    }

    /**
     * Kept apart from useInteractedBlock here, unlike Bukkit, where isCancelled means
     * useInteractedBlock is DENY and setCancelled(true) sets it to DENY.
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
