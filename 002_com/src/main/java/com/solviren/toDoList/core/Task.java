package com.solviren.toDoList.core;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.DateField;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.LongField;
import com.solviren.persistence.fields.TextField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.Utils;

import java.util.Date;

/**
 * One task of the to-do list. At most one task at a time has its timer running.
 */
public class Task extends DBPersistentObject {

	/**
	 * Shared by all tasks: the one whose timer runs, or null.
	 */
	private static Task activeTask = null;
	/**
	 * Not a defined field, so never saved. It has meaning only while this task is activeTask.
	 */
	private long startedAt;

	public Task() {
	}

	public Task(String title, String notes) {
		this(title, notes, 0);
	}

	public Task(String title, String notes, int index) {
		setSubject(title);
		set("notes", notes);
		setIndex(index);
	}

	public void define() {
		addField("is_active", new BooleanField(true));
		addField("index", new IntField());
		addField("subject", new TextField(""));
		addField("notes", new TextField(""));
		// Reads Options while defining fields, so the first Task loads Options, or creates and
		// saves it.
		addField("ETA", new VarcharField(5, Options.getInstance().getETA()));
		addField("time_spent", new LongField());
		addField("deadline", new DateField());
	}

	public String getSubject() {
		return get("subject");
	}

	public void setSubject(String subject) {
		set("subject", subject);
	}

	public String getNotes() {
		return get("notes");
	}

	public int getIndex() {
		return ((IntField) getField("index")).getIntValue();
	}

	public void setIndex(int index) {
		((IntField) getField("index")).setIntValue(index);
	}

	/** "mm:ss" */
	public String getETA() {
		return get("ETA");
	}

	public Date getDeadline() {
		return ((DateField) getField("deadline")).getDate();
	}

	public long getTimeSpent() {
		return ((LongField) getField("time_spent")).getLongValue();
	}

	public String getTimeElapsed() {
		return Utils.formatTime((int) getTimeSpent());
	}

	/** marks the task as done; it no longer shows in the list */
	public void setDone() {
		// Pausing first records the running time as an interval before the task is marked done.
		if (activeTask == this)
			pause();
		set("is_active", "0");
		save();
	}

	/** starts the timer of this task, pausing the one that ran */
	public void resume() {
		// Resuming the running task keeps its start time rather than restarting it.
		if (activeTask == this)
			return;
		if (activeTask != null)
			activeTask.pause();
		activeTask = this;
		startedAt = System.currentTimeMillis();
	}

	/** stops the timer: the time adds to the time spent and is recorded as an interval of today */
	public void pause() {
		// A task not running does nothing, so a second pause records no second interval.
		if (activeTask != this)
			return;
		activeTask = null;
		// Whole seconds, truncated: 1999 ms counts as 1 second. activeTask is already null before
		// the saves below.
		long seconds = (System.currentTimeMillis() - startedAt) / 1000;
		((LongField) getField("time_spent")).setLongValue(getTimeSpent() + seconds);
		save();
		new TimeInterval(this, seconds).save();
	}

	public static Task getActiveTask() {
		return activeTask;
	}
}
