package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class FloatValidator implements Validator {

    public boolean validate(Field field)
    {
        try {
            // Out-of-range input gives infinity rather than failing. A null value throws
            // NullPointerException, which is not caught here.
            Float.parseFloat(field.getValue());
        } catch (NumberFormatException e) {
            // this will be thrown in case the first parameter is not a float
            return false;
        }

        return true;
    }

    public String getErrorMessage()
    {
        return "Not a float number";
    }
};
