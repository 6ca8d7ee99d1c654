// Stand-in for Bukkit's entity.EntityType (see stubs/): the mob types, each with its max health and its death drop.
package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.Material;

public enum EntityType {
    ZOMBIE(20, Material.ROTTEN_FLESH), SKELETON(20, Material.BONE), SPIDER(16, Material.STRING),
    CAVE_SPIDER(12, Material.STRING), CREEPER(20, Material.SULPHUR), BLAZE(20, Material.BLAZE_ROD),
    PIG_ZOMBIE(20, Material.ROTTEN_FLESH), ENDERMAN(40, Material.ENDER_PEARL), GIANT(100, Material.ROTTEN_FLESH),
    SLIME(16, Material.SLIME_BALL), MAGMA_CUBE(16, Material.MAGMA_CREAM), GHAST(10, Material.SULPHUR),
    WOLF(8, Material.BONE), PIG(10, Material.PORK), COW(10, Material.LEATHER), SHEEP(8, Material.WOOL),
    CHICKEN(4, Material.FEATHER);

    private final int maxHealth;
    private final Material drop;

    EntityType(int maxHealth, Material drop) {
        this.maxHealth = maxHealth;
        this.drop = drop;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public Material getDrop() {
        return drop;
    }

    // Case-insensitive and ignoring '_': "CAVE_SPIDER", "cavespider" and "CaveSpider" all match; null if unknown.
    public static EntityType fromName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.replace("_", "").toUpperCase(Locale.ROOT);
        for (EntityType t : values()) {
            if (t.name().replace("_", "").equals(key)) {
                return t;
            }
        }
        return null;
    }
}
