/*
 * Identifier column stored as a string type sized by size (40), defaulting to the null_id marker.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

/**
 * object identification field
 */
public class IDField extends Field {
    public final static String null_id = "null_id";
    int size = 40;

    public IDField() {
        setDefaultValue(null_id);
    }

    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForString(size);
    }

}
