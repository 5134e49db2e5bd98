/*
 * Deletes the stored object named by the objectID request value and offers a link back to
 * AdminPanel.
 */
package com.user.panels;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.user.panels.util.CimAbstractPanel;

public class DeletePhotographerPanel extends CimAbstractPanel {
	public static final String tablePhotographerName = "obj_Photographer";
	public static final String OBJECT_ID = "OBJECT_ID";

	public String show() {
		try {
			DBPersistentObject.loadObject(inOut.getValue("objectID"))
					.deleteObject();
		} catch (LoadException e) {
			// When the lookup throws, the trace is printed and the page shows only the not-found
			// message, without the back link.
			e.printStackTrace();
			return "<b>There is no such photographer</b>";
		}
		StringBuffer out = new StringBuffer();
		out.append("Photographer was deleted. <BR>");
		out.append("<A href=\"main?panel=AdminPanel\">Back to Admin Panel</A>");
		return out.toString();
	}

}
