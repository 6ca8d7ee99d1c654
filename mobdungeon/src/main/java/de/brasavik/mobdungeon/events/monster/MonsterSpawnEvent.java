package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Event triggered when a Monster is going to get spawned.
 */
public class MonsterSpawnEvent extends Event implements MonsterEvent
{
    public static final long serialVersionUID = -6018907020537143515L;

    /**
     * List of Event handlers subscribed to this function
     */
    public static HandlerList handlers = new HandlerList();
    /**
     * True if the event is cancelled
     */
    private boolean cancelled = false;
    /**
     * The Entity that is going to be created
     */
    private Entity mob;
    /**
     * The Dungeon the monster is in
     */
    private Dungeon dungeon;

    /**
     * @param monster Monster object
     */
    public MonsterSpawnEvent(Entity monster, Dungeon d)
    {
        // The monster must not be null, because getSpawnPoint reads its location.
        this.mob = monster;
        this.dungeon = d;
    }

    /**
     * This class only stores the flag. Skipping the spawn is up to the code that fires the event.
     */
    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean arg0)
    {
        this.cancelled = arg0;
    }

    /**
     * Get the Entity that is going to get spawned
     *
     * @return The Entity that is going to be created
     */
    public Entity getEntity()
    {
        return this.mob;
    }

    /**
     * Gets the Dungeon the Monster-Entity is spawning in
     *
     * @return The Dungeon the Entity is spawning in
     */
    public Dungeon getDungeon()
    {
        return this.dungeon;
    }

	/* (non-Javadoc)
	 * @see org.bukkit.event.Event#getHandlers()
	 */

    @Override
    public HandlerList getHandlers()
    {
        return MonsterSpawnEvent.handlers;
    }

    /**
     * Static lookup used by Bukkit when registering listeners. It shares the list returned by
     * getHandlers, so each event class keeps its own listeners.
     */
    public static HandlerList getHandlerList()
    {
        return MonsterSpawnEvent.handlers;
    }

    public Location getSpawnPoint()
    {
        // Taken from the entity at call time, not stored separately.
        return this.mob.getLocation();
    }
}
