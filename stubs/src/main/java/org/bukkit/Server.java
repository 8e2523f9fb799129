// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only three of Bukkit's Server methods.
 */
public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    World getWorld(String name);
}
