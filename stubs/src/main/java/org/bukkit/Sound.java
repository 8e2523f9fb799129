// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit;

public enum Sound { ENTITY_ENDEREYE_LAUNCH, ENTITY_ENDERMEN_TELEPORT }
