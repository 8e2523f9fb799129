// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
    public interface BiomeGrid {}

    /** Block ids of chunk x, z: 16 sections of 16x16x16, indexed (y << 8) | (z << 4) | x; null for an empty one. */
    public abstract short[][] generateExtBlockSections(World world, Random random, int x, int z, BiomeGrid biomes);
}
