// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** A YAML map, read by JavaPlugin.getConfig; each of its sections is one too. */
public class FileConfiguration implements ConfigurationSection {
    private final Map<?, ?> map;

    public FileConfiguration(Map<?, ?> map) {
        this.map = map;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return map.get(path) instanceof Map ? new FileConfiguration((Map<?, ?>) map.get(path)) : null;
    }

    public String getString(String path) {
        return (String) map.get(path);
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        return (List<String>) map.get(path);
    }
}
