package com.user.panels;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.user.panels.util.CimClientAbstractPanel;

public class DeleteVirtualTourPanel extends CimClientAbstractPanel {
	public static final String tableVirtualTourName = "obj_VirtualTour";
	public static final String OBJECT_ID = "OBJECT_ID";
	public static int delay = 5;

	public String show() {
		try {
			DBPersistentObject.loadObject(inOut.getValue("objectID"))
					.deleteObject();
		} catch (LoadException e) {
			e.printStackTrace();
		}

		StringBuffer out = new StringBuffer();
		out.append("Virtual Tour was deleted. <BR>");
		out.append("<A href=\"main?panel=ClientAdminPanel\">Back to Admin Panel</A>");
		return out.toString();
	}
}
