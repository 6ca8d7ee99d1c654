// Stand-in for Bukkit's Material (see stubs/): old numeric ids, looked up by id or by exact upper-case name.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Only these constants exist, so an id or name that Bukkit defines but this list lacks gives null
 * from getMaterial.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), LOG(17), GLASS(20), WOOL(35),
    TNT(46), OBSIDIAN(49), TORCH(50), FIRE(51), CHEST(54), SIGN_POST(63), WOODEN_DOOR(64), LADDER(65), WALL_SIGN(68),
    LEVER(69), STONE_BUTTON(77), GLOWSTONE(89),
    APPLE(260), BOW(261), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267),
    WOOD_SWORD(268), STONE_SWORD(272), DIAMOND_SWORD(276), GOLD_SWORD(283), STRING(287), FEATHER(288), SULPHUR(289),
    BREAD(297), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
    IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
    DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
    GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317),
    PORK(319), GRILLED_PORK(320), SIGN(323), LEATHER(334), SLIME_BALL(341), BONE(352), COOKED_BEEF(364),
    ROTTEN_FLESH(367), ENDER_PEARL(368), BLAZE_ROD(369), POTION(373), MAGMA_CREAM(378), EMERALD(388);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
            BY_NAME.put(m.name(), m);
        }
    }

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
