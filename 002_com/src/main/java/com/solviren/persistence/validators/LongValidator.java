package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class LongValidator implements Validator {

    public boolean validate(Field field)
    {
        try {
            // Values outside the long range fail, for example "9223372036854775808". A null value
            // returns false.
            Long.parseLong(field.getValue());
        } catch (NumberFormatException e) {
            // this will be thrown in case the first parameter is not a long
            return false;
        }

        return true;
    }

    public String getErrorMessage()
    {
        return "Not an long";
    }
};
