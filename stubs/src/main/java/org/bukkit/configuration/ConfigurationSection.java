// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.configuration;

import java.util.List;

/**
 * Declares only three getters of Bukkit's ConfigurationSection.
 */
public interface ConfigurationSection {
    ConfigurationSection getConfigurationSection(String path);
    String getString(String path);
    List<String> getStringList(String path);
}
