/*
 * Forms one link in a chained condition builder: AND and OR store the connective on this node and
 * return a new Condition whose parent is this node. The prepared SQL text and the value list are
 * rebuilt by walking from the last node up through parent. On the way, each node prepends its
 * placeholder and connective.
 */
package com.solviren.persistence.sql;

import java.util.List;

public class LogicCondition extends BasicCondition {

	public LogicCondition() {}
	
	/**
	 * leftSide is stored already formatted as a literal by the active dialect, or as the empty
	 * string when it is null.
	 */
	LogicCondition(String leftSide) {
		super(  leftSide ==  null ? "" : SqlUtil.getSqlServer().formatValue(leftSide) );
	}
	
	LogicCondition(String leftSide, BasicCondition previous) {
		super(  leftSide , previous );
	}
	
	public Condition AND(String leftSide) {
		return addOperation(" AND ", leftSide);
	}
	

	public Condition OR(String leftSide) {
		return addOperation(" OR ", leftSide);
	}
	
	private Condition addOperation(String action, String leftSide) {
		this.action = action;
		return new Condition(leftSide, this);
	}
	
	@Override
	public String preparedString(String acc) {
		// Each node prepends its own text, so walking from the tail to the head leaves the clauses
		// in chain order.
		String current = (value == null ? "" : " ? ") + action + acc;
		if(parent != null) {
			return parent.preparedString(current); 
		}
		return current;
	}
	
	@Override
	public void prepareValues(List<String> acc) {
		// Inserting at index 0 while walking upward puts the values in head-to-tail order,
		// matching the order of the placeholders.
		if (value != null) acc.add(0, this.value);
		if(parent != null) {
			parent.prepareValues(acc);
		}
	}
	
	public Condition AND_Br(String value) {
		return addOperation(" AND (", value);
	}
	
	public LogicCondition CloseBr() {
		return new BracketCondition(this);
	}
	
}
