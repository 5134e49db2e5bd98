/*
 * Treats a long as milliseconds since the epoch and exposes it as a Date; the no-argument
 * constructor then sets the value to the current time.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.fields.interfaces.DateContainer;

import java.util.Date;

public class TimestampField extends LongField  implements DateContainer {

	public TimestampField(long time)
	{
		super(time);
	}
	
	public TimestampField()
	{
		setCurrent();
	}

	@Override
	public Date getDate() {
		return new Date(getLongValue());
	}

	@Override
	public void setDate(Date date) {
		setLongValue(date.getTime());
	}
	
	public void setCurrent()
	{
		setLongValue(System.currentTimeMillis());
	}
}
