/*
 * Lists the current user's virtual tours as an HTML table, with one row per stored tour. show()
 * first sets userDir from the user's full name and creates a VirtualTour, whose table name tells
 * getShowableList which table to query. getShowableList reads the listed columns through
 * SqlUtil.find and hands each result row to showRow. showRow uses showVTField for the title and
 * address lines and uses userDir to build image and page paths, so show must run before any row is
 * drawn. getHeader builds the page top, including the client menu that init has set.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;
import com.solviren.forms.ServletInOut;
import com.solviren.persistence.Types;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.ClientMenu;
import com.user.VirtualTour;

import static com.solviren.utils.UtilMisc.escapeHtml;

public class VTListerPanel extends AbstractPanel {

	/**
	 * Set by show() and read by showRow for every path segment under /ps/; it holds userFullName
	 * with all spaces removed.
	 */
	protected String userDir;
	/**
	 * super.init runs first so the panel's own setup is done before the menu for this request is
	 * fetched from io.
	 */
	public void init(ServletInOut io) throws Exception {
    	super.init(io);
        // manipulate the client menu so that the appropriate selected item is displayed
        ClientMenu menu = ClientMenu.getInstance(io);
        menu.setSelectedIndex(3);
	}

	public String show() {
		// replaceAll takes a regex, but a single space only matches itself, so "A B C" becomes
		// "ABC"; tabs and other whitespace are kept.
		userDir = userFullName.replaceAll(" ", "");
		String virtualTourClassName = "com.user.VirtualTour";
		if (virtualTourClassName==null || "".equals(virtualTourClassName)) return "";
		Object obj = Types.instantiateObject(virtualTourClassName);
		// If the instance cannot be made or is not a VirtualTour, the panel body is empty and no
		// query runs.
		if (obj==null || !(obj instanceof VirtualTour)) return "";
		VirtualTour vTour = (VirtualTour) obj;
		// showRow reads columns by these names, so any column it uses must be listed here.
		return getShowableList(vTour, new String[]{"Title", "PropertyAddress", "PropertyCity", "PropertyState", "PropertyZip",
				"URLLink", "DirectoryName1", "DirectoryName2", "DirectoryName3", "DirectoryName4", "DirectoryName5", "DirectoryName6", "DirectoryName7",
				"DirectoryName8", "DirectoryName9", "DirectoryName10", "OBJECT_ID", "ID"});
	}


	/**
	 * Wraps the rows in a fixed-width table with a heading row that spans 3 columns; each row from
	 * showRow also spans 3 columns (1 + colSpan 2).
	 */
	private String getShowableList(VirtualTour vTour, String[] fields) {
		StringBuffer ret = new StringBuffer();

		ret.append("<TABLE border=1 borderColor=#cccccc cellPadding=2 cellSpacing=2 " +
			 "style=\"BORDER-COLLAPSE: collapse\" width=580><TBODY>");
		ret.append("<TR><TD align=middle colSpan=3> List of Virtual Tour Addresses and URLs</TD></TR>");
			
		ResultIterator iter = null;
		try {
			iter = SqlUtil.find(vTour.getTableName(), fields, null);
			while (iter.hasNext()) {
				showRow(ret, iter.next());
			}
		} catch (QueryException e) {
			e.printStackTrace();
			ret.append("<TR><TD colSpan=3>Unable to load the virtual tours</TD></TR>");
		}
	
		ret.append("</TBODY></TABLE>");
		return ret.toString();
	}


	/**
	 * Protected so a subclass can change the row layout. Each value taken from the row passes
	 * through escapeHtml before it is placed in markup or in a URL.
	 */
	protected void showRow(StringBuffer ret, ResultRow row) {
		if (row.getString("DirectoryName1").equals("null")) return; // rows without a first directory are skipped
		ret.append("<TR>");

		ret.append("<TD height=80 vAlign=top width=160>");
		// Thumbnail path: /ps/<userDir>/vtours/<ID>/<DirectoryName1>/T_<DirectoryName1>.jpg. For
		// example, ID 7 and DirectoryName1 "kitchen" give .../vtours/7/kitchen/T_kitchen.jpg.
		ret.append("<IMG border=0 height=80 src=\"http://www.tourdesk.example/ps/" + escapeHtml(userDir) + "/vtours/"+
					escapeHtml(row.getString("ID")) +"/"+ escapeHtml(row.getString("DirectoryName1")) +"/T_"+ escapeHtml(row.getString("DirectoryName1")) +".jpg"+
					"\" width = 120 > ");
		ret.append("</TD>");

		ret.append("<TD colSpan=2 vAlign=top>");	

		ret.append( showVTField(new String[]{"Title"}, row));
		ret.append( showVTField(new String[]{"PropertyAddress", "PropertyCity", "PropertyState", "PropertyZip"}, row));
		
		// These URLs are printed as plain text for copying; only the closing paragraph holds a
		// clickable link.
		ret.append("<P><B>Tour URL: </B>http://www.tourdesk.example/main?panel=DisplayVirtualTourPanel&objectID="+escapeHtml(row.getString("OBJECT_ID")));
		ret.append("<P><B>Tour URL(no Address): </B>http://www.tourdesk.example/ps/" + escapeHtml(userDir) + "/vtours/" + escapeHtml(row.getString("ID")) + "/template_show.html");

		
		ret.append("<P><B>Thumbnail URL: </B>http://www.tourdesk.example/ps/" + escapeHtml(userDir) + "/vtours/"+ escapeHtml(row.getString("ID")) +"/"+
					escapeHtml(row.getString("DirectoryName1")) +"/T_"+ escapeHtml(row.getString("DirectoryName1")) +".jpg");
		ret.append("<P align=right><A href=\"main?panel=DisplayVirtualTourPanel&objectID="+escapeHtml(row.getString("OBJECT_ID"))+ "\">Detailed Link List for This Tour</A></P>");
		ret.append("</TD></TR>");
	}

	/**
	 * The first array element picks the layout. "Title" prints one value. "PropertyAddress" prints
	 * four values and skips any that equal the text "null". For example, street "12 Main St", city
	 * "Springfield", state "null" and zip "12345" give "Address: </B>12 Main St, Springfield 12345
	 * ".
	 */
	private String showVTField(String[] fields, ResultRow row) {
		StringBuffer ret = new StringBuffer();
		ret.append("<P><B>");
		if (fields[0].equals("Title")) {
			ret.append("Title: </B>");
			if (!row.getString(fields[0]).equals("null")) ret.append(escapeHtml(row.getString(fields[0])));
		} 
		else if (fields[0].equals("PropertyAddress")) {
			ret.append("Address: </B>");
			// The bound is fixed at 4, so the array passed for an address needs at least four
			// names. The comma follows only the street, even when later parts are skipped.
			for (int i=0; i<4; i++) {
				if (!row.getString(fields[i]).equals("null")) {
					ret.append(escapeHtml(row.getString(fields[i]))); 
					if (i==0) ret.append(",");
					ret.append(" ");
				}
			}
		}


		
		return ret.toString();
	}

	/**
	 * Takes the menu from the inherited inOut, so it needs init to have run.
	 */
	public String getHeader() {
		ClientMenu menu = ClientMenu.getInstance( inOut );
		StringBuffer ret = new StringBuffer("<html><head><title>Tourdesk Client Administrator</title><style>\n");
		ret.append(".ver9 { font-family: verdana; font-size: 9px; }\n" +
"body, table { font-family: arial; font-size: 11px; }\n" +
"a:hover {color: red;}</style>\n" +
"<body bgcolor=\"#f2f5f8\" topmargin=0 marginheight=0><center><table width=760 cellpadding=0 border=0 cellspacing=0><tr> <td width=9 bgcolor=\"#f2f5f8\"><img src=\"images/shim.gif\" width=9 border=0></td><td width=1 bgcolor=\"#000000\"><img src=\"images/shim.gif\" width=1 border=0></td><td width=740 bgcolor=\"#ffffff\" valign=\"top\"><table width=740 cellpadding=0 border=0 cellspacing=0><tr bgcolor=\"#e6e6e6\"><td align=\"center\"><a href=\"main?panel=AdminPanel\"><img src=\"images/acountadmin.gif\" border=0 alt=\"Account Administration Area\"></a></td></tr><tr><td width=740 valign=\"top\" align=\"center\">");
		ret.append("</td><td align=\"center\"><b></b></td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td></tr><tr bgcolor=\"#e6e6e6\"><td width=750 valign=\"bottom\" colspan=32><table border=0 cellpadding=0 cellspacing=0><tr>");
		// The menu's cells sit in the open row, just before the logout cell.
		ret.append(menu.getMenuPresentation());
		ret.append("<td><a href=\"main?panel=LogoutPanel&next_panel=ClientAdminPanel\"><img src=\"images/nav_logout.gif\" border=0></a></td>");
		ret.append("</tr></table></td></tR><tr><td width=750 valign=\"top\" align=\"center\" colspan=3><br><br><bR>");
		return ret.toString();
	}

}
