/*
 * A form row holding fixed HTML text instead of an input. It spans both columns, has no persistent
 * field, and always validates, so it never reads the request.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;

public class HtmlTextField extends AbstractFormField {
	private String text;
	public HtmlTextField(AbstractForm parent) {
		// Calls addToForm instead of init, so parentPersistentField stays null. The overridden
		// validate keeps the base populate from dereferencing it.
		addToForm(parent); //no persitentObject
	}
	
	public boolean validate(ServletInOut servletInOut){
		return true; //always valid
	}
	
	public void setText(String string) {
		text = string;
	}	
	public String formShow(ServletInOut servletInOut){
		return "<tr><td colspan=2>" + text + "</td></tr>";
	}

	public String show(ServletInOut servletInOut) {
		return text;
	}
}
