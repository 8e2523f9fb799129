// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Declares only a few of the methods of Bukkit's Block interface.
 */
public interface Block {
    Material getType();
    void setType(Material type);
    int getTypeId();
    byte getData();
    boolean isEmpty();
    Location getLocation();
    BlockState getState();
}
