/*
 * Plugin entry point: enabling registers the one ender chest listener, built with this plugin when
 * the object is made, then writes the default config if it is absent and logs; disabling only
 * logs.
 */
package biz.cysalix.minecraft.enderchestteleport;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EnderChestTeleport extends JavaPlugin {
    
    private EnderChestTeleportManager teleportManager = new EnderChestTeleportManager(this);


    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(teleportManager, this);
        this.saveDefaultConfig();
        getLogger().info("EnderChestTeleport enabled!");
    }
 
    public void onDisable() {
        getLogger().info("EnderChestTeleport disabled!");
    }
  
}
