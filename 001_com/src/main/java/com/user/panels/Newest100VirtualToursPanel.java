package com.user.panels;

import com.user.panels.util.CimAbstractPanel;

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
			return null;
		}
	}
	
}
