package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class LongValidator implements Validator {
	/**
	 * Tests if this field is a long
	 */
	@Override
	public boolean validate(Field field) {
		// A null value also ends in NumberFormatException, so it is rejected.
		try {
			// Values outside the long range, such as 9223372036854775808, are rejected. A leading
			// '+' is accepted.
			Long.parseLong(field.getValue());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Returns an error message
	 */
	@Override
	public String getErrorMessage() {
		return "Not an long";
	}

}
