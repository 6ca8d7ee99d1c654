/*
 * Carries a dungeon monster's death to Bukkit listeners. It holds the dying entity, its dungeon, a
 * cancel flag and a point worth, and listeners may read or change the flag and the worth.
 * getKiller works out the credit from the entity's last damage cause, and getDeathPoint reads the
 * entity's location when it is called rather than storing it. All instances share one static
 * handler list, which both getHandlers and getHandlerList return, as Bukkit's event registration
 * expects.
 */
package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Event that is triggered when a Monster dies.
 */
public class MonsterDeathEvent extends Event implements MonsterEvent
{
    public static final long serialVersionUID = 2590005142952059311L;

    /**
     * List of Event handlers subscribed to this function
     */
    private static HandlerList handlers = new HandlerList();
    /**
     * True if the event is cancelled
     */
    private boolean cancelled = false;
    /**
     * The monster that is going to be killed
     */
    private org.bukkit.entity.Entity mob;
    private Dungeon dungeon;
    /**
     * Worth starts at 1 point per kill unless a listener calls setWorth, which stores any int
     * unchanged, including zero or a negative value.
     */
    private int points = 1;

    /**
     * @param monster Entity that gets killed
     */
    public MonsterDeathEvent(org.bukkit.entity.Entity monster, Dungeon d)
    {
        this.mob = monster;
        this.dungeon = d;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean arg0)
    {
        this.cancelled = arg0;
    }

    public org.bukkit.entity.Entity getEntity()
    {
        return this.mob;
    }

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
        return MonsterDeathEvent.handlers;
    }

    public static HandlerList getHandlerList()
    {
        return MonsterDeathEvent.handlers;
    }

    public int getWorth()
    {
        return points;
    }

    public void setWorth(int worth)
    {
        this.points = worth;
    }

    public Location getDeathPoint()
    {
        return this.mob.getLocation();
    }

    public Player getKiller()
    {
        // A null last damage cause fails the instanceof test below, so the method then returns
        // null.
        EntityDamageEvent last = this.mob.getLastDamageCause();
        if(last instanceof EntityDamageByEntityEvent)
        {
            EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent)last;
            if(ev.getDamager() instanceof Player)
                return (Player)ev.getDamager();
            else if(ev.getDamager() instanceof Projectile)
            {
                Projectile p = (Projectile)ev.getDamager();
                LivingEntity shooter = p.getShooter();
                if(shooter instanceof Player)
                    return (Player)shooter;
            }
        }

        return null;
    }
}
