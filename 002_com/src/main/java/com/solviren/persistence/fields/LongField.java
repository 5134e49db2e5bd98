/*
 * Holds a long as a string checked by LongValidator, defaulting to "0". Unlike IntField, it does
 * not map null to "0".
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.LongValidator;

/**
 * Holds persistence long value.
 */
public class LongField extends Field {

    public LongField(long defaultValue) {
        this();
        setDefaultValue(String.valueOf(defaultValue));
    }

    public LongField() {
        setValue("0");
        // Drops validators registered earlier, so LongValidator is the only one left at the end of
        // this constructor.
        clearValidators();
        addValidator(new LongValidator());
    }

    public long getLongValue() {
        return Long.parseLong(getValue());
    }

    public void setLongValue(long value) {
        setValue(String.valueOf(value));
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForLong();
    }

}
