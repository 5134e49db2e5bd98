/*
 * Removes a library user by deleting the obj_LibraryUser row whose OBJECT_ID is the objectID
 * request value. It then rewrites every obj_Book row whose UserID was that id to the marker
 * null_id, and refreshes to LibraryAdminPanel after delay seconds.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;

public class DeleteLibraryUserPanel extends AbstractPanel {
	private final String null_id = "null_id";
	public static final String tableUserName = "obj_LibraryUser";	
	public static final String tableBookName = "obj_Book";
	public static final String OBJECT_ID = "OBJECT_ID";
	public int delay = 3;//in seconds
	
		public String show() {
		StringBuffer out = new StringBuffer();
		Pair whereValues[] = { new Pair(OBJECT_ID, inOut.getValue("objectID")) };
		SqlUtil.delete(tableUserName, whereValues);		
		
		// Return all books borrowed by the deleted user to the library.
		Pair UpdateValues[] = { new Pair("UserID", null_id) };
		// The same objectID value keys both steps, matched against UserID, the column
		// BorrowBookPanel fills with the borrower's user_id.
		Pair WhereValues[] = { new Pair("UserID", inOut.getValue("objectID")) };
		SqlUtil.update(tableBookName,UpdateValues, WhereValues );

		out.append("User was deleted. All the books were returned.<BR>");
		return out.toString();
	}

	public String getHeader() {
		StringBuffer out = new StringBuffer();
		out.append("<HTML><HEAD>");
		out.append("<META HTTP-EQUIV=\"Refresh\"");
		out.append("CONTENT=\"" + delay);
		out.append(";URL=main?panel=LibraryAdminPanel\">");
		out.append("</HEAD><BODY>");
		return out.toString();
	}	
}
