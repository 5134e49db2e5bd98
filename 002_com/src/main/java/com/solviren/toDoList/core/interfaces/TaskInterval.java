package com.solviren.toDoList.core.interfaces;

public interface TaskInterval {

	abstract public String getSubject();

	abstract public String getDescription();

	abstract public String getCompactSubject();

	abstract public int getDuartion();

	abstract public String getNotes();

}
