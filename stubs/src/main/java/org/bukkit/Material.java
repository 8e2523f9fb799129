// Bukkit 1.12.2 API stand-in (see README).
package org.bukkit;

public enum Material {
    AIR(0), ENDER_CHEST(130), ENDER_PEARL(368), EYE_OF_ENDER(381);

    private final int id;

    Material(int id) { this.id = id; }

    public int getId() { return id; }

    /** null for an id with no constant here. */
    public static Material getMaterial(int id) {
        for (Material material : values()) if (material.id == id) return material;
        return null;
    }
}
