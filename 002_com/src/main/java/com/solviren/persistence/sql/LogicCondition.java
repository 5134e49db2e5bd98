/*
 * Connector node of the condition chain: it holds a value formatted by the server's formatValue,
 * or empty text when the value is null, as NotNull passes. AND and OR store their operator here
 * and return a new Condition for the next field, so a chain alternates between field and value
 * nodes.
 */
package com.solviren.persistence.sql;

public class LogicCondition extends BasicCondition {

	public LogicCondition() {
	}
	
	LogicCondition(String value){
		super(value==null?"":SqlUtil.getSqlServer().formatValue(value));
	}
	
	LogicCondition(String value, BasicCondition basicCondition) {
		super(value==null?"":SqlUtil.getSqlServer().formatValue(value),basicCondition);
	}
	
	
	public Condition AND(String name){
		return addOperation(" AND ",name);
	}

	
	public Condition OR(String name){
		return addOperation(" OR ",name);	
	}
	
	private Condition addOperation(String operation,String name) {
		action=operation;
		return new Condition(name,this);
	}
}
