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
		executeUpdate((new StringBuffer("CREATE TABLE ")).append(tableName).append(
				"( ID varchar(40) NOT NULL default '')").toString());
	}

	public static void addField(String tableName, String fieldName, String sqlType) {
		executeUpdate((new StringBuffer("Alter table ")).append(tableName).append(
				" add ").append(format(fieldName)).append(" ").append(sqlType).toString());
	}

	public static void removeField(String tableName, String fieldName) {
		executeUpdate((new StringBuffer("Alter table ")).append(tableName).append(
				" DROP column ").append(format(fieldName)).toString());
	}

	public static void updateField(String tableName, String fieldName, String sqlType) {
		executeUpdate((new StringBuffer("Alter table ")).append(tableName).append(
				" Alter column ").append(format(fieldName)).append(" ").append(sqlType)
				.toString());
	}

	public static String format(String name) {
		return (new StringBuffer("[")).append(name).append("]").toString();
	}
}
