package com.solviren.persistence.sql;

/**
 * The interface for iterator over
 * the result of executed query
 * 
 */
public interface ResultIterator {
	/**
	 * Reflects the whole result and does not depend on the cursor position.
	 */
	public boolean isEmpty();

	public boolean hasNext();

	/**
	 * Returns null once the rows are exhausted.
	 */
	public ResultRow next();
}
