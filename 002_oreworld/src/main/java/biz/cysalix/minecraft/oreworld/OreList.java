package biz.cysalix.minecraft.oreworld;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * One world's blocks from config.yml: the section named after the world, else "default". Its
 * "ores" run from the bottom layer up; "stem", "leaf" and "topSoil" are optional. Each is "id:data".
 */
public class OreList {
	private List<Ore> ores = new ArrayList<Ore>();
	private Ore stem;
	private Ore leaf;
	private Ore topSoil;

	public OreList(OreWorldPlugin plugin, String worldName) {
		ConfigurationSection section = plugin.getConfig().getConfigurationSection(worldName);
		if (section == null) section = plugin.getConfig().getConfigurationSection("default");
		for (String text : section.getStringList("ores")) {
			ores.add(parse(text));
		}
		stem = parse(section.getString("stem"));
		leaf = parse(section.getString("leaf"));
		topSoil = parse(section.getString("topSoil"));
	}

	private static Ore parse(String text) {
		if (text == null) return null;
		String[] data = text.split(":");
		return new Ore(Integer.parseInt(data[0]), Byte.parseByte(data[1]), text);
	}

	public int size() {
		return ores.size();
	}

	public Ore getOre(int index) {
		return ores.get(index);
	}

	public Ore getStem() {
		return stem;
	}

	public Ore getLeaf() {
		return leaf;
	}

	public Ore getTopSoil() {
		return topSoil;
	}
}
