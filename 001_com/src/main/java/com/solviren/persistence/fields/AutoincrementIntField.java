/*
 * An IntField whose column type comes from the active SqlServer's autoincrement mapping, INT
 * IDENTITY on the default server.
 */
package com.solviren.persistence.fields;

import com.solviren.persistence.sql.SqlUtil;

public class AutoincrementIntField extends IntField {
    
    /* (non-Javadoc)
     * @see com.solviren.persistence.fields.Field#getSQLType()
     */
    public String getSQLType() {
        return SqlUtil.getSqlServer().getTypeForAutoincrementInt();
    }
}
