/*
 * Declares the administrator's edit form for a Client. define binds it to the Client type, then
 * adds the contact, company, account and login fields in display order. A description is set
 * wherever the label should differ from the column name.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimAbstractForm;

public class ManageClientForm extends CimAbstractForm{
	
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
		addObjectField("Cellular");
		addObjectField("Fax");
		addObjectField("CompanyEmail").setDescription("Company Email");
		addObjectField("Email").setDescription("Contact Email");
		addObjectField("PublishEmail").setDescription("Publishing Email");
		addObjectField("BaseURL").setDescription("URL");
		addObjectField("ClientType").setDescription("Client Type");
		// DirectoryName is also the client's folder in tour file paths, as the tour display page
		// builds them.
		addObjectField("DirectoryName").setDescription("Directory Name");
		addObjectField("CreditStatus").setDescription("Credit Status");
		addObjectField("AccountActive").setDescription("Account Active");
		addObjectField("VTours_YN").setDescription("Virtual Tours");
		addObjectField("ThreeDTours_YN").setDescription("3D Tours");
		addObjectField("Username");
		addObjectField("Password");
	}	
}
