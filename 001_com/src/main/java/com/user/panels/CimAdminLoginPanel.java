package com.user.panels;

import com.solviren.forms.LoginData;
import com.solviren.forms.LoginPanel;
import com.user.utils.CimAdminLoginData;

/**
 * Panel that is intended for login of administrator.
 */
public class CimAdminLoginPanel extends LoginPanel {
    {
        // Set in an instance initializer, so every constructor gets this header.
        loginHeader = " Admin Login ";
    }
    
    public CimAdminLoginPanel() {
    }
    
	/**
	 * Overrides method in LoginPanel to get appropriate LoginData for
	 * this panel.
	 */
    public LoginData getLoginData() {
        return CimAdminLoginData.getInstance();
    }
    
	/**
	 * Default panel to show after successful login.
	 */
    public String getDefaultPanel(){
        // Panel opened after login. It uses the same name as the main?panel=AdminPanel links.
        return "AdminPanel";
    }
}
