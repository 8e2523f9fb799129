package biz.cysalix.minecraft.oreworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.StubServer;

public class OreWorldTest {
	private static final String CONFIG = "oreworld:\n  ores: ['16:0', '15:0', '14:0', '56:0']\n  topSoil: '3:0'\n"
			+ "default:\n  ores: ['1:0', '13:0']\n";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private int[][] surface;

	/** Loads the plugin with this config.yml (null: the shipped one). */
	private void load(String config) throws Exception {
		if (config != null) {
			File file = new File(tmp.getRoot(), "plugins/OreWorld/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes());
		}
		server = new StubServer(tmp.getRoot());
		server.loadPlugins();
	}

	/** Generates chunk 0,0 of an ore world in this biome; the ids above its surface after a tick, and none before. */
	private Set<Integer> trees(String config, Biome biome) throws Exception {
		load(config);
		World world = server.createWorld("oreworld", "OreWorld");
		surface = new int[16][16];
		for (int x=0 ; x<16 ; x++) {
			for (int z=0 ; z<16 ; z++) {
				world.setBiome(x, z, biome);
				while (!world.getBlockAt(x, surface[x][z], z).isEmpty()) surface[x][z]++;
			}
		}
		assertEquals("[]", above(world).toString());
		server.tick();
		return above(world);
	}

	private Set<Integer> above(World world) {
		Set<Integer> ids = new TreeSet<Integer>();
		for (int x=0 ; x<16 ; x++) {
			for (int z=0 ; z<16 ; z++) {
				for (int y=surface[x][z] ; y<100 ; y++) {
					if (!world.getBlockAt(x, y, z).isEmpty()) ids.add(world.getBlockAt(x, y, z).getTypeId());
				}
			}
		}
		return ids;
	}

	/** The runs of equal ids from the bottom of a column to its first empty block. */
	private List<Integer> column(World world, int x, int z) {
		List<Integer> runs = new ArrayList<Integer>();
		for (int y=0 ; !world.getBlockAt(x, y, z).isEmpty() ; y++) {
			int id = world.getBlockAt(x, y, z).getTypeId();
			if (runs.isEmpty() || runs.get(runs.size() - 1) != id) runs.add(id);
		}
		return runs;
	}

	@Test
	public void chunkHoldsOreLayersUnderTopSoil() throws Exception {
		load(CONFIG);
		World world = server.createWorld("oreworld", "OreWorld");
		for (int x=0 ; x<16 ; x+=5) {
			assertEquals(Arrays.asList(16, 15, 14, 56, 3), column(world, x, 15 - x));
		}
		// A world without a section of its own takes "default", and no top soil.
		assertEquals(Arrays.asList(1, 13), column(server.createWorld("other", "OreWorld"), 3, 3));
	}

	@Test
	public void forestGrowsTreesOnTheSurfaceAfterATick() throws Exception {
		// The shipped list: a forest's stem is its fifth twentieth, 41; leaves are the block under
		// the surface, 1.
		assertEquals("[1, 41]", trees(null, Biome.FOREST).toString());
		World world = server.getWorld("oreworld");
		for (int x=0 ; x<16 ; x++) {
			for (int z=0 ; z<16 ; z++) {
				// A stem in a column stands right on its surface.
				boolean stem = false;
				for (int y=surface[x][z] ; y<100 ; y++) stem |= world.getBlockAt(x, y, z).getTypeId() == 41;
				if (stem) assertEquals(41, world.getBlockAt(x, surface[x][z], z).getTypeId());
			}
		}
	}

	@Test
	public void treeRules() throws Exception {
		assertEquals("[]", trees(null, Biome.PLAINS).toString());
		// With top soil, the leaves are the ore under it.
		assertEquals("[15, 56]", trees(CONFIG, Biome.JUNGLE).toString());
		String stemAndLeaf = "default:\n  ores: ['1:0']\n  stem: '57:0'\n  leaf: '18:2'\n";
		assertEquals("[18, 57]", trees(stemAndLeaf, Biome.FOREST).toString());
	}
}
