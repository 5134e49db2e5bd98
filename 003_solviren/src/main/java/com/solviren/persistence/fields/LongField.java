/*
 * Stores a long as decimal text defaulting to "0"; existing validators are cleared and a long
 * validator is added.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.LongValidator;

public class LongField extends Field {
	
	/**
	 * Runs the no-argument constructor first to set up the validator, then replaces the "0"
	 * default.
	 */
	public LongField(long init)
	{
		this();
		setDefaultValue(String.valueOf(init));
	}
	
	public LongField()
	{
		setDefaultValue("0");
		clearValidators();
		addValidator(new LongValidator());
	}

	public long getLongValue()
	{
		return Long.parseLong(getValue());
	}
	
	public void setLongValue(long value)
	{
		setValue(String.valueOf(value));
	}
	
	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForLong();
	}

}
