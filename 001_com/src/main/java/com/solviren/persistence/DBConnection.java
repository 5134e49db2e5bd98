/*
 * Holds one process-wide JDBC connection built from the Config URL, driver class and credentials,
 * opening it lazily on the first getConnection call. Driver and connect failures are printed, not
 * thrown, and leave the connection null so the next call tries again. closeConnection clears both
 * fields so the following request reconnects.
 */
package com.solviren.persistence;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection {

	private static DBConnection dbc = null;
	private static Connection con = null;
	private static boolean CREATED = false;

	private DBConnection() {
		String url = Config.getDBUrl();
		String username = Config.getDBUsername();
		String password = Config.getDBPassword();
		try {
			Class.forName(Config.getDBDriverClass());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			DBConnection.con = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection() {
		DBConnection.getDBConnection();
		return DBConnection.con;
	}

	/**
	 * Rebuilds the holder when either field is null, which is how a failed or closed connection
	 * gets reopened.
	 */
	public static DBConnection getDBConnection() {
		if (DBConnection.dbc == null || DBConnection.con == null) {
			DBConnection.dbc = new DBConnection();
		}
		return DBConnection.dbc;
	}

	/**
	 * Drops the current connection and opens a new one.
	 */
	public static void initialize() {
		closeConnection();
		getDBConnection();
	}

	public static void closeConnection() {
		try {
			if (DBConnection.con != null) DBConnection.con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		DBConnection.con = null;
		DBConnection.dbc = null;
	}
}
