/*
 * Searches clients or photographers: it builds a condition from the posted search fields and
 * returns the output of a CimListerPanel run with it. Each nonblank text field adds an equality
 * test joined by AND, and a client_type of Any adds no type filter. The type parameter decides
 * which ID range applies: ClientID for com.user.Client, pid for com.user.Photographer.
 */
package com.user.panels;

import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.LogicCondition;
import com.solviren.utils.Log;
import com.user.panels.util.CimAbstractPanel;

public class SearchClients extends CimAbstractPanel
{
	public String show() {
		
		String company = inOut.getValue("companystring");
		String contact = inOut.getValue("namestring");
		String fname = inOut.getValue("firstnamestring");
		String city = inOut.getValue("citystring");
		String state = inOut.getValue("statestring");
		String client_type = inOut.getValue("client_type");
		if ("Any".equals(client_type)) {
			client_type = null;
		}
		// Starts the chain as a LogicCondition, so every later filter can be appended with AND and
		// the casts in the helpers hold.
		BasicCondition condition = Condition.var("OBJECT_ID").NotNull();
		condition = addCondition(condition,"Company",company);
		condition = addCondition(condition,"FirstName",fname);
		// The namestring field is matched against LastName.
		condition = addCondition(condition,"LastName",contact);
		condition = addCondition(condition,"City",city);
		condition = addCondition(condition,"State",state);
		condition = addCondition(condition,"ClientType",client_type);
		
		// Each bound is optional; a blank min or max leaves that side of the range open. Any other
		// type adds no range.
		if (inOut.getValue("type").equals("com.user.Client")) {
			
			// FROM
			condition = addConditionMore(inOut.getValue("min_clientid"),condition,"ClientID");
			
			// TO
			condition = addConditionLess(inOut.getValue("max_clientid"),condition,"ClientID");
		}
		else if (inOut.getValue("type").equals("com.user.Photographer")) {
			// FROM
			condition = addConditionMore(inOut.getValue("min_pid"),condition,"pid");
			
			// TO
			condition = addConditionLess(inOut.getValue("max_pid"),condition,"pid");
		}
		
		try {
			CimListerPanel panel =  new CimListerPanel();
			panel.setCondition(condition);
			panel.init(inOut);
			return panel.show();
		}
		catch (Exception e) {
			Log.error(e);
			// On failure this panel returns null, while the tour panels return a message.
			return null;
		}
		
	}

	/**
	 * Returns the condition unchanged when the value is blank.
	 */
	private BasicCondition addConditionLess(String value,BasicCondition condition,String fieldName) {
		if (validValue(value)) {		
			condition = ((LogicCondition)condition).AND(fieldName).LessThan(value);			
		}
		return condition;
	}

	private BasicCondition addConditionMore(String value,BasicCondition condition,String fieldName) {
		if (validValue(value)) {		
			condition = ((LogicCondition)condition).AND(fieldName).MoreThan(value);			
		}
		return condition;
	}
	
	
	private BasicCondition addCondition(BasicCondition condition, String fieldName, String value) {
		LogicCondition tmpCondition = (LogicCondition)condition;
		if (validValue(value)) {
			tmpCondition = tmpCondition.AND(fieldName).Equal(value);
		}
		return tmpCondition;
	}
	
	/**
	 * Blank means null, empty or only whitespace, so "  " adds no filter.
	 */
	private boolean validValue(String value) {
		return value != null && !"".equals(value.trim());
	}

}
