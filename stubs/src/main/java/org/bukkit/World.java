// Stand-in for Bukkit's World (see stubs/): the host's standin.host.HostWorld implements it.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public interface World {
    String getName();

    LivingEntity spawnCreature(Location location, EntityType type);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Block getBlockAt(int x, int y, int z);
}
