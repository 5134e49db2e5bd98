/*
 * A ConditionField built from a name and a value, adding nothing else.
 */
package com.solviren.utils;

public class FormConditionField extends ConditionField{

	public FormConditionField(String name, String value){
		super(name,value);
	}
}
