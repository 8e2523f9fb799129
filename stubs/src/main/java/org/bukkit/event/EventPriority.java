// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority { NORMAL, HIGHEST }
