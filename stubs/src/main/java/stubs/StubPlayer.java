// Bukkit 1.12.2 server stand-in (see README).
package stubs;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player and its inventory; an item of amount 0 put into a hand leaves the hand empty. */
public class StubPlayer implements Player, PlayerInventory {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private Location location;
    private ItemStack mainHand, offHand;

    StubPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    public String getDisplayName() { return name; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    /**
     * Only stores the new location, whereas Bukkit also fires a teleport event that can cancel the
     * move.
     */
    public boolean teleport(Location location) { this.location = location; return true; }
    public boolean teleport(Location location, TeleportCause cause) { return teleport(location); }
    /**
     * Does nothing here, whereas a Bukkit server plays the sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {}
    public PlayerInventory getInventory() { return this; }
    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = held(item); }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = held(item); }

    private static ItemStack held(ItemStack item) {
        return item == null || item.getAmount() == 0 ? null : item;
    }
}
