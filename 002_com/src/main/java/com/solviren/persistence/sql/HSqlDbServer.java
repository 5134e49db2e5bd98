/*
 * HSQLDB dialect: field names are left unquoted, values use single quotes, and columns are added
 * with ADD COLUMN. Closing first runs SHUTDOWN COMPACT through the open connection and only then
 * closes that connection.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.DBConnection;

/**
 * hsqldb sql syntax
 */
public class HSqlDbServer extends DefaultSqlServer {	

	public void createTable(String tableName) {
		executeUpdate("CREATE TABLE " + tableName
				+ " (isDeleted VARCHAR(1) DEFAULT '' NOT NULL)");
	}

	/**
	 * @see com.solviren.persistence.sql.DefaultSqlServer#formatField(java.lang.String)
	 */
	public String formatField(String field) {
		return field;
	}

	/**
	 * @see com.solviren.persistence.sql.DefaultSqlServer#formatValue(java.lang.String)
	 */
	public String formatValue(String value) {
		// Doubles each single quote, so O'Brien becomes 'O''Brien'. A null value is appended as
		// the word null, which gives 'null'.
		return surround(value == null ? null : value.replace("'", "''"), '\'');
	}

	
	/**
	 * @see com.solviren.persistence.sql.DefaultSqlServer#addField(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void addField(String tableName, String fieldName, String fieldType) {
		executeUpdate("ALTER TABLE " + tableName + " ADD COLUMN "
				+ formatField(fieldName) + " " + fieldType + "");
	}

	public String getTypeForNumber(int intPart, int decimalPart) {
		return "DECIMAL(" + intPart + ", " + decimalPart + ")";
	}

	public String getTypeForDate() {
		return "DATETIME";
	}
	
	public void close() {
		executeUpdate("SHUTDOWN COMPACT");		
		DBConnection.closeConnection();
	}
}
