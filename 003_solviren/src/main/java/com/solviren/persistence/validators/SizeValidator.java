/*
 * Checks a field's text length against optional bounds and records which bound failed.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class SizeValidator implements Validator {

	private int minSize = 0;
	private int maxSize = 0;

	public SizeValidator(int minSize, int maxSize)  {
		super();
		this.minSize  = minSize;
		this.maxSize = maxSize;
	}
	
	private String errorMessage;

	public boolean validate(Field field) {
		
		String value = field.getValue();
		// A null value passes every bound.
		if (value == null) return true;
		int strLength = value.length();

		// A bound of zero or below turns that check off, e.g. SizeValidator(0, 50) limits only the
		// maximum length.
		if ( minSize > 0 && strLength < minSize) {
			errorMessage = "Minimum size is " + minSize;
			return false;
		}
		if ( maxSize > 0 &&  strLength > maxSize) {
			errorMessage = "Maximum size is " + maxSize;
			return false;
		}

		return true;
	}

	@Override
	public String getErrorMessage() {
		// This stays null until a check fails, then keeps the last failure's message even after
		// later passes.
		return errorMessage;
	}

}
