/*
 * An edit-only form for a client account: it is bound to com.user.Client, titled Modify Account
 * Information, has creation of new objects switched off, and uses its own submit caption.
 */
package com.user.panels;

import com.solviren.forms.ServletInOut;
import com.solviren.persistence.Types;
import com.solviren.utils.ClientMenu;
import com.user.panels.util.CimClientAbstractForm;

public class ModifyClientAccountForm extends CimClientAbstractForm{
	
	public ModifyClientAccountForm() {
		setTitle("Modify Account Information");
		setCanCreateNewObject(false);
	}
	
	public void init(ServletInOut io) throws Exception {
		super.init(io);	
		// Menu entry 2 is the one highlighted while this form is shown.
		ClientMenu.getInstance(io).setSelectedIndex(2);
	}
	
		
	public void define(){
		setType(Types.get("com.user.Client"));
		addObjectField("FirstName").setDescription("First Name");
		addObjectField("LastName").setDescription("Last Name");
		addObjectField("Company").setDescription("Company Name");
		addObjectField("Address");
		addObjectField("City");
		addObjectField("State");
		addObjectField("Zip").setDescription("Zip Code");
		addObjectField("Phone");
		addObjectField("CompanyEmail").setDescription("Company Email");
		addObjectField("Email").setDescription("Contact Email");
		addObjectField("PublishEmail").setDescription("Publishing Email");
		addObjectField("Fax");
		addObjectField("BaseURL").setDescription("URL");
		addObjectField("Username");
		addObjectField("Password");
	}
	
	/**
	 * Supplies "Submit Changes" as the submit name in place of the base form's value.
	 */
	protected String getSubmitName(){
		return "Submit Changes";
	}
	
}
