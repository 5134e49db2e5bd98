/*
 * An IntField whose column uses the server's autoincrement integer type.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

public class AutoincrementIntField extends IntField {
    
    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForAutoincrementInt();
    }
}
