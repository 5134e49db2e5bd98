/*
 * Keeps the in-memory list of active tasks, loaded through the persistence layer in a chosen sort
 * order, and keeps each task's stored index equal to its list position. Every method that changes
 * positions first calls checkSorting, which switches back to manual order if another order is in
 * effect. It then edits the list and saves the new indexes through reindexTasks. Changes of sort
 * order go through setNewPhysicalOrder, which toggles the table's button pane and reloads the
 * tasks from storage.
 */
package com.solviren.toDoList.core;

import com.solviren.UI.MainPanel;
import com.solviren.UI.MyEditTable;
import com.solviren.UI.MyTableModel;
import com.solviren.UI.TableButtonPane;
import com.solviren.persistence.LoadException;
import com.solviren.persistence.ObjectList;
import com.solviren.persistence.PersistenceException;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.QueryException;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TaskList {

	static public enum SortModes {
		NO_SORTING, SORT_ASC, SORT_DESC
	};

	protected List<Task> elements;
	/**
	 * Direction shown to the UI; NO_SORTING whenever manual order is active.
	 */
	SortModes sortMode = SortModes.NO_SORTING;
	/**
	 * Order passed to the loading query; MANUAL until the user picks another.
	 */
	private SortOrder defaultSortOrder = SortOrder.MANUAL;

	public TaskList() {
		elements = new Vector<Task>();
		loadTasks();
	}

	public SortModes getSortMode() {
		return sortMode;
	}

	/**
	 * Picking the current order again toggles it: ascending becomes descending, and descending
	 * resets to manual with the descending flag cleared. Picking a different order always starts
	 * ascending.
	 */
	public void setSortOrder(SortOrder order) {
		if (defaultSortOrder == order) {
			if (defaultSortOrder.isDescending()) {
				order.setDescending(false);
				setManualSortOrder();

				return;
			} else {
				order.setDescending(true);
				sortMode = SortModes.SORT_DESC;
			}
		} else {
			order.setDescending(false);
			sortMode = SortModes.SORT_ASC;
		}
		setNewPhysicalOrder(order);
	}

	private void setNewPhysicalOrder(SortOrder order) {
		if (order == SortOrder.MANUAL) {
			sortMode = SortModes.NO_SORTING;
			TableButtonPane.getInstance().showArrows();
		} else {
			TableButtonPane.getInstance().showButtons();
		}
		defaultSortOrder = order;
		reloadTasks();
	}

	private void setManualSortOrder() {
		setNewPhysicalOrder(SortOrder.MANUAL);
	}

	void reloadTasks() {
		elements.clear();
		loadTasks();
	}

	/**
	 * Queries tasks whose is_active is true in the current order. If the query returns none, one
	 * empty task is added so the list is not left empty. On failure the error is printed and the
	 * list keeps whatever was added so far.
	 */
	private void loadTasks() {
		Task t = new Task();
		try {
			ObjectList list = t.loadObjects(
					Condition.var("is_active").Equal(true),
					defaultSortOrder.get());
			if (list.hasNext()) {
				while (list.hasNext()) {
					Task nt = (Task) list.next();
					elements.add(nt);
				}
			} else
				addEmptyTaskAtEnd();

		} catch (QueryException e) {
			System.out.println("Unable to load tasks");
			e.printStackTrace();
		} catch (LoadException e) {
			System.out.println("Unable to load task");
			e.printStackTrace();
		}
	}

	public int getTaskRow(Task task) {
		return elements.indexOf(task);
	}

	public int size() {
		return elements.size();
	}

	public Task getTask(int index) {
		return elements.get(index);
	}

	/**
	 * Removes the task from memory and from storage, then renumbers the remaining tasks.
	 */
	public void deleteTask(int index) {
		Task t = elements.remove(index);
		t.deleteObject();
		checkSorting();
		reindexTasks();
	}

	/**
	 * Writes each task's position into its index and saves it, so stored order matches list order.
	 * The first save failure stops the loop, and later tasks keep their old indexes.
	 */
	private void reindexTasks() {
		int i = 0;
		int size = elements.size();
		Task task;
		try {
			for (i = 0; i < size; i++) {
				task = elements.get(i);
				task.setIndex(i);
				task.save();
			}
		} catch (PersistenceException e) {
			System.out.println("unable to reindex tasks");
			e.printStackTrace();
		}
	}

	public String getSubject(int index) {
		return getTask(index).getSubject();
	}

	public void addTask(String title, String notes) {
		checkSorting();
		// Inserts before the last element so the current last task stays at the end; with size 3
		// the new task goes to position 2.
		elements.add(size() - 1, new Task(title, notes));
		reindexTasks();
	}

	public void setSubject(int index, String value) {
		getTask(index).setSubject(value);
	}

	public void addTaskAt(String title, String notes, int index) {
		checkSorting();
		elements.add(index, new Task(title, notes));
		reindexTasks();
	}

	public void swapTasks(int task_pos1, int task_pos2) {
		checkSorting();
		Task t = getTask(task_pos2);
		elements.set(task_pos2, getTask(task_pos1));
		elements.set(task_pos1, t);
		reindexTasks();
	}

	public void addEmptyTaskAtEnd() {
		checkSorting();
		elements.add(new Task("", "", elements.size()));
	}

	/**
	 * When t is last, an empty task is appended first so a successor exists. The successor is
	 * found from t's stored index plus one, so that index must match t's position. For example,
	 * with t at index 2 of 3, the empty task lands at 3, t is removed and the successor is
	 * renumbered to 2. The successor is resumed if autostart is on and is returned.
	 */
	public Task setTaskDone(Task t) {
		checkSorting();
		if (isLastTask(t))
			addEmptyTaskAtEnd();
		Task new_task = elements.get(t.getIndex() + 1);
		elements.remove(t);
		t.setDone();

		reindexTasks();

		if (Options.getInstance().getAutostartTask())
			new_task.resume();

		return new_task;
	}

	/**
	 * Asks the table model to return to manual order before positions change.
	 */
	private void checkSorting() {
		if (defaultSortOrder != SortOrder.MANUAL)
			MyTableModel.getInstance().sortBy(SortOrder.MANUAL);
	}

	private boolean isLastTask(Task t) {
		// Compares t's stored index, not its position in the list.
		return (elements.size() - 1 == t.getIndex());
	}

	/**
	 * Pushes a pending table edit into its task before saving, and pauses the active task if there
	 * is one. A failure stops the saving of the remaining tasks.
	 */
	public void save() {
		if (MainPanel.getInstance().tableIsSelected())
			MyEditTable.getInstance().updateFromEditField();
		try {
			Task t = Task.getActiveTask();
			if (t != null)
				t.pause();
			Iterator<Task> it = elements.iterator();
			while (it.hasNext()) {
				Task task = it.next();
				task.save();
			}
		} catch (PersistenceException e) {
			System.out.println("Unable to save tasks");
			e.printStackTrace();
		}
	}

	/**
	 * Loads time intervals whose date equals the calendar's time; returns null if the query fails.
	 */
	public static ObjectList getTasksForOneDay(Calendar calendar) {
		TimeInterval t = new TimeInterval();

		try {
			return t.loadObjects(Condition.var("date").Equal(calendar.getTime()));
		} catch (QueryException e) {
			System.out.println("Unable to load object list " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	public Object getETA(int idx) {
		return getTask(idx).getETA();
	}

	public Object getDeadline(int idx) {
		return getTask(idx).getDeadline();
	}

	public Object getTimeSpent(int idx) {
		return getTask(idx).getTimeElapsed();
	}

	public boolean isManualSortOrder() {
		return (defaultSortOrder == SortOrder.MANUAL);
	}

}
