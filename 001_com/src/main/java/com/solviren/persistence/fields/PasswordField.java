/*
 * A VarcharField with the same size limit, validator and column type that differs only in its form
 * widget, a PasswordFormField.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.PasswordFormField;

public class PasswordField extends VarcharField{

    public PasswordField(int var_size) {
        super(var_size);
    }
    
    public PasswordField(String value, int var_size) {
        super(value,var_size);
    }        

    /* (non-Javadoc)
     * @see com.solviren.persistence.fields.Field#addToForm(com.solviren.forms.AbstractForm)
     */
    public AbstractFormField addToForm(AbstractForm form) {
        return new  PasswordFormField(form,this);
    }

}
