package com.user.utils;

import com.solviren.forms.LoginData;

public class CimClientLoginData extends LoginData 
{
private static CimClientLoginData instance;

public static synchronized CimClientLoginData getInstance() 
	{
		
		if (instance == null)
		{
			instance = new CimClientLoginData();
		}
		return instance;
	}
	
	private CimClientLoginData() 
	{	
		
		super(clientClass==null
			  ? (clientClass=classForName("com.user.Client")).getName()
			  : clientClass.getName(), 
			"CimClientLoginPanel");
	}
static Class clientClass;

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
