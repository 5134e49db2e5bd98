package com.solviren.persistence.sql;

/**
 * Object encapsulating query exceptions. Currently contains only message.
 */
public class QueryException extends Exception {
    /**
     * Carries only a message, with no chained cause.
     */
    public QueryException(String message) {
        super(message);
    }
}
