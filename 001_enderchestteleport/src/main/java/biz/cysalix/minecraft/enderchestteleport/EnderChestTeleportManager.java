/*
 * Lets a player bind an ender chest to the spot where they stand, and later return to that spot by
 * clicking the same chest. Right-clicking an ender chest with an eye of ender in the main hand
 * stores the chest's block coordinates and world name, plus the player's exact position and
 * facing. These go in a per-player file in the plugin's data folder, named by UUID, and one eye is
 * used up. Right-clicking with an ender pearl loads that file. Only if the clicked chest matches
 * the stored world and block coordinates does it use up one pearl and teleport the player to the
 * stored position, with particles and sound. LocData carries the record between the listener and
 * disk, and loadData and saveData wrap it.
 */
package biz.cysalix.minecraft.enderchestteleport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class EnderChestTeleportManager implements Listener {


    private EnderChestTeleport plugin;
	private Server server;
	private Logger logger;


	/**
	 * Reads the server and logger from the plugin once and caches them: the server for looking up
	 * worlds by name, the logger for save failures.
	 */
	public EnderChestTeleportManager(EnderChestTeleport plugin) {
        this.plugin = plugin;
		server = this.plugin.getServer();
		logger = this.plugin.getLogger();
	}

	private Logger getLogger() {
		return logger;
	}


	/**
	 * Cancelling at this priority keeps the click from its normal use, so the chest does not open
	 * and the held pearl or eye is not thrown.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
    public void onEnderChestInteract(PlayerInteractEvent event) {
		// The event fires once per hand, so this skips the off-hand copy; the stack changes below
		// are written back to the main hand, which matches this check.
		if (EquipmentSlot.HAND.equals(event.getHand())) {
			World world;
			ItemStack item = event.getItem();
			// An empty hand has no item.
			Material mat = (null != item) ? item.getType() : Material.AIR;
			Block clickedBlock = event.getClickedBlock();
			// Clicks in the air have no block, so nothing happens.
			if (null != clickedBlock) {
				Material clickedType = clickedBlock.getType();
				if ((null != clickedType) && (clickedType.equals(Material.ENDER_CHEST))){
					Player player = event.getPlayer();
					if (mat.equals(Material.ENDER_PEARL)) {
						// A fresh record is read from disk on every pearl click; it is invalid if
						// the player has no file or reading it failed.
						LocData locData = loadData(player);
						if (locData.isValid()) {
							world = server.getWorld(locData.getWorldName());
							Location chestLoc = clickedBlock.getLocation();
							// Is the clicked ender chest the saved one? A world no longer loaded is null.
							if (chestLoc.getWorld().equals(world) && (chestLoc.getBlockX() == locData.getEndX()) && (chestLoc.getBlockY() == locData.getEndY()) && (chestLoc.getBlockZ() == locData.getEndZ())) {
								// Decrement the remaining ender-pearls in hand.
								int amount = item.getAmount();
								// For example, a stack of 16 pearls becomes 15 and is written back
								// to the main hand slot.
								if (amount > 0) {
									item.setAmount(amount-1);
									PlayerInventory inventory = player.getInventory();
									inventory.setItemInMainHand(item);
								}
								// Portal effects near source:
								Location particleLoc = player.getLocation();
								player.getWorld().spawnParticle(Particle.PORTAL, particleLoc.getX(), particleLoc.getY(), particleLoc.getZ(), 500);
								// teleport
								Location newLoc = new Location(world, locData.getTelX(), locData.getTelY(), locData.getTelZ(), locData.getTelYaw(), locData.getTelPitch());
								// The ENDER_PEARL cause lets other listeners treat this like a
								// pearl teleport.
								player.teleport(newLoc, PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
								// Portal effects and sound at target:
								player.getWorld().spawnParticle(Particle.PORTAL, locData.getTelX(), locData.getTelY(), locData.getTelZ(), 500);
								player.playSound(newLoc, Sound.ENTITY_ENDERMEN_TELEPORT, 10, 1);
								event.setCancelled(true);
							}
						}
					}
					else if (mat.equals(Material.EYE_OF_ENDER)) {
						// Overwrites any earlier binding, so each player has at most one chest and
						// one target; the target is where the player stands at this click.
						saveData(player, clickedBlock.getLocation());
						int amount = item.getAmount();
						// Decrement the remaining eye of ender in hand.
						if (amount > 0) {
							item.setAmount(amount-1);
							PlayerInventory inventory = player.getInventory();
							inventory.setItemInMainHand(item);
						}
						// Effects and sound at source:
						Location particleLoc = clickedBlock.getLocation();
						// A block's location is its minimum corner, so the five particles appear
						// at the chest's corner, not its centre.
						player.getWorld().spawnParticle(Particle.PORTAL, particleLoc.getX(), particleLoc.getY(), particleLoc.getZ(), 5);
						player.playSound(particleLoc, Sound.ENTITY_ENDEREYE_LAUNCH, 10, 1);
						event.setCancelled(true);
					}
				}
			}
		}
	}

	/**
	 * One player's binding: the chest's block coordinates and world, the teleport position and
	 * facing, and a display name that is used only in log text.
	 */
	private class LocData {

		private UUID uuid;
		private int endX;
		private int endY;
		private int endZ;
		private double telX;
		private double telY;
		private double telZ;
		private float telPitch;
		private float telYaw;
		private String worldName;
		private String playerName;
		/**
		 * Set true only by load after the whole file is read without an IOException.
		 */
		private boolean valid;

		/**
		 * Uses the same key:value line format that save writes.
		 */
		public String toString() {

			StringBuilder mySB = new StringBuilder();
			mySB.append("endX:" + endX + "\n");
			mySB.append("endY:" + endY + "\n");
			mySB.append("endZ:" + endZ + "\n");
			mySB.append("telX:" + telX + "\n");
			mySB.append("telY:" + telY + "\n");
			mySB.append("telZ:" + telZ + "\n");
			mySB.append("telPitch:" + telPitch + "\n");
			mySB.append("telYaw:" + telYaw + "\n");
			mySB.append("worldName:" + worldName + "\n");
			mySB.append("playerName:" + playerName + "\n");
			return mySB.toString();

        }
        
        public String getWorldName() {
            return worldName;    
        }

        public double getTelX() {
            return telX;    
        }
        public double getTelY() {
            return telY;    
        }
        public double getTelZ() {
            return telZ;    
        }
        public float getTelPitch() {
            return telPitch;    
        }
        public float getTelYaw() {
            return telYaw;    
        }
        public int getEndX() {
            return endX;    
        }
        public int getEndY() {
            return endY;    
        }
        public int getEndZ() {
            return endZ;    
        }
		/**
		 * Captures a new binding from the clicked chest and the player's current location; valid
		 * stays false because this record is only saved.
		 */
		public LocData(Player player, Location chestLocation) {
            uuid = player.getUniqueId();
            endX = chestLocation.getBlockX();
            endY = chestLocation.getBlockY();
            endZ = chestLocation.getBlockZ();
            worldName = chestLocation.getWorld().getName();
            Location playLoc = player.getLocation();
            telX = playLoc.getX();
            telY = playLoc.getY();
            telZ = playLoc.getZ();
            telPitch = playLoc.getPitch();
            telYaw = playLoc.getYaw();
            playerName = player.getDisplayName();
	    }


	    /**
	     * Empty record for load to fill; the other fields keep their defaults (0 or null) unless
	     * the file supplies them.
	     */
	    public LocData(Player player) {
            uuid = player.getUniqueId();
            valid = false;
	    }


        /**
         * Reads the player's UUID.dat file line by line; lines that are blank or start with ';' or
         * '#' are skipped, the rest are split on ':' into key and value, and unknown keys are
         * ignored. For example, "telY:64.5" sets telY to 64.5.
         */
        public void load(){
            String filename = uuid.toString() + ".dat";
            File dataFolder = plugin.getDataFolder();
		    String path = dataFolder.getAbsolutePath()+"/"+filename;
		    File file = new File(path);
            if (file.exists()) {
			    try {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String row = line.trim();
                        if (row.length() > 0) {

                            if (row.charAt(0) == ';' || row.charAt(0) == '#') {
                                // comments
                            }
                            else {
                                // data[0] is the key and data[1] its value.
                                String[] data = row.split(":");

                                if (data[0].equals("endX")) {
                                    endX = Integer.parseInt(data[1]);
                                }
                                else if (data[0].equals("endY")) {
                                    endY = Integer.parseInt(data[1]);
                                }
                                else if (data[0].equals("endZ")) {
                                    endZ = Integer.parseInt(data[1]);
                                }
                                else if (data[0].equals("telX")) {
                                    telX = Double.parseDouble(data[1]);
                                }
                                else if (data[0].equals("telY")) {
                                    telY = Double.parseDouble(data[1]);
                                }
                                else if (data[0].equals("telZ")) {
                                    telZ = Double.parseDouble(data[1]);
                                }
                                else if (data[0].equals("telPitch")) {
                                    telPitch = Float.parseFloat(data[1]);
                                }
                                else if (data[0].equals("telYaw")) {
                                    telYaw = Float.parseFloat(data[1]);
                                }
                                else if (data[0].equals("worldName")) {
                                    worldName = data[1];
                                }
                                else if (data[0].equals("playerName")) {
                                    playerName = data[1];
                                }
                                
                            }
                        }
                    }
                    reader.close();
                    // A file that lacks some keys still counts as valid, and the missing fields
                    // stay 0 or null.
                    valid = true;
			    } catch (IOException e) {
                    valid = false;
                }
            }
            else {
                // No file means the player has never bound a chest.
                valid = false;
            }
        }  

        /**
         * Replaces the player's file with ten key:value lines; load accepts them in any order.
         */
        public void save(){
            String filename = uuid.toString() + ".dat";
            File dataFolder = plugin.getDataFolder();
		    String path = dataFolder.getAbsolutePath()+"/"+filename;
		    File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
		    try {
                file.createNewFile();
                FileWriter writer = new FileWriter(file);
                writer.write("endX:" + endX + "\n");
                writer.write("endY:" + endY + "\n");
                writer.write("endZ:" + endZ + "\n");
                writer.write("telX:" + telX + "\n");
                writer.write("telY:" + telY + "\n");
                writer.write("telZ:" + telZ + "\n");
                writer.write("telPitch:" + telPitch + "\n");
                writer.write("telYaw:" + telYaw + "\n");
                writer.write("worldName:" + worldName + "\n");
                writer.write("playerName:" + playerName + "\n");
                writer.flush();
                writer.close();
		    } catch (IOException e) {
			    // A failure is only logged; the listener still uses up the eye and cancels the
			    // event.
			    getLogger().info("Unable to create teleport file for " + playerName + "(" + path + ")");
		    }
        }

        public boolean isValid() {
            return valid;
        }


    }

    private LocData loadData(Player player) {
        LocData locData = new LocData(player);
        locData.load();
        return locData;
    }

    /**
     * Builds the record from the current click and writes it at once; nothing is kept in memory
     * between clicks.
     */
    private void saveData(Player player, Location chestLocation) {
        LocData locData = new LocData(player, chestLocation);
        locData.save();
    }



}
