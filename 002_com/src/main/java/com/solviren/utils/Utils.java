/*
 * Formats text: durations, fixed-width columns and indented multi-line blocks.
 */
package com.solviren.utils;

public class Utils {

	/**
	 * Hours are neither padded nor capped; 3725 seconds gives 1:02:05.
	 */
	public static String formatTime(int seconds) {
		
		int hours, minutes;
		
		hours = seconds / 3600;

		seconds = seconds % 3600;
		minutes = seconds / 60;
		seconds = seconds % 60;
		
		String str_seconds = ""+seconds; 
		String str_minutes = ""+minutes;
		
		if (seconds < 10)
			str_seconds = "0"+str_seconds;
		
		if (minutes < 10)
			str_minutes = "0"+str_minutes;
		
		return ""+hours+":"+str_minutes+":"+str_seconds;
	}

	/**
	 * A longer string is cut to col_width-3 characters plus "...", and a shorter one is padded on
	 * the right with spaces; at width 8, "abcdefghij" becomes "abcde...".
	 */
	public static String formatString(String str, int col_width) {
		if (str.length() > col_width)
			str = str.substring(0, col_width-3)+"...";
		else {
			int padding_len = col_width - str.length();
			for(int i=0; i < padding_len; i++)
				str += " ";
		}
		return str;
	}

	/**
	 * Each line, including the last, gets the prefix and a trailing newline.
	 */
	public static String indentFormat(String indent, String str) {
		String[] parts = str.split("\n");
		String out = "";
			
		for(String part: parts)
			out +=(indent + part + "\n");
			
		return out;
	}

}
