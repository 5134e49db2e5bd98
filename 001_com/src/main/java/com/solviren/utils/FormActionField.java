package com.solviren.utils;

import com.solviren.forms.ServletInOut;
import com.solviren.persistence.sql.ResultRow;

/**
 * Like ActionField, but the presentation can also read request and session data through
 * ServletInOut. fieldName stays "" until a subclass sets it.
 */
public abstract class FormActionField {
	/** name of column and request parameter at the same time */
	protected String  fieldName = "";
	/**
	 * This method processes value of ResultRow and ServletInOut in order to create presentation of action.
	 * The implementation must describe plugin logic to produce action presentation.
	 */			
	public abstract String getPresentation( ServletInOut input, ResultRow row);

	public String getFieldName(){
		return fieldName;
	}
}
