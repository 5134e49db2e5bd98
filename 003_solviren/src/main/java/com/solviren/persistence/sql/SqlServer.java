package com.solviren.persistence.sql;

import com.solviren.persistence.utils.Pair;

import java.util.Date;

/**
 * Interface for sql servers.
 * 
 */
public interface SqlServer {
	/**
	 * Executes createTable sql query.
	 * @param tableName - the name of table to create
	 */
	public void createTable(String tableName);

	/**
	 * Executes dropTable sql query.
	 * @param tableName - the name of table to drop
	 */
	public void dropTable(String tableName);

	/**
	 * Executes sql statement: 'ALTER TABLE $tableName ADD $fieldName $fieldType'
	 * @param tableName
	 * @param fieldName
	 * @param fieldType
	 */
	public void addField(String tableName, String fieldName, String fieldType);
	
	/**
	 * Removes a field from the table.
	 */
	public void removeField(String tableName, String fieldName);
	
	/**
	 * Renames a field of the table.
	 * @param tableName
	 * @param oldFieldName
	 * @param newFieldName
	 * @param fieldType
	 */
	public void changeFieldName(String tableName, String oldFieldName, String newFieldName, String fieldType);
	/**
	 * Changes the column type. The old type is passed so implementations can use it.
	 */
	public void updateField(String tableName, String fieldName, String oldFieldType, String newFieldType);

	public boolean insert(String tableName, Pair[] data);

	public void delete(String tableName, Pair[] conditions);
	
	public void deleteAll(String tableName);
	
	public void delete(String tableName, BasicCondition cond);

	public void update(String tableName, Pair[] data, Pair[] conditions);

	/**
	 * Returns an iterator over all rows of the table.
	 */
	public ResultIterator findAll(String tableName) throws QueryException;

	/**
	 * Executes query with fieldNames and some AND-condition
	 * 
	 * @param tableName
	 *            - the name of table get data from
	 * @see Pair
	 * @param fieldNames
	 *            - the names of required fields
	 * @param conditions
	 *            - the pairs for AND expression
	 * @param orderBy - the fields to order by
	 *            
	 */
	public ResultIterator findByAnd(String tableName, String[] fieldNames,
			Pair[] conditions, String[] orderBy) throws QueryException;
	
	/**
	 * Same as the four-argument form, but no order fields are given.
	 */
	public ResultIterator findByAnd(String tableName, String[] fieldNames,
			Pair[] conditions) throws QueryException;

	public ResultIterator find(String tableName, String[] fieldNames,
			BasicCondition condition, String[] orderFields) throws QueryException;
	
	/**
	 * Same as the four-argument find, with the result restricted by limit.
	 */
	public ResultIterator find(String tableName, String[] fieldNames,
			BasicCondition condition, String[] orderFields, Limit limit) throws QueryException;

	public String getTypeForString(int size);
	public String getTypeForText();
	public String getTypeForBlob();

	public String getTypeForInt();

	public String getTypeForLong();

	public String getTypeForAutoincrementInt();
	/**
	 * totalLength is the total number of digits and decimalPart the digits after the point. The
	 * MSSQL mapping turns (10, 2) into DECIMAL(10, 2).
	 */
	public String getTypeForNumber(int totalLength, int decimalPart);

	public String getTypeForDate();

	/**
	 * Parses string representation of date to Date object
	 * 
	 * @param date
	 *            - string representation of date
	 * @return Date object that represents the date
	 */
	public Date parseDate(String date);

	/**
	 * transforms date to string
	 * 
	 * @param date
	 *            - Date object
	 */
	public String dateToString(Date date);

	public String getTypeForBoolean();

	/**
	 * Initializes the database. Where it is needed the implementation must use
	 * Config class to get necessary properties
	 * 
	 * @see Config
	 */
	public void deploy();

	/**
	 * To prevent SQL injections quote insertion values.
	 */
	public String formatValue(String value);
	
	/**
	 * Formats a field name for use in queries.
	 */
	public String formatField(String name);
	
	public void close();

	/**
	 * encode and decode are a pair; values stored with encode are read back through decode.
	 */
	public String encode(String value);
	public String decode(String value);

	public void addUnique(String tableName, String fieldName);

	public void addIndex(String tableName, String fieldName);

	/**
	 * Counts the rows of tableName that match cond.
	 */
	public long count(String tableName, BasicCondition cond);
	public String getTypeForFloat();
	public String getTypeForDouble();
}
