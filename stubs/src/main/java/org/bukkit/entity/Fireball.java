// Stand-in for Bukkit's entity.Fireball (see stubs/): the host's standin.host.HostFireball implements it.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile {
    void setShooter(LivingEntity shooter);

    void setYield(float yield);

    void setBounce(boolean bounce);

    void setDirection(Vector direction);
}
