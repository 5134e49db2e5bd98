/*
 * Number field kept as a decimal string with a FloatValidator, mapped to a 25-digit column with 3
 * decimals: FIXED(25, 3) on the default server, DECIMAL(25, 3) on MsSqlServer.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.TextEditField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.FloatValidator;

public class FloatField extends Field {

    public FloatField() {
        this.setValue("0");
        this.addValidator(new FloatValidator());
    }
    
    public FloatField(float value) {
        this();
        this.setValue(String.valueOf(value));
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForNumber(25, 3);
    }


    public AbstractFormField addToForm(AbstractForm form) {
        return new TextEditField(form, this);
    }

    /**
     * Parses the stored string on every call; Float.parseFloat throws NumberFormatException if the
     * string is not numeric.
     */
    public float getFloatValue() {    
        return Float.parseFloat(getValue());
    }

}
