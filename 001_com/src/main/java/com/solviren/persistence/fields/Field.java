package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.persistence.validators.Validator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of all persistent fields: a named value stored in one column of the object's table.
 * The web application's version: each field also shows itself on a servlet form.
 */
@SuppressWarnings("serial")
public abstract class Field implements Serializable {

    private String name;
    private String value;
    private ArrayList<Validator> validators = new ArrayList<Validator>();
    private String errorMessage;
    private boolean unSaveable = false;

    /**
     * @return type of the column for the current sql server
     */
    public abstract String getSQLType();

    public boolean equalsSQLType(String type) {
        // Compared without regard to case, so varchar matches VARCHAR.
        return getSQLType().equalsIgnoreCase(type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    /**
     * @return false on the first validator refusing the value, whose message getErrorMessage() then gives
     */
    public boolean validate() {
        // Validators run in the order they were added. After the first refusal the rest are not
        // run.
        for (Validator validator : validators) {
            if (!validator.validate(this)) {
                // This message stays until the next refusal, because a passing validate() does not
                // clear it. Check the return value before reading it.
                errorMessage = validator.getErrorMessage();
                return false;
            }
        }
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setUnSaveable(boolean unSaveable) {
        this.unSaveable = unSaveable;
    }

    public boolean isUnSaveable() {
        return unSaveable;
    }

    /**
     * @return the longest value an edit of this field takes
     */
    public int getMaxLength() {
        // Default for every field that does not override it. PasswordFormField writes this number
        // as the input's maxlength.
        return 40;
    }

    /**
     * Adds the form field that edits this field to the form.
     */
    public abstract AbstractFormField addToForm(AbstractForm form);
}
