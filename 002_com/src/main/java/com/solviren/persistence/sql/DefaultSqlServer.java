/*
 * Builds SQL text for table DDL, inserts, deletes, updates and selects, and sends it through the
 * shared DBConnection connection. Selects go through prepareSelect and then executeQuery, which
 * reads the whole result into memory as ResultRow maps wrapped in a ResultIterator. Write
 * statements go through the static executeUpdate, which reports failure as false instead of
 * throwing. Subclasses change quoting and type names by overriding formatField, formatValue and
 * the getTypeFor methods, and every builder here calls those methods. encode and decode escape
 * quote characters with the static tables that are built once when the class loads.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.DBConnection;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.Log;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sql server (data base engine)
 */
public class DefaultSqlServer implements SqlServer {
	
	/**
	 * Maps each special character to its escape letter: "+" to "+", "'" to "q" and "\"" to "d".
	 */
	static Map<String,String> convertionCharset=new HashMap<String,String>();
	/**
	 * Full escape sequences: "+" becomes "++", "'" becomes "+q" and "\"" becomes "+d".
	 */
	static Map<String,String> encodingMap=new HashMap<String,String>();
	/**
	 * Reverse of the letter table; decode uses it to turn the character after a "+" back into the
	 * original.
	 */
	static Map<Character,Character> decodingMap=new HashMap<Character,Character>();
	static final String[] target={"+","'","\""};
	static final String[] replace={"+","q","d"};
	static {
		for(int i=0;i<target.length;i++){
			convertionCharset.put(target[i],replace[i]);
		}
		for(String s:target){
			encodingMap.put(s,"+"+convertionCharset.get(s));
		}
		for(String s:convertionCharset.keySet()){
			decodingMap.put(convertionCharset.get(s).charAt(0), s.charAt(0));
		}
	}
	
	/**
	 * The pattern holds only the date, so dateToString drops the time of day and parseDate returns
	 * midnight.
	 */
	protected String dateFormat = "yyyy-MM-dd";
	
    /**
     * Read from Config once, when each instance is built; deploy uses this name and the fields
     * name below.
     */
    String types = Config.getTypesTableName();
	
	String fields = Config.getFieldsTableName();

	public ResultIterator findAll(String tableName) throws QueryException {
		return findByAnd(tableName, null, null);
	}
	
	/**
	 * Find entities
	 * @param tableName table name
	 * @param fields array of fields names to be selected or "null" if all fields to be selected
	 * @param eq equality conditions (restrictions)
	 * @param orders array of fields names on which result should be ordered or array of fields names and last string 
	 * specifiers of the order (DESC or ASC) or "null" if result shouldn't be ordered
	 */
	public ResultIterator findByAnd(String tableName, String[] fields, Pair[] eq,String[] orders) throws QueryException {
		String sql=prepareSelect(fields, tableName, eq,orders);
		return executeQuery(sql,fields);
	}
	
	public ResultIterator findByAnd(String tableName, String[] fields, Pair[] eq,String[] orders,int start,int size) throws QueryException {
		String sql=prepareSelect(fields, tableName, eq,orders);
		ResultIterator rs = executeQuery(sql,fields);
		// the rows from start to size, counted from 1
		List page = new ArrayList();
		// The loop counter is the 1-based row number, and size is the last row to return, not a
		// count: start 3 and size 5 return rows 3, 4 and 5.
		for (int i = 1; i <= size && rs.hasNext(); i++) {
			ResultRow row = rs.next();
			if (i >= start) page.add(row);
		}
		return new ResultIterator(page);
	}

	public ResultIterator findByAnd(String tableName, String[] fields, Pair[] eq) throws QueryException {
		return findByAnd(tableName, fields, eq,null);
	}
	
	public ResultIterator find(String tableName, String[] fields, BasicCondition eq,String[] orders) throws QueryException {
		String sql=prepareSelect(fields, tableName, eq,orders);
		return executeQuery(sql,fields);
	}

