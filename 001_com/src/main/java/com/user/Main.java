/*
 * Entry point that runs Deployer.main with null arguments and prints any exception's stack trace.
 */
package com.user;

import com.solviren.persistence.Deployer;

/**
 * Deploys application 
 */
public class Main{

	public static void main( String[] args ){ 
	    try{
	    	Deployer.main( null );
	    }catch( Exception e ){
	    	e.printStackTrace();
	    }
  	}

}
