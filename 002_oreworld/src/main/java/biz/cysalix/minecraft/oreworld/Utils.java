/*
 * Reads and writes block ids in a chunk stored as 16-high sections of 4096 shorts, indexed `y<<8 |
 * z<<4 | x`. x, z and the in-section y must each be 0 to 15. For example, y = 37 gives section 2,
 * row 5.
 */
package biz.cysalix.minecraft.oreworld;

public class Utils {
	public static void setPos(short[][] chunk, int x, int y, int z, int type) {
		int sub = y / 16;
		int rely = y - (sub * 16);
		//just in time chunk setter
		if (chunk[sub] == null) chunk[sub] = new short[4096];
		setBlock(chunk[sub], x, rely, z, (short)type);
	}

	public static void setBlock(short[] subchunk, int x, int y, int z, short blkid) {
		subchunk[(y << 8) | (z << 4) | x] = blkid;
	}

	public static short getPos(short[][] chunk, int x, int y, int z) {
		int sub = y / 16;
		int rely = y - (sub * 16);
		//just in time chunk setter
		if (chunk[sub] == null) chunk[sub] = new short[4096];
		return getBlock(chunk[sub], x, rely, z);
	}

	public static short getBlock(short[] subchunk, int x, int y, int z) {
		return subchunk[(y << 8) | (z << 4) | x];
	}
}
