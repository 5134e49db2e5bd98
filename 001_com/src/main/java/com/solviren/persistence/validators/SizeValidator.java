/*
 * Checks the length of a field's text against optional bounds. A bound of zero turns that side
 * off, and a null value always passes.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class SizeValidator implements Validator{

	private String errorMessage;
	private int minSize = 0;
	private int maxSize = 0;

	public SizeValidator( int minSize, int maxSize){
		this.minSize = minSize;
		this.maxSize = maxSize;
	}
	
	public boolean validate(Field field) {
		String fieldValue = field.getValue();
		if( fieldValue == null )
			return true;
		int length = fieldValue.length();
		if( minSize > 0 && length < minSize ){
			// errorMessage keeps the text of the latest failure and is null until one occurs. With
			// bounds 2 and 5, "abcdef" yields "Maximum size is 5".
			errorMessage = "Minimum size is " + minSize;
			return false;
		}
		if( maxSize > 0 && length > maxSize ){
			errorMessage = "Maximum size is " + maxSize;
			return false;
		}
		
		return true;	
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
