/*
 * Multi-line text control for a persistent field, with rows and columns fixed at construction.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;
import com.solviren.utils.UtilMisc;

public class TextAreaField extends AbstractFormField {
	
	private int rows;
	private int cols;
	
	public TextAreaField(int rows, int cols, AbstractForm parent, Field pField) {
		// Size is stored before init registers the field with its form.
		this.rows = rows;
		this.cols = cols;
		init(parent, pField);
	}

	public String show(ServletInOut servletInOut) {
		StringBuffer sb = new StringBuffer("<textarea ");
		sb.append("rows=").append(rows);
		sb.append(" cols=").append(cols);
		sb.append(" wrap=virtual ");
		sb.append("name=\"").append(getName()).append("\">");
		// The value is HTML-escaped so stored markup shows as text, and getValue turns "null" into
		// empty.
		sb.append(UtilMisc.escapeHtml(getValue())).append("</textarea>");
		return sb.toString();
	}
}
