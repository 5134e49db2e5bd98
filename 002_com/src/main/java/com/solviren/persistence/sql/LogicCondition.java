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
	
	
	public Condition AND(String string){
		return addOperation(" AND ",string);
	}

	
	public Condition OR(String string){
		return addOperation(" OR ",string);	
	}
	
	private Condition addOperation(String operation,String string) {
		action=operation;
		return new Condition(string,this);
	}
}
