/*
 * SQL Server dialect: field names are left unquoted, values use single quotes, columns are added
 * without the COLUMN keyword, and deploy creates its identity column with IDENTITY(1,1).
 */
package com.solviren.persistence.sql;

/**
 * Microsoft SQL server sql syntax
 */
public class MsSqlServer extends DefaultSqlServer {

	public String formatField(String fieldValue) {
		return fieldValue;
	}

	public String formatValue(String stringValue) {
		// Doubles each single quote. Unlike HSqlDbServer, a null value throws
		// NullPointerException.
		return surround(stringValue.replaceAll("'", "''"), '\'');
	}

	public void addField(String tableName, String fieldName, String fieldType) {
		String query = "ALTER TABLE " + tableName + " ADD " + formatField(fieldName) + " " + fieldType
				+ "";
		executeUpdate(query);
	}

	/**
	 * This three-argument overload renames a column in place with sp_rename, for example 't.old',
	 * 'new', 'COLUMN'. SqlServer and SqlUtil call the four-argument form, which is inherited from
	 * DefaultSqlServer and copies the data instead.
	 */
	public void changeFieldName(String tableName, String oldFieldName, String newFieldName) {
		String query = "EXEC sp_rename " + formatValue(tableName + "." + oldFieldName) + ", "
				+ formatValue(newFieldName) + ", " + formatValue("COLUMN");
		executeUpdate(query);
	}

	public String getTypeForNumber(int intPart, int decimalPart) {
		return "DECIMAL(" + intPart + ", " + decimalPart + ")";
	}

	public String getTypeForDate() {
		return "DATETIME";
	}

	public void deploy() {
		String query = "CREATE TABLE " + types + " (ClassID INT IDENTITY(1,1))";
		executeUpdate(query);	
		query="ALTER TABLE "+types+" ADD ClassName VARCHAR(200)";
		executeUpdate(query);	
		query="ALTER TABLE "+types+" ADD TableName VARCHAR(50)";
		executeUpdate(query);	
		
		query = "CREATE TABLE " + fields + " (TypeID INT NOT NULL)";
		executeUpdate(query);	
		query="ALTER TABLE "+fields+" ADD FieldName VARCHAR(200)";
		executeUpdate(query);	
		query="ALTER TABLE "+fields+" ADD FieldType VARCHAR(200)";
		executeUpdate(query);	
	}
}
