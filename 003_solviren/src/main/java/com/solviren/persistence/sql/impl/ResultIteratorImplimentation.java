/*
 * Walks a prebuilt list of ResultRow objects forward with a cursor that starts at 0, moving one
 * step per next call.
 */
package com.solviren.persistence.sql.impl;

import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;

import java.util.List;

/**
 * ResultIterator implementation
 * 
 */
public class ResultIteratorImplimentation implements ResultIterator {
	private List rows; /* List<ResultRow> */
	private int currentRow;

	public ResultIteratorImplimentation(List rows) {
		this.rows = rows;
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public boolean hasNext() {
		// Equivalent to currentRow < rows.size(); for an empty list it is false at once.
		return currentRow + 1 <= rows.size();
	}

	@Override
	public ResultRow next() {
		// Past the last row this returns null rather than throwing, and the cursor stays where it
		// is.
		return hasNext() ? (ResultRow) rows.get(currentRow++) : null;
	}
	
	@Override
	public String toString() {
		return rows.toString();
	}
}
