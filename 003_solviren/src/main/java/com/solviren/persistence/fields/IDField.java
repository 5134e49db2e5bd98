/*
 * Holds a reference to another persisted object as an id string in a 40-character column, and uses
 * the "null_id" text to mean no reference.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.sql.SqlUtil;

public class IDField  extends Field{

	public static final String null_id="null_id";
	static int size=40;

	public IDField()
	{
		setDefaultValue(null_id);
	}
	
	public IDField(String value)
	{
		setDefaultValue(value);
	}
	
	@Override
	public String getSQLType() {
		return getIdSqlType();
	}

	public static String getIdSqlType()
	{
		return SqlUtil.getSqlServer().getTypeForString(size);
	}
	
	/**
	 * Returns null for the marker instead of attempting a lookup.
	 */
	public DBPersistentObject loadObject()
	{
		if(getValue().equals(null_id))
			return null;
		return DBPersistentObject.loadObject(getValue());
	}
	
	public boolean isNull()
	{
		return getValue().equals(null_id);
	}
}
