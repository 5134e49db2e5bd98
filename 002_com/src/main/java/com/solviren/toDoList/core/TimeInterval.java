/*
 * Records a stretch of seconds spent on a task. The constructor copies the task's ID, subject and
 * notes, so the interval keeps that text even if the task changes later. The getters turn the
 * stored values into a report line of fixed width.
 */
package com.solviren.toDoList.core;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.fields.DateField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.LongField;
import com.solviren.persistence.fields.TextField;
import com.solviren.toDoList.core.interfaces.TaskInterval;
import com.solviren.utils.Utils;

/**
 * A piece of time spent on a task on one day.
 */
public class TimeInterval extends DBPersistentObject implements TaskInterval {

	private static final int COMPACT_LENGTH = 40;

	public TimeInterval() {
	}

	/**
	 * Copies only ID, subject, notes and duration. The date field keeps whatever value define gave
	 * it.
	 */
	public TimeInterval(Task task, long seconds) {
		set("task", task.getID());
		set("subject", task.getSubject());
		set("notes", task.getNotes());
		((LongField) getField("duration")).setLongValue(seconds);
	}

	public void define() {
		addField("date", new DateField());
		addField("task", new IDField());
		addField("subject", new TextField(""));
		addField("notes", new TextField(""));
		addField("duration", new LongField());
	}

	public String getSubject() {
		return get("subject");
	}

	public String getDescription() {
		return Utils.formatString(getCompactSubject(), COMPACT_LENGTH) + " " + Utils.formatTime(getDuration());
	}

	public String getCompactSubject() {
		// Formats the subject to 40 characters and trims the padding. getDescription formats it
		// back to 40, so the duration lines up in a column.
		return Utils.formatString(getSubject(), COMPACT_LENGTH).trim();
	}

	public int getDuration() {
		// The stored long is narrowed to int, so values above Integer.MAX_VALUE seconds would
		// wrap.
		return (int) ((LongField) getField("duration")).getLongValue();
	}

	public String getNotes() {
		return get("notes");
	}
}
