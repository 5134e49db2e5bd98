/*
 * Shows an upload confirmation with a link to the uploaded tour in the tour viewer. The link is
 * built from the client, tour and order numbers kept in the session, plus the ADMIN_ID of the
 * order loaded by ORDER_NUM.
 */
package com.user.panels;

import com.solviren.forms.LoginData;
import com.solviren.persistence.Config;
import com.solviren.persistence.LoadException;
import com.solviren.utils.UtilMisc;
import com.user.Order;

public class AfterUpload extends AddVirtualTourPanel {

	@Override
	public LoginData getLoginData() {
		return null;
	}

	public String show() {
		StringBuffer out = new StringBuffer();
		out.append("<b>Upload successful");

		String clientID = this.inOut.getSessionString("clientID");
		String virtualTourID = this.inOut.getSessionString("virtualTourID");
		String orderID = this.inOut.getSessionString("ORDER_NUM");
		Order order = new Order();
		try {
			// A failed load is only printed, so the link is still built from whatever the order
			// then holds for ADMIN_ID.
			order.loadWhere(UtilMisc.toPair("ORDER_NUM", orderID));
		} catch (LoadException e) {
			e.printStackTrace();
		}

		String adminID = order.get("ADMIN_ID");
		out
				.append("<br><a href=\"http://" + Config.getTourViewerHost() + "/bv/vtour.cfm?ClientID="
						+ clientID
						+ "&ID="
						+ virtualTourID
						+ "&te="
						+ adminID + "\">link to uploaded vtour</a>");
		return out.toString();
	}
}
