package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class IntValidator implements Validator {

    public boolean validate(Field field)
    {
        try {
            // Whitespace is not trimmed, and values outside the int range fail. A null value also
            // gives NumberFormatException, so it returns false.
            Integer.parseInt(field.getValue());
        } catch (NumberFormatException e) {
            // this will be thrown in case the first parameter is not an integer
            return false;
        }

        return true;
    }

    public String getErrorMessage()
    {
        return "Not an integer";
    }
};
