/*
 * Single-line input whose maxlength is the persistent field's maximum length, with the visible
 * width capped at 50 characters.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;
import com.solviren.utils.UtilMisc;

public class TextEditField extends AbstractFormField {

	private final static int MAX_SHOWABLE_SIZE = 50; 
	
	public TextEditField(AbstractForm parent, Field pField) {
		init(parent, pField);
	}

	public String show(ServletInOut servRequest)
	{       
		int len = parentPersistentField.getMaxLength();
    	StringBuffer s = new StringBuffer();                                           
    	s.append("<input type=\"text\" name=");
    	s.append(getName());
		s.append(" value=\"");
    	s.append(UtilMisc.escapeHtml(getValue()));		
    	s.append("\" size=\"");
    	// A maximum length of 200 gives size 50 and maxlength 200; a maximum of 20 gives 20 for
    	// both.
    	s.append((len > MAX_SHOWABLE_SIZE) ? MAX_SHOWABLE_SIZE : len);
		s.append("\" maxlength=\"");
    	s.append(len);
		s.append("\"");
		// Browsers do not submit disabled controls, so populate then finds no parameter and stores
		// "".
		if (isDisabled())
			s.append(" disabled");
		
    	s.append(">");
    	return s.toString();
	}
}
