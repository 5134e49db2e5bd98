/*
 * Marks a book as borrowed by writing the request's user_id into the UserID column of the obj_Book
 * row whose OBJECT_ID is book_id. Its header then sends the browser to that user's UserPanel after
 * delay seconds.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;

public class BorrowBookPanel extends AbstractPanel {
	public static final String tableName = "obj_Book";
	public static final String OBJECT_ID = "OBJECT_ID";
	public int delay = 3;//in seconds

	public String show() {
		StringBuffer out = new StringBuffer();
		Pair updateValues[] = { new Pair("UserID", inOut.getValue("user_id")) };
		Pair whereValues[] = { new Pair(OBJECT_ID, inOut.getValue("book_id")) };
		SqlUtil.update(tableName, updateValues, whereValues);
		out.append("Book was borrowed.<BR>");
		return out.toString();
	}

	public String getHeader() {
		StringBuffer out = new StringBuffer();
		out.append("<HTML><HEAD>");
		out.append("<META HTTP-EQUIV=\"Refresh\"");
		out.append("CONTENT=\"" + delay);
		out.append(";URL=main?panel=UserPanel&objectID=");
		// The user id is passed through UtilMisc.escapeHtml before it goes into the refresh URL
		// attribute.
		out.append(UtilMisc.escapeHtml(inOut.getValue("user_id")) + "\">");
		out.append("</HEAD><BODY>");
		return out.toString();
	}
}
