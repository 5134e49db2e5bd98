package com.user.utils;

import com.solviren.forms.LoginData;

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
		
		super(userClass==null
			  ? (userClass=classForName("com.user.User")).getName()
			  : userClass.getName(), 
			"CimAdminLoginPanel");
	}
static Class userClass;
	
/** Load a class based on class name.
	 * @throws NoClassDefFoundError rather than
	 *     ClassNotFoundException, if necessary. */
static Class classForName(String n) {
	try { return Class.forName(n); }
	catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}
	}
}
