/*
 * Unchecked persistence failure. It holds an optional underlying exception in its own field and
 * prints that exception's trace after its own in each printStackTrace variant. save throws it when
 * validation fails.
 */
package com.solviren.persistence;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PersistenceException extends RuntimeException {

	private Throwable baseException;

	public PersistenceException() {
	}

	public PersistenceException(String iMessage) {
		super(iMessage);
	}

	/**
	 * No message is set, and getCause stays null; the wrapped exception appears only through
	 * printStackTrace.
	 */
	public PersistenceException(Throwable anotherException) {
		baseException = anotherException;
	}

	public PersistenceException(Throwable anotherException, String iMessage) {
		super(iMessage);
		baseException = anotherException;
	}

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
