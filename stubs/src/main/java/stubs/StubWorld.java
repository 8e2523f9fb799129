// Bukkit 1.12.2 server stand-in (see README).
package stubs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

/** Block type id and data per position, air where none is set; a chunk is generated when one of its blocks is first read. */
public class StubWorld implements World {
    private final String name;
    private final ChunkGenerator generator;
    private final Random random;
    private final Map<List<Integer>, int[]> blocks = new HashMap<>();
    private final Map<List<Integer>, Biome> biomes = new HashMap<>();
    private final Set<List<Integer>> chunks = new HashSet<>();

    StubWorld(String name, ChunkGenerator generator) {
        this.name = name;
        this.generator = generator;
        this.random = new Random(name.hashCode());
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new StubBlock(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Biome getBiome(int x, int z) {
        // Unset columns read as plains here, not the server's generated biome.
        return biomes.getOrDefault(Arrays.asList(x, z), Biome.PLAINS);
    }

    public void setBiome(int x, int z, Biome biome) {
        biomes.put(Arrays.asList(x, z), biome);
    }

    /**
     * Does nothing in this stub, whereas Bukkit shows the particles to nearby players.
     */
    public void spawnParticle(Particle particle, double x, double y, double z, int count) {}

    /** {type id, data} */
    int[] get(int x, int y, int z) {
        int chunkX = x >> 4, chunkZ = z >> 4;
        if (generator != null && chunks.add(Arrays.asList(chunkX, chunkZ))) {
            // Passes null for the biome grid, which Bukkit always supplies to the generator.
            short[][] sections = generator.generateExtBlockSections(this, random, chunkX, chunkZ, null);
            for (int s = 0; s < sections.length; s++) {
                for (int i = 0; sections[s] != null && i < 4096; i++) {
                    if (sections[s][i] != 0) set(16 * chunkX + (i & 15), 16 * s + (i >> 8), 16 * chunkZ + (i >> 4 & 15), sections[s][i], 0);
                }
            }
        }
        return blocks.getOrDefault(Arrays.asList(x, y, z), new int[2]);
    }

    void set(int x, int y, int z, int type, int data) {
        blocks.put(Arrays.asList(x, y, z), new int[] {type, data});
    }
}
