// Stand-in for Bukkit's entity.Creature (see stubs/): a mob that can target a living entity.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    void setTarget(LivingEntity target);

    LivingEntity getTarget();
}
