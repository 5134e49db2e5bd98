/*
 * Offers static entry points for every database operation by forwarding each call to one SqlServer
 * instance. The instance is chosen when the class loads: a class name read from Config is loaded
 * by reflection and created through its no-argument constructor. Apart from the three-argument
 * find, which passes no order fields, and clearDB, which drops and rebuilds the schema through
 * several collaborators, each method is a one-line delegation that returns the server's result
 * unchanged.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Types;
import com.solviren.persistence.utils.Pair;

/**
 * Facade for database operations implementations.
 * Hides the difference between SQL servers and makes
 * operations work in same way for all databases
 * 
 */
public class SqlUtil {
	/**
	 * Assigned once by the static initializer and shared by every caller; getSqlServer exposes the
	 * same instance.
	 */
	private static SqlServer sqlServer;

	static {
		initialize();
	}

	private static void initialize() {
		String sqlServerHandler = Config.getSqlServerHandler();
		try {
			// The named class needs an accessible no-argument constructor. If it does not
			// implement SqlServer, the cast throws ClassCastException, which the catch below does
			// not handle.
			sqlServer = (SqlServer) Class.forName(sqlServerHandler).newInstance();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			// Because this runs from the static initializer, the failure surfaces as
			// ExceptionInInitializerError on first use of SqlUtil, and later uses get
			// NoClassDefFoundError.
			throw new IllegalStateException("Unable to load the SQL server " + sqlServerHandler, e);
		}
	}

	public static boolean insert(String tableName, Pair[] data) {
		return sqlServer.insert(tableName, data);
	}

	public static void delete(String tableName, Pair[] conditions) {
		sqlServer.delete(tableName, conditions);
	}
	
	public static void deleteAll(String tableName) {
		sqlServer.deleteAll(tableName);
	}

	public static void delete(String tableName, BasicCondition cond) {
		sqlServer.delete(tableName, cond);
	}

	public static void update(String tableName, Pair[] data, Pair[] conditions) {
		sqlServer.update(tableName, data, conditions);
	}

	public static ResultIterator findAll(String tableName) throws QueryException {
		return sqlServer.findAll(tableName);
	}

	public static ResultIterator findByAnd(String tableName,
			String[] fieldNames, Pair[] conditions, String[] orderBy) throws QueryException {
		return sqlServer.findByAnd(tableName, fieldNames, conditions, orderBy);
	}

	public static ResultIterator findByAnd(String tableName,
			String[] fieldNames, Pair[] conditions) throws QueryException {
		return sqlServer.findByAnd(tableName, fieldNames, conditions);
	}

	public static void createTable(String tableName) {
		sqlServer.createTable(tableName);
	}

	public static void dropTable(String tableName) {
		sqlServer.dropTable(tableName);
	}

	public static void addField(String tableName, String fieldName,
			String fieldType) {
		sqlServer.addField(tableName, fieldName, fieldType);
	}
	
	public static void removeField(String tableName, String fieldName) {
		sqlServer.removeField(tableName, fieldName);
	}
	
	/**
	 * Changes the type of a field.
	 * @param tableName
	 * @param fieldName
	 * @param oldFieldType
	 * @param newFieldType
	 */
	public static void updateField(String tableName, String fieldName, String oldFieldType, String newFieldType) {
		sqlServer.updateField(tableName, fieldName, oldFieldType, newFieldType);
	}

	public static void changeFieldName(String tableName, String oldFieldName,
			String newFieldName, String fieldType) {
		sqlServer.changeFieldName(tableName, oldFieldName, newFieldName,
				fieldType);
	}

	public static SqlServer getSqlServer() {
		return sqlServer;
	}

	public static ResultIterator find(String tableName, String[] fieldNames,
			BasicCondition condition) throws QueryException {
		// A null order list is passed on to the four-argument find.
		return sqlServer.find(tableName, fieldNames, condition, null);
	}
	
	public static ResultIterator find(String tableName, String[] fieldNames,
			BasicCondition condition, String[] orderFields) throws QueryException {
		return sqlServer.find(tableName, fieldNames, condition, orderFields);
	}

	public static ResultIterator find(String tableName, String[] fieldNames,
			BasicCondition condition, String[] orderFields, Limit limit) throws QueryException {
		return sqlServer.find(tableName, fieldNames, condition, orderFields, limit);
	}

	public static String encode(String value) {
		return sqlServer.encode(value);
	}

	public static String decode(String value) {
		return sqlServer.decode(value);
	}
	
	public static void closeDatabase() {
		sqlServer.close();
	}

	public static void addUnique(String tableName, String fieldName) {
		sqlServer.addUnique(tableName, fieldName);
	}

	/**
	 * Resets the database in a fixed order: each type's table is dropped first, then the types and
	 * fields metadata tables. deploy then recreates the metadata tables; its CREATE TABLE
	 * statements would clash if the old tables were still present.
	 */
	public static void clearDB() {
	    for(String tableName: Types.getTableNames()) {
	    	dropTable(Types.getTableName(tableName));
	    }
	    
	    // drop types table
		dropTable(Config.getTypesTableName());
		
	    // drop fields table
		dropTable(Config.getFieldsTableName());
		
		sqlServer.deploy();
		
		// Types is reinitialized only after deploy has recreated the metadata tables, and the
		// field check in DBPersistentObject is reset last.
		Types.getInstance().reinitTypes();
	    
	    DBPersistentObject.initFieldsChecked();
	}
	
	public static void addIndex(String tableName, String fieldName) {
		sqlServer.addIndex(tableName, fieldName);
	}

	public static long count(String tableName, BasicCondition cond) {
		return sqlServer.count(tableName, cond);
	}
}
