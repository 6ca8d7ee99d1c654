// Stand-in for Bukkit's entity.LivingEntity (see stubs/): old int health.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    int getHealth();

    void setHealth(int health);

    int getMaxHealth();

    boolean isDead();

    void remove();

    World getWorld();

    boolean addPotionEffect(PotionEffect effect);
}
