/*
 * Base for one HTML form row bound to a persistence Field. init copies the field's name and value,
 * uses the name as the default label, and registers the row with its form. formShow builds a
 * two-cell table row: the label and optional description go in the first cell, and any validation
 * error plus the subclass's show() markup go in the second. validate first runs populate, which
 * reads the request parameter named by getFormName into both this row and the persistent field. It
 * then returns that field's own validation result and copies its error message on failure.
 */
package com.solviren.forms.fields;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.fields.Field;

public abstract class AbstractFormField {

	/**
	 * Assigned in addToForm.
	 */
	AbstractForm parentForm;
	Field objectField;
	//Attributes	
	String fieldName = ""; //this will be the name in persistent field
	String fieldValue = "";
	String description = ""; //this will be the label for the user
	String optionalDescription = ""; //optional description
	Field parentPersistentField = null;
	private String errorMessage; //reason of the validation error
	private boolean haveError; //it will be true on validation errors
	private boolean disabled = false;
	

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	protected AbstractFormField() {}

	public AbstractFormField(AbstractForm parentForm, Field parentPersistentField) {
		init(parentForm, parentPersistentField);
	}
	
	protected void addToForm(AbstractForm parentForm) {
		parentForm.addField(this);
		this.parentForm = parentForm;
	}
	
	protected void init(AbstractForm parentForm, Field parentPersistentField) {
		// The label starts equal to the field name until setDescription replaces it.
		setName(parentPersistentField.getName());
		setValue(parentPersistentField.getValue());
		setDescription(getName());		
		setPersitentField(parentPersistentField);
		// Registration comes last, after name, value and label are set.
		addToForm(parentForm);
	}

	protected void setName(String name) {
		fieldName = name;
	}
	public String getName(){
		return fieldName;
	}
	public String getValue(){
		// A stored literal "null" is shown as empty: fieldValue "null" gives "".
		if (!fieldValue.equals("null"))
			return fieldValue;
		else
			return "";
	}
	public void setValue(String value){
		this.fieldValue = value;
	}
	public String getOptionalDescription() {
		return optionalDescription;
	}
	public void setOptionalDescription(String optionalDescription) {
		this.optionalDescription = optionalDescription;
	}
	public String formShow(ServletInOut out){
		StringBuffer sb = new StringBuffer("<tr><td valign=top><b>");
		sb.append(getDescription());
		sb.append(":</b>");
		
		if (!"".equals(optionalDescription)){
			sb.append("<br/>");
			sb.append(optionalDescription);
		}
		sb.append("</td><td valign=top>");
				
		// Any validation error is printed above the control in the same cell.
		sb.append(showErrorMessage());
		sb.append(show(out));
		sb.append("</td></tr>");
		return sb.toString();		
	}
	private String showErrorMessage() {
		if (haveValidationErrorMessage())
			return "<font color=red>"+errorMessage+"</font><br>";		
		else
			return "";
	}
	public abstract String show(ServletInOut out);

	public boolean validate(ServletInOut out){
		// Populating first means the persistent field validates the value just submitted, not the
		// one loaded earlier.
		populate(out);
		if (!parentPersistentField.validate()){
			setErrorMessage(parentPersistentField.getErrorMessage());
			return false;
		}
		return true;
	}
	private void setErrorMessage(String msg) {
		setValidationError(true);
		errorMessage = msg;		
	}
	public boolean haveValidationErrorMessage(){
		return haveError;
	}
	private void setValidationError(boolean value){
		haveError = value;
	}
	public String getFormName(){
		return getName();
	}
	void populate(ServletInOut out){
		// getFormName can be overridden to read the value under a different parameter name.
		fieldValue = out.getValue(getFormName());
		if (fieldValue == null) //a missing parameter counts as empty
			fieldValue = "";
		parentPersistentField.setValue(fieldValue);
	}
	public void setPersitentField(Field pField){
		parentPersistentField = pField;
		// Replacing the persistent field also overwrites the current value with that field's
		// value.
		setValue(pField.getValue());
	}	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
