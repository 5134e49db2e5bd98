/*
 * Binds a form to the persistent type com.user.Photographer and registers its contact fields, its
 * login fields and its isActive flag, giving captions only where the field name differs from the
 * caption wanted.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimAbstractForm;

public class ManagePhotographerForm extends CimAbstractForm{
	
	
	public void define(){
		setType(Types.get("com.user.Photographer"));
		addObjectField("FirstName").setDescription("First Name");
		addObjectField("LastName").setDescription("Last Name");
		addObjectField("Company").setDescription("Company Name");
		addObjectField("Address");
		addObjectField("City");
		addObjectField("State");
		addObjectField("Zip").setDescription("Zip Code");
		addObjectField("Phone");
		addObjectField("Email").setDescription("Email");
		addObjectField("Username");
		addObjectField("Password");
		addObjectField("isActive").setDescription("Is Active");
	}	
}
