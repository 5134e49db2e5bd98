/*
 * Lazily builds one shared LoginData tied to the Client class name and the "CimClientLoginPanel"
 * panel, handed out by a synchronized getInstance.
 */
package com.user.utils;

import com.solviren.forms.LoginData;
import com.user.Client;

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
		
		super(Client.class.getName(), "CimClientLoginPanel");
	}
}
