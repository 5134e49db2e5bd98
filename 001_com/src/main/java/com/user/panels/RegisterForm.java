/*
 * Binds a form to com.user.User with the fields Name, SName (captioned Last Name) and Balance.
 */
package com.user.panels;

import com.solviren.forms.AbstractForm;
import com.solviren.persistence.Types;

public class RegisterForm extends AbstractForm {
	public void define()  {
		setType(Types.get("com.user.User"));			
		addObjectField("Name");
		addObjectField("SName").setDescription("Last Name");
		addObjectField("Balance");		
	}
}
