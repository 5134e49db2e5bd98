/*
 * Binds a form to the persistent type tutorial.persist.LibraryUser and registers its name, age and
 * address fields, giving captions only to the two name fields.
 */
package com.user.panels;

import com.solviren.forms.AbstractForm;
import com.solviren.persistence.Types;

/**
 *  AbstractForm for managing user data
 *
 */
public class ManageUserForm extends AbstractForm {
		
	public void define(){		
		setType(Types.get("tutorial.persist.LibraryUser"));
		addObjectField("FirstName").setDescription("First Name");
		addObjectField("LastName").setDescription("Last Name");
		addObjectField("Age");
		addObjectField("Address");
	}
}
