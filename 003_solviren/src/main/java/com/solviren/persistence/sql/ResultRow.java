/*
 * Wraps one result row's column map and reads values by key, with fixed fallbacks when a value is
 * missing or of the wrong kind.
 */
package com.solviren.persistence.sql;

import java.util.Map;

/**
 * Object represents current row
 * in ResultIterator
 * 
 */
public class ResultRow {
	private Map map;

	public ResultRow(Map map) {
		this.map = map;
	}

	public Object getObject(String key) {
		return map.get(key);
	}

	public String getString(String key) {
		Object object = getObject(key);
		if (object == null) {
			// A missing or null value comes back as the four-character text "null", never as a
			// Java null.
			object = "null";
		}
		if (!(object instanceof String))
			object = object.toString();

		return (String) object;
	}

	public int getInt(String key) {
		Object object = getObject(key);
		if (object instanceof Number) {
			// intValue truncates, so a stored 3.9 reads as 3.
			return ((Number) object).intValue();
		}
		// -1 covers both a missing key and a non-numeric value, so it can't be told apart from a
		// stored -1.
		return -1;
	}

	public double getDouble(String key) {
		Object object = getObject(key);
		if (object instanceof Number) {
			return ((Number) object).doubleValue();
		}
		return -1;
	}

	public String toString() {
		return "data = " + map;
	}

	/** to check is an attribute exists in map **/
	public boolean hasField(String key) {
		// Unlike getObject, this separates an absent key from a key mapped to null.
		return this.map.containsKey(key);
	}
}
