/*
 * Walks once, forward only, over rows that are already loaded. The cursor starts at 0, there is no
 * reset, and next returns null past the end instead of throwing. The caller's list is stored as
 * given.
 */
package com.solviren.persistence.sql;

import java.util.List;

public class ResultIterator{
	
	private List rows; 
	
	private int currentRow;
	
	public ResultIterator(List data){
		rows=data;
	}
	
	public boolean isEmpty(){
		return rows.isEmpty();
	}
	
	
	/**
	 * @return есть ли ещё строки
	 */
	public boolean hasNext() {
		return currentRow+1<=rows.size();
	}

	/**
	 * @return Возвращает ResultRow
	 */
	public ResultRow next()  {
		return hasNext()?(ResultRow)rows.get(currentRow++):null;
	}
	
	public String toString(){
		return rows.toString();
	}
}
