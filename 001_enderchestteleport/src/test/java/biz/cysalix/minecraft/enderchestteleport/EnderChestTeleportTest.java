/*
 * Runs the EnderChestTeleport plugin on StubServer and checks what right-clicks on an ender chest
 * do. setUp builds a fresh server in a temporary folder and loads the plugin, which writes its
 * config.yml. It then places an ender chest at 10,64,-20 and a player near it holding two eyes of
 * ender. Each test fires clicks through StubServer.click and checks four results: the returned
 * event's cancelled flag, the held item count, the player's location read through where(), and the
 * per-player .dat record. An eye on the chest records the chest and the player's spot, and a later
 * pearl on that chest brings the player back there.
 */
package biz.cysalix.minecraft.enderchestteleport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.StubServer;

public class EnderChestTeleportTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private World world;
	private Block chest;
	private Player player;
	private PlayerInventory inventory;
	private File dataFolder;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new server in its own temporary folder, so no config.yml or record
		// carries over between tests.
		server = new StubServer(tmp.getRoot());
		server.loadPlugins();
		// The stub JavaPlugin keeps a plugin's files under plugins/ plus the name from its
		// plugin.yml.
		dataFolder = new File(tmp.getRoot(), "plugins/EnderChestTeleport");
		world = server.createWorld("world", null);
		chest = world.getBlockAt(10, 64, -20);
		chest.setType(Material.ENDER_CHEST);
		player = server.addPlayer("Steve", new Location(world, 12.5, 64, -18.25, 90, 15));
		inventory = player.getInventory();
		// Two items, so a handled click leaves 1 and an ignored one leaves 2.
		inventory.setItemInMainHand(new ItemStack(Material.EYE_OF_ENDER, 2));
	}

	@Test
	public void enableWritesConfigOnlyWhenMissing() throws Exception {
		File config = new File(dataFolder, "config.yml");
		// The loadPlugins call in setUp has already written the default config.
		assertTrue(config.exists());
		Files.write(config.toPath(), "edited: true\n".getBytes());
		// A second load on the same folder must keep the edited file rather than copy the default
		// over it.
		new StubServer(tmp.getRoot()).loadPlugins();
		assertEquals("edited: true\n", new String(Files.readAllBytes(config.toPath())));
	}

	@Test
	public void eyeOfEnderRecordsChestAndPosition() throws Exception {
		assertTrue(server.click(player, chest, EquipmentSlot.HAND).isCancelled());
		assertEquals(1, inventory.getItemInMainHand().getAmount());
		File record = new File(dataFolder, player.getUniqueId() + ".dat");
		// The chest's block coordinates are written as ints and the player's position as doubles,
		// so 64 becomes 64.0. Pitch 15.0 and yaw 90.0 come from the Location(…, 90, 15) built in
		// setUp.
		assertEquals("endX:10\nendY:64\nendZ:-20\ntelX:12.5\ntelY:64.0\ntelZ:-18.25\ntelPitch:15.0\ntelYaw:90.0\n"
				+ "worldName:world\nplayerName:Steve\n", new String(Files.readAllBytes(record.toPath())));
	}

	@Test
	public void enderPearlTeleportsBack() throws Exception {
		server.click(player, chest, EquipmentSlot.HAND);
		// Another world far off, so the pearl has to restore the world as well as x, y, z, yaw and
		// pitch.
		player.teleport(new Location(server.createWorld("nether", null), 300, 80, 400, -45, 0));
		inventory.setItemInMainHand(new ItemStack(Material.ENDER_PEARL, 2));
		assertTrue(server.click(player, chest, EquipmentSlot.HAND).isCancelled());
		assertEquals("world 12.5 64.0 -18.25 90.0 15.0", where());
		assertEquals(1, inventory.getItemInMainHand().getAmount());
	}

	@Test
	public void disableLogsItsLine() {
		List<String> lines = new ArrayList<String>();
		// Collects the messages of the logger named after the plugin, which is the one the stub
		// JavaPlugin's getLogger returns.
		Logger.getLogger("EnderChestTeleport").addHandler(new Handler() {
			public void publish(LogRecord record) { lines.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		server.disablePlugins();
		assertEquals("[EnderChestTeleport disabled!]", lines.toString());
	}

	@Test
	public void otherwiseNothingHappens() throws Exception {
		// Yaw and pitch default to 0 here, which gives the exact spot that assertNothingHappens
		// compares against.
		player.teleport(new Location(world, 0, 70, 0));
		// An ender pearl before any record.
		inventory.setItemInMainHand(new ItemStack(Material.ENDER_PEARL, 2));
		assertNothingHappens(server.click(player, chest, EquipmentSlot.HAND));
		// An ender pearl once the recorded chest is gone.
		inventory.setItemInMainHand(new ItemStack(Material.EYE_OF_ENDER, 2));
		server.click(player, chest, EquipmentSlot.HAND);
		// The record still names 10,64,-20, which is now air.
		chest.setType(Material.AIR);
		inventory.setItemInMainHand(new ItemStack(Material.ENDER_PEARL, 2));
		assertNothingHappens(server.click(player, chest, EquipmentSlot.HAND));
		// An ender pearl on another ender chest.
		chest.setType(Material.ENDER_CHEST);
		Block other = world.getBlockAt(0, 64, 0);
		other.setType(Material.ENDER_CHEST);
		assertNothingHappens(server.click(player, other, EquipmentSlot.HAND));
		// An eye of ender in the off hand, on another block, or another item on the chest.
		inventory.setItemInOffHand(new ItemStack(Material.EYE_OF_ENDER, 2));
		// assertNothingHappens only checks the main hand, so the off-hand count is checked here
		// instead.
		assertFalse(server.click(player, chest, EquipmentSlot.OFF_HAND).isCancelled());
		assertEquals(2, inventory.getItemInOffHand().getAmount());
		inventory.setItemInMainHand(new ItemStack(Material.EYE_OF_ENDER, 2));
		// The block directly under the chest.
		assertNothingHappens(server.click(player, world.getBlockAt(10, 63, -20), EquipmentSlot.HAND));
		inventory.setItemInMainHand(new ItemStack(Material.ENDER_CHEST, 2));
		assertNothingHappens(server.click(player, chest, EquipmentSlot.HAND));
	}

	/**
	 * Checks all three effects a handled click would have: the event is cancelled, one item is
	 * used, and the player moves away from 0,70,0.
	 */
	private void assertNothingHappens(PlayerInteractEvent event) {
		assertFalse(event.isCancelled());
		assertEquals(2, inventory.getItemInMainHand().getAmount());
		assertEquals("world 0.0 70.0 0.0 0.0 0.0", where());
	}

	/**
	 * Gives world, x, y, z, yaw and pitch in that order; doubles and floats print with a decimal
	 * point.
	 */
	private String where() {
		Location at = player.getLocation();
		return at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw() + " " + at.getPitch();
	}
}
