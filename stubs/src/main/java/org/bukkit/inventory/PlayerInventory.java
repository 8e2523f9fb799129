// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.inventory;

/** An empty hand holds null here. */
public interface PlayerInventory {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
}
