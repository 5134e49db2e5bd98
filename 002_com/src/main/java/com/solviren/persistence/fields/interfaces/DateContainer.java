/*
 * Declares read and write access to a single Date value.
 */
package com.solviren.persistence.fields.interfaces;

import java.util.Date;

public interface DateContainer {
	public Date getDate();
	
	public void setDate(Date date);
}
