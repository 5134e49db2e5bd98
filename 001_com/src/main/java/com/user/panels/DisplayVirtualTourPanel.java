/*
 * Builds the public HTML page of one virtual tour. It loads the tour from the request's objectID,
 * then loads the owning client by the tour's ClientID to get the folder name the tour's files live
 * under. It then writes the title, the address line and the description, followed by a table with
 * one link for each filled sub-tour slot.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.utils.UtilMisc;
import com.user.Client;
import com.user.VirtualTour;

/**
 * Public page of one virtual tour: its address and the links of each of its tours.
 */
public class DisplayVirtualTourPanel extends AbstractPanel
{
	private static final String TOURS_URL = "http://www.tourdesk.example/ps/";

	public String show() {
		VirtualTour tour;
		try {
			// A missing object and an object of another type both give the same not-found message.
			tour = (VirtualTour) DBPersistentObject.loadObject(inOut.getValue("objectID"));
		} catch (LoadException | ClassCastException e) {
			return "<b>There is no such virtual tour</b>";
		}
		// the files of the tours lie in the owner's directory
		Client owner = new Client();
		try {
			owner.loadWhere(UtilMisc.toPair("ClientID", tour.get("ClientID")));
		} catch (LoadException e) {
			// When no client matches, the links use a default folder instead of the page failing.
			owner.set("DirectoryName", "defaultDir");
		}
		String dir = TOURS_URL + owner.get("DirectoryName") + "/vtours/" + tour.get("ID") + "/";
		StringBuffer out = new StringBuffer();
		out.append("<h3>" + UtilMisc.escapeHtml(tour.get("Title")) + "</h3>");
		out.append("<p>" + UtilMisc.escapeHtml(tour.get("PropertyAddress") + ", " + tour.get("PropertyCity") + " "
				+ tour.get("PropertyState") + " " + tour.get("PropertyZip")));
		out.append("<p>" + UtilMisc.escapeHtml(tour.get("Description")));
		out.append("<table border=1 cellpadding=2 cellspacing=0>");
		for (int i = 1; i <= 10; i++) {
			String name = tour.get("DirectoryName" + i);
			// Slots run from 1 to 10; an empty one may hold null, an empty string or the literal
			// text null, and each of these skips the row.
			if (name == null || "".equals(name) || "null".equals(name))
				continue;
			// For folder kitchen in tour 12 of client folder cydir, the link ends in
			// cydir/vtours/12/kitchen/kitchen_show.html.
			String url = UtilMisc.escapeHtml(dir + name + "/" + name);
			out.append("<tr><td>" + UtilMisc.escapeHtml(tour.get("Caption" + i)) + "</td>");
			out.append("<td><a href=\"" + url + "_show.html\">" + url + "_show.html</a></td></tr>");
		}
		out.append("</table>");
		return out.toString();
	}
}
