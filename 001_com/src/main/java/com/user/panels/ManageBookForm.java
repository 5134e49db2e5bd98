/*
 * Edit form for the library example's Book type, with its Title and Author fields.
 */
package com.user.panels;

import com.solviren.forms.AbstractForm;
import com.solviren.persistence.Types;

/**
 *  AbstractForm for managing book data
 */
public class ManageBookForm extends AbstractForm {

	public void define(){
		setType(Types.get("tutorial.persist.Book"));
		addObjectField("Title");
		addObjectField("Author");
	}
}
