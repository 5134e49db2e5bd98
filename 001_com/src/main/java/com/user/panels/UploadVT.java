/*
 * A variant of AddVirtualTourFormActive that returns null for both its login data and its
 * logged-in client, takes its upload directory from the session, and draws its own page header.
 */
package com.user.panels;

import com.solviren.forms.LoginData;
import com.user.Client;

public class UploadVT extends AddVirtualTourFormActive
{
	public LoginData getLoginData()
	{
		return null;
	}
	
	protected Client getLoggedUser() {
		return null;
	}
	
	protected String getUserDir()
	{
		// When the session has no userDirectory, it prints a note to standard output and falls
		// back to the relative name defaultUserDir.
		String userdir = inOut.getSessionString("userDirectory");
		if (userdir == null) {
			System.out.println(" userDir is null");
			userdir = "defaultUserDir";
		}
		return userdir;
	}
	
	
	public String getHeader() { 
		// The header leaves the outer layout table and a 600-wide bordered table open for the form
		// body that follows.
		StringBuffer result = new StringBuffer("<html><head><title>3cim Client Administrator</title><style>.ver9 { font-family: verdana; font-size: 11px; }body, table { font-family: arial; font-size: 11px; }a:hover {color: red;}</style></head><body bgcolor=\"#f2f5f8\" topmargin=0 marginheight=0><center><table width=770 cellpadding=0 border=0 cellspacing=0><tr><td width=9 bgcolor=\"#f2f5f8\"><img src=\"images/shim.gif\" width=9 border=0></td><td width=1 bgcolor=\"#000000\"><img src=\"images/shim.gif\" width=1 border=0></td><td width=750 bgcolor=\"#ffffff\" valign=\"top\"><table width=750 cellpadding=0 border=0 cellspacing=0><tr bgcolor=\"#e6e6e6\"><td> <br>");
		result.append("</td>");
		result.append("<table width=\"600\" cellpadding=8 border=1 cellspacing=0 bgcolor=\"#EEEEEE\"><tr><td align=\"center\" nowrap>");
		return result.toString();
	}
}
