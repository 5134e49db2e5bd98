/*
 * Holds a java.util.Date and converts it to and from strings only through the current SQL server's
 * parseDate and dateToString. The string form is therefore whatever that server produces.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.fields.interfaces.DateContainer;
import com.solviren.persistence.sql.SqlUtil;

import java.util.Date;

public class DateField extends Field implements DateContainer {

    protected Date date;

    public DateField() {
        // Defaults to the moment of construction.
        date = new Date();
    }

    public DateField(Date date) {
        this.date = date;
        setDefaultValue(dateValue(date));
    }

    public void setValue(String value) {
        date = SqlUtil.getSqlServer().parseDate(value);
    }

    public String getValue() {
        return dateValue(date);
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

    public static String dateValue(Date d) {
        return SqlUtil.getSqlServer().dateToString(d);
    }

}
