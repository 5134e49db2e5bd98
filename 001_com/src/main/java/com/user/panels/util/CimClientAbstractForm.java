/*
 * Base for client forms: like the admin form base, but it uses CimClientLoginData and the client
 * page header and footer. getHeader calls getClientHeader with the inherited inOut, which is
 * needed to look up the client menu. It then opens a 600-wide grey bordered table cell for the
 * form, and getFooter writes "</table>" before the client footer.
 */
package com.user.panels.util;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.LoginData;
import com.user.utils.CimClientLoginData;

public abstract class CimClientAbstractForm extends AbstractForm {

	public CimClientAbstractForm() {

	    this.htmlTable = "<table cellpadding=0 cellspacing=4 border=0>"; 
	
	}
	
	public LoginData getLoginData() {
		 
		return CimClientLoginData.getInstance();
	}

	 public String getHeader() {
	 
	 	StringBuffer ret = new StringBuffer();
	 	
			ret.append(CimClientAbstractPanel.getClientHeader( inOut ));
			ret.append("<table width=\"600\" cellpadding=8 border=1 cellspacing=0 "+
					"bgcolor=\"#EEEEEE\"><tr><td align=\"center\" nowrap>");
			return ret.toString();
	 
	 }	

	 public String getFooter() {
	 
	 	StringBuffer ret = new StringBuffer();
	 	ret.append("</table>");
	 	ret.append(CimClientAbstractPanel.getClientFooter());
	 	return ret.toString();

	 }
	
}
