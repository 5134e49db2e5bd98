/*
 * Adapts the generic dialect for H2: literals take single quotes, columns are added without
 * parentheses, and float and double map to DOUBLE instead of FIXED(25, 3).
 */
package com.solviren.persistence.sql;

public class H2Server extends DefaultSqlServer {

	public String formatValue(String value) {
		return surround(value,'\'');
	}

	public void addField(String table, String name, String type) {
		executeUpdate("ALTER TABLE " + formatTableName(table) + " ADD "+ formatField(name) + " " + type+"" );
	}
	
	@Override
	public void addUnique(String tableName, String field) {
		// The constraint name is the table name joined to the field name, unquoted, so users and
		// email give usersemail.
		executeUpdate("ALTER TABLE " + formatTableName(tableName) + " ADD CONSTRAINT " + tableName+field + " UNIQUE" + "(" + formatField(field) + ")");
	}

	public String getTypeForFloat() {
		return "DOUBLE";
	}
	
	public String getTypeForDouble() {
		return "DOUBLE";
	}
	

}
