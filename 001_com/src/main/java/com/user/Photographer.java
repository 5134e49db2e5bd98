/*
 * Defines the photographer record and its list columns. define registers contact, login and
 * scoring text fields, an AdminID reference, an isActive flag and the autoincrement pid.
 * getRenderableFields then selects names from those for display. Order's photographer links point
 * at the same ManagePhotographerForm panel that this class's Modify action uses.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.PasswordField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

/**
 * Photographer
 */
public class Photographer extends DBPersistentObject implements Listable {    
	public void define(){
		addField(  "Cellular", new VarcharField(20));
		addField(  "directoryName", new VarcharField(50));
		addField(  "scoreT", new VarcharField(50));
		addField(  "scoreA", new VarcharField(50));
		addField(  "remark", new VarcharField(255));
		addField(  "FirstName", new VarcharField(50));
		addField(  "LastName", new VarcharField(50));
		addField(  "Phone", new VarcharField(20));
		addField(  "Address", new VarcharField(80));
		addField(  "City", new VarcharField(50));
		addField(  "State", new VarcharField(10));
		addField(  "Zip", new VarcharField(10));
		addField(  "Company", new VarcharField(50));
		addField(  "Email", new VarcharField(150));
		addField(  "AdminID", new IDField());
		addField(  "Password", new PasswordField(50));
		addField(  "Username", new VarcharField(50));

		BooleanField isActive = new BooleanField();
		// isActive is given setDefault(true) before registration, the opposite of Client's tour
		// flags, which default to false.
		isActive.setDefault( true );
		addField(  "isActive", isActive);

		addField(  "pid", new AutoincrementIntField());

		// pid is handed to setUnsaveableField under the same name it was added with just above.
		setUnsaveableField("pid");
	}

	/**
	 * Any presentation other than DEFAULT_PRESENTATION returns a five-column list whose names and
	 * labels match Client's non-default list exactly.
	 */
	public Pair[] getRenderableFields(int presentation){

		if (presentation == DEFAULT_PRESENTATION){
			return makeDefaultPresentation();
		}else{

			return new Pair[]{
				new Pair("FirstName", "First"),
				new Pair("LastName", "Last"),
				new Pair("Company",   "Company Name"),
				new Pair("Username", "Username"),
				new Pair("Password", "Password")
			};

		}
	}

	private Pair[] makeDefaultPresentation(){

		// The default list leads with City and State and ends with an Action column. Its two links
		// go to the photographer form and the delete panel, each ending in an objectID= parameter
		// with no value.
		CompositeActionUrl cau = new CompositeActionUrl();

		cau.addActionUrl(new ActionUrl("Modify", "main?next_panel=AdminPanel&panel=ManagePhotographerForm&objectID="));
		cau.addActionUrl(new ActionUrl("Delete", "main?next_panel=AdminPanel&panel=DeletePhotographerPanel&objectID="));

		return new Pair[]{
			new Pair("City",   "City"),
			new Pair("State", "State"),
			new Pair("FirstName",  "First"),
			new Pair("LastName",  "Last"),
			new Pair("Phone",  "Telephone"),
			new Pair("Address",  "Address"),
			new Pair("Zip",  "Zipcode"),
			new Pair(cau, "Action")
		};
	}

}
