// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;

/**
 * Extends none of the interfaces that Bukkit's Player extends, such as HumanEntity.
 */
public interface Player {
    UUID getUniqueId();
    String getDisplayName();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Location location, TeleportCause cause);
    void playSound(Location location, Sound sound, float volume, float pitch);
    PlayerInventory getInventory();
}
