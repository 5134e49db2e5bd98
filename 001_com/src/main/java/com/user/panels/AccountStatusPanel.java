/*
 * Renders the account history panel for a client. init selects client menu entry 5 after the
 * parent init has run. show returns an HTML fragment of three links separated by dashed lines, and
 * the last link is built from the lister link for 3D tours.
 */
package com.user.panels;

import com.solviren.forms.ServletInOut;
import com.solviren.utils.ClientMenu;
import com.user.Tour3D;
import com.user.panels.util.CimClientAbstractPanel;

public class AccountStatusPanel
    extends CimClientAbstractPanel
{
  public void init(ServletInOut inOut) throws Exception {
    super.init(inOut);
    ClientMenu.getInstance(inOut).setSelectedIndex(5);
  }

  public String show() {
    StringBuffer buf = new StringBuffer();
    buf.append("<br><H3>Account History</H3>\n <br>");
    buf.append("--------------<br>");
    String url = "<a href=\"\">";
    buf.append(url+"Credits/Payment History</a> <br>\n");
    buf.append("--------------<br>");
    url = "<a href=\"main?panel=VTListerPanel\">";
    buf.append(url+"List of Virtual Tour Addresses and URLs</a> <br> \n");
    buf.append("--------------<br>");
    // The link text and a closing tag are appended after getLink's result, so that result serves
    // as an opening anchor.
    url = CimClientListerPanel.getLink(new Tour3D());
    buf.append(url+"List of 3D Movie Descriptions and URLs</a> <br> \n");
    buf.append("--------------<br>");

    return buf.toString();
  }
}
