/*
 * Shows a username and password form and, when it is submitted, looks the pair up in the table of
 * the user type that the earlier panel required. A match stores the user's name, id and type in
 * session and renders the panel saved in session as nextPanel, or else the default panel. Errors
 * are collected in errorMap and shown above the matching input when the form is drawn again.
 * Header and footer are empty, so a successful login returns the next panel's full page with
 * nothing wrapped around it.
 */
package com.solviren.forms;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Types;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.UtilMisc;

import java.util.HashMap;

public abstract class LoginPanel extends AbstractPanel{

	/**
	 * Keys are "username" and "password"; validate fills it, and show treats an empty map as
	 * success and reads it for messages.
	 */
	public HashMap errorMap;
	protected String loginHeader;
	
	public LoginPanel(){
		super();
		errorMap = new HashMap();
		loginHeader = "Please Login";
	}
	
	public String getHeader() {
		return "";
	}
	
	public String getFooter() {
		return "";
	}

	public abstract String getDefaultPanel();
	
	public String show() {
		
		StringBuffer sb = new StringBuffer();
		
		//A login panel opened by itself starts afresh: no panel asked for before waits for this login
		if(inOut.getValue("execute") == null && getPanelName().equals(inOut.getValue("panel")))
			inOut.removeValueFromSession("nextPanel");
		
		String username = inOut.getValue("username");
		String nextPanel = inOut.getSessionString("nextPanel");
		String password = inOut.getValue("password");
		String execute = inOut.getValue("execute");
		String requiredUserType = inOut.getSessionString("requiredUserType");
		
		validate(username, password, requiredUserType, execute);

		// A nextPanel naming this login panel is replaced too, so a successful login never renders
		// the login form again.
		if(nextPanel == null || nextPanel.equals(getPanelName())){
			nextPanel = getDefaultPanel();
		}

		// Success needs a submitted form and no errors; a first visit has no execute value and
		// gets the form.
		if(execute != null && errorMap.isEmpty())
			return MainServlet.panelHTML(nextPanel, inOut);

		sb.append("<center><font face=\"verdana,arial\"><b><h2>");
		sb.append(loginHeader);
		sb.append("</h2><form action=\"")
			.append("main")
			.append("?").append("panel=")
			.append(getPanelName()).append("\" method=\"POST\"><table border=0>");
		
		sb.append(getError("username"));
	
		sb.append("<input type=\"hidden\" name=\"execute\" value=\"yes\"/>");
		
		sb.append("<tr><td><b>Username:</b></td><td>");
		sb.append("<input type=\"text\" name=\"username\" size=20 maxlength=32></td></tr>");
			
		sb.append(getError("password"));
			
		sb.append("<tr><td><b>Password:</b>");
		sb.append("</td><td><input type=\"password\" name=\"password\" size=20 maxlength=32></td></tr></table>");
		sb.append("<br><input type=\"submit\" value=\"Enter\"></form></center>");
		
		return sb.toString();
	}

	/**
	 * Returns a table row with the error stored for the given key, or an empty string
	 */
	private String getError(String type) {
		if(errorMap.containsKey(type))
			return "<tr><td colspan=\"2\"><font color=\"red\"><b>" +
				 errorMap.get(type) +
				 "</b></font></td></tr>";
		return "";
	}

	/**
	 * Runs only for a submitted form. The checks exclude each other: a blank username stops before
	 * the password is checked, so at most one message is set. The required user type in session
	 * names the class whose table is searched. A null instance, or one that is not a
	 * DBPersistentObject, is reported as an internal error.
	 */
	private void validate(String username, String password, String objectType, String execute){
		
		if(execute == null)
			return;
				
		if(username == null || "".equals(username.trim())){
			errorMap.put("username", "Invalid username");
		}
		else if(password == null || "".equals(password.trim())){
			errorMap.put("password", "Invalid password");
		}		
		else{
			Object obj = Types.instantiateObject(objectType);
			
			if(obj == null || !(obj instanceof DBPersistentObject)){
				errorMap.put("username", "Internal error. Please contact administrator.");
				return;
			}
			
			try{
				// Looks for a row where both Username and Password equal the input and takes only
				// the first result. A null row is reported as a wrong password.
				ResultRow row = SqlUtil.findByAnd(
						((DBPersistentObject)obj).getTableName(),
						new String[]{"OBJECT_ID",
									 "FirstName", "LastName"}, 
						UtilMisc.toPair("Username", username, "Password", password))
							.next();
				
				if(row != null){
					String objectID = row.getString("OBJECT_ID");
					String firstName = row.getString("FirstName");
					String lastName = row.getString("LastName");

					//Put the gathered data in session
					inOut.setSessionValue("userFullName", firstName + " " +lastName);
					inOut.setSessionValue("userObjectId", objectID);
					inOut.setSessionValue("userType", objectType);
					inOut.setSessionValue("user", username);
					
				}
				else
					errorMap.put("password", "Wrong password");
			}catch(QueryException ex){
				ex.printStackTrace();
				errorMap.put("username", "Internal error. Please contact administrator.");
			}
		}
	}	
}
