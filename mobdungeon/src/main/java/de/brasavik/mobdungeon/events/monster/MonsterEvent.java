package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.event.Cancellable;

/**
 * An interface that all Monster events have to implement
 */
public interface MonsterEvent extends Cancellable
{
    /**
     * Common accessors so listeners can treat spawn and death events alike. Both are also
     * cancellable.
     */
    public org.bukkit.entity.Entity getEntity();

    public Dungeon getDungeon();
}
