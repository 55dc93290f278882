/*
 * Keeps each player's integer cash balance in the plugin's config under the key "<uuid>.Cash",
 * writing it to disk with saveConfig after every change. The join listener creates a zero balance
 * the first time a player's UUID is seen, and the other methods read, check, add to, take from or
 * overwrite that balance.
 */
package org.milaria.economie;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Economie extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean canAfford(Player player, int price) {
		// A missing key reads as 0, so a player with no entry can afford only prices of 0 or less.
		if (getConfig().getInt(player.getUniqueId().toString() + ".Cash") >= price) {
			return true;
		} else {
			return false;
		}
	}

	public void takeMoney(Player player, int amount) {
		int oldcash = getConfig().getInt(player.getUniqueId().toString() + ".Cash");
		getConfig().set(player.getUniqueId().toString() + ".Cash", oldcash - amount);
		saveConfig();
	}

	public void addMoney(Player player, int amount) {
		int oldcash = getConfig().getInt(player.getUniqueId().toString() + ".Cash");
		getConfig().set(player.getUniqueId().toString() + ".Cash", oldcash + amount);
		saveConfig();
	}

	public int getMoney(Player player) {
		return getConfig().getInt(player.getUniqueId().toString() + ".Cash");
	}

	public void setMoney(Player player, int amount) {
		getConfig().set(player.getUniqueId().toString() + ".Cash", amount);
		saveConfig();
	}

	@EventHandler
	public void JoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		// Checks the bare UUID section, so any key already stored under that UUID counts as
		// registered and leaves the balance untouched.
		if (!getConfig().contains(p.getUniqueId().toString())) {
			getConfig().addDefault(p.getUniqueId().toString() + ".Cash", 1);
			getConfig().set(p.getUniqueId().toString() + ".Cash", 0);
			saveConfig();
		}
	}
}
