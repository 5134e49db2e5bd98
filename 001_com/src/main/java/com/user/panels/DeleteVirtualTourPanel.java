/*
 * Lets a logged-in client delete a tour chosen by the objectID request value, returning a link
 * back to ClientAdminPanel.
 */
package com.user.panels;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.user.panels.util.CimClientAbstractPanel;
import com.user.Tour3D;
import com.user.VirtualTour;

public class DeleteVirtualTourPanel extends CimClientAbstractPanel {
	public static final String tableVirtualTourName = "obj_VirtualTour";
	public static final String OBJECT_ID = "OBJECT_ID";
	public static int delay = 5;

	public String show() {
		try {
			DBPersistentObject tour = DBPersistentObject.loadObject(inOut.getValue("objectID"));
			// a client deletes its own virtual tours; 3D tours are saved with no client
			if (!(tour instanceof Tour3D || tour instanceof VirtualTour && tour.get("ClientID").equals(inOut.getSessionString("clientID"))))
				return "<b>There is no such virtual tour</b>";
			// Reached only for a Tour3D, or for a VirtualTour whose ClientID equals the session
			// clientID set at client login. For example, session 42 with tour ClientID 42 deletes
			// the tour, while ClientID 43 shows the not-found message.
			tour.deleteObject();
		} catch (LoadException e) {
			e.printStackTrace();
			return "<b>There is no such virtual tour</b>";
		}

		StringBuffer out = new StringBuffer();
		out.append("Virtual Tour was deleted. <BR>");
		out.append("<A href=\"main?panel=ClientAdminPanel\">Back to Admin Panel</A>");
		return out.toString();
	}
}
