package com.solviren.persistence.sql;

import com.solviren.persistence.utils.Pair;

import java.util.Date;

/**
 * Database-specific back end. SqlUtil creates one implementation by class name and sends every
 * call to it, so an implementation needs an accessible no-argument constructor.
 */
public interface SqlServer {
	
	void createTable(String tableName);

	void dropTable(String tableName);

	/**
	 * fieldType is a type string in this server's own syntax, such as one returned by the
	 * getTypeFor methods below.
	 */
	void addField(String tableName, String fieldName, String fieldType);

	void removeField(String tableName, String fieldName);

	void updateField(String tableName, String fieldName, String oldFieldType, String newFieldType);
		
	void changeFieldName(String tableName, String oldFieldName, String newFieldName, String fieldType);

	boolean insert(String tableName, Pair[] fields);

	void delete(String tableName, Pair[] conditions);

	void update(String tableName, Pair[] updates, Pair[] conditions);
	
	ResultIterator findAll(String tableName) throws QueryException;
	
	ResultIterator findByAnd(String tableName, String[] fields, Pair[] conditions, String[] order) throws QueryException;

	ResultIterator findByAnd(String tableName, String[] fields, Pair[] conditions) throws QueryException;

	/**
	 * order may be null; SqlUtil.find without an order argument passes null here.
	 */
	ResultIterator find( String tableName, String[] fields, BasicCondition conditions, String[] order) throws QueryException;
	
	/**
	 * Returns value/type string for String field with specified max length
	 * @param length
	 * @return
	 */
	String getTypeForString( int length );
	
	/**
	 * Returns value/type string for Integer field
	 * @return
	 */
	String getTypeForInt();

	/**
	 * Returns value/type string for field that is numeric and autoincremented
	 * @return
	 */
	String getTypeForAutoincrementInt();
	
	/**
	 * Returns value/type string for Number field with specified precision and scale
	 * @param precision maximum number of digits + scale
	 * @param scale maximum digits after decimal point
	 * @return
	 */
	String getTypeForNumber( int precision, int scale);
	
	/**
	 * Returns value/type string for DATE field
	 * @return
	 */
	String getTypeForDate();

	/**
	 * Normalizes date in string representation for use
	 * @param date date in string representation
	 * @return
	 */
	public Date parseDate(String date);
	
	/**
	 * Returns string representation of date in format suitable for current SqlServer implementation
	 * @param date Date in java.util.Date representation
	 * @return Date in string representation
	 */
	public String dateToString(Date date);
	
	/**
	 * Returns value/type string for boolean field
	 * @return
	 */
	String getTypeForBoolean();
	
	/**
	 * To allow additional initialization of sql server before use
	 *
	 */
	public void deploy();
	
	public String formatValue(String value);
	public String formatField(String field);
}
