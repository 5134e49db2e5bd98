package com.solviren.persistence.fields;

import com.solviren.persistence.validators.Validator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of all persistent fields: a named value stored in one column of the object's table.
 */
@SuppressWarnings("serial")
public abstract class Field implements Serializable {

	private String name;
	/**
	 * Every kind of field keeps its value as a String.
	 */
	private String value;
	private String defaultValue;
	/**
	 * Kept apart from defaultValue, so a null default still counts as set.
	 */
	private boolean setDefaultValue = false;
	private ArrayList<Validator> validators = new ArrayList<Validator>();
	private String errorMessage;
	private boolean unSaveable = false;
	private boolean unique = false;
	private boolean indexed = false;

	/**
	 * @return type of the column for the current sql server
	 */
	public abstract String getSQLType();

	/**
	 * Case is ignored, so "varchar(5)" equals "VARCHAR(5)".
	 */
	public boolean equalsSQLType(String type) {
		return getSQLType().equalsIgnoreCase(type);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Sets the default, written into existing rows when the column is added, and the current value.
	 */
	public void setDefaultValue(String defaultValue) {
		// Also replaces the current value with the default.
		this.defaultValue = defaultValue;
		setDefaultValue = true;
		setValue(defaultValue);
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public boolean isSetDefaultValue() {
		return setDefaultValue;
	}

	public void addValidator(Validator validator) {
		validators.add(validator);
	}

	public void clearValidators() {
		validators.clear();
	}

	/**
	 * @return false on the first validator refusing the value, whose message getErrorMessage() then gives
	 */
	public boolean validate() {
		// Validators run in the order added, and the first refusal's message wins.
		for (Validator validator : validators) {
			if (!validator.validate(this)) {
				// Set only on a refusal. A later passing validate() leaves the old message in
				// place.
				errorMessage = validator.getErrorMessage();
				return false;
			}
		}
		return true;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setUnSaveable(boolean unSaveable) {
		this.unSaveable = unSaveable;
	}

	public boolean isUnSaveable() {
		return unSaveable;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	public boolean isIndexed() {
		return indexed;
	}
}
