/*
 * Builds schema-changing SQL (create table, add, drop and alter column) as plain strings and runs
 * each through executeUpdate on a statement from DBConnection. Column names are bracket-quoted by
 * format, while table names and types are inserted as given.
 */
package com.solviren.persistence;

import java.sql.SQLException;
import java.sql.Statement;

public class SQL {

    public static void executeUpdate(String query){
        // The statement is closed by try-with-resources after each call, and a SQLException is
        // rethrown unchecked with the failing query as its message.
        try (Statement st = DBConnection.getConnection().createStatement()){
            System.out.println(query);
            st.executeUpdate(query);
        }
        catch(SQLException ex){
            throw new IllegalStateException(query, ex);
        }
    }

    public static void createTable(String name){
        // The new table starts with a single ID column, which defaults to an empty string.
        executeUpdate("CREATE TABLE "+name +"( ID varchar(40) NOT NULL default '')");
    }

    public static void addField(String table,String name,String type){
        String query = "Alter table " + table  + " add "+ format(name) + " " + type ;
        executeUpdate(query);
    }

    public static void removeField(String table,String name){
        executeUpdate("Alter table " + table  + " DROP column "+ format(name));
    }

    public static void updateField(String table,String name,String type){
        executeUpdate("Alter table " + table  + " Alter column "+ format(name) + " " + type);
    }

    public static String format(String name){
        // Example: "Price" becomes "[Price]".
        return '[' + name + ']';
    }
}
