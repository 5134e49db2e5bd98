/*
 * Holds a float as a numeric string checked by FloatValidator, using the same SQL numeric type as
 * DoubleField.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.FloatValidator;

public class FloatField extends Field {

    public FloatField() {
        setValue("0");
        addValidator(new FloatValidator());
    }

    public FloatField(float value) {
        this();
        // Unlike DoubleField, this sets the current value rather than the default.
        setValue(value + "");
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForNumber(25, 3);
    }

    public float getFloatValue() {
        return new Float(getValue()).floatValue();
    }

}
