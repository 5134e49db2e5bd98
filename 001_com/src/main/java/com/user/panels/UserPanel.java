package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.utils.UtilMisc;

/**
 *  Panel to show particular user data
 */
public class UserPanel extends AbstractPanel {
	
	/**
	 * Every link carries the objectID parameter, HTML-escaped, as the ID of the user being shown.
	 */
	public String show() {

		StringBuffer result = new StringBuffer("<H3>\n");
		//reference to edit particular user form
		result.append("<A href=\"");
		result.append("main?panel=ManageUserForm&next_panel=UserPanel&objectID=");
		result.append(UtilMisc.escapeHtml(inOut.getValue("objectID")));
		result.append("\">\n");
		result.append("Edit user info</A>\n");
		result.append("<BR>\n");
		
		//reference to delete particular user panel
		result.append("<A href=\"");
		// Delete returns to UserPanel through next_panel, with the same objectID.
		result.append("main?panel=DeleteLibraryUserPanel&next_panel=UserPanel&objectID=");
		result.append(UtilMisc.escapeHtml(inOut.getValue("objectID")));
		result.append("\">\n");
		result.append("Delete user </A>\n");
		result.append("<BR>\n");
		
		//reference to list all borrowed books
		result.append("<A href=\"");
		// The two book links differ only in presentation: 1 for borrowed books and 2 for books to
		// borrow, as the comments above them say.
		result.append("main?panel=LibraryListerPanel&presentation=1&SORTABLE=true");
		result.append("&type=tutorial.persist.Book");
		result.append("&user_id=");
		result.append(UtilMisc.escapeHtml(inOut.getValue("objectID")));
		result.append("\">\n");
		result.append("Show borrowed books </A>\n");
		result.append("<BR>\n");
		
		//reference to list all available to borrow books
		result.append("<A href=\"");
		result.append("main?panel=LibraryListerPanel&presentation=2&SORTABLE=true");
		result.append("&type=tutorial.persist.Book");
		result.append("&user_id=");
		result.append(UtilMisc.escapeHtml(inOut.getValue("objectID")));
		result.append("\">\n");
		result.append("Borrow books </A>\n");
		result.append("<BR>\n");
		
		//reference to back
		result.append("<A href=\"");
		result.append("main?panel=LibraryAdminPanel\">");
		result.append("Back to LibraryAdminPanel</A>\n");
		
		result.append("</H3>\n");
		return result.toString();
	}

}
