/*
 * Base for admin forms. The constructor sets the inherited htmlTable markup, and login data comes
 * from CimAdminLoginData. getHeader wraps the admin page header from CimAbstractPanel with a
 * 500-wide grey bordered table and opens a cell for the form. getFooter writes "</table>" and then
 * the shared admin footer.
 */
package com.user.panels.util;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.LoginData;
import com.user.utils.CimAdminLoginData;

public abstract class CimAbstractForm extends AbstractForm {

	public CimAbstractForm() {

	    // Set in the constructor, so every subclass instance starts with this table markup.
	    this.htmlTable = "<table cellpadding=0 cellspacing=4 border=0>"; 
	
	}
	
	public LoginData getLoginData() {
		 
		return CimAdminLoginData.getInstance();
	}

 public String getHeader() {
 
 	StringBuffer ret = new StringBuffer();
 	
		ret.append(CimAbstractPanel.getCimHeader());
		ret.append("<table width=\"500\" cellpadding=8 border=1 cellspacing=0 "+
				"bgcolor=\"#EEEEEE\"><tr><td align=\"center\" nowrap>");
		return ret.toString();
 
 }	

 public String getFooter() {
 
 	StringBuffer ret = new StringBuffer();
 	ret.append("</table>");
 	ret.append(CimAbstractPanel.getCimFooter());
 	return ret.toString();

 }
	
}
