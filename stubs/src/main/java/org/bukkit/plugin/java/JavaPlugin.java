// Stand-in for the Bukkit server API: only the members that the Economie parts call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private File configFile;
	private FileConfiguration config;

	public void onEnable() {
	}

	/** Read from plugins/<name>/config.yml on the first call; empty when there is no file. */
	public FileConfiguration getConfig() {
		if (config == null) {
			configFile = configFile();
			config = FileConfiguration.load(configFile);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	private File configFile() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			return new File("plugins/" + description.get("name"), "config.yml");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
