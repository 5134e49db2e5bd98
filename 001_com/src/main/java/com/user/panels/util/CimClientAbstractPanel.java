/*
 * Base for client panels. Its static header and footer are shared with CimClientAbstractForm.
 * getClientHeader lays out a 770-wide centred frame of 9 px margin, 1 px black rule and 750 px
 * content column. The content column holds a header image, then a row with the menu cells for this
 * request's ClientMenu followed by a logout link, then an open cell spanning 3 columns for page
 * content. getClientFooter pads with line breaks and closes that cell and the frame, adding the
 * right-hand 1 px rule and 9 px margin. Login data comes from CimClientLoginData.
 */
package com.user.panels.util;

import com.solviren.forms.AbstractPanel;
import com.solviren.forms.LoginData;
import com.solviren.forms.ServletInOut;
import com.solviren.utils.ClientMenu;
import com.user.utils.CimClientLoginData;

public abstract class CimClientAbstractPanel extends AbstractPanel {
	
	public CimClientAbstractPanel() {
	}

	public String getHeader() {

		return getClientHeader( inOut );
	}
	 public String getFooter() {

	     return getClientFooter();
	}
	 public LoginData getLoginData() {
		 
		 return CimClientLoginData.getInstance();	
	 }	
	
	 /**
	  * Static and takes io explicitly so forms can call it. The menu is looked up per request
	  * through ClientMenu.getInstance(io).
	  */
	 public static String getClientHeader(ServletInOut io) {

	 	ClientMenu menu = ClientMenu.getInstance( io );
	 	StringBuffer ret = new StringBuffer();

		ret.append("<html><head><title>Tourdesk Client Administrator</title><style>"+
		".ver9 { font-family: verdana; font-size: 11px; }"+
		"body, table { font-family: arial; font-size: 11px; }"+
		"a:hover {color: red;}</style></head>" +
		"<body bgcolor=\"#f2f5f8\" topmargin=0 marginheight=0><center>" +
		"<table width=770 cellpadding=0 border=0 cellspacing=0>" +
		"<tr>"+
		"<td width=9 bgcolor=\"#f2f5f8\"><img src=\"images/shim.gif\" width=9 border=0></td>"+
		"<td width=1 bgcolor=\"#000000\"><img src=\"images/shim.gif\" width=1 border=0></td>"+
		"<td width=750 bgcolor=\"#ffffff\" valign=\"top\">"+
		"<table width=750 cellpadding=0 border=0 cellspacing=0>"+
		"<tr bgcolor=\"#e6e6e6\">"+
		"<td><img src=\"images/admin_header.gif\" border=0 alt=\"Account Administration Area\">"+
		"<br><br>"+
		"</td>"+
		"<td align=\"center\"><b></b></td>"+
		"<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"+
		"</tr>"+
		"<tr bgcolor=\"#e6e6e6\">"+
        "<td width=750 valign=\"bottom\" colspan=32>"+
		"<table border=0 cellpadding=0 cellspacing=0>"+
		"<tr>");
	
		ret.append(menu.getMenuPresentation());

		// Logging out passes next_panel=ClientAdminPanel to LogoutPanel.
		ret.append("<td><a href=\"main?panel=LogoutPanel&next_panel=ClientAdminPanel\"><img src=\"images/nav_logout.gif\" border=0></a></td>");
	
		ret.append("</tr></table></td></tR>"+
		"<tr>"+
		"<td width=750 valign=\"top\" align=\"center\" colspan=3>"+
		"<br><br><bR>");
		return ret.toString(); 
	}	

 /**
  * Closes the open cell left by getClientHeader, so the two methods must keep matching nesting.
  */
 public static String getClientFooter() {
 	StringBuffer ret = new StringBuffer();
		ret.append("        <br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br>"+
		"</td>"+
		"     </tr>"+
		"</table>"+
		"</td>"+
		"<td width=1 bgcolor=\"#000000\"><img src=\"images/shim.gif\" width=1 border=0></td>\n"+
		"<td width=9 bgcolor=\"#f2f5f8\"><img src=\"images/shim.gif\" width=9 border=0></td>\n"+
        "</tr>"+
		"</table>"+
		"</center>"+
		"</body>"+
		"</html>");

 return ret.toString();
 }

 
 
}
