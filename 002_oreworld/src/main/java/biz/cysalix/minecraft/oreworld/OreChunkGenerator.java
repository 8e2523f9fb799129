package biz.cysalix.minecraft.oreworld;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Makes one world's chunks: its ores in layers from y 0 up to a gently rolling surface, then trees.
 */
public class OreChunkGenerator extends ChunkGenerator {
	private OreWorldPlugin plugin;
	private OreList oreList;

	public OreChunkGenerator(OreWorldPlugin plugin, OreList oreList) {
		this.plugin = plugin;
		this.oreList = oreList;
	}

	@Override
	public short[][] generateExtBlockSections(World world, Random random, int chunkX, int chunkZ, BiomeGrid biomes) {
		short[][] chunk = new short[16][];
		// Chunk-local, indexed [z][x]: each column's first empty y.
		int[][] heightMap = new int[16][16];
		int size = oreList.size();
		for (int x=0 ; x<16 ; x++) {
			for (int z=0 ; z<16 ; z++) {
				// The surface rolls between y 58 and 70, so only some columns reach 65, where trees grow.
				int height = 64 + (int) Math.round(3 * Math.sin((16 * chunkX + x) / 10.0) + 3 * Math.sin((16 * chunkZ + z) / 10.0));
				for (int y=0 ; y<height ; y++) {
					// Each ore takes 64/size blocks; the last one goes on up to the surface.
					Utils.setPos(chunk, x, y, z, oreList.getOre(Math.min(y * size / 64, size - 1)).getType());
				}
				if (oreList.getTopSoil() != null) Utils.setPos(chunk, x, height - 1, z, oreList.getTopSoil().getType());
				heightMap[z][x] = height;
			}
		}
		TreeGenerator.generate(plugin, random, world, oreList, heightMap, chunkX, chunkZ);
		return chunk;
	}
}
