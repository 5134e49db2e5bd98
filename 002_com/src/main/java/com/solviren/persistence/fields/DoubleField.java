/*
 * Holds a double as a numeric string checked by DoubleValidator, defaulting to "0".
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.DoubleValidator;

public class DoubleField extends Field {

    public DoubleField() {
        setValue("0");
        addValidator(new DoubleValidator());
    }

    public DoubleField(double value) {
        this();
        // Runs after this(), so the value and validator are in place before the default is set;
        // 1.5 becomes "1.5".
        setDefaultValue(value + "");
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForNumber(25, 3);
    }

    public double getDoubleValue() {
        return (new Double(getValue())).doubleValue();
    }

    public void setDoubleValue(double value) {
        setValue("" + value);
    }
}