	public void createTable(String tableName) {
		// Every table starts with the isDeleted column, so callers add their own columns
		// afterwards with addField.
		executeUpdate("CREATE TABLE " + tableName
				+ "( isDeleted varchar(1) NOT NULL default '')");
	}

	public void dropTable(String tableName) {
		executeUpdate("DROP TABLE " + tableName);
	}

	public void addField(String tableName, String fieldName, String fieldType) {
		executeUpdate("ALTER TABLE " + tableName + " ADD ("
				+ formatField(fieldName) + " " + fieldType + ")");
	}

	public void removeField(String tableName, String fieldName) {
		executeUpdate("ALTER TABLE " + tableName + " DROP COLUMN "
				+ formatField(fieldName));
	}

	/**
	 * @param tableName - имя таблицы в которой произойдет изменение  
	 * @param oldFieldName - старое имя поля
	 * @param newFieldName - новое имя для поля
	 * @param objectType - тип поля
	 *  
	 */
	public void changeFieldName(String tableName, String oldFieldName, String newFieldName, String objectType) {
		// The new column must exist before the copy, and the old one is dropped only after its
		// data has been moved.
		addField(tableName,newFieldName,objectType);
		executeUpdate("UPDATE "+tableName+" SET "+newFieldName+" = "+oldFieldName);
		removeField(tableName,oldFieldName);
	}
	
	/**
	 * @param tableName - имя таблицы в которой произойдет изменение  
	 * @param fieldName - имя поля для изменения 
	 * @param oldType - старый тип поля
	 * @param newType - новый тип поля 
	 */
	public void updateField(String tableName, String fieldName, String oldType, String newType) {
		// Copies the data into a temporary column of the new type and drops the original.
		// changeFieldName then adds the original name again with the new type, copies the data
		// back and drops the temporary column. The original column has to be dropped before its
		// name can be added again.
		String tmpFieldName = "qwertyuiopasdfghjjklzxcvbnnm";
		addField(tableName,tmpFieldName,newType);
		executeUpdate("UPDATE "+tableName+" SET "+tmpFieldName+" = "+fieldName);
		removeField(tableName,fieldName);
		changeFieldName(tableName,tmpFieldName,fieldName,newType);
	}
	
	public boolean insert(String tableName, Pair[] data) {
		StringBuffer query = new StringBuffer("INSERT INTO ").append(tableName).append(" (");
		StringBuffer values =new StringBuffer();
		
		for (int i = 0; i < data.length; i++) {
			Pair pair = data[i];	
			query.append(formatField((String) pair.getFirst()));
			Object object=pair.getSecond();
			// Only String values are quoted through formatValue. Other objects are appended as
			// their string form, so 5 becomes 5 and null becomes the word null. An empty array
			// yields "INSERT INTO t () VALUES ( )".
			if(object instanceof String){
				values.append(formatValue((String)object));
			}else{
				values.append(object);
			}
			if (i < data.length - 1) {
				query.append(", ");
				values.append(", ");
			}
		}
		query.append(") VALUES ( ");
		query.append(values.toString());
		query.append(")");
		return  executeUpdate(query.toString());
	}
	
	public void delete(String tableName, Pair[] data) {
		StringBuffer query = new StringBuffer("DELETE FROM ").append(
				tableName);
		// A null array adds no WHERE clause, so the statement then removes every row.
		append(query,"WHERE ",data,  " AND ");
		executeUpdate(query.toString());
	}

	public void delete(String tableName, BasicCondition condition) {
		StringBuffer query = new StringBuffer("DELETE FROM ").append(tableName);
		query.append(" WHERE "+condition.toString());
		executeUpdate(query.toString());
	}
	
	public void update(String tableName, Pair[] setData,Pair[] whereData){
		StringBuffer query = new StringBuffer("UPDATE ").append(tableName);
		append(query,"SET ",setData, ", ");
		append(query,"WHERE ",whereData, " AND ");
		executeUpdate(query.toString());		
	}
	
