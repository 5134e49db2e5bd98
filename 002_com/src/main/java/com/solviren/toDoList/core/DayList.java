/*
 * Lazily creates a TaskList per date key and returns that same stored instance on every later
 * request for the key.
 */
package com.solviren.toDoList.core;

import java.util.Hashtable;

// Keeps one task list per day, keyed by date.
public class DayList {
	Hashtable dayList = new Hashtable();

	/**
	 * The constructor is package-private, so instances can only be created from within this
	 * package.
	 */
	DayList() { }

	public TaskList getTodayList() {
		TaskList tList;

		String tDate = getTodayDate();

		if (dayList.containsKey(tDate)) {
			tList = (TaskList)dayList.get(tDate);
		} else {
			tList = new TaskList();
			dayList.put(tDate, tList);
		}

		return tList;
	}

	private String getTodayDate() {
		return null;
	}
}
