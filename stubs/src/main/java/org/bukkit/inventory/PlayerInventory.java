// Stand-in for Bukkit's inventory.PlayerInventory (see stubs/): 36 content slots and 4 armour slots (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];

    // Copies in and out, so callers never share a stack with the inventory.
    public ItemStack[] getContents() {
        return copy(contents);
    }

    public ItemStack[] getArmorContents() {
        return copy(armor);
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            armor[i] = items != null && i < items.length && items[i] != null ? items[i].clone() : null;
        }
    }

    public ItemStack getItem(int slot) {
        return contents[slot] == null ? null : contents[slot].clone();
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null ? null : item.clone();
    }

    // Fills stacks of the same id and damage up to 64, then the first empty slots; returns what did not fit, by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null || item.getTypeId() == 0 || item.getAmount() <= 0) {
                continue;
            }
            int rest = item.getAmount();
            for (ItemStack slot : contents) {
                if (rest > 0 && slot != null && slot.getTypeId() == item.getTypeId()
                        && slot.getDurability() == item.getDurability() && slot.getAmount() < MAX_STACK) {
                    int add = Math.min(rest, MAX_STACK - slot.getAmount());
                    slot.setAmount(slot.getAmount() + add);
                    rest -= add;
                }
            }
            for (int s = 0; s < contents.length && rest > 0; s++) {
                if (contents[s] == null) {
                    int put = Math.min(rest, MAX_STACK);
                    contents[s] = new ItemStack(item.getTypeId(), put, item.getDurability());
                    rest -= put;
                }
            }
            if (rest > 0) {
                left.put(i, new ItemStack(item.getTypeId(), rest, item.getDurability()));
            }
        }
        return left;
    }

    // As old Bukkit did: empties the 36 content slots only; the armour stays.
    public void clear() {
        Arrays.fill(contents, null);
    }

    private static ItemStack[] copy(ItemStack[] items) {
        ItemStack[] result = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = items[i] == null ? null : items[i].clone();
        }
        return result;
    }
}
