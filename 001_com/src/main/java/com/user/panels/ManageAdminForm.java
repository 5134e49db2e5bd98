/*
 * Binds the form to the User type and adds its fields in display order. Readable descriptions are
 * set on the name, access, start page, folder and realtor fields; Username, Password, addvt and
 * the vt and c..vt fields get none.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimAbstractForm;

public class ManageAdminForm extends CimAbstractForm{
	
	public void define(){
		setType(Types.get("com.user.User"));
		addObjectField("FirstName").setDescription("First Name");
		addObjectField("LastName").setDescription("Last Name");
		addObjectField("Username");
		addObjectField("Password");
		addObjectField("access").setDescription("Access");
		addObjectField("startpage").setDescription("Start Page");
		addObjectField("folder").setDescription("Folder");
		addObjectField("vt4");
		addObjectField("vt6");
		addObjectField("c2vt");
		addObjectField("c6vt");
		addObjectField("c7vt");
		addObjectField("realtor").setDescription("Realtor");
		addObjectField("addvt");
	}	
}
