/*
 * Keeps a float as text, starting at "0" with a float validator, and parses it on read.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.FloatValidator;

public class FloatField extends Field {

	public FloatField()
	{
		setValue("0");
		this.addValidator(new FloatValidator());
	}
	
	public FloatField(float value)
	{
		this();
		setValue(value+"");
	}
	
	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForFloat();
	}
	
	/**
	 * Throws NumberFormatException if the stored text does not parse as a float.
	 */
	public float getFloatValue()
	{
		return Float.parseFloat(getValue());
	}

}
