/*
 * init runs the base init first and then selects the client menu entry at index 4. show writes a
 * heading, a link to the movie form on a new object, and a link to the client list of Tour3D
 * objects.
 */
package com.user.panels;

import com.solviren.forms.ServletInOut;
import com.solviren.utils.ClientMenu;
import com.user.Tour3D;
import com.user.panels.util.CimClientAbstractPanel;

/**
 * The "3D tours" tab: adding a 3D tour and the list of them.
 */
public class ManageMoviesPanel extends CimClientAbstractPanel
{
	public void init(ServletInOut io) throws Exception {
		super.init(io);
		ClientMenu.getInstance(io).setSelectedIndex(4);
	}

	public String show() {
		StringBuffer result = new StringBuffer();
		result.append("<font face=\"arial,helvetica\" size=\"+2\"><b>Manage 3D Tours</b></font><br><br>");
		result.append("<p>" + new AddMovieForm().getNewObjectLink(getPanelName()) + "Add 3D Tour</a><br>\n");
		result.append("<p>" + CimClientListerPanel.getLink(new Tour3D()) + "List of 3D Movie Descriptions and URLs</a><br>\n");
		return result.toString();
	}
}
