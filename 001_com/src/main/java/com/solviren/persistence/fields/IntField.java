/*
 * Integer field held as a decimal string, checked by an IntValidator and shown in a text box;
 * AutoincrementIntField reuses it with a different column type.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.TextEditField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.IntValidator;

public class IntField extends Field {
    
    public IntField() {
        this.setValue("0");
        this.addValidator(new IntValidator());
    }
    
    public IntField(int value) {
        this();
        this.setValue(String.valueOf(value));
    }
    
    public void setValue(String value) {
        // Null, or the text "null" that ResultRow.getString returns for a missing value, is stored
        // as "0".
        if(value==null || value.equals("null"))
            value="0";
        super.setValue(value);
    }
        
    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForInt();
    }

    /**
     * Parses on every call, so a stored value that is not a valid int, such as "1.5", throws
     * NumberFormatException here.
     */
    public int getIntValue(){
        return Integer.parseInt( getValue() );
        }

    /* (non-Javadoc)
     * @see com.solviren.persistence.fields.Field#addToForm(com.solviren.forms.AbstractForm)
     */
    public AbstractFormField addToForm(AbstractForm form) {
        return new TextEditField(form,this);
    }

    /* (non-Javadoc)
     * @see com.solviren.persistence.fields.Field#getMaxLength()
     */
    public int getMaxLength() {
        return 10;
    }

}
