package com.solviren.persistence.sql;

/**
 * Holds LIMIT and OFFSET for a select. The values are not range-checked.
 */
public class Limit {
	int limit;
	int offset;
	
	private Limit(int theLimit, int offset){
		this.limit = theLimit;
		this.offset = offset;
	}

	/**
	 * @param limit The maximum number of records returned
	 * @param offset The number of initial records that will be ignored
	 */
	public static Limit newLimit(int limit, int offset){
		return new Limit(limit, offset);
	}

	/**
	 * Returned as text so it can be appended directly into the SQL. For example, newLimit(10, 20)
	 * returns rows 21 to 30.
	 */
	public String getLimit() {
		return ""+ limit;
	}

	
	public String getOffset() {
		return ""+ offset;
	}
}
