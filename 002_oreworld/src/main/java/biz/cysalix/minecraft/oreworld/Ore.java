package biz.cysalix.minecraft.oreworld;

/**
 * A block type id and its data, with the "id:data" text it was read from.
 */
public class Ore {
	private int type;
	private byte data;
	private String text;

	public Ore(int type, byte data, String text) {
		this.type = type;
		this.data = data;
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public byte getData() {
		return data;
	}
}
