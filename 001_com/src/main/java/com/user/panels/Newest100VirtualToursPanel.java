/*
 * Lists virtual tours by running a CimListerPanel with a null condition on the current request,
 * and returns an error text if listing fails.
 */
package com.user.panels;

import com.user.panels.util.CimAbstractPanel;
import com.solviren.utils.Log;

public class Newest100VirtualToursPanel extends CimAbstractPanel
{
	public String show() {
		try {
			CimListerPanel panel =  new CimListerPanel();
			panel.setCondition(null);
			panel.init(inOut);
			return panel.show();
		}
		catch (Exception e) {
			Log.error(e);
			return "Unable to list the virtual tours";
		}
	}
	
}
