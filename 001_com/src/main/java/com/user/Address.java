/*
 * Declares the stored fields of an address record: Country and City as VarcharField(40) text, and
 * AreaCode as an integer.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;

public class Address extends DBPersistentObject{
	public void define(){
		addField(  "Country", new VarcharField(40));
		addField(  "City", new VarcharField(40));
		addField(  "AreaCode", new IntField());
	}

}
