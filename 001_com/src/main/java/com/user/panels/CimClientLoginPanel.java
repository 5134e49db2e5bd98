package com.user.panels;

import com.solviren.forms.LoginData;
import com.solviren.forms.LoginPanel;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.utils.Log;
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
	 * After the login the client's ClientID is kept in the session, where the tour forms read it.
	 */
    public String show() {
        // super.show() runs first, so the session values read below are the ones left after the
        // login.
        String html = super.show();
        String objectId = inOut.getSessionString("userObjectId");
        // Only a session whose userType matches this panel's login data gets a clientID. Other
        // user types are left alone.
        if (getLoginData().getUserType().equals(inOut.getSessionString("userType"))) {
            try {
                // DeleteVirtualTourPanel compares this clientID with a tour's ClientID, and
                // AfterUpload puts it into the viewer link.
                inOut.setSessionValue("clientID", DBPersistentObject.loadObject(objectId).get("ClientID"));
            } catch (LoadException e) {
                // On a load failure the error is logged and clientID is not updated. The login
                // page is still returned.
                Log.error(e);
            }
        }
        return html;
    }

	/**
	 * Default panel to show after successful login.
	 */
    public String getDefaultPanel(){
        return "ClientAdminPanel";
    }
}
