package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;

/**
 * A file input named after its field; the form must support upload (multipart).
 */
public class UploadFormField extends AbstractFormField {

	public UploadFormField(AbstractForm parent, Field pField) {
		init(parent, pField);
	}

	public String show(ServletInOut servRequest)
	{
		// No value or maxlength is written. The browser sends the chosen file under this name.
		return "<input type=\"file\" name=\"" + getName() + "\">";
	}
}
