/*
 * Returns a fixed paragraph reading hallo world and uses no request data.
 */
package com.user.panels;

import com.solviren.forms.AbstractPanel;

/**
 *  AbstractPanel to 
 *  testing purpose.
 */
public class TestPanel extends AbstractPanel {	
	
	public String show() {					
		return "<p>hallo world<p>";
	}

}
