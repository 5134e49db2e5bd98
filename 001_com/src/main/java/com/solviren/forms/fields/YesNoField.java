/*
 * Two radio buttons, valued 1 for Yes and 0 for No. The one matching the current value is checked.
 * The default value, "1" unless changed, applies only when the value is null.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;

public class YesNoField extends AbstractFormField {
	private static String[] YES_NO = {"No", "Yes"};
	private String defaultValue="1";

	public YesNoField(AbstractForm parent, Field pField) {
		init(parent, pField);
	}

	public void setDefaultValue(boolean newDefault){
		// true stores "1" and false stores "0", the same strings the radio buttons submit.
		defaultValue = (newDefault ? "1" : "0");
	}
	public String show(ServletInOut servletInOut) {
		StringBuffer s = new StringBuffer();
		
		String start = "<input type=\"radio\" name=" + getName();
		
		// Counting down from 1 renders Yes before No; i also indexes YES_NO.
		for (int i =1; i>=0; i--){
			s.append(start);
			s.append(" value=\"");
			s.append(i);
			s.append("\"");
			if (isChecked(i)){
				s.append(" CHECKED");
			}
			s.append("/>");
			s.append(YES_NO[i]);			
		}
				
		return s.toString();
	}

	/**
	 * fieldValue "0" checks No. An empty string checks neither button, because the default applies
	 * only to null.
	 */
	private boolean isChecked(int index) {
		boolean result = false;
		String value = String.valueOf(index);

		//checked if this one is selected
		if (value.equals(fieldValue)){
			result = true;
		} else if (fieldValue == null && value.equals(defaultValue)){
			result = true;
		}		
		return result;
	}
}
