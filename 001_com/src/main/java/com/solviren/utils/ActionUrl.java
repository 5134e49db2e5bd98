/*
 * Renders an HTML link whose target is the stored link with the id appended. For example, link
 * "edit?id=" and id "7" give href "edit?id=7".
 */
package com.solviren.utils;

public class ActionUrl {
	protected String actionName;
	protected String link;
	
	public ActionUrl( String actionName, String link) {
		this.actionName = actionName;
		this.link = link;
	}
	
	public String getPresentation(String id) {
		StringBuffer result = new StringBuffer();
		result.append("<a href=\"").append(link).append(id).append("\">").append(actionName);
		result.append("</a>");
		return result.toString();
	}
}
