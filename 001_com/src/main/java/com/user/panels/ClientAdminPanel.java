/*
 * Client home page. init selects a tab of the shared ClientMenu. show returns a welcome table that
 * greets the user by userFullName and links to the virtual tour lister and the client-side list of
 * 3D tours, followed by support contact details.
 */
package com.user.panels;

import com.solviren.forms.ServletInOut;
import com.solviren.utils.ClientMenu;
import com.user.Tour3D;
import com.user.panels.util.CimClientAbstractPanel;

public class ClientAdminPanel extends CimClientAbstractPanel {
    	
    public void init(ServletInOut inOut) throws Exception {
        super.init(inOut);
        
        // Selects the second tab for pages in CimClientAbstractPanel.
        ClientMenu.getInstance(inOut).setSelectedIndex(1);
    }
    
	/**
	 * userFullName is inherited; this class never assigns it.
	 */
	public String show() {
        StringBuffer out = new StringBuffer();
        out.append("<br/><table border=0 width=680 cellspacing=0"
                + " cellpadding=0><tr> <td width=60%>Hi, <b>"
                + userFullName
                + "</b>."
                + " Welcome to your "
                + "Vistaplex account administration menu."
                + "<p>Here you can manage your account information, manage"
                + " your virtual tours, and monitor your account "
                + "status. Use the tabs at the top to navigate to the different"
                + " sections.</td></tr>");
        out.append("<tr>"
                + "<td colspan=3><br/><br/><p>-----------------<br/>");
        // The virtual tour list link names VTListerPanel directly and carries no type parameter.
        out.append("<a href=\"main?" + 
                "panel" + "=VTListerPanel"
                + "\">List of Virtual Tour"
                + " Addresses and URLs</a>\n");
        out.append("<br/>------------------<br/><p>-----------------<br/>");
        Tour3D tours = new Tour3D();
        
        // The Tour3D instance only supplies its class name, so the link opens CimClientListerPanel
        // with type com.user.Tour3D and the default presentation, under client login rather than
        // admin login.
        String clientLink = CimClientListerPanel.getLink(tours);
        out.append(clientLink + "List of 3D Movie Descriptions and URLs</a> \n");
        
        out.append("<br/>------------------<br/>");
        out.append("<p><b>CUSTOMER SERVICE & TECH SUPPORT</b><br/><a "
                + "href=\"mailto:support@vistaplex.example\">support@vistaplex.example</a>"
                + "</td></tr></table>");
        
	    return out.toString();
	}
}
