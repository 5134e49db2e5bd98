/*
 * Exposes a LongField holding epoch milliseconds as a Date, so the column uses the long SQL type.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.fields.interfaces.DateContainer;

import java.util.Date;

public class TimestampField extends LongField implements DateContainer {

    public TimestampField(long defaultDate) {
        super(defaultDate);
    }

    public Date getDate() {
        return new Date(getLongValue());
    }

    public void setDate(Date d) {
        setLongValue(d.getTime());
    }
}
