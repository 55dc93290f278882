/*
 * Keeps an integer balance per player, stored either in the plugin config under "<uuid>.Cash" or
 * in the MySQL players table's Money column through DatabaseFunctions. Which store is used is
 * decided once in onEnable from mysql.use. Every balance method branches on that flag, so onEnable
 * must run first: it creates the DatabaseFunctions instance and sets the flag. The join listener
 * gives unseen players a zero balance in the active store.
 */
package org.milaria.economie;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Economie extends JavaPlugin implements Listener{
	
	private DatabaseFunctions df;
	
	/**
	 * Assigned only in onEnable; before that every call uses the config store.
	 */
	private boolean mysql = false;
	
	//----------------------------------------------------[Public Functions]----------------------------------------------------
	public void onEnable(){
		df = new DatabaseFunctions(this);
		// Defaults are written only when the whole mysql section is absent. The later set of
		// mysql.use to false overrides the added default, so a fresh install reads false and uses
		// the config store.
		if(!getConfig().contains("mysql")){
			//Adds the following defaults to config
			getConfig().addDefault("mysql.use", true);
			getConfig().addDefault("mysql.host", "NULL");
			getConfig().addDefault("mysql.port", "NULL");
			getConfig().addDefault("mysql.database", "NULL");
			getConfig().addDefault("mysql.user", "NULL");
			getConfig().addDefault("mysql.password", "NULL");
			
			//Sets the variables
			getConfig().set("mysql.use", false);
			getConfig().set("mysql.host", "127.0.0.1");
			getConfig().set("mysql.port", "3306");
			getConfig().set("mysql.database", "Economie");
			getConfig().set("mysql.user", "User");
			getConfig().set("mysql.password", "SuperSecretPassword");
			
			saveConfig();
			
		}
		mysql = getConfig().getBoolean("mysql.use");
		if(mysql){
			// The connection must exist before SetupTables, which prepares its statement on it.
			df.connect(getConfig().getString("mysql.host"), getConfig().getString("mysql.port"), getConfig().getString("mysql.database"), getConfig().getString("mysql.user"), getConfig().getString("mysql.password"));
			df.SetupTables();
		}
		//Register this plugin as an event listener
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	//Can Afford check
	public boolean canAfford(Player player,int price){
		if(!mysql){
			if(getConfig().getInt(player.getUniqueId().toString()+".Cash") >= price){
				return true;
			}else{
				return false;
			}
		}else{
			// getInt yields 0 for a player with no row, so a price of 0 passes and a price of 5
			// fails.
			if(df.getInt(player, "Money") >= price){
				return true;
			}
		}
		return false;
	}
	//Takes a ammount of money from a player
	public void takeMoney(Player player,int amount){
		if(!mysql){
			// No affordability check here: 10 Cash minus 15 stores -5.
			int oldcash = getConfig().getInt(player.getUniqueId().toString()+".Cash");
			getConfig().set(player.getUniqueId().toString()+".Cash", oldcash-amount);
			saveConfig();
		}else{
			// getInt throws on an SQL error, so setInt never runs with a value derived from a
			// failed read.
			int old = df.getInt(player, "Money");
			df.setInt(player, "Money", old-amount);
		}
	}
	//Adds a ammount of money to a player
	public void addMoney(Player player,int amount){
		if(!mysql){
			int oldcash = getConfig().getInt(player.getUniqueId().toString()+".Cash");
			getConfig().set(player.getUniqueId().toString()+".Cash", oldcash+amount);
			saveConfig();
		}else{
			int old = df.getInt(player, "Money");
			df.setInt(player, "Money", old+amount);
		}
	}
	//Gets a players current ammount of money
	public int getMoney(Player player){
		if(!mysql){
			return getConfig().getInt(player.getUniqueId().toString()+".Cash");
		}else{
			return df.getInt(player, "Money");
		}
	}
	//Replaces a players money with specified ammount
	public void setMoney(Player player,int amount){
		if(!mysql){
			getConfig().set(player.getUniqueId().toString()+".Cash", amount);
			saveConfig();
		}else{
			df.setInt(player, "Money", amount);
		}
	}
	
	//----------------------------------------------------[Event Functions]----------------------------------------------------
	
	//Join event to add player to database
	@EventHandler
	public void JoinEvent(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(!mysql){
			// Tests for the UUID section itself, not its .Cash key.
			if(getConfig().contains(p.getUniqueId().toString())){
				//Player already exists
			}else{
				// The set value, not the default of 1, is what getInt returns, so new players
				// start at 0.
				getConfig().addDefault(p.getUniqueId().toString()+".Cash", 1);
				getConfig().set(p.getUniqueId().toString()+".Cash", 0);
				saveConfig();
			}
		}else{
			if(df.PlayerExists(p.getUniqueId())){
				//Player already exists
			}else{
				df.CreatePlayer(p);
			}
		}
	}
	
	
}
