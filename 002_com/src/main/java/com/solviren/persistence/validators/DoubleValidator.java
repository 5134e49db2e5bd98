package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class DoubleValidator implements Validator {

    public boolean validate(Field field)
    {
        try {
            // Leading and trailing whitespace is trimmed, and "NaN", "Infinity" and a "d" suffix
            // parse. A null value throws NullPointerException, which is not caught here.
            Double.parseDouble(field.getValue());
        } catch (NumberFormatException e) {
            // this will be thrown in case the first parameter is not a double
            return false;
        }

        return true;
    }

    public String getErrorMessage()
    {
        return "Not a double number";
    }
};
