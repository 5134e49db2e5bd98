/*
 * Contract for a list that can add a new element without arguments.
 */
package com.solviren.toDoList.core.interfaces;

public interface ElementsListInterface {

	public void addElement();

}
