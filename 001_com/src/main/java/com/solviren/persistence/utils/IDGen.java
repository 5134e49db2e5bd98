/*
 * Builds identifiers from the local host address in unpadded hex, followed by an RMI UID, with
 * every colon in the result turned into a hyphen.
 */
package com.solviren.persistence.utils;

import java.net.InetAddress;
import java.rmi.server.UID;

public class IDGen {
	static Object lock = new Object();
	static InetAddress address = null;
	
	public static String generateUID(){
		// The lock also covers the lazy lookup and caching of the host address.
		synchronized(lock){
			StringBuffer result = new StringBuffer();
			byte[] addressBytes = getAddress();
			
		    for (int i=0;i<addressBytes.length;i++)
		    {
		      result.append(Integer.toString(addressBytes[i] & 0xff, 16));
		    }
	
	        result.append(":");
	
	        result.append(new UID());
	
	        return result.toString().replace(':', '-');
		}
	}
	
	private static byte []getAddress(){
		// This four-byte array is what is returned when the local host lookup throws.
		byte[] result = new byte[4];
		
		if( address == null){
			try {
				address = InetAddress.getLocalHost();
			}catch(Exception ex){
			}
		}
		// the cached address is reused on later calls
		if( address != null){
			result = address.getAddress();
		}

		return result;
	}
}
