/*
 * Adapts the generic dialect for HSQLDB: table and column names pass through unquoted, literals
 * take single quotes, numbers map to DECIMAL, dates to DATETIME and blobs to LONGVARBINARY.
 * Closing sends SHUTDOWN COMPACT before releasing the connection.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.DBConnection;

public class HSqlDbServer extends DefaultSqlServer {
	
	public String formatTableName(String table){
		return table;
	}
	
	public String formatField(String field) {
		return field;
	}
	
	public void createTable(String name) {
		executeUpdate("CREATE TABLE "+ formatTableName(name)+ " (isDeleted VARCHAR(1) DEFAULT '' NOT NULL)");

	}
	public String formatValue(String value) {
		return surround(value,'\'');
	}

	
	public void addField(String table, String name, String type) {
		executeUpdate("ALTER TABLE "+ table+" ADD COLUMN "+formatField(name)+" "+ type+ "" );
	}
	
		
	public String getTypeForNumber(int precision, int scale) {
		return "DECIMAL("+precision+", "+ scale+")";
	}
	
	
	public String getTypeForDate() {
		return "DATETIME";
	}
	
	

	/**
	 * SHUTDOWN COMPACT is sent over the connection, so it has to run before the connection is
	 * closed.
	 */
	public void close() {
		executeUpdate("SHUTDOWN COMPACT");
		DBConnection.closeConnection();
	}

	@Override
	public String getTypeForBlob() {
		return "LONGVARBINARY";
	}

	

}
