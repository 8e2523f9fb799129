// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    /**
     * The type is fixed here, whereas Bukkit's ItemStack also has setType.
     */
    private final Material type;
    private int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
