/*
 * Builds SQL as plain strings for table changes, inserts, updates, deletes and selects, runs them
 * on a Statement from DBConnection.getConnection(), and maps field kinds to column types. Selects
 * go through prepareSelect, with Pair conditions joined by AND or the text of a BasicCondition
 * chain, and executeQuery copies every row into a ResultRow map held by a ResultIterator. Names
 * pass through formatField and string values through formatValue, which subclasses such as
 * MsSqlServer override. executeUpdate prints SQLExceptions and returns false, and only insert
 * passes that flag on.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.Config;
import com.solviren.persistence.DBConnection;
import com.solviren.utils.Log;
import com.solviren.persistence.utils.Pair;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of the sqlServer.
 */

public class DefaultSqlServer implements SqlServer {
    /**
     * Pattern shared by parseDate and dateToString, so dates round-trip as year-month-day text and
     * any time of day is dropped.
     */
    protected String dateFormat = "yyyy-MM-dd";

    /**
     * Names of the two catalogue tables, read from Config when the server object is built and used
     * by deploy.
     */
    String types = Config.getTypesTableName();

    String fields = Config.getFieldsTableName();

    /**
     * SELECT * from [tableName] ;
     */
    public ResultIterator findAll(String tableName) throws QueryException {
        // Both optional parts are null, giving SELECT * FROM tableName with the column names taken
        // from the result metadata.
        return findByAnd(tableName, null, null);
    }

    public ResultIterator findByAnd(String tableName, String[] fields,
            Pair[] conditions, String[] order) throws QueryException {
        String query = prepareSelect(fields, tableName, conditions, order);
        System.out.println("query = " + query);
        return executeQuery(query, fields);
    }

    public ResultIterator findByAnd(String tableName, String[] fields,
            Pair[] conditions, String[] order, int limit_from, int limit_to)
            throws QueryException {
        // Paging happens in memory: executeQuery loads every matching row first, then the loop
        // keeps rows limit_from to limit_to inclusive and stops reading at limit_to.
        String query = prepareSelect(fields, tableName, conditions, order);
        System.out.println("query = " + query);
        ResultIterator rows = executeQuery(query, fields);
        // the rows from limit_from to limit_to, counted from 1
        List page = new ArrayList();
        // E.g. limit_from 3 and limit_to 5 on eight rows keep rows 3, 4 and 5; if limit_from
        // exceeds limit_to, or fewer than limit_from rows exist, the page is empty.
        for (int i = 1; i <= limit_to && rows.hasNext(); i++) {
            ResultRow row = rows.next();
            if (i >= limit_from) page.add(row);
        }
        return new ResultIterator(page);
    }


    public ResultIterator findByAnd(String tableName, String[] fields,
            Pair[] conditions) throws QueryException {
        return findByAnd(tableName, fields, conditions, null);
    }
    
    public ResultIterator find(String tableName, String[] fields,
            BasicCondition conditions, String[] order) throws QueryException {
        String query = prepareSelect(fields, tableName, conditions, order);
        System.out.println("query = " + query);
        return executeQuery(query, fields);
    }
    
    
    public void createTable(String tableName) {
        StringBuffer sb = new StringBuffer();
        // The table starts with only the isDeleted column; further columns are added one at a time
        // through addField, and the table name is not quoted.
        sb.append("CREATE TABLE ").append(tableName).append("(");
        sb.append(" isDeleted varchar(1) NOT NULL default '')");

        executeUpdate(sb.toString());
    }

    public void dropTable(String tableName) {
        executeUpdate("DROP TABLE " + tableName);
    }

    public void addField(String tableName, String name, String type) {
        // The default form wraps the column definition in parentheses, so addField("users", "age",
        // "INT") runs ALTER TABLE users ADD ("age" INT).
        StringBuffer sb = new StringBuffer();
        sb.append("ALTER TABLE ").append(tableName);
        sb.append(" ADD (");
        sb.append(formatField(name));
        sb.append(" ");
        sb.append(type);
        sb.append(")");

        executeUpdate(sb.toString());
    }

    public void removeField(String tableName, String name) {
        StringBuffer sb = new StringBuffer();
        sb.append("ALTER TABLE ").append(tableName);
        sb.append(" DROP COLUMN ");
        sb.append(formatField(name));
        executeUpdate(sb.toString());
    }

    public void changeFieldName(String tableName, String from, String to,
            String type) {
        // simulate result through multiple calls.  
        this.addField(tableName, to, type);
        // The copy must run after the new column exists and before the old one is dropped, or the
        // data is lost; the names here are used without formatField.
        this.executeUpdate("UPDATE " + tableName + " SET " + to + " = " + from);
        this.removeField(tableName, from);
    }

