/*
 * A numeric field that keeps its value as text, parses it to a double on read, writes doubles back
 * as concatenated strings, and has a double validator attached.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.DoubleValidator;

public class DoubleField extends Field {

	public DoubleField()
	{
		setValue("0");
		this.addValidator(new DoubleValidator());
	}
	
	public DoubleField(double value)
	{
		this();
		setDefaultValue(value+"");
	}
	
	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForDouble();
	}
	
	public double getDoubleValue()
	{
		return Double.parseDouble(getValue());
	}
	
	public void setDoubleValue(double value)
	{
		setValue(value+"");
	}

}
