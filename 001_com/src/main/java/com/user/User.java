/*
 * Defines the administrator account record and its list. define registers name, login, folder and
 * several short text settings, an access level chosen from two options, and the autoincrement
 * userid. getRenderableFields returns one fixed four-column list.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.PasswordField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

/**
 * Describes Administrator of System
 */
public class User extends DBPersistentObject implements Listable{
	public void define(){
	 addField(  "vt4", new VarcharField(50));
	 addField(  "vt6", new VarcharField(50));
	 addField(  "c2vt", new VarcharField(50));
	 addField(  "c6vt", new VarcharField(50));
	 addField(  "c7vt", new VarcharField(50));
	 addField(  "realtor", new VarcharField(50));
	 addField(  "addvt", new VarcharField(50));
	 addField(  "FirstName", new VarcharField(50));
	 addField(  "LastName", new VarcharField(50));
	 addField(  "Username", new VarcharField(50));
	 addField(  "Password", new PasswordField(50));
	 addField(  "startpage", new VarcharField(50));
	 addField(  "validate", new VarcharField(50));
	 addField(  "folder", new VarcharField(200));
	 // access is built from Pair options, each holding a short code and a longer label, unlike the
	 // plain String arrays passed to the select fields in Client and Payment.
	 addField(  "access", new SelectField( new Pair[]{
							new Pair("user", "Third Party User"),
							new Pair("admin", "Example Administrator")}, 20));

	 addField(  "userid", new AutoincrementIntField());
	 setUnsaveableField("userid");
	}

    /**
     * panelID is not read. Every call builds a new CompositeActionUrl and returns the same names,
     * so there is no separate non-default list as in Client or Photographer.
     */
    public Pair[] getRenderableFields(int panelID){

	CompositeActionUrl cau = new CompositeActionUrl();

	// Both links end in an objectID= parameter with no value and lead to the admin form and the
	// delete panel.
	cau.addActionUrl(new ActionUrl("Modify", "main?next_panel=AdminPanel&panel=ManageAdminForm&objectID="));
	cau.addActionUrl(new ActionUrl("Delete", "main?next_panel=AdminPanel&panel=DeleteAdminPanel&objectID="));

	return new Pair[]{
		    new Pair("FirstName",  "First Name"),
		    new Pair("LastName",   "Last Name"),
		    new Pair("access", "Access"),
		    new Pair(cau, "Action")
	};
	}

}
