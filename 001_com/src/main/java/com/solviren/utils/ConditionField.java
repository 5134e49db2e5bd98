/*
 * Wraps a single name and value Pair used as a condition. The no-argument constructor leaves the
 * pair null.
 */
package com.solviren.utils;

import com.solviren.persistence.utils.Pair;

public class ConditionField {
	
	Pair conditionPair = null;
	
	public ConditionField(){}
	
	public ConditionField(Pair _conditionPair){
		conditionPair = _conditionPair;	
	}
	
	public ConditionField(String name, String value){
		conditionPair = new Pair(name, value);
	}
	
	public Pair getConditionPair(){
		return conditionPair;
	}
}
