package com.user.panels;

import com.solviren.forms.LoginData;
import com.solviren.forms.LoginPanel;
import com.user.utils.CimClientLoginData;

/**
 * Panel that is intended for login of client user (i.e. Agent).
 */
public class CimClientLoginPanel extends LoginPanel {
    {
        loginHeader = " Client Login ";
    }
    
    public CimClientLoginPanel() {
    }
    
	/**
	 * Overrides method in LoginPanel to get appropriate LoginData for
	 * this panel.
	 */
    public LoginData getLoginData() {
        return CimClientLoginData.getInstance();
    }
    
	/**
	 * Default panel to show after successful login.
	 */
    public String getDefaultPanel(){
        return "ClientAdminPanel";
    }
}
