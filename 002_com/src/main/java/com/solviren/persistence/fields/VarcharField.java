/*
 * Holds a string checked by a SizeValidator built with 0 and sz. The same size also sets the
 * column width in getSQLType and the value of getMaxLength.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.validators.SizeValidator;

/**
 * Holds persistent varchar value
 */
public class VarcharField extends Field {

    int size;

    protected int rows;
    protected int cols;

    public VarcharField(int sz) {
        size = sz;
        addValidator(new SizeValidator(0, sz));
        setValue("");
    }

    public VarcharField(int sz, String text) {
        this(sz);
        // Sets the default; the (String, int) constructor below sets the current value instead.
        setDefaultValue(text);
    }

    public VarcharField(int sz, int cols, int rows) {
        this(sz);
        this.cols = cols;
        this.rows = rows;
    }

    public VarcharField(String value, int sz) {
        this(sz);
        setValue(value);
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForString(size);
    }

    public int getMaxLength() {
        return size;
    }
}
