/*
 * Checked exception thrown when saving a persisted object fails, e.g. when validation rejects it,
 * optionally wrapping an underlying exception.
 */
package com.solviren.persistence;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PersistenceException extends Exception {

	/**
	 * Not registered as the standard cause; the three printStackTrace overrides print it after
	 * this exception's trace to the same destination.
	 */
	private Throwable baseException;

	public PersistenceException() {
	}

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(Throwable baseException) {
		this.baseException = baseException;
	}

	public PersistenceException(Throwable baseException, String message) {
		super(message);
		this.baseException = baseException;
	}

	public void printStackTrace() {
		super.printStackTrace();
		if (baseException != null) {
			baseException.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		if (baseException != null) {
			baseException.printStackTrace(stream);
		}
	}

	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
		if (baseException != null) {
			baseException.printStackTrace(writer);
		}
	}
}
