/*
 * Renders a select list for a persistent field. Each option comes from a Pair whose first element
 * is the submitted value and whose second is the visible label. The option equal to the current
 * value is marked selected.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;
import com.solviren.persistence.utils.Pair;

public class ComboBoxField extends AbstractFormField {

	private Pair[] options;

	public ComboBoxField(AbstractForm parent, Field pField) {		
		init(parent, pField);
	}
	
	public void setOptions(Pair[] lookupValuesForField) {
		options = lookupValuesForField;
	}

	public String show(ServletInOut servletInOut) {
		StringBuffer s = new StringBuffer();
		s.append("<select name=");
		s.append(getName());
		s.append(">");
		
		// With no options set, an empty select is produced.
		if (options != null){
			for (int i = 0; i < options.length; i++) {
				// Both Pair elements are cast to String, so other element types throw
				// ClassCastException.
				String dbValue = (String)options[i].getFirst();
				String description = (String)options[i].getSecond();
				s.append("<option value=\"");
				s.append(dbValue);
				s.append("\"");
				// Matching uses the raw fieldValue, so a value with no matching option leaves none
				// selected.
				if (dbValue.equals(fieldValue))
				    s.append(" selected");
				s.append(">");
				s.append(description);
				s.append("</option>");
			}
		}
		s.append("</select>");
		return s.toString();
	}
}
