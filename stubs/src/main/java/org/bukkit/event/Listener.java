// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.event;

public interface Listener {}
