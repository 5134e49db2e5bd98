/*
 * Persistent record with a country and a city, each text up to 40 characters, and an integer area
 * code.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;

public class Address1 extends DBPersistentObject{

	public Address1(){};

	public void define(){
		addField("Country",new VarcharField(40));
		addField("City",new VarcharField(40));
		addField("AreaCode",new IntField());
	}
}
