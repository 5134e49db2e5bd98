/*
 * Keeps one shared settings object. getInstance creates it on first use, tries to load the stored
 * row, and saves a new one when nothing loads. define declares five fields with their defaults.
 * The boolean getters read those fields through is, and the setters hand string values to set.
 * getETAAsDate turns the "mm:ss" text into a Date.
 */
package com.solviren.toDoList.core;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.utils.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The program's settings, kept in the database as one object.
 */
public class Options extends DBPersistentObject {

	/**
	 * Null until the first getInstance call. Every later call returns this same object.
	 */
	private static Options instance = null;

	public static Options getInstance() {
		if (instance == null) {
			instance = new Options();
			try {
				// No pairs are given, so no column is filtered and the stored settings row is
				// loaded.
				instance.loadWhere((Pair[]) null);
			} catch (LoadException e) {
				// When nothing is stored yet, the object keeps the defaults from define and saves
				// them, so the next start loads this row.
				instance.save();
			}
		}
		return instance;
	}

	private Options() {
	}

	public void define() {
		addField("autostart_task", new BooleanField(false));
		addField("default_eta", new VarcharField(5, "30:00"));
		addField("show_eta", new BooleanField(true));
		addField("show_deadline", new BooleanField(true));
		addField("show_time", new BooleanField(true));
	}

	/**
	 * Only valid for names that define registers as a BooleanField. Any other name fails the cast.
	 */
	private boolean is(String field) {
		return ((BooleanField) getField(field)).getBooleanValue();
	}

	public boolean getAutostartTask() {
		return is("autostart_task");
	}

	public void setAutostartTask(boolean autostart) {
		set("autostart_task", BooleanField.booleanValue(autostart));
	}

	/** the default ETA of new tasks, "mm:ss" */
	public String getETA() {
		return get("default_eta");
	}

	public void setETA(String eta) {
		set("default_eta", eta);
	}

	/**
	 * The default "30:00" parses to 30 minutes after midnight on the epoch day, in the default
	 * time zone. Text that does not parse gives Date(0) instead of an exception.
	 */
	public Date getETAAsDate() {
		try {
			return new SimpleDateFormat("mm:ss").parse(getETA());
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	public boolean getShowETAinTable() {
		return is("show_eta");
	}

	public void setShowETAinTable(boolean show) {
		set("show_eta", BooleanField.booleanValue(show));
	}

	public boolean getShowDeadlineInTable() {
		return is("show_deadline");
	}

	public void setShowDeadlineInTable(boolean show) {
		set("show_deadline", BooleanField.booleanValue(show));
	}

	public boolean getShowTimeInTable() {
		return is("show_time");
	}

	public void setShowTimeInTable(boolean show) {
		set("show_time", BooleanField.booleanValue(show));
	}
}
