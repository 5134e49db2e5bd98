/*
 * Base for admin panels. Its header and footer are static so that CimAbstractForm can reuse them.
 * getCimHeader opens a 760-wide centred layout made of a 9 px margin column, a 1 px black rule and
 * a 740 px content column. That content column holds a header image linking to AdminPanel and then
 * an open cell for page content. getCimFooter pads with line breaks and then closes that cell, its
 * row and table, and the content column. It then adds the matching 1 px rule and 9 px margin on
 * the right and closes the outer table, center, body and html. Login data comes from
 * CimAdminLoginData.
 */
package com.user.panels.util;

import com.solviren.forms.AbstractPanel;
import com.solviren.forms.LoginData;
import com.user.utils.CimAdminLoginData;

public abstract class CimAbstractPanel extends AbstractPanel {

	public CimAbstractPanel() {
	}

	public String getHeader() {

		return getCimHeader();
		 
	}
	 public LoginData getLoginData() {
		 
		 return CimAdminLoginData.getInstance();
	 }	

	/**
	 * Ends inside an open 740-wide cell; getCimFooter must follow the page content to close it.
	 */
	public static String getCimHeader() {
		
		StringBuffer ret = new StringBuffer();

		ret.append("<html><head><title>Tourdesk Client Administrator</title><style>\n" +
".ver9 { font-family: verdana; font-size: 9px; }\n" +
"body, table { font-family: arial; font-size: 11px; }\n" +
"a:hover {color: red;}</style>\n" +
"<body bgcolor=\"#f2f5f8\" topmargin=0 marginheight=0><center>"+
"<table width=760 cellpadding=0 border=0 cellspacing=0>"+
"<tr> "+
"<td width=9 bgcolor=\"#f2f5f8\"><img src=\"images/shim.gif\" width=9 border=0></td>"+
"<td width=1 bgcolor=\"#000000\"><img src=\"images/shim.gif\" width=1 border=0></td>"+
"<td width=740 bgcolor=\"#ffffff\" valign=\"top\">"+
"<table width=740 cellpadding=0 border=0 cellspacing=0>"+
"<tr bgcolor=\"#e6e6e6\">"+
 "<td align=\"center\"><a href=\"main?panel=AdminPanel\"><img src=\"images/acountadmin.gif\" border=0 "+
"alt=\"Account Administration Area\"></a></td>"+
"</tr>"+
"<tr>"+
"<td width=740 valign=\"top\" align=\"center\">");
		return ret.toString(); 
	}

	 
	 
 public String getFooter() {
 
	return getCimFooter();
 }

	/**
	 * The closing tags assume getCimHeader's nesting. A change to one side of the layout needs the
	 * same change on the other.
	 */
	public static String getCimFooter() {
 	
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
