/*
 * A PersistenceException that can be built only inside this package, wrapping an underlying
 * exception.
 */
package com.solviren.persistence;

public class DatabaseInUseException extends PersistenceException {
    DatabaseInUseException(Throwable iUnderlyingException) {
        super(iUnderlyingException);
    }
}
