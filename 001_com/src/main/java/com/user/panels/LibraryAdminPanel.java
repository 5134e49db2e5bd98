/*
 * Builds the library home page in two parts, users and then books. Each part has a heading, an
 * opening link to a new object built by the matching manage form from this panel's name, and a
 * list of existing objects in their default presentation.
 */
package com.user.panels;

import com.solviren.persistence.Listable;
import tutorial.persist.Book;
import tutorial.persist.LibraryUser;

/**
 * Home of the library example: its users and books, and the ways to add each.
 */
public class LibraryAdminPanel extends LibraryListerPanel {

	public String show() {
		StringBuffer result = new StringBuffer("<H3>Library</H3>\n");
		result.append("<H4>Users</H4>\n");
		// The returned link tag is left open; the caption and the closing A tag are appended here.
		result.append(new ManageUserForm().getNewObjectLink(getPanelName()) + "Add user</A><BR>\n");
		LibraryUser user = new LibraryUser();
		result.append(getShowableList(user, user.getRenderableFields(Listable.DEFAULT_PRESENTATION)));
		result.append("<H4>Books</H4>\n");
		result.append(new ManageBookForm().getNewObjectLink(getPanelName()) + "Add book</A><BR>\n");
		Book book = new Book();
		result.append(getShowableList(book, book.getRenderableFields(Listable.DEFAULT_PRESENTATION)));
		return result.toString();
	}
}
