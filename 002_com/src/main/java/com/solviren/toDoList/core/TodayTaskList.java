/*
 * Lazily creates one shared task list, and the private constructor makes getInstance the only way
 * in.
 */
package com.solviren.toDoList.core;

public class TodayTaskList extends TaskList {

	static TaskList instance = null;

	private TodayTaskList() {}

	public static TaskList getInstance() {
		if (instance == null) {
			instance = new TodayTaskList();
		}
		return instance;
	}

}
