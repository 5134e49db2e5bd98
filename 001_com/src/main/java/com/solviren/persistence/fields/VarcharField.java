/*
 * String field limited to size characters: the same size feeds the SizeValidator, the column type
 * and getMaxLength, while rows and cols choose between a one-line text box and a text area on the
 * form.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.TextAreaField;
import com.solviren.forms.fields.TextEditField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.SizeValidator;

public class VarcharField extends Field{
    
    int size;

    private int cols;
    private int rows;

    public VarcharField(int size){ 
        this.size = size; 
        addValidator(new SizeValidator(0,size));       
        setValue("");        
    }
    
    public VarcharField(int size, int cols, int rows){ 
        this(size);
        this.cols = cols;
        this.rows = rows;
    }
    
    public VarcharField(String value, int size) {

        this(size);
        // Runs after this(size) has added the validator and stored the empty default, so the given
        // value replaces "".
        setValue(value);        
        
    }
        
        public String getSQLType(){              
            return SqlUtil.getSqlServer().getTypeForString(size);
        }
        
        /* (non-Javadoc)
         * @see com.solviren.persistence.fields.Field#getMaxLength()
         */
        public int getMaxLength() {
            return size;            
        }

        /* (non-Javadoc)
         * @see com.solviren.persistence.fields.Field#addToForm(com.solviren.forms.AbstractForm)
         */
        public AbstractFormField addToForm(AbstractForm form) {
            
            // rows stays 0 unless the three-argument constructor is used, so VarcharField(255, 40,
            // 5) gets a 5-row, 40-column text area and every other field gets a single-line text
            // box.
            if (rows <= 1) {
                return new TextEditField(form, this);
            }
            else {
                return new TextAreaField(rows, cols, form, this);
            }
                
        }

}
