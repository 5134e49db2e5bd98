package com.solviren.persistence.sql;

/**
 * HSQLDB specific SqlServer implementation
 */
public class HSqlDbServer extends DefaultSqlServer {
    
    /* (non-Javadoc)
     * @see com.solviren.persistence.sql.SqlServer#createTable(java.lang.String)
     */
    public void createTable(String tableName) {
        StringBuffer sb = new StringBuffer();
        
        sb.append("CREATE TABLE ").append(tableName).append(" (");

        sb.append("isDeleted VARCHAR(1) DEFAULT '' NOT NULL)");
        
        DefaultSqlServer.executeUpdate(sb.toString());
    }
    
    public String formatField(String name) {
        return name;
    }
      
    /**
     * HSQL doesnt like quotes ('')
     * @see com.solviren.persistence.sql.DefaultSqlServer#formatValue(java.lang.String)
     */
    public String formatValue(String value) {
        // embedded single quotes are doubled so the literal stays closed
        return surround(value == null ? value : value.replace("'", "''"), '\'');
    }
    
    public void addField(String tableName, String name, String type) {
        StringBuffer sb = new StringBuffer();
        sb.append("ALTER TABLE ").append(tableName);
        sb.append(" ADD COLUMN ");
        sb.append(formatField(name));
        sb.append(" ");
        sb.append(type);
        sb.append("");

        DefaultSqlServer.executeUpdate(sb.toString());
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
    

}
