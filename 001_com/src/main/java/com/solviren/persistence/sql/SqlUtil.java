/*
 * Gives static access to one SqlServer chosen by configuration, so callers can change data and
 * schema without holding an instance. The class name from Config is loaded once, when the class
 * initializes. Every method then forwards its arguments unchanged to that shared object. Query
 * methods return the server's ResultIterator and pass QueryException through to the caller.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.utils.Pair;

public class SqlUtil {
	private static SqlServer sqlServer;
	
	static{
		// This runs on first use of the class. If loading fails, the IllegalStateException
		// surfaces as an ExceptionInInitializerError, and later uses of the class fail as well.
		initialize();
	}
	
	private static void initialize(){
		String sqlServerHandler = Config.getSqlServerHandler();
		try {
			Class sqlServerClass = Class.forName(sqlServerHandler);
			// The handler class needs a no-argument constructor that newInstance can call, and it
			// must implement SqlServer, otherwise this cast throws ClassCastException, which is
			// not caught here.
			sqlServer = (SqlServer) sqlServerClass.newInstance();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("Unable to load the SQL server " + sqlServerHandler, e);
		}
	}
	
	public static boolean insert(String tableName, Pair[] fields) {
		return sqlServer.insert(tableName, fields);
	}

	public static void delete(String tableName, Pair[] conditions) {
		sqlServer.delete(tableName, conditions);
	}

	public static void update(String tableName, Pair[] updates, Pair[] conditions) {
		sqlServer.update(tableName, updates, conditions);
	}
	
	public static ResultIterator findAll(String tableName) throws QueryException {
		return sqlServer.findAll(tableName);
	}
	
	public static ResultIterator findByAnd(String tableName, String[] fields, Pair[] conditions, String[] order) throws QueryException {
		return sqlServer.findByAnd(tableName,fields,conditions,order);
	}

	public static ResultIterator findByAnd(String tableName, String[] fields, Pair[] conditions) throws QueryException {
		return sqlServer.findByAnd(tableName,fields,conditions);
	}


	public static void createTable(String tableName){
		sqlServer.createTable(tableName);
	}

	public static void dropTable(String tableName){
		sqlServer.dropTable(tableName);
	}

	public static void addField(String tableName, String fieldName, String fieldType){
		sqlServer.addField( tableName, fieldName, fieldType);
	}

	public static void removeField(String tableName, String fieldName){
		sqlServer.removeField( tableName, fieldName);
	}

	public static void updateField(String tableName, String fieldName, String oldFieldType, String newFieldType){
		sqlServer.updateField( tableName, fieldName, oldFieldType, newFieldType);
	}

	public static void changeFieldName(String tableName, String oldFieldName, String newFieldName, String fieldType){
		sqlServer.changeFieldName( tableName, oldFieldName, newFieldName, fieldType);
	}

	public static SqlServer getSqlServer() {
		return sqlServer;
	}
	
	/**
	 * Same as the four-argument form with a null order, which leaves any ordering to the server
	 * implementation.
	 */
	public static ResultIterator find( String tableName, String[] fields, BasicCondition conditions) throws QueryException {
		return sqlServer.find( tableName, fields, conditions, null);
	}

	public static ResultIterator find( String tableName, String[] fields, BasicCondition conditions, String[] order) throws QueryException {
		return sqlServer.find( tableName, fields, conditions, order);
	}
}
