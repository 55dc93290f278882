/*
 * Runs the same money calls with storage in a MariaDB table. Each test writes a config.yml that
 * turns mysql.use on, drops the players table and then enables the plug-in, so the table exists
 * only if enable creates it. A separate JDBC connection, db, reads rows directly and changes them
 * behind the plug-in's back, which shows whether reads hit the database. The last test calls
 * DatabaseFunctions directly.
 */
package org.milaria.economie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.milaria.economie.ConfigModeTest.CONFIG;
import static org.milaria.economie.ConfigModeTest.join;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs the database and user that .ci/run prepares on this machine's MariaDB. */
class MysqlModeTest {
	Economie economie;
	Connection db;

	@BeforeEach
	void enableOnEmptyTable() throws Exception {
		// On a fresh working directory the folder may not exist, and writeString would then fail.
		CONFIG.getParentFile().mkdirs();
		Files.writeString(CONFIG.toPath(), "mysql:\n  use: true\n  host: localhost\n  port: 3306\n"
				+ "  database: economie\n  user: economie\n  password: economie\n");
		// The URL and credentials match the settings just written to config.yml.
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/economie", "economie", "economie");
		// The table is dropped before enable, so enableCreatesTable can expect enable to create it
		// with no rows.
		db.createStatement().execute("DROP TABLE IF EXISTS players");
		economie = ConfigModeTest.enable();
	}

	ResultSet rows() throws Exception {
		// Each call runs a fresh query, and the cursor starts before the first row, so callers
		// must call next().
		return db.createStatement().executeQuery("SELECT Playername, Money FROM players");
	}

	@Test
	void enableCreatesTable() throws Exception {
		assertFalse(rows().next());
	}

	@Test
	void joinInsertsOneRowOnce() throws Exception {
		join("Alice");
		// A second join with the same name, and so the same UUID, must not insert a second row.
		join("Alice");
		ResultSet rows = rows();
		assertTrue(rows.next());
		assertEquals("Alice", rows.getString("Playername"));
		assertEquals(0, rows.getInt("Money"));
		assertFalse(rows.next());
	}

	@Test
	void moneyCallsUseMoneyColumn() throws Exception {
		Player bob = join("Bob");
		economie.addMoney(bob, 10);
		economie.takeMoney(bob, 4);
		ResultSet rows = rows();
		rows.next();
		assertEquals(6, rows.getInt("Money"));
		// This updates every row, which here is only Bob's, so getMoney must read 5 from the
		// column and not keep 6.
		db.createStatement().executeUpdate("UPDATE players SET Money = 5");
		assertEquals(5, economie.getMoney(bob));
		assertTrue(economie.canAfford(bob, 5));
		assertFalse(economie.canAfford(bob, 6));
		economie.setMoney(bob, 9);
		rows = rows();
		rows.next();
		assertEquals(9, rows.getInt("Money"));
	}

	@Test
	void databaseFunctions() throws Exception {
		DatabaseFunctions df = new DatabaseFunctions(economie);
		df.connect("localhost", "3306", "economie", "economie", "economie");
		Connection first = df.getConnection();
		df.connect("localhost", "3306", "economie", "economie", "economie");
		// A second connect with the same settings is expected to keep the first Connection object.
		assertSame(first, df.getConnection());
		Player alice = join("Alice");
		// CreatePlayer gives false for a player that join has already inserted.
		assertFalse(df.CreatePlayer(alice));
		Player nobody = new Player(UUID.randomUUID(), "Nobody");
		// A UUID with no row gives this fixed text from getString and 0 from getInt.
		assertEquals("Cannot find player in database", df.getString(nobody, "Playername"));
		assertEquals(0, df.getInt(nobody, "Money"));
		df.setString(alice, "Playername", "Alicia");
		assertEquals("Alicia", df.getString(alice, "Playername"));
		df.getConnection().close();
		// Once the connection is closed, a read is expected to throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> df.getInt(alice, "Money"));
	}
}
