/*
 * Stores a java.util.Date and converts it to and from text through the configured SQL server, so
 * the string value and the column type both follow that server's date format.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.fields.interfaces.DateContainer;
import com.solviren.persistence.sql.SqlUtil;

import java.util.Date;

@SuppressWarnings("serial")
public class DateField extends Field implements DateContainer {

	protected 	Date date;
	
	/**
	 * The no-argument form starts at the current time but sets no default value.
	 */
	public DateField()
	{
		this.date=new Date();
	}
	
	public DateField(Date date)
	{
		this.date = date;
		this.setDefaultValue(dateValue(date));
	}

	@Override
	public void setValue(String date) {
		this.date = SqlUtil.getSqlServer().parseDate(date);
	}

	@Override
	public String getValue()
	{
		return dateValue(this.date);
	}

	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForDate();
	}

	@Override
	public Date getDate() {
		return this.date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}
	
	public static String dateValue(Date date)
	{
		return SqlUtil.getSqlServer().dateToString(date);
	}	
}
