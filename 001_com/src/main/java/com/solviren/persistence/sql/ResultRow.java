package com.solviren.persistence.sql;

import java.util.Map;

/** 
  Database row abstraction
   Object represent one row of the ResultIterator object.
   Contains map of key/value field/value pairs
   and receives data via getters
 */
public class ResultRow {

    private Map map;

    public ResultRow(Map map) {
        this.map = map;
    }

    public Object getObject(String name) {
        return map.get(name);
    }

    public String getString(String name) {
        Object obj = getObject(name);
        // A SQL NULL and a name not in the row both give the text "null".
        if (obj == null) {
            obj = "null";
        }
        if (!(obj instanceof String)) {
            obj = obj.toString();
        }

        return (String) obj;
    }

    public int getInt(String name) {
        Object obj = getObject(name);

        if (obj instanceof Number) {
            // intValue truncates fractions, e.g. 3.9 gives 3.
            return ((Number) obj).intValue();
        } else {
            // Null, missing and non-numeric values all give -1, so a stored -1 cannot be told
            // apart from them.
            return -1;
        }
    }

    public String toString() {
        return "data = " + map;
    }
    
    public boolean hasField(String name){
        return map.containsKey(name);
    }
    
}
