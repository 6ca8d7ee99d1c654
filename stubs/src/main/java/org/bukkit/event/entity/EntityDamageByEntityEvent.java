// Stand-in for Bukkit's event.entity.EntityDamageByEntityEvent (see stubs/): damage dealt by another entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    /**
     * An empty HandlerList here, whereas Bukkit's lists hold the registered listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, int damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