	/**
	 * Static, so subclasses reach it too. Any SQLException is printed and turned into false, so
	 * callers that ignore the result are never told about the failure.
	 */
	public static boolean executeUpdate(String query) {		
		try (Statement statement = DBConnection.getConnection().createStatement()) {
			statement.executeUpdate(query);
		} catch (SQLException e) {
			System.out.println("ERROR during execution of " + query);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getTypeForDate() {
		return "TIMESTAMP";
	}

	public Date parseDate(String field) {
		// A missing value, or the text "null" that ResultRow.getString gives for a null column, is
		// read as the current time.
		if(field==null||"null".equals(field)){
			return new java.util.Date();			
		}
		try {
			return new SimpleDateFormat(dateFormat).parse(field);
		} catch (ParseException e) {
			Log.error("was unable to parse Date "+field,e);
			return new java.util.Date();
		}
	}

	public String dateToString(java.util.Date date) {
		return new SimpleDateFormat(dateFormat).format(date);
	}

	public String getTypeForString(int maxSize) {
		return "VARCHAR(" + maxSize + ")";
	}
	
	public String getTypeForText() {
		return "VARCHAR";		
	}

	public String getTypeForBoolean() {
		return getTypeForString(1);
	}

	public String getTypeForInt() {
		return "INT";
	}
	
	public String getTypeForLong() {
		return "BIGINT";
	}

	public String getTypeForAutoincrementInt() {
		return "INT IDENTITY";
	}

	public String getTypeForNumber(int intPart, int decimalPart) {
		return "FIXED(" + intPart + ", " + decimalPart + ")";
	}

	public String formatValue(String stringValue) {
		return surround(stringValue, '"');
	}

	public String formatField(String fieldValue) {
		return surround(fieldValue, '"');
	}

	/**
	 * The field is padded with spaces instead of going through formatField, and only Integer
	 * values are left unquoted. For example, ("age", 5) gives " age =5". A null value becomes
	 * formatValue("null").
	 */
	protected String formatFieldEquals(String field,Object value) {
		StringBuffer fieldEqualsValue=new StringBuffer();
		String valueStr = value == null ? "null" : value.toString();
		fieldEqualsValue.append(surround(field, ' '));
		fieldEqualsValue.append("=");
		if (value instanceof Integer) {
			fieldEqualsValue.append(value.toString());
		} else {
			fieldEqualsValue.append(formatValue(valueStr));
		}
		return fieldEqualsValue.toString();
	}

	protected String surround(String str, char c) {
		StringBuffer surrounded = new StringBuffer();
		surrounded.append(c).append(str).append(c);
		return surrounded.toString();
	}

	private ResultIterator executeQuery(String query,String[] data) throws QueryException {
		List rows = new ArrayList();
		Statement statement = null;
		try {
			statement = DBConnection.getConnection().createStatement();
			ResultSet rs = statement.executeQuery(query);
			String[] columns = data;
			// With no field list (SELECT *), the column names come from the result metadata, whose
			// index starts at 1.
			if (columns == null) {
				// all fields were selected, take their names from the result
				ResultSetMetaData metaData = rs.getMetaData();
				columns = new String[metaData.getColumnCount()];
				for (int i = 0; i < columns.length; i++) {
					columns[i] = metaData.getColumnName(i + 1);
				}
			}
			while (rs.next()) {
				Map row=new HashMap();
				for (int i = 0; i < columns.length; i++) {
					String field = columns[i];
					// Each row map is keyed by the requested or reported column name, so ResultRow
					// lookups must use those same names.
					row.put(field,rs.getObject(field));
				}
				rows.add(new ResultRow(row));
			}
			// The finally block closes the statement again. JDBC defines closing an already closed
			// Statement as having no effect.
			statement.close();
		} catch (SQLException e) {
			// The SQLException is replaced by the unchecked QueryException, which keeps only its
			// message.
			throw new QueryException(e.getMessage());
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					throw new QueryException(e.getMessage());
				}
			}
		}
		return new ResultIterator(rows);
	}

