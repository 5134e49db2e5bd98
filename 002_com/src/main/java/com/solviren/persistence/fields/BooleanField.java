/*
 * Stores a boolean as the string "0" or "1", normalising input through validateBoolean before it
 * reaches Field.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.Log;

/**
 * Holds boolean value.
 */
public class BooleanField extends Field {

    protected boolean defaultValue = true;

    public BooleanField() {
        setValue("0");
    }

    public BooleanField(String value) {
        setValue(value);
    }

    public BooleanField(boolean value) {
        // Sets the default, not the current value; true becomes "1".
        setDefaultValue(booleanValue(value));
    }

    @Override
    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForBoolean();
    }

    @Override
    public void setValue(String value) {
        value = validateBoolean(value);
        super.setValue(value);
    }

    private static String validateBoolean(String value) {
        // null is checked first so the equals calls below never run on null.
        if(value == null || value.equals("false")) {
            value = "0";
        }
        if(value.equals("true")) {
            value = "1";
        }
        // Matching is case-sensitive, so "TRUE" or "yes" is logged and stored as "0".
        if((!(value.equals("0"))) && (!(value.equals("1")))) {
            Log.error(" bad value for BooleanField " + value);
            value = "0";
        }
        return value;
    }

    public static String booleanValue(boolean value) {
        return validateBoolean(String.valueOf(value));
    }

    public void setValue(boolean value) {
        setValue(booleanValue(value));
    }

    public boolean getBooleanValue() {
        // Any stored value other than "0" reads as true.
        if(getValue().equals("0")) {
            return false;
        } else {
            return true;
        }
    }
}
