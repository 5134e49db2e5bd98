/*
 * Deletes the obj_Book row whose OBJECT_ID equals the objectID request value, and its header
 * refreshes the browser to LibraryAdminPanel after delay seconds.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;

public class DeleteBookPanel extends AbstractPanel {
	public static final String tableBookName = "obj_Book";
	public static final String OBJECT_ID = "OBJECT_ID";
	public int delay = 3;//in seconds

	public String show() {
		StringBuffer out = new StringBuffer();
		Pair whereValues[] = { new Pair(OBJECT_ID, inOut.getValue("objectID")) };
		SqlUtil.delete(tableBookName, whereValues);

		out.append("Book was deleted. <BR>");
		return out.toString();
	}

	public String getHeader() {
		StringBuffer out = new StringBuffer();
		out.append("<HTML><HEAD>");
		out.append("<META HTTP-EQUIV=\"Refresh\"");
		// delay is a public instance field, so a value set on this instance before getHeader runs
		// changes the wait; it starts at 3 seconds.
		out.append("CONTENT=\"" + delay);
		out.append(";URL=main?panel=LibraryAdminPanel\">");
		out.append("</HEAD><BODY>");
		return out.toString();
	}
}
