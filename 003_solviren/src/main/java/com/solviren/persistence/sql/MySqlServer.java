/*
 * Adapts the shared SQL server base to MySQL. deploy creates the two metadata tables with an
 * AUTO_INCREMENT key, and values are escaped for MySQL string literals. Field and table names pass
 * through unchanged. Queries get one retry after the connection is reinitialized. TEXT and
 * LONGBLOB are the types for long text and binary data.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * SqlServer implementation for MySql
 * 
 */
public class MySqlServer extends DefaultSqlServer {

	/**
	 * MySQL requires an AUTO_INCREMENT column to be a key, so ClassID is declared PRIMARY KEY in
	 * the same CREATE statement.
	 */
	@Override
	public void deploy() {
		{
			// create types table
			executeUpdate("CREATE TABLE " + types + " ("
					+ "ClassID" + " INT AUTO_INCREMENT,"
					+ "PRIMARY KEY (" + "ClassID" + "))");
			executeUpdate("ALTER TABLE " + types + " ADD COLUMN " + "ClassName"
					+ " VARCHAR(200)");
			executeUpdate("ALTER TABLE " + types + " ADD COLUMN " + "TableName"
					+ " VARCHAR(50)");
		}
		{
			// create fields table
			executeUpdate("CREATE TABLE " + fields + " ("
					+ "TypeID1" + " INT NOT NULL)");
			executeUpdate("ALTER TABLE " + fields + " ADD COLUMN "
					+ "FieldName" + " VARCHAR(200)");
			executeUpdate("ALTER TABLE " + fields + " ADD COLUMN "
					+ "FieldType" + " VARCHAR(200)");
		}
	}

	@Override
	public String formatValue(String value) {
		// Backslashes are doubled because MySQL treats them as escapes inside literals, e.g. a\b'c
		// becomes a\\b''c.
		return surround(value.replace("\\", "\\\\").replace("'", "''"), '\'');
	}
	
	@Override
	public String formatField(String name) {
		return name;
	}
	
	@Override
	public String formatTableName(String tableName) {
		return tableName;
	}

	/**
	 * On failure the connection is reinitialized and the query is retried once.
	 */
	@Override
	protected ResultSet safelyExecuteQuery(String sql, List<String> params)
			throws SQLException {
		try {
			return executePreparedQuery(sql, params);
		} catch (SQLException e) {
			// If the second attempt also fails, its SQLException reaches the caller, so there is
			// at most one retry per call.
			DBConnection.initialize();
			return executePreparedQuery(sql, params);
		}
	}
	
	@Override
	public String getTypeForText() {
		return "TEXT";
	}

	@Override
	public String getTypeForBlob() {
		return "LONGBLOB";
	}
}
