/*
 * Accepts only names longer than three characters, printing trace lines to standard output.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;
import com.solviren.persistence.fields.VarcharField;

public class NameValidator implements Validator {

    public boolean validate(Field field)
    {
        System.out.println("Validating...");
        // The field must be a VarcharField with a non-null value.
        String value = ((VarcharField)field).getValue();
        System.out.println("Validating:"+value);
        // For example, "Bob" fails and "Anna" passes.
        if(value.length() <=3) return false;
        
        return true;
    }

    public String getErrorMessage()
    {
        return "Name was not specified";
    }
};
