/*
 * Stores a yes/no flag as the string "0" or "1" in a column typed by the active SqlServer, and
 * shows it on forms as a YesNoField whose preset comes from defaultValue.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.YesNoField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.Log;

public class BooleanField extends Field{
    
    /**
     * Only handed to the form widget in addToForm; it does not change the stored value, which the
     * no-argument constructor sets to "0".
     */
    private boolean defaultValue = true;
    
    public BooleanField() {
        setValue("0");
    }
    
    public BooleanField(String value) {
        setValue(value);
    }
    
    public void setDefault(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
    
    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForBoolean();
    }
    
    public void setValue(String value){

        // Normalizes before storing: "true" becomes "1", "false" becomes "0", and anything other
        // than "0" or "1" is logged and stored as "0", so "yes" ends up as "0".
        if (value.equals("false"))
            value="0";
        if (value.equals("true"))
            value="1";
        if (!value.equals("0") && !value.equals("1")) {
            Log.debug(" bad value for BooleanField "+value);
            value = "0";
        }
        super.setValue(value);
    }
        
    /* (non-Javadoc)
     * @see com.solviren.persistence.fields.Field#addToForm(com.solviren.forms.AbstractForm)
     */
    public AbstractFormField addToForm(AbstractForm form) {
        YesNoField field = new YesNoField(form,this);
        field.setDefaultValue(this.defaultValue);
        return field;
        }

}
