// Stand-in host (see stubs/): a fireball; it keeps its shooter, yield, bounce and direction (it does not fly).
package standin.host;

import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

/**
 * Setters only store their values; the direction vector is copied on both set and get, so changing
 * a passed or returned vector leaves the fireball's direction unchanged.
 */
public class HostFireball extends HostEntity implements Fireball {
    private LivingEntity shooter;
    private float yield = 1f;
    private boolean bounce;
    private Vector direction = new Vector();

    public HostFireball(HostWorld world, int id, Location location) {
        super(world, id, location);
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public float getYield() {
        return yield;
    }

    @Override
    public void setYield(float yield) {
        this.yield = yield;
    }

    public boolean doesBounce() {
        return bounce;
    }

    @Override
    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }

    public Vector getDirection() {
        return direction.clone();
    }

    @Override
    public void setDirection(Vector direction) {
        this.direction = direction.clone();
    }
}
