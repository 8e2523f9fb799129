// Bukkit 1.12.2 server stand-in (see README): all in memory; nothing is drawn or played.
package stubs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** The server, its plugin manager and its scheduler. */
public class StubServer implements Server, PluginManager, BukkitScheduler {
    /** The server whose loadPlugins is creating a plugin, with that plugin's plugin.yml, read by JavaPlugin. */
    public static StubServer loading;
    public URL description;
    public Map<?, ?> descriptionMap;
    public final File dir;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private List<Runnable> tasks = new ArrayList<>();

    public StubServer(File dir) {
        this.dir = dir;
    }

    /** Creates the main class of every plugin.yml on the class path, then enables each. */
    public void loadPlugins() throws Exception {
        Enumeration<URL> urls = getClass().getClassLoader().getResources("plugin.yml");
        while (urls.hasMoreElements()) {
            description = urls.nextElement();
            try (InputStream in = description.openStream()) {
                descriptionMap = new Yaml().load(in);
            }
            loading = this;
            plugins.put((String) descriptionMap.get("name"), (JavaPlugin) Class.forName((String) descriptionMap.get("main")).newInstance());
        }
        for (JavaPlugin plugin : plugins.values()) plugin.onEnable();
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins.values()) plugin.onDisable();
    }

    /** generator: the name of the plugin whose world generator makes its chunks, or null for an empty world. */
    public World createWorld(String name, String generator) {
        World world = new StubWorld(name, generator == null ? null : plugins.get(generator).getDefaultWorldGenerator(name, ""));
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player addPlayer(String name, Location at) {
        return new StubPlayer(name, at);
    }

    /** A right-click on the block with the item in that hand, fired to the listeners. */
    public PlayerInteractEvent click(Player player, Block block, EquipmentSlot hand) throws Exception {
        PlayerInventory inventory = player.getInventory();
        PlayerInteractEvent event = new PlayerInteractEvent(player, hand == EquipmentSlot.HAND ? inventory.getItemInMainHand() : inventory.getItemInOffHand(), block, hand);
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler[0], event);
        }
        return event;
    }

    /** Runs the tasks scheduled so far; those they schedule wait for the next tick. */
    public void tick() {
        List<Runnable> due = tasks;
        tasks = new ArrayList<>();
        for (Runnable task : due) task.run();
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {listener, method});
        }
        handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return new BukkitTask() {};
    }
}
