/*
 * Holds a java.util.Date and turns it into text, and back, only through the active SqlServer, so
 * getValue and setValue follow that server's date format; the form field is given the Date itself.
 */
package com.solviren.persistence.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.DateFormField;
import com.solviren.persistence.sql.SqlUtil;

import java.util.Date;

public class DateField extends Field {
    private Date date;

    /**
     * Without an argument the field starts at the moment of construction.
     */
    public DateField() {
        date = new Date();
    }

    public DateField(Date date) {
        this.date = date;
    }

    /**
     * With DefaultSqlServer, null, the text "null" or text that cannot be parsed all give the
     * current time instead of an error.
     */
    public void setValue(String value) {
        date = SqlUtil.getSqlServer().parseDate(value);
    }

    public String getValue() {
        return SqlUtil.getSqlServer().dateToString(date);
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForDate();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }


    public AbstractFormField addToForm(AbstractForm form) {

        DateFormField field = new DateFormField(form, this);
        field.setDate(date);

        return field;
    }

}
