/*
 * Admin lister panel that wraps the inherited list output in the shared Cim header and footer,
 * requires admin login data, and gives some rows a grey background. Its static getLink methods
 * build the opening anchor that other panels use to reach it, with the object's class name as the
 * type.
 */
package com.user.panels;

import com.solviren.forms.ListerPanel;
import com.solviren.forms.LoginData;
import com.solviren.persistence.Listable;
import com.solviren.persistence.sql.ResultRow;
import com.user.panels.util.CimAbstractPanel;
import com.user.utils.CimAdminLoginData;

public class CimListerPanel extends ListerPanel {

    @Override
    public String getHeader() {
        return CimAbstractPanel.getCimHeader();
    }

    @Override
    public LoginData getLoginData() {
        return CimAdminLoginData.getInstance();
    }

    @Override
    public String getFooter() {
        return CimAbstractPanel.getCimFooter();
    }
    
    public static String getLink(String type, int presentation) {
        return "<a href='main?" 
                + "panel" + "=" + "CimListerPanel"
                + "&" + "type" + "=" + type
                + "&" + "presentation" + "=" + presentation
                + "&" + "SORTABLE" + "=true" + "'>";
    }
    
	public static String getLink(Object object) {
        return getLink(object, Listable.DEFAULT_PRESENTATION);
    }
    
    public static String getLink(Object object, int presentation) {
        return getLink(object.getClass().getName(), presentation);
    }
    
    /**
     * Rows having a FirstName field equal to "aaa" open with bgcolor cccccc; rows without that
     * field, or with any other name, get a plain <tr>.
     */
    protected void showRowHeader(StringBuffer out, ResultRow row) {
        if(row.hasField("FirstName")
           && "aaa".equals(row.getString("FirstName"))) {
            out.append("<tr bgcolor=\"cccccc\">");
        } else {
            out.append("<tr>");
        }
    }
    
}
