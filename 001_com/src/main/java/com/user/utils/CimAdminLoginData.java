/*
 * Lazily builds one shared LoginData tied to the User class name and the "CimAdminLoginPanel"
 * panel, handed out by a synchronized getInstance.
 */
package com.user.utils;

import com.solviren.forms.LoginData;
import com.user.User;

public class CimAdminLoginData extends LoginData 
{
private static CimAdminLoginData instance;

public static synchronized CimAdminLoginData getInstance() 
	{
		
		if (instance == null)
		{
			instance = new CimAdminLoginData();
		}
		return instance;
	}
	
	private CimAdminLoginData() 
	{	
		
		super(User.class.getName(), "CimAdminLoginPanel");
	}
}
