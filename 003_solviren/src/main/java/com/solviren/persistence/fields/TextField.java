/*
 * A free-text column field typed by the SQL server; cols and rows are stored as given and stay
 * zero in the other constructors.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

public class TextField extends Field {
	protected int cols;
	protected int rows;
	
	public TextField(String init)
	{
		setDefaultValue(init);
	}
	
	public TextField()
	{
		this("");
	}
	
	public TextField(int cols,int rows)
	{
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	public String getSQLType() {
		return SqlUtil.getSqlServer().getTypeForText();
	}

	 
}
