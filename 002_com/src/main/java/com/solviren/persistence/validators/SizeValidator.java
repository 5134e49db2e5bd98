/*
 * Checks a value's length against optional bounds, storing the failed bound's message for
 * getErrorMessage.
 */
package com.solviren.persistence.validators;

import com.solviren.persistence.fields.Field;

public class SizeValidator implements Validator {

    /**
     * A bound of zero or less disables that check.
     */
    private int minSize = 0;

    private int maxSize = 0;

    /**
     * Holds the last failure's message, which stays null until a failure occurs and is kept after
     * later passes.
     */
    private String errorMessage;

    public SizeValidator(int minSize, int maxSize)
    {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public boolean validate(Field field)
    {
        String value = field.getValue();

        if (value == null) return true; // handle null is another validator; this is for size only.
        int valueLength = value.length();

        // With bounds 3 and 10, lengths 3 through 10 pass, while "ab" fails the minimum.
        if (minSize > 0 && valueLength < minSize)
        {
            errorMessage = "Minimum size is " + minSize;
            return false;
        }

        if (maxSize > 0 && valueLength > maxSize)
        {
            errorMessage = "Maximum size is " + maxSize;
            return false;
        }

        return true;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
};
