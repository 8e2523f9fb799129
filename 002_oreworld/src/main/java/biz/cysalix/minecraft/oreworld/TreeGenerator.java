/*
 * Queues a task that decorates one chunk with trees after terrain exists. `generate` hands a
 * `PlaceTrees` to the plugin's task queue. When it runs, it takes the chunk's most common biome
 * and maps that biome to an ore from the ore list as trunk material, plus a roll chance and a
 * number of attempts. Each tree is first built as a list of block states. Only states whose target
 * block is empty get written, so trees never replace existing terrain.
 */
package biz.cysalix.minecraft.oreworld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class TreeGenerator {
	static class PlaceTrees extends OreWorldRunnable {
		private static final long serialVersionUID = 126570919276815550L;
		private OreList oreList = null;
		private int[][] heightMap;
		private int chunkX;
		private int chunkZ;
		private Random random;

		public PlaceTrees(World world, Random random, OreList oreList, int[][] heightMap, int chunkX, int chunkZ) {
			setName("PlaceTrees");
			setWorld(world);
			this.oreList = oreList;
			this.heightMap = heightMap;
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
			this.random = random;
			setPlugin(null);
		}

		@Override
		public void run() {
			World world = getWorld();
			OreWorldPlugin plugin = getPlugin();

			// A missing ore list is built here from the plugin and the world name.
			if (oreList == null) oreList = new OreList(plugin, world.getName());
			int rx = 16 * chunkX;
			int rz = 16 * chunkZ;

			// All 256 columns of the chunk are sampled, so a chunk mostly of forest counts as
			// forest even if one corner is beach.
			Biome biome = getBiome(world, rx, rz);
			Ore stem = null;
			int prob = 0;
			int cnt = 0;
			// Each attempt places a tree with chance 1 in `prob`, so birch gives 8 attempts at
			// 1/2, about 4 trees on average.
			if (biome.equals(Biome.BIRCH_FOREST) || biome.equals(Biome.BIRCH_FOREST_HILLS)) {
				stem = getOre(0);
				prob = 2;
				cnt = 8;
			} else if (biome.equals(Biome.COLD_BEACH) || biome.equals(Biome.ICE_MOUNTAINS) || biome.equals(Biome.ICE_FLATS) || biome.equals(Biome.MUTATED_ICE_FLATS)) {
				stem = getOre(1);
				prob = 10;
				cnt = 2;
			} else if (biome.equals(Biome.EXTREME_HILLS) || biome.equals(Biome.SMALLER_EXTREME_HILLS) || biome.equals(Biome.MUTATED_EXTREME_HILLS) || biome.equals(Biome.MUTATED_EXTREME_HILLS_WITH_TREES)) {
				stem = getOre(2);
				prob = 8;
				cnt = 5;
			} else if (biome.equals(Biome.MUTATED_FOREST) || biome.equals(Biome.FOREST) || biome.equals(Biome.FOREST_HILLS)) {
				stem = getOre(4);
				prob = 2;
				cnt = 8;
			} else if (biome.equals(Biome.JUNGLE) || biome.equals(Biome.JUNGLE_EDGE) || biome.equals(Biome.MUTATED_JUNGLE_EDGE) || biome.equals(Biome.JUNGLE_HILLS) || biome.equals(Biome.MUTATED_JUNGLE)) {
				stem = getOre(5);
				prob = 1;
				cnt = 10;
			} else if (biome.equals(Biome.MUSHROOM_ISLAND) || biome.equals(Biome.MUSHROOM_ISLAND_SHORE)) {
				stem = getOre(7);
				prob = 4;
				cnt = 5;
			} else if (biome.equals(Biome.ROOFED_FOREST) || biome.equals(Biome.MUTATED_ROOFED_FOREST)) {
				stem = getOre(8);
				prob = 2;
				cnt = 8;
			} else if (biome.equals(Biome.SAVANNA) || biome.equals(Biome.SAVANNA_ROCK) || biome.equals(Biome.MUTATED_SAVANNA) || biome.equals(Biome.MUTATED_SAVANNA_ROCK)) {
				stem = getOre(9);
				prob = 3;
				cnt = 6;
			} 
			// Unlisted biomes leave `prob` at 0 and get no trees, which also keeps `nextInt(0)`
			// from throwing.
			if (prob != 0) {
				// A stem set on the ore list overrides the biome's choice.
				if (oreList.getStem() != null) { stem = oreList.getStem(); }
				placeTrees(world, random, rx, rz, prob, cnt, stem);
			}
		}

		private Biome getBiome(World world, int rx, int rz) {
			Map<Biome,Integer> biomes = new HashMap<Biome,Integer>();
			for (int x=0 ; x<16 ; x++) {
				for (int z=0 ; z<16 ; z++) {
					Biome biome = world.getBiome(rx+x,rz+z);
					Integer val = biomes.get(biome);
					if (val == null) {
						biomes.put(biome, 1);
					} else {
						biomes.put(biome, val + 1);
					}
				}				
			}
            
            int maxCount = 0;
            Biome mostCommon = null;
            // Strict `>` means that on a tie the biome met first in `HashMap` iteration wins,
            // which is unordered.
            for (Biome curr : biomes.keySet()) {
            	int val = biomes.get(curr);
            	if (val > maxCount)
            	{
            		maxCount = val;
                    mostCommon = curr;
                }
            }
			return mostCommon;
		}

		@SuppressWarnings("deprecation")
		private void placeTrees(World world, Random random, int x, int z, int prob, int cnt, Ore stem) {
			List<BlockState> trees = new ArrayList<BlockState>();
			for (int i=0 ; i<cnt ; i++) {
				// Positions are random within the 16x16 chunk, so the height lookup in `makeTree`
				// stays inside `heightMap`.
				if (random.nextInt(prob) == 0) {
					List<BlockState> tree = makeTree(world, random, x + random.nextInt(16), z + random.nextInt(16), stem);
					if (tree != null) trees.addAll(tree);
				}
			}
			for (int i=0 ; i<trees.size() ; i++) {
				BlockState state = trees.get(i);
				Block block = world.getBlockAt(state.getLocation());
				// Force the type change without physics. Once one tree's block is written the spot
				// is no longer empty, so where trees overlap the earlier one wins.
				if (block.isEmpty()) state.update(true, false);
			}
		}

		@SuppressWarnings("deprecation")
		private List<BlockState> makeTree(World world, Random random, int x, int z, Ore stem) {
			List<BlockState> tree = new ArrayList<BlockState>();
			// `& 0xF` gives the chunk-local index for negative coordinates too, e.g. x = -3 gives
			// 13.
			int y = heightMap[z&0xF][x&0xF];
			Ore _leaf = oreList.getLeaf();
			
			if (_leaf == null) {
				int ly = y-1;
				// With no leaf ore, the leaves copy the block just below the surface, or two below
				// when a top soil layer is set.
				if (oreList.getTopSoil() != null) ly = y-2;
				Block baseBlock = world.getBlockAt(x, ly, z);
				_leaf = new Ore(baseBlock.getTypeId(), baseBlock.getData(), "");
			}
			
			if ((y >= 65) && (_leaf.getType() != 0 )) {
				// Trunk height is 5 to 10 blocks.
				int height = 5 + random.nextInt(6);
				for (int i=0 ; i<height ; i++) {
					Block block = world.getBlockAt(x, y+i, z);
					BlockState state = block.getState();
					state.setTypeId(stem.getType());
					state.setRawData(stem.getData());
					tree.add(state);
				}
				
				Block block = world.getBlockAt(x, y+height, z);
				BlockState state = block.getState();
				state.setTypeId(_leaf.getType());
				state.setRawData(_leaf.getData());
				tree.add(state);
				
				// Leaf rings start 2 or 3 blocks up and shrink upward: for height 6, i=2 gives
				// radius 3 and i=6 gives radius 1.
				for (int i=2 + random.nextInt(2) ; i<height+1 ; i++) {
					int rad = height+1 - i;
					addLeafs(tree, world, 1+rad/2, x, y+i, z, _leaf);
				}
			}
			
			return tree;
		}
		
		@SuppressWarnings("deprecation")
		private void addLeafs(List<BlockState> tree, World world, int rad, int x, int y, int z, Ore leaf) {
			for (int i=-rad ; i<=rad ; i++) {
				for (int j=-rad ; j<=rad ; j++) {
					// The centre column is skipped so the trunk state is not overwritten. At
					// radius 1, diagonals are at distance √2 > 1, leaving 4 blocks.
					if ((i != 0 || j != 0) && Math.sqrt(i*i + j*j) <= rad) {
						Block block = world.getBlockAt(x+i, y, z+j);
						BlockState state = block.getState();
						state.setTypeId(leaf.getType());
						state.setRawData(leaf.getData());
						tree.add(state);
					}
				}
			}
		}

		private Ore getOre(int idx) {
			int size = oreList.size();
			// `idx` selects a proportional slot out of 20: with 40 ores, idx 5 gives index 10;
			// with 3 ores it gives 0.
			int index = size * idx / 20;
			return oreList.getOre(index);
		}

		@Override
		public String getParameterString() {
			return "";
		}
	}

	public static void generate(OreWorldPlugin plugin, Random random, World world, OreList oreList, int[][] heightMap, int chunkX, int chunkZ) {
		plugin.addTask(new PlaceTrees(world, random, oreList, heightMap, chunkX, chunkZ), true);
	}
}
