/*
 * Static facade that picks the SqlServer implementation once, by class name from Config, and
 * forwards each call to it. Condition and LogicCondition call getSqlServer while they are built,
 * so creating any condition loads this class and its server. All other methods delegate without
 * changing their arguments. The three-argument find passes a null order, so no ORDER BY is added.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.utils.Pair;

public class SqlUtil {
	
	static {
		initialize();
	}
	
	/**
	 * Needs the configured class to have an accessible no-argument constructor. Any loading
	 * failure becomes IllegalStateException, which surfaces as ExceptionInInitializerError, and
	 * later uses of the class then fail as well.
	 */
	private static void initialize(){
        String sqlServerHandler=Config.getSqlServerHandler();
		try {
            Class clazz=Class.forName(sqlServerHandler);
            sqlServer=(SqlServer) clazz.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Unable to load the SQL server " + sqlServerHandler, e);
        }
    }
	
	public static boolean insert(String table, Pair[] id) {
		return sqlServer.insert(table, id);
	}

	public static void delete(String table, Pair[] id) {
		sqlServer.delete(table,id);
	}
	
	public static void delete(String table, BasicCondition id) {
		sqlServer.delete(table,id);
	}
	
	public static void update(String table, Pair[] data,Pair[] ids) {
		sqlServer.update(table, data, ids);		
	}

	public static ResultIterator findAll(String table) throws QueryException {
		return sqlServer.findAll(table);
	}

	public static ResultIterator findByAnd(String table, String[] returnFields, Pair[] data, String[] ords) throws QueryException {
		return sqlServer.findByAnd(table,returnFields,data,ords);
	}

	public static ResultIterator findByAnd(String table, String[] returnFields, Pair[] data) throws QueryException {
		return sqlServer.findByAnd(table,returnFields,data);
	}
	
	public static void createTable(String tabName) {
		sqlServer.createTable(tabName);
	}
	
	public static void dropTable(String tabName){
		sqlServer.dropTable(tabName);
	}
	
	public static void addField(String tableName, String fieldName, String fieldType) {
		sqlServer.addField(tableName, fieldName, fieldType);
	}

	public static void removeField(String tableName, String fieldName) {
		sqlServer.removeField(tableName, fieldName);
	}
	
	public static void updateField(String tableName, String fieldName, String oldType, String newType) {
	    sqlServer.updateField(tableName, fieldName, oldType, newType);
    }
	
	public static void changeFieldName(String tabelName, String oldFieldName, String newFieldName, String type) {
		sqlServer.changeFieldName(tabelName, oldFieldName, newFieldName, type);
	}
	
	public static SqlServer getSqlServer(){
		return sqlServer;
	}

	/**
	 * @parameter String[] return fields
	 * @parameter String table
	 * @parameter BasicCondition where conditions 
	 */
	public static ResultIterator find(String table, String[] fields, BasicCondition basicCondition,String[] ords) throws QueryException {
		return sqlServer.find(table, fields, basicCondition,ords);
	}
	
	/**
	 * @parameter String[] return fields
	 * @parameter String table
	 * @parameter BasicCondition where conditions 
	 */
	public static ResultIterator find(String table, String[] fields, BasicCondition basicCondition) throws QueryException {
		return sqlServer.find(table, fields, basicCondition,null);
	}
	
	public static String encode(String string) {
		return sqlServer.encode(string);
	}
	
	public static String decode(String string) {
		return sqlServer.decode(string);
	}
	
	/**
	 * Закрывает базу данных
	 */
	public static void closeDatabase() {
		sqlServer.close();
	}

	/**
	 * Static initializers run in textual order, so the block above fills this field first. Adding
	 * "= null" here would run afterwards and clear it.
	 */
	private static SqlServer sqlServer ;


	
}
