/*
 * Holds a name, a world and the owning plugin for a Runnable task; subclasses supply run and
 * getParameterString. The plugin field stays null until addTask sets it.
 */
package biz.cysalix.minecraft.oreworld;

import java.io.Serializable;

import org.bukkit.World;

/**
 * A named task on one world, run through OreWorldPlugin.addTask, which sets its plugin.
 */
public abstract class OreWorldRunnable implements Runnable, Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private World world;
	private OreWorldPlugin plugin;

	public void setName(String name) {
		this.name = name;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public OreWorldPlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(OreWorldPlugin plugin) {
		this.plugin = plugin;
	}

	public abstract String getParameterString();
}
