/*
 * Renders the field as an HTML password input. The input carries the form field's name, the
 * current value HTML-escaped, the persistent field's maximum length, and a disabled flag when the
 * form field is disabled.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;
import com.solviren.utils.UtilMisc;

public class PasswordFormField extends AbstractFormField {

	public PasswordFormField(AbstractForm parent, Field pField) {
		init(parent, pField);
	}

	public String show(ServletInOut servRequest)
	{
		StringBuffer s = new StringBuffer();
		s.append("<input type=\"password\" name=");
		s.append(getName());
		s.append(" value=\"");
		s.append(UtilMisc.escapeHtml(getValue()));
		s.append("\" maxlength=\"");
		s.append(parentPersistentField.getMaxLength());
		s.append("\"");
		// Browsers do not submit a disabled input with the form.
		if (isDisabled())
			s.append(" disabled");
		s.append(">");
		return s.toString();
	}
}