    public void updateField(String tableName, String fieldName,
            String oldFieldType, String newFieldType) {

        String tmpFieldName = "qwertyuiopasdfghjjklzxcvbnnm";
        // Changes a column's type in four steps: add a temporary column of newFieldType, copy the
        // data into it, drop the original, then move it back to the original name with
        // changeFieldName, which on this server repeats the add, copy and drop cycle.
        this.addField(tableName, tmpFieldName, newFieldType);
        this.executeUpdate("UPDATE " + tableName + " SET " + tmpFieldName
                + " = " + fieldName);
        this.removeField(tableName, fieldName);
        this.changeFieldName(tableName, tmpFieldName, fieldName, newFieldType);
    }

    public boolean insert(String tableName, Pair[] values) {
        StringBuffer sb = new StringBuffer("INSERT INTO ");
        sb.append(tableName).append(" (");
        StringBuffer val = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            Pair value = values[i];
            sb.append(formatField((String) value.getFirst()));
            Object secondT = value.getSecond();
            // Columns go into sb and values into val side by side; strings are escaped and quoted
            // by formatValue and other values written as their text, a null as the bare word null,
            // so [("name", "it's"), ("n", 3)] gives INSERT INTO t ("name", "n") VALUES ( 'it''s',
            // 3).
            if (secondT instanceof String) {
                val.append(formatValue((String) secondT));
            } else
                val.append(secondT);
            if (i < values.length - 1) {
                sb.append(", ");
                val.append(", ");
            }
        }

        Log.debug("values = " + val);
        sb.append(") VALUES ( ");
        sb.append(val.toString());
        sb.append(")");

