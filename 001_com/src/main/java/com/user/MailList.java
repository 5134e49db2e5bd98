/*
 * Declares stored fields for a mail message: SUBJECT, R_LIST and five MESSAGE parts as
 * VarcharField(8000), the M_DATE date, and an autoincrement M_ID that is then passed by name to
 * setUnsaveableField.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.DateField;
import com.solviren.persistence.fields.VarcharField;

public class MailList extends DBPersistentObject {
	public void define(){
		addField( "SUBJECT", new VarcharField(8000));
		addField( "R_LIST", new VarcharField(8000));
		addField(  "MESSAGE", new VarcharField(8000));
		addField(  "MESSAGE2", new VarcharField(8000));
		addField(  "MESSAGE3", new VarcharField(8000));
		addField(  "MESSAGE4", new VarcharField(8000));
		addField(  "MESSAGE5", new VarcharField(8000));
		addField(  "M_DATE", new DateField());
		addField(  "M_ID", new AutoincrementIntField());
		setUnsaveableField("M_ID");
	}
}
