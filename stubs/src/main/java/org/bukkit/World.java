// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * Declares only a few of Bukkit's World methods.
 */
public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Biome getBiome(int x, int z);
    void setBiome(int x, int z, Biome biome);
    void spawnParticle(Particle particle, double x, double y, double z, int count);
}
