/*
 * Runs schema-changing statements over the shared DBConnection, building CREATE TABLE and ALTER
 * TABLE text by string concatenation, with column names wrapped by format. Each statement is
 * echoed to standard output and closed after use. A SQLException becomes an IllegalStateException
 * whose message is the SQL text.
 */
package com.solviren.persistence;

import java.sql.SQLException;
import java.sql.Statement;

public class SQL {

	public static void executeUpdate(String sql) {
		try (Statement statement = DBConnection.getConnection().createStatement()) {
			System.out.println(sql);
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	public static void createTable(String tableName) {
		executeUpdate("CREATE TABLE " + tableName + "( ID varchar(40) NOT NULL default '')");
	}

	public static void addField(String tableName, String fieldName, String sqlType) {
		executeUpdate("Alter table " + tableName + " add " + format(fieldName) + " " + sqlType);
	}

	public static void removeField(String tableName, String fieldName) {
		executeUpdate("Alter table " + tableName + " DROP column " + format(fieldName));
	}

	public static void updateField(String tableName, String fieldName, String sqlType) {
		executeUpdate("Alter table " + tableName + " Alter column " + format(fieldName) + " " + sqlType);
	}

	/**
	 * E.g. "Name" becomes "[Name]".
	 */
	public static String format(String name) {
		return "[" + name + "]";
	}
}
