/*
 * Wraps one result row as a map from column name to the JDBC object.
 */
package com.solviren.persistence.sql;

import java.util.Map;

/**
 * SQL result row
 */
public class ResultRow {
	
	private Map map;
	
	public ResultRow(Map map) {
		this.map=map;
	}

	public Object getObject(String field)  {
		return map.get(field);
	}
	
	public String getString(String field) {
		Object object=getObject(field);
		// Null becomes the text "null", which DefaultSqlServer.parseDate treats as a missing date.
		if(object==null){
			object="null";
		}
		if(!(object instanceof String)){
			object=object.toString();
		}
		return (String)object;
	}
	public int getInt(String field)  {
		Object o=getObject(field);
		if(o instanceof Number){
			// Larger numbers such as a Long are cut down by intValue. Null and non-numeric values
			// give -1.
			return ((Number)getObject(field)).intValue();
		}return -1;
	}
	
	public String toString(){
		return "data = "+map;
	}

	public boolean hasField(String field) {
		return map.containsKey(field);
	}
}
