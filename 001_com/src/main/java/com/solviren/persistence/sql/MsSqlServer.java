/*
 * Adapts DefaultSqlServer to SQL Server syntax and inherits its select, insert, update and delete
 * builders. Because formatField returns names as given, those inherited builders write column
 * names unquoted, while formatValue still doubles single quotes, so it's becomes 'it''s'.
 */
package com.solviren.persistence.sql;

/**
 * MicroSoft SQL Server specific implementation of SqlServer
 */
public class MsSqlServer extends DefaultSqlServer {
    
    public String formatField(String name) {
        return name;
    }
    
    public String formatValue(String value) {
        return surround(value.replaceAll("'", "''"), '\'');
    }
      
    /**
     * ALTER TABLE [tableName] ADD [in name] [in type]
     */
    public void addField(String tableName, String name, String type) {
        // Unlike the default, there are no parentheses around the definition: addField("users",
        // "age", "INT") runs ALTER TABLE users ADD age INT.
        StringBuffer sb = new StringBuffer();
        sb.append("ALTER TABLE ").append(tableName);
        sb.append(" ADD ");
        sb.append(formatField(name));
        sb.append(" ");
        sb.append(type);
        sb.append("");

        executeUpdate(sb.toString());
    }

    public void changeFieldName(String tableName, String from, String to, String type) {
        // SQL syntax for MsSQL :: 
        // sp_rename 'table.column', 'newname', 'column'
        // first parameter is :: [table name].[column name]
        // second parameter is :: new column name
        // third param is :: 'column'
        String from_qualified_name = tableName +"."+ from ;
        String oldName = formatValue(from_qualified_name);
        String newName = formatValue(to);
        String objectType = formatValue("COLUMN");
        // Renames in place, so ("users", "age", "years", type) runs EXEC sp_rename 'users.age',
        // 'years', 'COLUMN'; the inherited updateField therefore ends with a rename rather than
        // another copy.
        String query = "EXEC sp_rename " + oldName+", "+ newName+", "+objectType;
        executeUpdate(query); 
    }                

    public String getTypeForNumber(int size, int decimal) {
        return "DECIMAL(" + size + ", " + decimal + ")";
    }

    
    /* (non-Javadoc)
     * @see com.solviren.persistence.sql.SqlServer#getTypeForDate()
     */
    public String getTypeForDate() {
        return "DATETIME";
    }
    
    
    public void deploy() {
        // IDENTITY(1,1) numbers ClassID from 1 in steps of 1, and SQL Server's ALTER TABLE ADD is
        // written without the COLUMN keyword.
        executeUpdate("CREATE TABLE " + types
                + " (ClassID INT IDENTITY(1,1))");
        executeUpdate("ALTER TABLE " + types
                + " ADD ClassName VARCHAR(200)");

        executeUpdate("ALTER TABLE " + types
                + " ADD TableName VARCHAR(50)");

        executeUpdate("CREATE TABLE " + fields + " (TypeID INT NOT NULL)");
        executeUpdate("ALTER TABLE " + fields
                + " ADD FieldName VARCHAR(200)");
        executeUpdate("ALTER TABLE " + fields
                + " ADD FieldType VARCHAR(200)");
    }


}
