// Stand-in for Bukkit's inventory.ItemStack (see stubs/): an item id (old numeric ids), an amount and a damage value.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack implements Cloneable {
    private final int typeId;
    private int amount;
    private final short durability;

    public ItemStack(int type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(int type, int amount, short damage) {
        this.typeId = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(Material type, int amount) {
        this(type.getId(), amount);
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type.getId(), amount, damage);
    }

    public int getTypeId() {
        return typeId;
    }

    // Null for an id the Material stand-in does not list.
    public Material getType() {
        return Material.getMaterial(typeId);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(typeId, amount, durability);
    }

    @Override
    public String toString() {
        Material m = getType();
        return (m == null ? "#" + typeId : m.name()) + (durability != 0 ? ":" + durability : "") + " x" + amount;
    }
}
