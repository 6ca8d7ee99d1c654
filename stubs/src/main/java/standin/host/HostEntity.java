// Stand-in host (see stubs/): what every entity has (id, world, location, last damage, fire ticks).
package standin.host;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;

public abstract class HostEntity implements Entity {
    protected final HostWorld world;
    private final int id;
    private Location location;
    private EntityDamageEvent lastDamageCause;
    private int fireTicks;
    protected boolean dead;

    protected HostEntity(HostWorld world, int id, Location location) {
        this.world = world;
        this.id = id;
        setLocation(location);
    }

    @Override
    public int getEntityId() {
        return id;
    }

    // A copy, as in Bukkit: changing it does not move the entity.
    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location l) {
        location = new Location(world, l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
    }

    public World getWorld() {
        return world;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    protected void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        world.removeEntity(this);
    }

    // How the console names this entity: its id (players: their name).
    public String label() {
        return String.valueOf(id);
    }
}