        return (executeUpdate(sb.toString()));
    }

    public void delete(String tableName, Pair[] conditions) {
        StringBuffer sb = new StringBuffer("DELETE FROM ").append(tableName);
        // With conditions null no WHERE clause is written and every row is deleted; otherwise the
        // pairs are joined with AND.
        append(sb, "WHERE ", conditions, " AND ");

        executeUpdate(sb.toString());
    }

    /**
     * UPDATE [tableName] SET [in values] WHERE [in conditions];
     */
    public void update(String tableName, Pair[] values, Pair[] conditions) {
        StringBuffer sb = new StringBuffer("UPDATE ").append(tableName);

        // SET pairs are joined with commas and WHERE pairs with AND, both through
        // formatFieldEquals, so update("t", [("a", 1)], [("id", 7)]) runs UPDATE t SET  a =1 WHERE
        // id =7; null conditions update every row.
        append(sb, "SET ", values, ", ");

        append(sb, "WHERE ", conditions, " AND ");

        executeUpdate(sb.toString());
    }

    // UTILS ------------------------------------------------------------------

    public static boolean executeUpdate(String query) {
        // try-with-resources closes the statement but not the connection from DBConnection; an
        // SQLException is printed and turned into false, so callers that ignore the result carry
        // on.
        try (Statement stmt = DBConnection.getConnection().createStatement()) {
            System.out.println(" sql = " + query);
            stmt.executeUpdate(query);
            return true;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getTypeForDate() {
        return "TIMESTAMP";
    }

    public Date parseDate(String str) {
        System.out.println("now parsing date = " + str);
        // Null, the text "null" and unparseable text all fall back to the current time; only a
        // parse error is logged.
        if (str == null || "null".equals(str))
            return new Date();

        try {
            // A new SimpleDateFormat on each call, since that class is not thread-safe and must
            // not be shared.
            SimpleDateFormat f = new SimpleDateFormat(dateFormat);
            return f.parse(str);
            
        } catch (ParseException e) {
            Log.error("was unable to parse Date " + str, e);
            return new Date();
        }
    }

    public String dateToString(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat);
        return f.format(date);
    }

    public String getTypeForString(int size) {
        return "VARCHAR(" + size + ")";
    }

    public String getTypeForBoolean() {
        return getTypeForString(1);
    }

    public String getTypeForInt() {
        return "INT";
    }
    
    public String getTypeForAutoincrementInt() {
       return "INT IDENTITY";
    }
    
    public String getTypeForNumber(int size, int decimal) {
        return "FIXED("+size+", "+decimal+")";
        }

    
    /**
     * E.g. it's becomes 'it''s'; a null value skips the escaping and surround writes it as the
     * text null, giving 'null'.
     */
    public String formatValue(String value) {
        // a string literal is in single quotes, each quote in it doubled; double quotes mark names
        return surround(value == null ? value : value.replace("'", "''"), '\'');
    }

    public String formatField(String name) {
        return surround(name, '"');
    }

    /**
     * Renders one name=value pair for SET and WHERE lists: the name is padded with spaces rather
     * than quoted, Integer values are written bare, and every other value, null included as the
     * text "null", goes through formatValue, so ("age", 5) gives  age =5 and ("name", null) gives
     * name ='null'.
     */
    protected String formatFieldEquals(String name, Object value) {
        StringBuffer sb = new StringBuffer();

        if (value == null)
            value = "null";

        sb.append(surround(name, ' '));
        sb.append("=");
        if (value instanceof Integer) {
            sb.append(value.toString());
        } else {
            sb.append(formatValue(value.toString()));
        }

        return sb.toString();
    }

    /**
     * surrounds given name with the character
     */
    protected String surround(String value, char c) {
        StringBuffer sb = new StringBuffer();

        sb.append(c).append(value).append(c);

        return sb.toString();
    }

    /**
     * Reads the whole result into memory as ResultRow maps keyed by the requested names, so
     * nothing needs the ResultSet once this returns.
     */
    private ResultIterator executeQuery(String query, String[] fields)
            throws QueryException {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        List result = new ArrayList();
        try {
            con = DBConnection.getConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery(query);
            if (fields == null) {
                // all fields were selected, take their names from the result
                ResultSetMetaData metaData = rs.getMetaData();
                fields = new String[metaData.getColumnCount()];
                for (int i = 0; i < fields.length; i++)
                    fields[i] = metaData.getColumnName(i + 1);
            }

            while (rs.next()) {
                Map map = new HashMap();

                for (int i = 0; i < fields.length; i++) {
                    String field = fields[i];
                    // Looked up by column label, so each entry in fields must match a column name
                    // in the result.
                    Object data = rs.getObject(field);
                    map.put(field, data);
                }
                result.add(new ResultRow(map));
            }
            stmt.close();
        } catch (SQLException e) {
            throw new QueryException(e.getMessage());
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                throw new QueryException(e.getMessage());
            }
        }
        return new ResultIterator(result);
    }

    /**
     * E.g. fields ["id"], table t, conditions [("id", 5)] and order ["id"] give SELECT  "id" FROM
     * t WHERE  id =5 ORDER BY  "id"; selected and ordering names are quoted, condition names are
     * not.
     */
    private String prepareSelect(String[] fields, String tableName,
            Pair[] conditions, String[] order) {
        StringBuffer sb = new StringBuffer("SELECT ");
        if (fields == null) {
            sb.append("*");
        } else {
            append(sb, "", fields, ", ");
        }
        sb.append(" FROM ");
        sb.append(tableName);
        
        append(sb, "WHERE ", conditions, " AND ");
        append(sb, "ORDER BY  ", order, ", ");

        return sb.toString();
    }

    private String prepareSelect(String[] fields, String tableName,
            BasicCondition conditions, String[] order) {
        StringBuffer sb = new StringBuffer("SELECT ");
        if (fields == null) {
            sb.append("*");
        } else {
            append(sb, "", fields, ", ");
        }
        sb.append(" FROM ");
        sb.append(tableName);
        
        // The chain renders itself: BasicCondition.toString() walks from the given node up through
        // its parents, so the last node of the chain must be passed, and a bare Condition renders
        // as empty text.
        if (conditions != null) {
            System.out.println(" condition "+conditions.toString());
            sb.append(" WHERE ").append(conditions.toString());
            }
            
        append(sb, "ORDER BY  ", order, ", ");

        return sb.toString();
        }
    
    
    /**
     * Creates the two catalogue tables column by column: types gets an identity ClassID, ClassName
     * and TableName, and fields gets TypeID, FieldName and FieldType. Each statement runs on its
     * own, so a failing one is printed and the rest still run.
     */
    public void deploy() {
        executeUpdate("CREATE TABLE " + types
                + " (ClassID INT IDENTITY)");
        executeUpdate("ALTER TABLE " + types
                + " ADD COLUMN ClassName VARCHAR(200)");

        executeUpdate("ALTER TABLE " + types
                + " ADD COLUMN TableName VARCHAR(50)");

        executeUpdate("CREATE TABLE " + fields + " (TypeID INT NOT NULL)");
        executeUpdate("ALTER TABLE " + fields
                + " ADD COLUMN FieldName VARCHAR(200)");
        executeUpdate("ALTER TABLE " + fields
                + " ADD COLUMN FieldType VARCHAR(200)");
    }

    /**
     * Writes a space and name, then each param joined by delim: a String is taken as a column name
     * through formatField, anything else must be a Pair and goes through formatFieldEquals, or a
     * ClassCastException is thrown. Null params add nothing, not even the keyword, which is how
     * optional WHERE and ORDER BY clauses are left out.
     */
    private void append(StringBuffer sb, String name, Object[] params,
            String delim) {
        if (params != null) {
            sb.append(" ");
            sb.append(name);
            for (int i = 0; i < params.length; i++) {
                Object obj = params[i];
                if (obj instanceof String) {
                    sb.append(formatField((String) obj));
                } else {
                    Pair condition = (Pair) obj;
                    sb.append(formatFieldEquals((String) condition.getFirst(),
                            condition.getSecond()));
                }
                if (i + 1 < params.length)
                    sb.append(delim);
            }
        }
    }
    
       
}