	/**
	 * Pair restrictions become "field=value" terms joined by " AND ", and each order entry is
	 * formatted as a field name.
	 */
	private String prepareSelect(String[] fields, String tableName, Pair[]eq, String[] ord) {
		StringBuffer query = new StringBuffer("SELECT ");
		if (fields == null) {
			query.append("*");
		} else {
			append(query,"",fields, ", ");
		}
		query.append(" FROM ");
		query.append(tableName);
		append(query,"WHERE ",eq, " AND ");
		append(query,"ORDER BY  ",ord, ", ");
		return query.toString();
	}
	
	private String prepareSelect(String[] fields, String tableName, BasicCondition condition, String[] ord) {
		StringBuffer query = new StringBuffer("SELECT ");
		if (fields == null) {
			query.append("*");
		} else {
			append(query,"",fields, ", ");
		}
		query.append(" FROM ");
		query.append(tableName);
		// The condition chain renders itself through toString, so pass its final LogicCondition; a
		// null condition selects every row.
		if(condition!=null){
			query.append(" WHERE ").append(condition.toString());
		}
		append(query,"ORDER BY  ",ord, ", ");
		return query.toString();
	}

	/**
	 * Each statement runs separately, so if one fails, for example because the table already
	 * exists, it is only reported and the remaining steps still run.
	 */
	public void deploy() {
		String query = "CREATE TABLE " + types + " (ClassID INT IDENTITY)";
		executeUpdate(query);	
		query="ALTER TABLE "+types+" ADD COLUMN ClassName VARCHAR(200)";
		executeUpdate(query);	
		query="ALTER TABLE "+types+" ADD COLUMN TableName VARCHAR(50)";
		executeUpdate(query);	
		
		query = "CREATE TABLE " + fields + " (TypeID INT NOT NULL)";
		executeUpdate(query);	
		query="ALTER TABLE "+fields+" ADD COLUMN FieldName VARCHAR(200)";
		executeUpdate(query);	
		query="ALTER TABLE "+fields+" ADD COLUMN FieldType VARCHAR(200)";
		executeUpdate(query);	

	}
	
	/**
	 * A null array adds nothing at all, not even the keyword. Otherwise a space and the keyword
	 * come first, then the entries with the separator between them.
	 */
	private void append(StringBuffer query,String word,Object[] eq,String separation) {
		if(eq!=null){
			query.append(" ");
			query.append(word);
			for (int i = 0; i < eq.length; i++) {
				Object obj= eq[i];
				// String entries are formatted as field names. Any other entry is cast to Pair and
				// rendered by formatFieldEquals, so a different type throws ClassCastException.
				if(obj instanceof String){
					query.append(formatField((String)obj));
				}else{
					Pair pair = (Pair) obj;
					query.append(formatFieldEquals((String) pair.getFirst(),pair.getSecond()));
				}
				if (i + 1 < eq.length){
					query.append(separation);
				}
			}
		}
	}
	
	public void close() {
		DBConnection.closeConnection();
	}
	
	public String encode(String txt){
		// "+" is replaced first, so the "+" that the later replacements insert is not doubled
		// again: a'b+ becomes a'b++ and then a+qb++.
		for(String s:target){
			txt=txt.replace(s,encodingMap.get(s));
		}
		return txt;
	}
	
	public String decode(String txt){
		StringBuffer buffer=new StringBuffer();
		StringBuffer sb=new StringBuffer(txt);
		int size=sb.length();
		for(int i=0;i<size;i++){
			char c=sb.charAt(i);
			try{
				if(c=='+'){
					// Reads the character after the escape and maps it back, so "+q" becomes "'".
					c=sb.charAt(++i);
					c=decodingMap.get(c);				
				}
			}catch(NullPointerException e){
				buffer.append(sb.charAt(i-1));
			}
			buffer.append(c);
		}
		return buffer.toString();
	}

}
