// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import stubs.StubServer;

/** As in Bukkit, set up in its own constructor, from the plugin.yml that StubServer.loading reads. */
public abstract class JavaPlugin implements Plugin {
    private final StubServer server = StubServer.loading;
    private final URL description = server.description;
    private final String name = (String) server.descriptionMap.get("name");
    private final File dataFolder = new File(server.dir, "plugins/" + name);
    /**
     * A plain named logger, whereas Bukkit's PluginLogger also prefixes each message with the
     * plugin name.
     */
    private final Logger logger = Logger.getLogger(name);
    private FileConfiguration config;

    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public File getDataFolder() { return dataFolder; }
    public void onEnable() {}
    public void onDisable() {}
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) { return null; }

    /** Copies the config.yml beside this plugin's plugin.yml into the data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = new URL(description, "config.yml").openStream()) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The data folder's config.yml, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // A missing file throws here, whereas Bukkit's getConfig gives an empty config with
            // the jar's config.yml as defaults.
            try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
                config = new FileConfiguration(new Yaml().<Map<?, ?>>load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
