// The host's part: enables the plug-in named by plugin.yml, then runs commands from standard input.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.milaria.economie.Economie;
import org.yaml.snakeyaml.Yaml;

public class Example {
	public static void main(String[] args) throws Exception {
		// The resource is looked up at the class path root, where the plug-in's own plugin.yml is
		// also read.
		Map<String, Object> description = new Yaml().load(Example.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Economie economie = (Economie) Class.forName((String) description.get("main")).getConstructor().newInstance();
		economie.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// The loop reads commands until standard input ends.
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			// Blank input splits to one empty word, so blank lines are skipped here as well.
			if (words.length < 2) {
				continue;
			}
			// A new Player is built for each command; the name-based UUID makes "add Bob 10" and a
			// later "get Bob" use one account.
			Player player = new Player(UUID.nameUUIDFromBytes(words[1].getBytes()), words[1]);
			// A missing amount becomes 0, so "get Bob" works, while a non-numeric amount throws
			// NumberFormatException and ends main.
			int amount = words.length > 2 ? Integer.parseInt(words[2]) : 0;
			switch (words[0]) {
				case "join" -> Bukkit.getServer().getPluginManager().callEvent(new PlayerJoinEvent(player));
				case "add" -> economie.addMoney(player, amount);
				case "take" -> economie.takeMoney(player, amount);
				case "set" -> economie.setMoney(player, amount);
				case "get" -> System.out.println(economie.getMoney(player));
				case "afford" -> System.out.println(economie.canAfford(player, amount));
				default -> System.out.println("unknown command: " + words[0]);
			}
		}
	}
}
