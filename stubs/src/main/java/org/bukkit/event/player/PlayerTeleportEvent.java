// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.event.player;

public class PlayerTeleportEvent {
    public enum TeleportCause { ENDER_PEARL }
}
