/*
 * Declares payment record fields: a ClientID IDField, float PaymentAmount and Credits, free-text
 * Notes, and a PaymentType chosen from three fixed options. No autoincrement key is added here,
 * unlike Client or Order.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.FloatField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;

public class Payment extends DBPersistentObject{
	public void define(){
		
		addField( "ClientID", new IDField() );
		addField(  "PaymentAmount", new FloatField());
		addField(  "Credits", new FloatField());
		addField(  "Notes", new VarcharField(200));
		addField(  "PaymentType", new SelectField( new String[]{"For Credits", "For Service", "For Credits & Service"}, 50));
	}
}
