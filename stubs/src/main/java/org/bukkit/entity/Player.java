// Stand-in for the Bukkit server API: only the members that the Economie parts call.
package org.bukkit.entity;

import java.util.UUID;

public class Player {
	private final UUID uuid;
	private final String name;

	/** Only the host creates players. */
	public Player(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getName() {
		return name;
	}
}
