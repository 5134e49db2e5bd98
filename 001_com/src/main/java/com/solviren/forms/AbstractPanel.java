package com.solviren.forms;

import com.solviren.persistence.Config;
import com.solviren.utils.Log;

/**
 * Base of all panels. init must run before getHTML or show, because it sets inOut and the user
 * fields read from the session.
 */
public abstract class AbstractPanel {
	protected static String DEFAULT_TITLE = "Panel";

	protected ServletInOut inOut;

	/**
	 * Displayed in the HTML title tag; forms also show it as a heading <h3>title</h3>
	 * when it differs from the default title.
	 */
	String title 	= DEFAULT_TITLE;
	String titleColor = "maroon";
	
	/**
	 * The header content of the page, can be anything between <head></head> tags
	 * The default is empty string.
	 */
	String header 	= "";
	
	//helper fields
	protected String user;
	protected String userType;
	protected String userObjectId;
	protected String userFullName;
	
	public void init(ServletInOut inOut) throws Exception {
		this.inOut = inOut;
		initializeUser();
	}
	
	public LoginData getLoginData(){
		return null;
	}
	
	private void initializeUser(){
		user = inOut.getSessionString("user");
		userFullName = inOut.getSessionString("userFullName");
		userType  = inOut.getSessionString("userType");
		userObjectId  = inOut.getSessionString("userObjectId");
	}

	public abstract String show();

	/**
	 * Only in live mode: a panel with LoginData stores its required user type in the session. If
	 * the user is not allowed, it also stores its own name as nextPanel and renders the login
	 * panel, and LoginPanel reads both after a login.
	 */
	public String getHTML() throws Exception{		
		if(Config.isLive()){
			String panelName = getPanelName();
			LoginData data = getLoginData();
			
			String requiredUserType = "";
			String loginPanelName = "";
			
			if(data != null){
				requiredUserType = data.getUserType();
				loginPanelName = data.getLoginPanelName();

				//Put the required user type in session so it could be used when
				//login succeedes.				
				Log.debug("inOut =" + inOut + " requiredUserType =" + requiredUserType);
				
				inOut.setSessionValue("requiredUserType", requiredUserType);
			}
			
			if(!isUserAllowed()){
				//Put next panel in session so it could be used when
				//login succeedes.
				inOut.setSessionValue("nextPanel", panelName);
				return MainServlet.panelHTML(loginPanelName, inOut);
			}
		}
		
		String head = getHeader();
		String body = show();
		String footer = getFooter();
		
		return head+body+footer;
	}
	
	/**
	 * true when the panel needs no login, or the user in session is of the type it requires
	 */
	protected boolean isUserAllowed(){
		LoginData data = getLoginData();
		// The login panel itself is always allowed, so it is never redirected to itself.
		return !Config.isLive() || data == null || getPanelName().equals(data.getLoginPanelName())
			|| (user != null && data.getUserType().equals(userType));
	}

	public String getPanelName(){
		// For com.solviren.forms.EditForm this returns "EditForm". This is the value of the
		// "panel" parameter that MainServlet resolves.
		String className = this.getClass().getName();
		int index = className.lastIndexOf(".");
		return className.substring(index +1);
	}
	
	public String getHeader() {
		return "<html><head>"+ header + "</head><title>" + title + "</title><body><p>";
	}

	public String getFooter() {
		return "</body></html>";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
