/*
 * Renders links 1 to 10 for choosing how many sub-tours the add-tour form shows. Each link opens
 * the form panel by its simple class name, with objectID=new_object, next_panel=ClientAdminPanel
 * and tours=i. The form's define() reads the tours value to size the page.
 */
package com.user.panels;

import com.user.panels.util.CimClientAbstractPanel;

public class AddVirtualTourPanel extends CimClientAbstractPanel {

  public String show() {

    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("<b>Please select the number of Virtual Tours to be displayed on this page.</b><p><font size=3>");

    for (int i=1; i<=10; i++) {
      stringBuffer.append("<a href=\"main?panel=");
      stringBuffer.append(AddVirtualTourFormActive.class.getName().substring(
        AddVirtualTourFormActive.class.getName().lastIndexOf('.')+1));
      stringBuffer.append("&objectID=new_object&next_panel=ClientAdminPanel&tours=");
      stringBuffer.append(i);
      stringBuffer.append("\">");
      stringBuffer.append(i);
      stringBuffer.append("</a>");
      if (i != 10) {
        stringBuffer.append(" | ");
      }
    }
    stringBuffer.append("</font></p>");

    return stringBuffer.toString();
  }
}
