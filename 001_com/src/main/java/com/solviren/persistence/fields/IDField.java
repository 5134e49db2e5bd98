/*
 * Identifier field stored as a string column of size characters, VARCHAR(40) on the default
 * server, holding the placeholder "null_id" until a value is set.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.TextEditField;
import com.solviren.persistence.sql.SqlUtil;

public class IDField extends Field {

    private final String null_id = "null_id";

    int size = 40;

    public IDField() {
        super.setValue(null_id);
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForString(size);
    }


    public AbstractFormField addToForm(AbstractForm form) {
        return new TextEditField(form, this);
    }

}
