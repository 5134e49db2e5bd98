/*
 * Forward-only cursor over a list of ResultRow objects: currentRow starts at 0, hasNext is true
 * while it is below the list size, and next returns null instead of throwing once the list is used
 * up.
 */
package com.solviren.persistence.sql;

import java.util.List;

/**
 * Iterator class for navigating through collection of db {@link ResultRow}s
 */
public class ResultIterator {
    
    private List rows;
    private int currentRow;
    
    public ResultIterator(List rows) {
        this.rows = rows;      
    }
    
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public boolean hasNext() {
        return  currentRow + 1 <= rows.size();
    }
    
    public ResultRow next() {
        if (hasNext()){
            return (ResultRow) rows.get(currentRow++);
        } else{
            return null;
        }
    }

    public String toString() {
        return rows.toString();
    }

}
