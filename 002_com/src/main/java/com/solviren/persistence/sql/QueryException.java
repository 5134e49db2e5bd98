/*
 * Unchecked, so the throws clauses that list it are optional for callers.
 */
package com.solviren.persistence.sql;

public class QueryException extends RuntimeException {

	public QueryException(String messege) {
		super(messege);
	}
}
