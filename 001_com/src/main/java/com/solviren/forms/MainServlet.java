/*
 * Sends every GET and POST to the panel named by the "panel" request parameter, or to the
 * configured main panel when that parameter is missing. panelHTML turns a short name into a class
 * in the configured panels package and builds it with its first public constructor and no
 * arguments. It then calls init before getHTML and returns the page text. Panels call panelHTML
 * themselves to hand over to another panel, such as a login panel or the next panel after a form
 * is saved.
 */
package com.solviren.forms;

import com.solviren.persistence.Config;
import com.solviren.utils.Log;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MainServlet extends HttpServlet{
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) 
		throws IOException,ServletException{
			
		response.setContentType("text/html");
		ServletInOut inOut = new ServletInOut(request, response);
		String panelName = inOut.getValue("panel");
		
		if(panelName == null){
			inOut.println("panel is null ");
			inOut.println(showMainPanel(inOut));
		}else{
			showPanel(panelName, inOut);
		}
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) 
		throws IOException,ServletException{
		doGet(request, response);
	}
	
	public static void showPanel(String panelName, ServletInOut inOut){
		inOut.println(panelHTML(panelName, inOut));
	}
	
	public static String panelHTML(String panelName, ServletInOut inOut){
		String panelClassName = Config.getPanelsPackage() + "." + panelName;
		
		try{
			Class panelClass = Class.forName(panelClassName);
			Constructor[] constructors = panelClass.getConstructors();
			Object[] parameters = new Object[0];
			// The first public constructor is called with an empty argument array, which works
			// when that constructor takes no arguments.
			if(constructors.length > 0){
				try {
					AbstractPanel p = (AbstractPanel)constructors[0].newInstance(parameters);
					if(p != null){
						try{
							// init must come first: it stores the request and the session user
							// fields that getHTML and show then read.
							p.init(inOut);
							return p.getHTML();
						}catch(Exception ex){
							Log.error(ex);
							// On failure the saved nextPanel is dropped and the panel's login
							// panel is rendered instead, through another call to this method.
							inOut.removeValueFromSession("nextPanel");
							//Bring up login panel on exception
							return panelHTML(p.getLoginData().getLoginPanelName(), inOut);
						}
					}
				} catch (InstantiationException e) {
					Log.error(e);
					// These handlers log the error and write a message straight to the response.
					// They then continue to the generic message returned at the end.
					errorPanel(panelName, inOut);
				} catch (IllegalAccessException e) {
					Log.error(e);
					errorPanel(panelName, inOut);
				} catch (IllegalArgumentException e) {
					Log.error(e);
					errorPanel(panelName, inOut);
				} catch (InvocationTargetException e) {
					Log.error(e);
					errorPanel(panelName, inOut);
				} catch (Exception ex){
					Log.error(ex);
					errorPanel(panelName, inOut);
				}
			}else
				System.out.println("Class with no constructor");
		}catch(ClassNotFoundException ex){
			Log.error(ex);
			return errorPanel(panelName, inOut);
		}
		
		return "Unable to load panel: "+panelName;
	}
	
	public static String errorPanel(String panelClassName, ServletInOut inOut){
		Log.error("Unable to load main panel!");
		inOut.println("Unable to load main panel!");
		return "Unable to load panel" + panelClassName;
	}
	public static String showMainPanel(ServletInOut inOut){
		return panelHTML(Config.getMainPanel(), inOut);
	}
}
