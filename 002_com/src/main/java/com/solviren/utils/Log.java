/*
 * Helpers that print messages to standard output; the exception variants also print the stack
 * trace to standard error.
 */
package com.solviren.utils;

public class Log {

	public static void error(String msg) {
		System.out.println(msg);
	}
	public static void error(Exception ex) {
		System.out.println(" " + ex);
		ex.printStackTrace();
	}
	public static void error(String msg, Exception ex) {
		error(msg);
		error(ex);
	}
	public static void debug(String msg) {
		System.out.println(msg);
	}
}
