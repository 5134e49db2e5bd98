/*
 * Entry point that shows the single shared main window.
 */
package com.solviren.toDoList;

import com.solviren.UI.MainWindow;

public class ToDoList {
	public static void main(String args[]) {
                MainWindow.getInstance().setVisible(true);
	}
};
