/*
 * Builds the client navigation bar as HTML table cells, one image link per menu entry, and keeps
 * one menu per session. On the first call, getInstance stores a new menu in the session under
 * SelectedIndex; after that it returns the stored one, so setSelectedIndex persists across
 * requests in that session. getMenuPresentation then renders each entry, using its highlighted
 * image when its position matches the selected index.
 */
package com.solviren.utils;

import com.solviren.forms.ServletInOut;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientMenu {

	private static final String SELECTED_INDEX_PARAM = "SelectedIndex";

	/**
	 * Synchronized on the class, so concurrent first calls cannot both create and store a menu.
	 * The lock spans all sessions.
	 */
	public static synchronized  ClientMenu getInstance(ServletInOut input){

		if( !input.fieldInSession(SELECTED_INDEX_PARAM)){
			ClientMenu result = new ClientMenu();
		
			input.setSessionValue(SELECTED_INDEX_PARAM, result);
			
			return result;
		}else{
			return (ClientMenu) input.getSessionObject(SELECTED_INDEX_PARAM);
		}

	}
	
	/**
	 * One-based position of the highlighted entry. The default of 0 highlights none.
	 */
	private int selectedIndex;
	private List menuElements;


	/**
	 * The five entries keep this order, which fixes their indexes: 1 ClientAdminPanel, 2
	 * ModifyClientAccountForm, 3 ManageVirtualToursPanel, 4 ManageMoviesPanel, 5
	 * AccountStatusPanel.
	 */
	private ClientMenu(){
		this.menuElements = new ArrayList();
		addMenuElement( new MenuElement("main?panel=ClientAdminPanel", 
										"images/nav_adminhome_hi.gif", 
										"images/nav_adminhome_off.gif"));
		addMenuElement( new MenuElement("main?panel=ModifyClientAccountForm" +
                                        "&objectID=current_object&next_panel=ClientAdminPanel", 
										"images/nav_modaccount_hi.gif", 
										"images/nav_modaccount_off.gif"));
		addMenuElement( new MenuElement("main?panel=ManageVirtualToursPanel", 
										"images/nav_vtours_hi.gif", 
										"images/nav_vtours_off.gif"));
		addMenuElement( new MenuElement("main?panel=ManageMoviesPanel", 
										"images/nav_3dtours_hi.gif", 
										"images/nav_3dtours_off.gif"));
		addMenuElement( new MenuElement("main?panel=AccountStatusPanel", 
										"images/nav_status_hi.gif", 
										"images/nav_status_off.gif"));
	}
	
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
	private void addMenuElement( MenuElement element){
		this.menuElements.add(element);
	}

	public String getMenuPresentation(){
		StringBuffer result = new StringBuffer();
		int i = 1;
		for( Iterator it = this.menuElements.iterator(); it.hasNext();){
			MenuElement el = (MenuElement) it.next();
			// The post-increment compares before advancing, so with selectedIndex 3 only the third
			// entry gets its selected image.
			result.append(el.getPresentation(selectedIndex == i++));
		}
		return result.toString();
	}
	
	private class MenuElement {
		private String action;
		private String selectedImage;
		private String unselectedImage;

		public MenuElement( String action, String selectedImage, String unselectedImage){
			this.action = action;
			this.selectedImage = selectedImage;
			this.unselectedImage = unselectedImage;
		}
		
		public String getAction(){
			return action;
		}

		public String getSelectedImage(){
			return selectedImage;
		}

		public String getUnselectedImage(){
			return unselectedImage;
		}
		
		public String getPresentation(boolean isSelected){
			StringBuffer result = new StringBuffer();
			result.append("<td><a href=\"").append(this.action).append("\"><img src=\"");
			result.append( isSelected? selectedImage: unselectedImage).append("\"/ border=\"0\"></a></td>");
			return result.toString();
		}
	}	
}
