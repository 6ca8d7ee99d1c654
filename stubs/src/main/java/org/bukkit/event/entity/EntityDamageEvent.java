// Stand-in for Bukkit's event.entity.EntityDamageEvent (see stubs/): old int damage; if not cancelled the damage is applied.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final DamageCause cause;
    private int damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, int damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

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

    /**
     * Only three causes here; Bukkit's DamageCause lists many more, such as FALL and LAVA.
     */
    public enum DamageCause {
        ENTITY_ATTACK, FIRE_TICK, CUSTOM
    }
}
