// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.block;

import org.bukkit.Location;

/**
 * Declares only a few of the methods of Bukkit's BlockState interface.
 */
public interface BlockState {
    Location getLocation();
    boolean setTypeId(int type);
    void setRawData(byte data);
    boolean update(boolean force, boolean applyPhysics);
}
