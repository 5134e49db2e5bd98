/*
 * Persistent payment record linking to a client by id, with float amount and credits, free-text
 * notes and a payment type.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.FloatField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;

public class Payment1 extends DBPersistentObject{

	public Payment1(){}

	public void define(){
		addField("ClientID",new IDField());
		addField("PaymentAmount", new FloatField());
		addField("Credits", new FloatField());
		addField("Notes", new VarcharField(200));
		// PaymentType offers exactly these three choices, with width 50.
		addField("PaymentType", new SelectField
				(new String[]{"For Credits", "For Service", "For Credits & Service"}, 50));
	}
}
