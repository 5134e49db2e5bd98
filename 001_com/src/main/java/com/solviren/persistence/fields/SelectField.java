/*
 * A VarcharField limited to max_length whose form widget is a ComboBoxField filled with a fixed
 * set of options.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.ComboBoxField;
import com.solviren.persistence.utils.Pair;

public class SelectField extends VarcharField{

    private Pair[] options;
        
    public SelectField(Pair[] options, int max_length) {
        super(max_length);        
        // The array is kept as given, not copied.
        this.options=options;
    }
    
    public SelectField(String[] options, int max_length) {
        super(max_length);
        
        // Each plain string becomes a Pair holding that string in both halves, so {"a", "b"} gives
        // Pair("a", "a") and Pair("b", "b").
        this.options = new Pair[options.length];
        for(int i=0; i<options.length; i++)
            this.options[i] = new Pair(options[i],options[i]);
    }

    public AbstractFormField addToForm(AbstractForm form){
        ComboBoxField select = new ComboBoxField(form, this);
        select.setOptions(this.options);        
        return select;
        }

}
