/*
 * Accepts a name only when its value is longer than three characters, e.g. "Bob" fails and "Anna"
 * passes.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;
import com.solviren.persistence.fields.VarcharField;

public class NameValidator implements Validator {

	public boolean validate(Field field) {
			
		//validate objects
		System.out.println("Validating...");
		// The cast throws ClassCastException for any field that is not a VarcharField.
		String value = ((VarcharField)field).getValue();
		System.out.println("Validating:"+value);
		if(value.length()<=3)
			return false;
		return true;
	}

	@Override
	public String getErrorMessage() {
		return "Name was not specified";
	}

}
