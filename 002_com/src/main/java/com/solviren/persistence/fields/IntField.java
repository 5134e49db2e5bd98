/*
 * Holds an int as a string checked by IntValidator; null or the text "null" is stored as "0".
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.IntValidator;

/**
 * Holds int perstistent value
 */
public class IntField extends Field {

    public IntField(int defaultValue) {
        // this() runs first, so the value is "0" and the validator is registered before the
        // default is set.
        this();
        setDefaultValue(String.valueOf(defaultValue));
    }

    public IntField() {
        setValue("0");
        addValidator(new IntValidator());
    }

    public void setValue(String value) {
        if((value == null) || (value.equals("null"))) {
            value = "0";
        }
        super.setValue(value);
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForInt();
    }

    public int getIntValue() {
        // Throws NumberFormatException if the stored text is not an int, for example "1.5".
        return Integer.parseInt(getValue());
    }

    public void setIntValue(int value) {
        setValue(String.valueOf(value));
    }

    public int getMaxLength() {
        return 10;
    }

}
