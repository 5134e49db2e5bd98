package com.user.panels;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.AbstractPanel;
import com.solviren.forms.MainServlet;

/**
 * Ends the login: clears what the login put in the session and shows next_panel.
 */
public class LogoutPanel extends AbstractPanel {

	/**
	 * A session key that is not removed here still holds after logout. A key added at login must
	 * be removed here too.
	 */
	public String getHTML() throws Exception {
		inOut.removeValueFromSession("user");
		inOut.removeValueFromSession("userFullName");
		inOut.removeValueFromSession("userType");
		inOut.removeValueFromSession("userObjectId");
		inOut.removeValueFromSession("clientID");
		return show();
	}

	public String show() {
		return MainServlet.panelHTML(inOut.getValue(AbstractForm.NEXT_PANEL), inOut);
	}
}
