/*
 * Tests account handling through the config file. Each test deletes config.yml and enables a new
 * instance of the class that plugin.yml names. It then simulates joins by firing PlayerJoinEvent
 * through the static stub server, and checks balances through the money calls.
 */
package org.milaria.economie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class EconomieTest {
	static final File CONFIG = new File("plugins/Economie/config.yml");

	/** Enables the class that plugin.yml names, as the server does. */
	static Economie enable() throws Exception {
		Map<String, Object> description = new Yaml().load(Economie.class.getResourceAsStream("/plugin.yml"));
		Economie economie = (Economie) Class.forName((String) description.get("main")).getConstructor().newInstance();
		economie.onEnable();
		return economie;
	}

	static Player join(String name) {
		// Equal names give equal name-based UUIDs, so repeated joins address one account.
		Player player = new Player(UUID.nameUUIDFromBytes(name.getBytes()), name);
		// Listeners registered by enables in earlier tests stay on the static server and also
		// receive this event.
		Bukkit.getServer().getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	Economie economie;

	@BeforeEach
	void enableFresh() throws Exception {
		// With the file gone, each enable starts without any saved accounts.
		CONFIG.delete();
		economie = enable();
	}

	@Test
	void joinOpensAccountAtZeroOnce() {
		Player alice = join("Alice");
		assertTrue(economie.getConfig().contains(alice.getUniqueId().toString()));
		assertEquals(0, economie.getMoney(alice));
		economie.addMoney(alice, 5);
		join("Alice");
		assertEquals(5, economie.getMoney(alice));
	}

	@Test
	void moneyCalls() {
		Player bob = join("Bob");
		economie.addMoney(bob, 10);
		economie.takeMoney(bob, 3);
		assertEquals(7, economie.getMoney(bob));
		economie.setMoney(bob, 5);
		assertTrue(economie.canAfford(bob, 5));
		assertFalse(economie.canAfford(bob, 6));
		economie.takeMoney(bob, 8);
		// No floor applies, so taking 8 from 5 leaves -3.
		assertEquals(-3, economie.getMoney(bob));
	}

	@Test
	void balancesSurviveRestart() throws Exception {
		Player carol = join("Carol");
		economie.addMoney(carol, 7);
		// A second instance loads the file again and must see the 7 saved by the first.
		assertEquals(7, enable().getMoney(carol));
	}
}
