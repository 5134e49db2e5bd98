/*
 * Contract for field checks: validate returns pass or fail, and getErrorMessage describes the
 * failure.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public interface Validator {
    public boolean validate(Field field);

    public String getErrorMessage();
};
