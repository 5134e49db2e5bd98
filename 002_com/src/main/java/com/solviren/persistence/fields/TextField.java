/*
 * Declares a text-type column; rows and cols are only stored here and do not affect getSQLType.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

/**
 * Holds persistent text value
 */
public class TextField extends Field {

    protected int rows;
    protected int cols;

    public TextField(String value) {
        setDefaultValue(value);
    }

    /**
     * Takes cols before rows.
     */
    public TextField(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForText();
    }

}
