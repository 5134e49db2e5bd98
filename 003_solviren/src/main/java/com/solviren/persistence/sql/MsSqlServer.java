/*
 * Adapts the shared SQL server base to Microsoft SQL Server syntax. String values are quoted by
 * doubling single quotes, field names are left unchanged, and numeric and date columns map to
 * DECIMAL and DATETIME. Columns are renamed through the sp_rename procedure. deploy builds two
 * metadata tables: first a bare table, then one ALTER per extra column.
 */
package com.solviren.persistence.sql;

/**
 * Implementation of SqlServer for MSSQL
 * databases
 * 
 */
public class MsSqlServer extends DefaultSqlServer {
	public MsSqlServer() {
		super();
	}

	/**
	 * Field names are used as they are.
	 */
	@Override
	public String formatField(String name) {
		return name;
	}
	
	@Override
	public String formatValue(String value) {
		// Each single quote is doubled so it stays inside the literal, e.g. O'Brien becomes
		// O''Brien before being passed to surround with a quote character.
		return surround(value.replaceAll("'", "''"), '\'');
	}
	
	@Override
	public void addField(String tableName, String fieldName, String fieldType) {
		executeUpdate("ALTER TABLE " + tableName + " ADD "
				+ formatField(fieldName) + " " + fieldType + "");
	}
	
	public void changeFieldName(String tableName, String oldName,
			String newName) {
		// sp_rename takes the column as 'table.column', then the new name, then the object kind,
		// each passed through formatValue as a literal.
		executeUpdate("EXEC sp_rename "
				+ formatValue(tableName + "." + oldName) + ", "
				+ formatValue(newName) + ", " + formatValue("COLUMN"));
	}

	@Override
	public String getTypeForNumber(int precision, int scale) {
		// For example, precision 10 and scale 2 give DECIMAL(10, 2).
		return "DECIMAL(" + precision + ", " + scale + ")";
	}

	@Override
	public String getTypeForDate() {
		return "DATETIME";
	}
	
	@Override
	public void deploy() {
		{
			// create types table
			executeUpdate("CREATE TABLE " + types
					+ " (ClassID INT IDENTITY(1,1))");
			// The ALTERs must follow the CREATE, since each one needs the table to exist.
			executeUpdate("ALTER TABLE " + types + " ADD ClassName VARCHAR(200)");
			executeUpdate("ALTER TABLE " + types + " ADD TableName VARCHAR(50)");
		}
		{
			// create fields table
			executeUpdate("CREATE TABLE " + fields + " ("
					+ "TypeID1" + " INT NOT NULL)");
			executeUpdate("ALTER TABLE " + fields + " ADD "
					+ "FieldName" + " VARCHAR(200)");
			executeUpdate("ALTER TABLE " + fields + " ADD "
					+ "FieldType" + " VARCHAR(200)");
		}
	}
}
