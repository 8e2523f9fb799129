package biz.cysalix.minecraft.oreworld;

import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; it gives each world that names it as generator an ore world generator.
 */
public class OreWorldPlugin extends JavaPlugin {

	public void onEnable() {
		// Writes the bundled config.yml only if none exists yet.
		this.saveDefaultConfig();
		getLogger().info("OreWorld enabled!");
	}

	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return new OreChunkGenerator(this, new OreList(this, worldName));
	}

	/**
	 * Hands the task this plugin and runs it: deferred, on the main thread at a later tick (the
	 * chunk being generated is not in the world yet), otherwise at once.
	 */
	public void addTask(OreWorldRunnable task, boolean deferred) {
		task.setPlugin(this);
		if (deferred) {
			getServer().getScheduler().runTask(this, task);
		} else {
			task.run();
		}
	}
}
