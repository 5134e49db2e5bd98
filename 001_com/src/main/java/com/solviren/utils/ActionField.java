package com.solviren.utils;

import com.solviren.persistence.sql.ResultRow;

/**
 * Subclasses must set fieldName, which stays "" until they do. Each subclass produces one action
 * per result row.
 */
public abstract class ActionField {
	/** name of column and request parameter at the same time */
	protected String  fieldName = "";
	/**
	 * This method processes value of ResultRow in order to create presentation of action;
	 * The implementation must describe plugin logic to produce action presentation
	 */			
	public abstract String getPresentation( ResultRow row);

	public String getFieldName(){
		return fieldName;
	}
}
