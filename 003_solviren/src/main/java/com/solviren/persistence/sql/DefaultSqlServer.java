/*
 * Builds SQL text for a generic SQL dialect and runs it through the connection from DBConnection.
 * Query methods assemble a SELECT with "?" placeholders from pairs or a BasicCondition, bind the
 * values in placeholder order, read every row into memory and close the statement in a finally
 * block before returning a ResultIterator. Schema and data changes go through executeUpdate or an
 * executePreparedUpdate overload, which turn SQLException into PersistenceException. Quoting of
 * names and literals and the SQL type names live in overridable methods that the H2 and HSQLDB
 * subclasses replace, while encode and decode escape quote characters inside key values.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.DBConnection;
import com.solviren.persistence.PersistenceException;
import com.solviren.persistence.sql.impl.ResultIteratorImplimentation;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.Log;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DefaultSqlServer implements SqlServer {
	/**
	 * Pattern shared by parseDate and dateToString, so a stored date string reads back only if it
	 * was written with this same pattern.
	 */
	protected String dateFormat="yyyy-MM-dd";
	/**
	 * Table names are read from Config once per instance; deploy creates both of these tables.
	 */
	String types = Config.getTypesTableName();
	String fields = Config.getFieldsTableName();
	
	/**
	 * Maps each escapable character to its code letter; the static block derives the other two
	 * maps from this one.
	 */
	static Map<String,String> convertionCharset = new HashMap<String, String>();
	/**
	 * Character to full escape sequence, so ' becomes +q and + becomes ++; used by encode.
	 */
	static Map<String,String> encodingMap = new HashMap<String,String>();
	/**
	 * Code letter back to the original character, so q becomes '; used by decode.
	 */
	static Map<Character,Character> decodingMap = new HashMap<Character, Character>();
	/**
	 * Parallel arrays: target[i] is escaped with replace[i]. Their order is also the order in
	 * which encode applies the replacements.
	 */
	static final String[] target = {"+","'","\""};
	static final String[] replace = {"+","q","d"};
	
	// each special character is escaped as '+' followed by its code letter
	static{
		for(int i=0;i<target.length;i++){
			convertionCharset.put(target[i], replace[i]);
		}
		
		for(String t: target){
			encodingMap.put(t,"+"+convertionCharset.get(t));
		}
		
		// Reverses the first map by character, so the code letters must be distinct; two targets
		// sharing a letter would overwrite each other here.
		for(String t: convertionCharset.keySet()){
			decodingMap.put(convertionCharset.get(t).charAt(0),t.charAt(0));
		}
	}
	

	/**
	 * Null columns and null pairs produce SELECT * with no WHERE clause.
	 */
	public ResultIterator findAll(String table) throws QueryException {
		return findByAnd(table,null,null);
	}

	/**
	 * Placeholders are emitted in the order of pairs. The values from Pair.getValues are bound to
	 * them by position, so both follow the same array order.
	 */
	public ResultIterator findByAnd(String table, String[] columns,Pair[] pairs, String[] order) throws QueryException {
		String sqlCommand = createPreparedSelect(columns, table, pairs, order);
 		return executePreparedQuery( sqlCommand ,columns,Pair.getValues(pairs));
	}

	public ResultIterator findByAnd(String table, String[] columns, Pair[] pairs) throws QueryException {
		return findByAnd(table, columns, pairs, null);
	}
	
	@Override
	public ResultIterator find(String table, String[] columns, BasicCondition where, String[] order) throws QueryException {
		return find(table, columns, where, order, null);
	}

	public ResultIterator find(String table, String[] columns, BasicCondition where, String[] order, Limit limit) throws QueryException {
		String sqlCommand = createPreparedSelect(columns, table, where, order, limit);
		// A null condition means no WHERE clause and an empty list of values to bind.
		List<String> values = where == null ? new Vector<String>() : where.prepareValues();
		return executePreparedQuery( sqlCommand,columns, values);
	}

	/**
	 * Every table starts with an isDeleted column that defaults to the empty string; all other
	 * columns are added later through addField.
	 */
	public void createTable(String name) {
		executeUpdate("CREATE TABLE "+ formatTableName(name)+ "( isDeleted varchar(1) NOT NULL default '')");
	}

	public void dropTable(String name) {
		executeUpdate("DROP TABLE "+ formatTableName(name));
	}

	public void addField(String table, String name, String type) {
		// This base dialect wraps the column definition in parentheses; H2Server and HSqlDbServer
		// override this method without them.
		executeUpdate("ALTER TABLE " + formatTableName(table) + " ADD "+ "(" + formatField(name) + " " + type+")" );
	}
	
	/**
	 * Each table is created with one column and then widened one column at a time in separate
	 * statements. A failing statement throws PersistenceException, and the remaining statements
	 * are not run.
	 */
	public void deploy(){
		executeUpdate("CREATE TABLE "+ formatTableName(types)
				+" ("+formatField("ClassID")+" INT IDENTITY)");
		executeUpdate("ALTER TABLE "+ formatTableName(types)+" ADD COLUMN "
				+formatField("ClassName")+" VARCHAR(200)");
		executeUpdate("ALTER TABLE "+ formatTableName(types)+" ADD COLUMN "
				+formatField("TableName")+" VARCHAR(50)");
		
		executeUpdate("CREATE TABLE "+ formatTableName(fields)
				+" ("+formatField("TypeID1")+" INT NOT NULL)");
		executeUpdate("ALTER TABLE "+ formatTableName(fields)+" ADD COLUMN "
				+formatField("FieldName")+" VARCHAR(200)");
		executeUpdate("ALTER TABLE "+ formatTableName(fields)+" ADD COLUMN "
				+formatField("FieldType")+" VARCHAR(200)");
	}

	public void removeField(String table, String name) {
		executeUpdate("ALTER TABLE "+ formatTableName(table)+" DROP COLUMN "+formatField(name));		
	}

	/**
	 * Renames by copying: the new column is added, filled from the old one, and then the old one
	 * is dropped. The given type must therefore be able to hold the old values.
	 */
	public void changeFieldName(String table, String oldName, String newName, String type) {
		addField(table,newName,type);
		executeUpdate("UPDATE "+formatTableName(table)+" SET "+formatField(newName)+" = "+formatField(oldName));
		removeField(table,oldName);
	}

	/**
	 * Changes a column's type through a temporary column: the values are copied into it and the
	 * original is dropped. changeFieldName then copies them back under the original name and drops
	 * the temporary column. addField fails if the table already has a column with the temporary
	 * name.
	 */
	public void updateField(String table, String name, String oldType, String newType){
		String tmpName="qwertyuiopasdfghjjklzxcvbnnm";
		addField(table,tmpName,newType);
		executeUpdate("UPDATE "+formatTableName(table)+" SET "+formatField(tmpName)+" = "+formatField(name));
		removeField(table,name);
		changeFieldName(table,tmpName,name,newType);
	}

	/**
	 * For pairs (a,1),(b,2) on table t this builds INSERT INTO "t" ("a", "b") VALUES ( ?, ?), then
	 * binds 1 and 2 in that order.
	 */
	public boolean insert(String table, Pair[] columnValue) {
		StringBuffer sqlCommand = new StringBuffer("INSERT INTO ").append(formatTableName(table)).append(" (");
		StringBuffer valuesSyntax = new StringBuffer();
		for (int i=0;i<columnValue.length;i++){
			Pair pair = columnValue[i];
			sqlCommand.append(formatField((String)pair.getFirst()));
			valuesSyntax.append("?");
			if (i < columnValue.length-1){
				sqlCommand.append(", ");
				valuesSyntax.append(", ");
			}
		}
		sqlCommand.append(") VALUES ( ");
		sqlCommand.append(valuesSyntax.toString());
		sqlCommand.append(")"); 
		return executePreparedUpdate(sqlCommand.toString(), columnValue);
	}

	public void delete(String table, Pair[] equals) {
		StringBuffer sqlCommand = new StringBuffer("DELETE FROM ").append(formatTableName(table));
		
		preparedAppend(sqlCommand, "WHERE ", equals, " AND ");

		// When equals is null, no WHERE is appended and nothing is bound, so every row of the
		// table is deleted.
		executePreparedUpdate(sqlCommand.toString(), equals != null ? equals : new Pair[0]);
	}

	public void deleteAll(String table) {
		executeUpdate( "DELETE FROM " + formatTableName(table));		
	}
	
	public void delete(String table, BasicCondition condition) {
		StringBuffer sqlCommand = new StringBuffer("DELETE FROM ").append(formatTableName(table));
		if (condition != null) sqlCommand.append(" WHERE ").append(condition.preparedString());
		List<String> values = condition != null ? condition.prepareValues() : new Vector<String> ();
		executePreparedUpdate(sqlCommand.toString(), values);		
	}
	
	/**
	 * Placeholders appear for SET first and WHERE second, so the bound list joins equals and then
	 * where in the same order. For SET "a"= ? WHERE "id"= ?, a's value is bound first and id's
	 * second.
	 */
	public void update(String table, Pair[] equals, Pair[] where) {
		StringBuffer sqlCommand = new StringBuffer("UPDATE ").append(formatTableName(table));
		preparedAppend(sqlCommand , "SET ", equals, ", ");
		if(where != null ) {
			preparedAppend(sqlCommand , "WHERE ", where, " AND ");
			Pair[] together = new Pair[equals.length + where.length];
			int i = 0;
			for(Pair p : equals) together[i++] = p;
			for(Pair p : where) together[i++] = p;
			executePreparedUpdate(sqlCommand.toString(), together);
		} else {
			executePreparedUpdate(sqlCommand.toString(), equals);
		}
		
	}
	
	/**
	 * Runs SQL without parameters. It returns true on success and throws otherwise, so callers
	 * never receive false.
	 */
	public static boolean executeUpdate(String sqlCommand) {
		try (Statement statement = DBConnection.getConnection().createStatement()) {
			statement.executeUpdate(sqlCommand);
			return true;
		} catch (SQLException e) {
			System.out.println("ERROR during execution of "+sqlCommand);
			e.printStackTrace();
			throw new PersistenceException("ERROR during execution of "+sqlCommand+" exception:"+e.getMessage() );
		}
	}
	
	/**
	 * Binds the second element of each pair to placeholders 1, 2, ... in array order. Blob values
	 * go through setBlob and every other value through setObject.
	 */
	public static boolean executePreparedUpdate(String sqlCommand, Pair[] values) {
		try (PreparedStatement statement = DBConnection.getConnection().prepareStatement(sqlCommand)) {
			int index = 1;
			for(Pair p : values) {
				Object o = p.getSecond();
				if(o instanceof Blob) {
					statement.setBlob(index, (Blob)o);
				} else {
					statement.setObject(index, p.getSecond());
				}
				index++;
			}
			
			statement.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("ERROR during execution of "+sqlCommand);
			e.printStackTrace();
			throw new PersistenceException("ERROR during execution of "+sqlCommand+" exception:"+e.getMessage() );
		}
	}
	
	public String getTypeForDate() {
		return "DATE";
	}
	
	/**
	 * Null input, the text "null" and unparseable input all return the current time; only a parse
	 * failure is logged.
	 */
	public Date parseDate(String value) {
		if (value != null && !"null".equals(value)) {
			try {
				return new SimpleDateFormat(dateFormat).parse(value);
			} catch (ParseException e) {
				Log.error("was unable to parse Date " + value, e);
				return new Date();
			}
		}
		return new Date();
	}
	
	public String dateToString(Date date) {
		return new SimpleDateFormat(dateFormat).format(date);
	}
	
	/**
	 * Builds a comparison with an inline literal rather than a placeholder. ("age", 5) gives
	 * "age"=5 because an Integer is appended bare, while ("name","x") gives "name"="x" through
	 * formatValue. A null value is formatted as the text null.
	 */
	protected String formatFieldEquals(String name, Object value){
		StringBuffer sqlCommand = new StringBuffer(); 
		if (value == null){
			value = "null";
		}
		sqlCommand.append(formatField(name));
		sqlCommand.append("=");
		if ( value instanceof Integer){
			sqlCommand.append(value.toString());
		}else{
			sqlCommand.append(formatValue(value.toString()));
		}
		return sqlCommand.toString();
	}
	/**
	 * ("age") gives "age"= ?, the placeholder form used by update and by delete with pairs.
	 */
	protected String formatPreparedFieldEquals(String name){
		StringBuffer sqlCommand = new StringBuffer(); 
		sqlCommand.append(formatField(name));
		sqlCommand.append("= ?");
		return sqlCommand.toString();
	}
	
	

	/**
	 * The base dialect wraps literals in double quotes, the same as names; H2Server and
	 * HSqlDbServer switch literals to single quotes.
	 */
	public String formatValue(String value) {
		return surround(value,'\"');
	}

	public String formatField(String field) {
		return surround(field, '\"');
	}	
	
	public String formatTableName(String table) {
		return surround(table, '\"');
	}
	
	protected String surround(String field, char surrounding){
		StringBuffer formattedValue = new StringBuffer();
		formattedValue.append(surrounding).append(field).append(surrounding);
		return formattedValue.toString();		
	}

	/**
	 * Binds every value with setString at positions 1, 2, ... in list order.
	 */
	protected ResultSet executePreparedQuery(String sqlCommand, List<String> values) throws SQLException {
		PreparedStatement statement = DBConnection.getConnection().prepareStatement(sqlCommand);
			
		try {
			int index = 1;
			for(String value : values) {
				statement.setString(index, value);
				index++;
			}
			return statement.executeQuery();
		} catch (SQLException e) {
			statement.close(); // once the query runs, its caller closes it through the result set
			throw e;
		}
	}
	
	/**
	 * Returns the number of affected rows. Unlike the Pair overload, every value is bound as a
	 * string.
	 */
	protected int executePreparedUpdate(String sqlCommand, List<String> values) {
		try (PreparedStatement statement = DBConnection.getConnection().prepareStatement(sqlCommand)) {
			
			int index = 1;
			for(String value : values) {
				statement.setString(index, value);
				index++;
			}
		
			return statement.executeUpdate();
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new PersistenceException("ERROR during execution of "+sqlCommand+" exception:"+e.getMessage() );
		}
	}
	
	/**
	 * Common entry point for reads: both find paths and count call it, so a subclass can override
	 * it to wrap query execution.
	 */
	protected ResultSet safelyExecuteQuery(String sqlCommand, List<String> values) throws SQLException {
		return executePreparedQuery(sqlCommand, values);
	}
	
	/**
	 * Copies the whole result into memory before returning, so the statement can be closed in
	 * finally and the iterator works without an open cursor. When columns is null, the column
	 * labels from the metadata are used, so the keys of each row map follow the labels the
	 * database returns.
	 */
	private ResultIterator executePreparedQuery(String sqlCommand, String[] columns,List<String> values) throws QueryException {
		Statement statement = null;
		ResultSet resultSet = null;
		List<ResultRow> results = new ArrayList<ResultRow>();
		try {
			resultSet = safelyExecuteQuery(sqlCommand, values);
			statement = resultSet.getStatement();
			ResultSetMetaData rsmd = resultSet.getMetaData();
			if (columns == null) {
				columns = new String[rsmd.getColumnCount()];
				for (int i=0;i<columns.length;i++) columns[i] = rsmd.getColumnLabel(i+1);
			}
			while(resultSet.next()){
				Map<String, Object> row=new HashMap<String, Object>();
				for (int i=0;i<columns.length;i++){
					String currentColumn = columns[i];
					// Each value's column is looked up by name. A requested column that is missing
					// from the result makes findColumn throw, and the call ends in QueryException.
					int columnIndex = resultSet.findColumn(currentColumn);
					switch (rsmd.getColumnType(columnIndex)) {
					// Binary column types are read as Blob, the same type that
					// executePreparedUpdate binds with setBlob.
					case Types.VARBINARY:
					case Types.LONGVARBINARY: {
						Blob blob = resultSet.getBlob(columnIndex);
						row.put(currentColumn, blob);
						break;
					}
					case Types.BLOB: {
						Blob blob = resultSet.getBlob(columnIndex);
						row.put(currentColumn, blob);
						break;
					}
					default:
						Object value = resultSet.getObject(columnIndex);
						row.put(currentColumn, value);
					}
				}
				results.add(new ResultRow(row));
			}
		} catch (SQLException e) {
			// Printing is skipped for messages about a missing Types table, but the QueryException
			// is thrown in every case.
			if (!e.getMessage().equals("Table not found in statement "+"[SELECT  ClassID, ClassName, TableName FROM Types]")
					&& (!(e.getMessage().startsWith("Table Types not found"))))
			{
				System.out.println(" exception for query: "+ sqlCommand);
				e.printStackTrace();
			}
			throw new QueryException(e.getMessage());
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					throw new QueryException(ex.getMessage());
				}
			}
		}
		return new ResultIteratorImplimentation(results);
	}

	private String createPreparedSelect(String[] columns, String table,Pair[] where, String[] order) {
		StringBuffer sqlCommand = new StringBuffer("SELECT ");
		if (columns == null) {
			sqlCommand.append("*");
		}else{
			append(sqlCommand,"", columns, ", ");
		}
		sqlCommand.append(" FROM ");
		sqlCommand.append(formatTableName(table));
		if (where != null){
			sqlCommand.append(" WHERE ");
			for (Pair pair: where){
				sqlCommand.append(formatField((String)pair.getFirst())).append(" = ? ");
				sqlCommand.append(" AND ");
			}
			// For one pair a the loop leaves ' WHERE "a" = ?  AND '; deleting the last 5
			// characters removes ' AND ' and leaves ' WHERE "a" = ? '.
			sqlCommand.delete(sqlCommand.length()-5, sqlCommand.length());
		}
		// append writes nothing for a null order, so ORDER BY appears only when order is given.
		append(sqlCommand,"ORDER BY  ",order,", ");
		return sqlCommand.toString();
	}
	
	
	/**
	 * Unlike the pair version, the WHERE text comes whole from condition.preparedString, and LIMIT
	 * is appended after ORDER BY.
	 */
	private String createPreparedSelect(String[] columns, String table,BasicCondition condition, String[] orderBy, 
			Limit limit) {

			StringBuffer sqlCommand = new StringBuffer("SELECT ");
			if (columns == null) {
				sqlCommand.append("*");
			}else{
				append(sqlCommand,"", columns, ", ");
			}
			sqlCommand.append(" FROM ");
			sqlCommand.append(formatTableName(table));
			if (condition != null) {
				sqlCommand.append(" WHERE ").append(condition.preparedString());
			}

			appendOrder(sqlCommand, orderBy);

			if (limit != null) {
				addLimit(sqlCommand, limit);
			}

			return sqlCommand.toString();
	}
	
	
	/**
	 * ["age DESC", "name"] yields ORDER BY "age" DESC, "name", with only the field part quoted.
	 * The flag named first becomes true after the first item, and from then on a comma precedes
	 * each item.
	 */
	private void appendOrder(StringBuffer sqlCommand, String[] orderBy) {
		if (orderBy != null) {
			sqlCommand.append(" ORDER BY ");
			boolean first = false;
			for (int i=0; i<orderBy.length; i++) {
				String field, order = "";
				if(orderBy[i].endsWith(" DESC") || orderBy[i].endsWith(" ASC")) {
					// Splits on single spaces, so parts[1] is the direction only when the field
					// name has no space in it.
					String[] parts = orderBy[i].split(" ");
					field = parts[0];
					order = " " + parts[1];
				} else {
					field = orderBy[i];
				}
				if(first) {
					sqlCommand.append(", ");
				} else {
					first = true;
				}
				sqlCommand.append(formatField(field));
				sqlCommand.append(order);
			}
		}
	}

	/**
	 * With limit 10 and offset 20 this appends LIMIT 10 OFFSET  20.
	 */
	private void addLimit(StringBuffer b, Limit limit) {
		b.append(" LIMIT ").append(limit.getLimit());
		b.append(" OFFSET  ").append(limit.getOffset());
	}
	
	private String prepareSelect(String[] columns, String table,BasicCondition where, String[] order) {
		StringBuffer sqlCommand = new StringBuffer("SELECT ");
		if (columns == null) {
			sqlCommand.append("*");
		}else{
			append(sqlCommand,"", columns, ", ");
		}
		sqlCommand.append(" FROM ");
		sqlCommand.append(table);
		if (where != null){
			sqlCommand.append(" WHERE ").append(where.toString());
		}
		append(sqlCommand,"ORDER BY  ",order,", ");
		return sqlCommand.toString();
	}
	
	public String getTypeForBoolean() {
		// Booleans are stored as one-character strings, VARCHAR(1).
		return getTypeForString(1);
	}
	
	public String getTypeForString(int maxlength) {
		return "VARCHAR("+maxlength+")";
	}
	
	public String getTypeForNumber(int precision, int scale) {
		return "FIXED("+precision+", "+ scale+")";
	}

	public String getTypeForBlob(){
		return "BLOB";
	}
	
	public String getTypeForText() {
		return "VARCHAR";
	}
	
	public String getTypeForInt() {
		return "INT";
	}
	
	public String getTypeForLong() {
		return "BIGINT";
	}
	
	public String getAutoincrementSyntax() {
		return "IDENTITY";
	}
	
	public String getTypeForAutoincrementInt() {
		return "INT IDENTITY";
	}
	
	/**
	 * Strings become quoted names, and Pairs become inline comparisons through formatFieldEquals;
	 * any other element throws PersistenceException. A null array appends nothing, not even the
	 * prefix.
	 */
	private void append(StringBuffer b, String stringStart, Object[] array, String separator) {
		if (array != null) {	
			b.append(" ");
			b.append(stringStart);
			for (int i=0;i<array.length;i++){
				Object o = array[i];
				if (o instanceof String){
					b.append(formatField((String)o));
				}else if ( o instanceof Pair){
					Pair pair = (Pair)o;
					b.append(formatFieldEquals((String)pair.getFirst(),pair.getSecond()));
				}else {
					throw new PersistenceException("Unable to cast object "+ o+ " i= "+ i);
				}
				
				if ((i+1 < array.length)){
					b.append (separator);
				}
			}
		}
	}
	
	/**
	 * Works like append but emits placeholders. Every element that is not a String is cast to
	 * Pair.
	 */
	private void preparedAppend(StringBuffer b, String stringStart, Object[] array, String separator) {
		if (array != null) {	
			b.append(" ");
			b.append(stringStart);
			for (int i=0;i<array.length;i++){
				Object o = array[i];
				if (o instanceof String){
					b.append(formatField((String)o));
				}else {
					b.append(formatPreparedFieldEquals((String)((Pair)o).getFirst()));
				}

				if ((i+1 < array.length)){
					b.append (separator);
				}
			}
		}
	}
	

	/**
	 * Closes the connection through the static DBConnection.closeConnection rather than a
	 * connection held by this instance.
	 */
	public void close() {
		DBConnection.closeConnection();
	}

	@Override
	public String encode(String keyValue) {
		for(String s : target){
			keyValue = keyValue.replace(s, encodingMap.get(s));			
		}		

		return keyValue;
	}

	@Override
	public String decode(String key) {
		StringBuffer buffer = new StringBuffer();
		StringBuffer s = new StringBuffer(key);
		char currentChar;
		int length = s.length();
		for(int i = 0; i < length; i++){
			currentChar = s.charAt(i);
			try{
				if(currentChar == '+'){
					i++;
					currentChar = s.charAt(i);				
					currentChar = decodingMap.get(currentChar).charValue();
				}
			} catch(NullPointerException e){
				buffer.append(s.charAt(i-1));
			}

			buffer.append(currentChar);
		}

		return buffer.toString();
	}

	@Override
	public void addUnique(String tableName, String field) {
		// Adds an unnamed unique constraint on one column; H2Server overrides this to give the
		// constraint a name.
		executeUpdate("ALTER TABLE " + formatTableName(tableName) + " ADD UNIQUE ("+ formatField(field) + ")" );
	}
	
	@Override
	public void addIndex(String tableName, String field) {
		// The index takes the field's own name.
		executeUpdate("CREATE INDEX "+ formatField(field) + " ON " 
					+ formatTableName(tableName) + " ( " + formatField(field) + " ) ");
	}

	@Override
	public long count(String tableName, BasicCondition where) {
		StringBuffer sqlCommand = new StringBuffer("SELECT count(*) FROM ");
		sqlCommand.append(formatTableName(tableName));
		if (where != null) {
			sqlCommand.append(" WHERE ").append(where.preparedString());
		}

		List<String> values = where != null ? where.prepareValues() : new Vector<String> ();
		Statement statement = null;
		ResultSet resultSet = null;
		try {
		resultSet = safelyExecuteQuery(sqlCommand.toString(), values);
		statement = resultSet.getStatement();
		if(resultSet.next()){
			return resultSet.getLong(1);
		}
		statement.close();
		} catch (SQLException e) {
			if (!e.getMessage().equals("Table not found in statement "+"[SELECT  ClassID, ClassName, TableName FROM Types]"))
			{
				System.out.println(" exception for query: "+ sqlCommand);
				e.printStackTrace();
			}
			throw new QueryException(e.getMessage());
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					throw new QueryException(ex.getMessage());
				}
			}
		}
		return 0L;
	}
	
	/**
	 * Float and double both go through getTypeForNumber, so a subclass that overrides it changes
	 * them as well: HSqlDbServer yields DECIMAL(25, 3).
	 */
	public String getTypeForFloat() {
		return getTypeForNumber(25, 3);
	}
	
	public String getTypeForDouble() {
		return getTypeForNumber(25, 3);
	}
	
}
