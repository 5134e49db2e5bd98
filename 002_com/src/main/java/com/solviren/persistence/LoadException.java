/*
 * Unchecked load failure. It can hold an underlying exception in its own field instead of the
 * standard cause, and each printStackTrace variant prints that exception's trace after its own.
 * DBPersistentObject throws it when no row is found or a query fails.
 */
package com.solviren.persistence;

import java.io.PrintStream;
import java.io.PrintWriter;

public class LoadException extends RuntimeException {
        /////////////
        //  Fields
        /////////////

	private Throwable baseException;

        //////////////////
        //  Constructors
        //////////////////

        public LoadException() {
        }
        
        public LoadException(String iMessage) {
		super(iMessage);
	}
        
	/**
	 * No message is set, and getCause stays null. The wrapped exception shows only through
	 * printStackTrace.
	 */
	public LoadException(Throwable anotherException) {
		baseException = anotherException;		
	} 
	
	public LoadException(Throwable anotherException, String iMessage) {
		super(iMessage);
		baseException = anotherException;		
	}
	
	///////////////
        //  Methods
        ///////////////
	
	public void printStackTrace() {		
		super.printStackTrace();
		// When no exception is wrapped, only this exception's own trace is printed.
		if (baseException != null) {
			baseException.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream ps) {		
		super.printStackTrace(ps);
		if (baseException != null) {
			baseException.printStackTrace(ps);
		}
	}
	
	public void printStackTrace(PrintWriter pw) {		
		super.printStackTrace(pw);
		if (baseException != null) {
			baseException.printStackTrace(pw);
		}
	}
	
	
}
