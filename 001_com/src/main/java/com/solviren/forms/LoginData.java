package com.solviren.forms;

/**
 * A class that is used for returning login data
 * for a particular panel
 *
 */
public class LoginData{

	/**
	 * userType is the type name LoginPanel instantiates and compares with the session's userType.
	 * loginPanelName is the panel shown when access is refused.
	 */
	private String userType;
	private String loginPanelName;
	
	public LoginData(String userType, String loginPanelName){
		this.userType = userType;
		this.loginPanelName = loginPanelName;
	}

	public String getUserType() {
		return userType;
	}

	public String getLoginPanelName() {
		return loginPanelName;
	}
	
	public String toString(){
		return "userType="+userType+", loginPanelName="+loginPanelName;
	}
	
}
