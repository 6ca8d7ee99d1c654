// Stand-in for Bukkit's entity.Projectile (see stubs/).
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();
}
