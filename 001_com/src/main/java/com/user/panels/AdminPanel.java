/*
 * Builds the administrator's menu page as one HTML string: link cells for clients, logins and
 * tours, a client search form, a photographer block with links and its own search form, and a
 * log-out link. Listing links come from CimListerPanel.getLink, which reads the class name of a
 * freshly made object. Add links come from each form's getNewObjectLink. Both kinds of helper
 * supply only the opening anchor, and the panel appends the link text and the closing </a> itself.
 * The two search forms post to the same SearchClients panel and differ in their hidden type field
 * and in their id-range field names.
 */
package com.user.panels;

import com.user.Client;
import com.user.Photographer;
import com.user.User;
import com.user.panels.util.CimAbstractPanel;

public class AdminPanel extends CimAbstractPanel
{
    /**
     * Appends fixed markup and generated anchors to one buffer in page order; nothing is read from
     * the request or session, so the output depends only on getPanelName() and the link helpers.
     */
    public String show()
    {
        StringBuffer out = new StringBuffer();

        out.append("<table width=790 border=\"1\" cellpadding=\"2\" cellspacing=\"0\" style=\"border-collapse: collapse\" "
                + "bordercolor=\"#cccccc\"><tr bgcolor=\"#ffffff\"><td colspan=2 align=\"center\"></td></tr>"
                + "<tr bgcolor=\"#cccccc\"><td><b>Add/Modify Clients</b></td><td><b>Username & Passwords</b></td></tr>");

        // Add/Modify Clients
        Client newClient = new Client();
        // The new Client is used only for its class: getLink turns it into type=com.user.Client
        // with the default presentation, giving <a
        // href='main?panel=CimListerPanel&type=com.user.Client&presentation=...&SORTABLE=true'>.
        String clientLink = CimListerPanel.getLink(newClient);
        // Same list with presentation 1, the variant this page labels Client List Username &
        // Password further down.
        String simpleClientLink = CimListerPanel.getLink(newClient, 1);

        // getNewObjectLink is given this panel's name; the text after it and the </a> complete the
        // anchor it opens.
        out.append("<td><p>" + (new AddClientForm()).getNewObjectLink(
                this.getPanelName()) + "Add Client</a><br><br><p>"
                + clientLink + "Complete Client List</a></td>");

        // Username & Passwords
        String className = "com.user.VirtualTour";
        // The tour type is passed as the literal class name string com.user.VirtualTour rather
        // than through a lister link.
        out.append("<td><p><a href=\"main?panel=Newest100VirtualToursPanel&type="
                + className + "\">Newest 100 Tours</a><p>");
        out.append(new AddAdminForm().getNewObjectLink(getPanelName()) +
            "Add Admin</a><br><br><p>" + CimListerPanel.getLink(new User()) +
            "Administrator List</a><p>");

        // Closes the second cell and the first link row; the client search form appended next
        // defaults its client id range to 0 through 99999 and sends the hidden type
        // com.user.Client.
        out.append(simpleClientLink + "Client List Username & Password</a></td></tr>");

        //Search
        out.append(
        "<tr bgcolor=\"#cccccc\"><td colspan=2><b>Client Search</b></td></tr>"
        + "<tr><td colspan=2><form action=\"main?panel=SearchClients\" method=\"POST\">"
        + "<table cellpadding=10 cellspacing=0 border=0 width=750>"
        + "<tr><td valign=\"top\">"
           + "<b>Company Name:</b><bR><input type=\"text\" name=\"companystring\" size=\"12\" maxlength=\"200\">"
           +"</td><td valign=\"top\"><b>Last Name:</b><bR><input type=\"text\" name=\"namestring\" size=\"12\" maxlength=\"200\">"
           + "</td><td valign=\"top\"><b>First Name:</b><bR><input type=\"text\" name=\"firstnamestring\" size=\"12\" maxlength=\"200\">"
           + "</td><td valign=\"top\"><b>City:</b><bR><input type=\"text\" name=\"citystring\" size=\"10\" maxlength=\"200\">"
           + "</td><td valign=\"top\"><b>State:</b><bR><input type=\"text\" name=\"statestring\" size=\"4\" maxlength=\"200\">"
           + "</td><td><b>ClientID Range:</b><br>MIN: <input type=\"text\" name=\"min_clientid\" size=\"5\" maxlength=\"10\" value=\"0\">"
           + " MAX: <input type=\"text\" name=\"max_clientid\" size=\"5\" maxlength=\"10\" value=\"99999\"></td>"
           + "<td valign=\"top\">"
           + "<b>Client Type:</b><br>"
           + "<SELECT NAME=\"client_type\">"
           + "<OPTION VALUE=\"Any\">Any"
           + "<OPTION VALUE=\"Agent\">Agent"
           + "<OPTION VALUE=\"Broker\">Broker"
           + "<OPTION VALUE=\"Subcontracter\">Subcontractor"
           + "<OPTION VALUE=\"Photographer\">Photographer"
           + "<OPTION VALUE=\"Other\">Other</SELECT>"
           + "</td></tr>"
        + "<tr><td colspan=4 align=\"center\"><br><input type=\"submit\" value=\"Find Clients\">&nbsp;&nbsp;&nbsp;<input type=\"Reset\"></td></tr></table>"
        + "<input type=\"hidden\" name=\"type\" value=\"com.user.Client\"/>"
        + "</form></td></tr>");

        // Add/Modify/List Photographers
        Photographer photographer = new Photographer();

        // A fresh Photographer is again only a type token, giving lister links for
        // com.user.Photographer in the default presentation and in presentation 1.
        String photographerLink = CimListerPanel.getLink(photographer);
        String simplePhotographerLink = CimListerPanel.getLink(photographer, 1);
        String addPhotographerLink = (new AddPhotographerForm()).getNewObjectLink(this.getPanelName());

        // The anchor opened by photographerLink is closed in the next append, which continues the
        // text as Complete Photographer List</a>; the two appends must stay in this order.
        out.append(
           "<tr bgcolor=\"#cccccc\"><tr bgcolor=\"#cccccc\"><td><b>Add/Modify/List Photographers</b></td><td><b>Improperly Filled Out Info</b></td></tr>"
           + "<tr><td>"
           + "\t<p>"+ addPhotographerLink +"Add Photographer</a><br><br>"
           + "\t<p>"+ photographerLink + "Complete " );

        // The second cell points at two .cfm pages rather than main?panel= links, the second one
        // with noid=true.
        out.append(
            "Photographer List</a>"
            + "\t<p>"+ simplePhotographerLink +"Photographer List Username & Password </a></td><td>"
            + "\t<p><a href=\"photographer_errors.cfm\">"
            + "</a>\t<p><a href=\"photographer_errors_noid.cfm?noid=true\">"
            + "</a>\t");

        // Adds the quick-link form posting pid to photographer_tours.cfm, the photographer search
        // with min_pid and max_pid defaulting to 0 and 99999 and hidden type
        // com.user.Photographer, and a log-out link whose next_panel is AdminPanel.
        out.append(
        "<p>Photographer Quick Link:<bR><form action=\"photographer_tours.cfm\" method=\"post\">"
            + "<select name=\"pid\"><input type=\"submit\" value=\"Go\"/></select></form></td></tr>"
            + "<tr bgcolor=\"#cccccc\"><td colspan=2><b>Photographer Search</b></td></tr>"
            + "<tr><td colspan=2>"
            + "<form action=\"main?panel=SearchClients\" method=\"POST\">"
            + "\t<table cellpadding=10 cellspacing=0 border=0 width=750><tr><td valign=\"top\">"
            + "\t<b>Company Name:</b><bR><input type=\"text\" name=\"companystring\" size=\"15\" maxlength=\"200\">"
            + "\t</td>\t<td valign=\"top\"><b>Last Name:</b><bR><input type=\"text\" name=\"namestring\" size=\"15\" maxlength=\"200\"></td>"
            + "<td valign=\"top\"><b>First Name:</b><bR><input type=\"text\" name=\"firstnamestring\" size=\"15\" maxlength=\"200\">"
            + "\t</td>"
            + "<td valign=\"top\">"
            + "<b>City:</b><br><input type=\"text\" name=\"citystring\" size=\"15\" maxlength=\"200\"></td>"
            + "<td valign=\"top\"><b>State:</b><bR><input type=\"text\" name=\"statestring\" size=\"15\" maxlength=\"200\"></td><td><b>ID Range:</b><br>"
            + "\tMIN: <input type=\"text\" name=\"min_pid\" size=\"5\" maxlength=\"10\" value=\"0\">  MAX: <input type=\"text\" name=\"max_pid\" size=\"5\" maxlength=\"10\" value=\"99999\">\t</td>"
            + "\t</tr>"
            + "\t<tr>"
            + "\t\t<td colspan=4 align=\"center\"><br>\t<input type=\"submit\" value=\"Find Photographers\">&nbsp;&nbsp;&nbsp;<input type=\"Reset\"></td>"
            + "</tr></table>"
            + "<input type=\"hidden\" name=\"type\" value=\"com.user.Photographer\"/>"
            + "</form>"
            + "</td></tr>"
            + "<tr><td colspan=3 align=\"center\"><p><a href=\"main?panel=LogoutPanel&next_panel=AdminPanel\">Log Out</a></td></tr></table>"
            + "\t\t<br><br><br><br><br><br>"
            + "<br><br><br><br><br><br>"
            + "<br><br><br><br><br><br>"
            + "<br><br><br><br><br><br>"
            + "<br><br><br><br><br><br>"
            + "<br><br><br><br><br><br>");

        out.append("<br><br><br><br><br><br><br><br></td></tr>");
        out.append("</table>");

        return out.toString();
    }
}
