/*
 * Deletes the stored object whose id arrives as the objectID request value and returns a
 * confirmation with a link back to AdminPanel.
 */
package com.user.panels;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.user.panels.util.CimAbstractPanel;

public class DeleteAdminPanel extends CimAbstractPanel {
	public static final String tableClientName = "obj_User";
	public static final String OBJECT_ID = "OBJECT_ID";

	public String show() {
		try {
			DBPersistentObject.loadObject(inOut.getValue("objectID"))
					.deleteObject();
		} catch (LoadException e) {
			// If loading throws, deleteObject is never reached and the page shows only the error
			// text, with no back link.
			e.printStackTrace();
			return "<b>There is no such admin</b>";
		}
		StringBuffer out = new StringBuffer();
		out.append("Admin was deleted. <BR>");
		out.append("<A href=\"main?panel=AdminPanel\">Back to Admin Panel</A>");
		return out.toString();
	}

}
