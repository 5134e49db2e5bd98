/*
 * Read-only contract for the text details and the integer duration of a task interval.
 */
package com.solviren.toDoList.core.interfaces;

public interface TaskInterval {

	abstract public String getSubject();

	abstract public String getDescription();

	abstract public String getCompactSubject();

	abstract public int getDuration();

	abstract public String getNotes();

}
