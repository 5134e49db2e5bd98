/*
 * Writes messages to standard output. For exceptions it also prints the stack trace, which goes to
 * standard error.
 */
package com.solviren.utils;

public class Log {
	
	public static void error(String str){
		System.out.println(str);
	}
	
	public static void error(Exception e){
		System.out.println(" " + e);
		e.printStackTrace();
	}
	
	public static void error(String str, Exception e){
		error(str);
		error(e);
	}

	public static void debug(String str){
		System.out.println(str);
	}
}
