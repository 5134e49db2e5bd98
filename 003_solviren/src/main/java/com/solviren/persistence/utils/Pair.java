package com.solviren.persistence.utils;

import java.util.List;
import java.util.Vector;

/**
 * Simple object for storing two connected objects.
 * Used for storing an entity of collection, for
 * example.
 * 
 */
public class Pair {
	private Object first;
	private Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}

	public String toString() {
		return "" + first + " = " + second;
	}

	/**
	 * Transform list of second objects of Pair
	 * to list of string representation of items
	 * @param pairs
	 * @return the string values, empty if pairs is null
	 */
	public static List<String> getValues(Pair[] pairs) {
		// A null second becomes the string "null".
		List<String> res = new Vector<String>();
		// A null array gives an empty list rather than an exception.
		if(pairs != null) {
			for(Pair pair : pairs) {
				res.add("" + pair.getSecond());
			}
		}
		return res;
	}
	
	/**
	 * Transform a set of Pairs to string
	 * containing entities of Pairs connected
	 * with AND-sign
	 * @param arr
	 * @return the joined string
	 */
	public static String showPairs(Pair[] arr) {
		String res = "";
		boolean isFirst = true;
		for(Pair p : arr) {
			if (isFirst) {
				isFirst = false;
			} else {
				res += " AND ";
			}
			res += p.toString();
		}
		return res;
	}
	
}
