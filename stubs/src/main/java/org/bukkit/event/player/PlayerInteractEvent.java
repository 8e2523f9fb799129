// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** A right-click on a block, made by stubs.StubServer.click. */
public class PlayerInteractEvent {
    private final Player player;
    private final ItemStack item;
    private final Block clickedBlock;
    private final EquipmentSlot hand;
    /**
     * This is a plain flag here; Bukkit's event derives it from the block and item-use Result
     * values.
     */
    private boolean cancelled;

    public PlayerInteractEvent(Player player, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
        this.player = player;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.hand = hand;
    }

    public Player getPlayer() { return player; }
    public ItemStack getItem() { return item; }
    public Block getClickedBlock() { return clickedBlock; }
    public EquipmentSlot getHand() { return hand; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
