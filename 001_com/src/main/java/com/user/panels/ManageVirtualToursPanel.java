/*
 * Renders the client's Manage Virtual Tours page: a link to VTListerPanel and a search form that
 * posts to SearchVirtualTours. The inputs Addressstring, Citystring, set_min_date and set_max_date
 * are the parameters SearchVirtualTours reads, and the hidden type field carries
 * com.user.VirtualTour. init marks menu entry 3 as selected before the page is drawn.
 */
package com.user.panels;

import com.solviren.forms.ServletInOut;
import com.solviren.utils.ClientMenu;
import com.user.panels.util.CimClientAbstractPanel;

public class ManageVirtualToursPanel extends CimClientAbstractPanel
{
	public void init(ServletInOut io) throws Exception {
		super.init(io);	
		// The menu instance is looked up from the current request's io, so the highlighted entry
		// is set per request.
		ClientMenu.getInstance(io).setSelectedIndex(3);
	}
	
	public String show() {
		StringBuffer result = new StringBuffer();
		result.append("<font face=\"arial,helvetica\" size=\"+2\"><b>Manage Virtual Tours</b></font><br><br>");
		result.append("<p><a href=\"main?panel=VTListerPanel\">List of Virtual Tour ");
		result.append("Addresses and URLs</a> <br> \n");
		result.append("<br><br>SORT Virtual Tours (Enter partial address, and city is ok. Leave address and city blank to not use in sort. ");
		result.append("<br>Dates must be in mm/dd/yyyy format, id must be an integer)");
		result.append("<form action=\"main?panel=SearchVirtualTours\" method=\"POST\">");
		result.append("\t<table cellpadding=10 cellspacing=0 border=0 width=650>");
		// Address and City start empty; SearchVirtualTours adds no filter for a blank box.
		result.append("<tr><td valign=\"top\"><b>Address:</b><bR><input type=\"text\" name=\"Addressstring\" value=\"");
		result.append("\" size=\"32\" maxlength=\"200\"></td>");
		result.append("<td valign=\"top\"><b>City:</b><br><input type=\"text\" name=\"Citystring\" value=\"");
		result.append("\" size=\"22\" maxlength=\"200\"> ");
		result.append("\t</td>");
		result.append("\t<td nowrap>");
		result.append("\t<b>Pub Date Min:</b><br>\t");
		// The preset dates 01/01/1900 and 01/01/2100 are applied as a lower and an upper PubDate
		// bound when the form is submitted unchanged.
		result.append("<input type=\"text\" name=\"set_min_date\" value=\"01/01/1900");
		result.append("\" size=\"8\" maxlength=\"10\">\t</td>");
		result.append("\t<td nowrap>");
		result.append("\t<b>Pub Date Max:</b><br>\t");
		result.append("<input type=\"text\" name=\"set_max_date\" value=\"01/01/2100");
		result.append("\" size=\"8\" maxlength=\"10\">   </td>");	 
		result.append("    <td align=\"center\"><br>\t");
		result.append("<input type=\"submit\" value=\"Search\"></td>\t\t");
		result.append("</tr>\t</table>");
		result.append("\t<input type=\"hidden\" name=\"type\" value=\"com.user.VirtualTour\"/></form>");
		// The result area always shows "No Tours Entered"; this panel runs no query of its own.
		result.append("<br><table width=\"680\" cellpadding=8 border=0 cellspacing=0><tr><td align=\"center\" nowrap>      <font face=\"arial,helvetica\" size=\"-1\" color=\"red\"><b>No Tours Entered</b></font><br>    <br>       <font face=\"arial,helvetica\" size=\"");
		result.append("2\"><b> </b></font><br></td></tr></table>");
		result.append("</td></tr></table>");
		result.append("<br><br></b></font>");
			
		return result.toString();
	}

}
