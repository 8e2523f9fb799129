// Plays both plugins through on the stand-in server (see README).
package example;

import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import stubs.StubServer;

public class Example {
    public static void main(String[] args) throws Exception {
        // A fresh temporary directory as the server root, so the plugins write their default
        // config files there.
        StubServer server = new StubServer(Files.createTempDirectory("server").toFile());
        server.loadPlugins();

        // EnderChestTeleport: mark the chest with an eye, walk away, come back with a pearl.
        World world = server.createWorld("world", null);
        Block chest = world.getBlockAt(0, 64, 0);
        chest.setType(Material.ENDER_CHEST);
        Player player = server.addPlayer("Steve", new Location(world, 1.5, 64, 0.5, 90, 0));
        PlayerInventory inventory = player.getInventory();
        inventory.setItemInMainHand(new ItemStack(Material.EYE_OF_ENDER, 2));
        // The pearls wait in the off hand until the hands are swapped after the eye click.
        inventory.setItemInOffHand(new ItemStack(Material.ENDER_PEARL, 2));
        // The eye in the main hand records this chest and Steve's spot, 1.5,64,0.5 facing yaw 90.
        server.click(player, chest, EquipmentSlot.HAND);
        player.teleport(new Location(world, 140.5, 70, -25.5));
        System.out.println("Before the pearl, Steve stands at " + where(player));
        // The two lines below swap the hands, so the pearl becomes the clicked item and the
        // remaining eye moves to the off hand.
        ItemStack eyes = inventory.getItemInMainHand();
        inventory.setItemInMainHand(inventory.getItemInOffHand());
        inventory.setItemInOffHand(eyes);
        // The pearl on the recorded chest takes Steve back to the spot recorded by the eye click.
        server.click(player, chest, EquipmentSlot.HAND);
        System.out.println("After the pearl, Steve stands at " + where(player));
        // Each click used one of two items, so one of each is left.
        System.out.println("In hand: " + inventory.getItemInMainHand().getAmount() + " pearl, " + inventory.getItemInOffHand().getAmount() + " eye");

        // OreWorld: a forest chunk, whose trees grow at the next tick.
        World ores = server.createWorld("oreworld", "OreWorld");
        for (int x = 0; x < 16; x++) {
            // The biomes are set before the tick, because trees are placed by a deferred task that
            // runs at the tick.
            for (int z = 0; z < 16; z++) ores.setBiome(x, z, Biome.FOREST);
        }
        StringBuilder column = new StringBuilder();
        // Reads column 0,0 from the bottom up to the first empty block, before the tick adds
        // trees.
        for (int y = 0; !ores.getBlockAt(0, y, 0).isEmpty(); y++) column.append(' ').append(ores.getBlockAt(0, y, 0).getTypeId());
        // Runs the tree tasks that chunk generation scheduled.
        server.tick();
        System.out.println("Ore world column at 0,0 from the bottom:" + column);
        // A forest's stem is the ore at 4/20 of the shipped list, 41; its layer lies far below y 65, where trees grow.
        int stems = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 65; y < 100; y++) if (ores.getBlockAt(x, y, z).getTypeId() == 41) stems++;
            }
        }
        System.out.println("Stem blocks (41) above the surface of the forest chunk: " + stems);
        // Calls onDisable on each loaded plugin in load order.
        server.disablePlugins();
    }

    /**
     * Leaves out the world and the pitch.
     */
    private static String where(Player player) {
        Location at = player.getLocation();
        return at.getX() + " " + at.getY() + " " + at.getZ() + " facing " + at.getYaw();
    }
}
