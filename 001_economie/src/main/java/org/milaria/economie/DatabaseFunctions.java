package org.milaria.economie;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Wraps one shared MySQL connection; every player lookup and update matches the players row by the
 * UUID string.
 */
public class DatabaseFunctions {
	
	Economie eco;
	
	public DatabaseFunctions(Economie economie){
		this.eco = economie;
	}

	
	private Connection connection;
	
	public Connection getConnection() {
		return connection;
	}
	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	
	
	//Connect to the database
	public void connect(String host,String port,String database,String user,String password) {
		try {
			// Opens a new connection only when none exists or the old one is closed, so repeated
			// calls reuse it.
			if (getConnection() == null || getConnection().isClosed()) {
				// A missing driver class is only printed, and the connection stays as it was.
				Class.forName("com.mysql.jdbc.Driver");
				setConnection(DriverManager.getConnection("jdbc:mysql://" + host + ":" + port +"/" + database,user,password));
				Bukkit.getConsoleSender().sendMessage("§6[Economie] §7Mysql Database §cFound §7And §aConnected§7!");
			} else {
				Bukkit.getConsoleSender().sendMessage("§6[Economie] §7Mysql Connection Already Active!");
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	//Used to check for tables and create if not exist
	public void SetupTables(){
		try {
			// UUID is not unique in the table; duplicate rows are kept out only by the
			// PlayerExists check in CreatePlayer.
			PreparedStatement st = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS players ("
					+ "ID int NOT NULL AUTO_INCREMENT, "
					+ "Playername varchar(255) NOT NULL, "
					+ "UUID varchar(255), "
					+ "Money int, "
					+ "PRIMARY KEY (ID))");
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	//Check if player exists in database
	public boolean PlayerExists(UUID uuid){
		try (PreparedStatement st = getConnection().prepareStatement("SELECT * FROM players WHERE UUID=?")) {
			st.setString(1, uuid.toString());
			ResultSet res = st.executeQuery();
			if(res.next()){
				return true;
			}
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//Create a players entry in table
	//Returns true if no player exists, returns false if player account already exists
	public boolean CreatePlayer(Player p){
		try (PreparedStatement st = getConnection().prepareStatement("SELECT * FROM players WHERE UUID=?")) {
			st.setString(1, p.getUniqueId().toString());
			ResultSet res = st.executeQuery();
			res.next();
			// Returns false when the UUID already has a row; new rows start with 0 money.
			if(PlayerExists(p.getUniqueId())){
				return false;
			}
			PreparedStatement insert = getConnection().prepareStatement("INSERT INTO players (Playername, UUID, Money) VALUES (?, ?, ?)");
			insert.setString(1, p.getName());
			insert.setString(2, p.getUniqueId().toString());
			insert.setInt(3, 0);
			insert.executeUpdate();
			insert.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//Get a players string for a specific query
	public String getString(Player p,String obj){
		try (PreparedStatement st = getConnection().prepareStatement("SELECT * FROM players WHERE UUID=?")) {
			st.setString(1, p.getUniqueId().toString());
			ResultSet res = st.executeQuery();
			if(res.next()){
				return res.getString(obj);
			}
			return "Cannot find player in database";
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "Database Error";
	}
	
	//Get a players int for a specific query
	public int getInt(Player p,String obj){
		// Returns 0 for a missing row or an SQL NULL value; a database error is thrown, so callers
		// never write a balance computed from a failed read.
		try (PreparedStatement st = getConnection().prepareStatement("SELECT * FROM players WHERE UUID=?")) {
			st.setString(1, p.getUniqueId().toString());
			ResultSet res = st.executeQuery();
			if(res.next()){
				return res.getInt(obj);
			}
			return 0;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
	
	//Set a players string for a specific object
	public void setString(Player p,String obj,String value){
		try {
			// obj goes straight into the SQL text, so it must be a column name; only the value is
			// bound.
			PreparedStatement st = getConnection().prepareStatement("UPDATE players SET " + obj + "=? WHERE UUID=?");
			st.setString(1, value);
			st.setString(2, p.getUniqueId().toString());
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	//Set a players int for a specific object
	public void setInt(Player p,String obj,int value){
		try {
			// The value is written into the SQL as decimal text; if the UUID has no row, nothing
			// is updated.
			PreparedStatement st = getConnection().prepareStatement("UPDATE players SET " + obj + "=" + value + " WHERE UUID=?");
			st.setString(1, p.getUniqueId().toString());
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	

}
