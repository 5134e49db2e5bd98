/*
 * Client-side variant of the lister: it keeps the inherited header, footer and row styling but
 * uses the client login data. Its static getLink methods, which hide those of CimListerPanel,
 * point links at panel=CimClientListerPanel.
 */
package com.user.panels;

import com.solviren.forms.LoginData;
import com.solviren.persistence.Listable;
import com.user.utils.CimClientLoginData;

public class CimClientListerPanel extends CimListerPanel {

    @Override
    public LoginData getLoginData() {
        return CimClientLoginData.getInstance();
    }

    public static String getLink(String type, int presentation) {
        return "<a href='main?" 
                + "panel" + "=" + "CimClientListerPanel"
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
    
}
