/*
 * Loads the classpath resource persistence.cfg into a static Properties the first time getConfig
 * is called. Each setting is read through a static getter that looks up one key, and a key missing
 * from the file yields null. If the resource is missing or can't be read, a message is printed and
 * the JVM exits with status 1. isLive is the only getter that interprets its value; the others
 * return the raw string.
 */
package com.solviren.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class Reads the properties from persistence.cfg file
 * and parses it for further use. 
 */
public class Config {
	
	/**
	 * This is static but assigned in the private constructor, so it is filled when the single
	 * instance is built.
	 */
	private static Properties properties;

	private static Config instance = null;

	private Config(){
		properties = new Properties() ;
		// getResourceAsStream returns null when the file is absent. Properties.load then throws
		// NullPointerException, and the catch below handles that case.
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream("persistence.cfg")) {
			properties.load(in);
		} catch ( IOException | NullPointerException  e){
			System.out.println("unable to load properties");
			// Exiting here means any getter called without the file ends the process rather than
			// returning null.
			System.exit(1);
		}
	}
	public static String getDBUrl() {
		return (String) getConfig().getProperties().get("DB_URL");
	}
	
	public static String getDBDriverClass() {
		return (String) getConfig().getProperties().get("DRIVER_CLASS");
	}
	
	public static String getPanelsPackage() {
		return (String) getConfig().getProperties().get("PANELS_PACKAGE");
	}	

	public static String getMainPanel() {
		return (String) getConfig().getProperties().get("MAIN_PANEL");
	}	
	
	public static String getDBUsername() {
		return (String) getConfig().getProperties().get("USERNAME");
	}
	
	public static String getDBPassword() {
		return (String) getConfig().getProperties().get("PASSWORD");
	}
	public static String getFieldsTableName() {
		return (String) getConfig().getProperties().get("FIELDS_TABLE_NAME");
	}

	public static String getTypesTableName() {
		// The key read here is TYPES_FIELD_NAME, so the config file must use that name for this
		// value.
		return (String) getConfig().getProperties().get("TYPES_FIELD_NAME");
	}
	
	public static String getVirtualToursRootDirectory() {
		return (String) getConfig().getProperties().get("VT_ROOT");
	}

	/**
	 * An absent IS_LIVE counts as live. Otherwise the value is upper-cased and compared: "yes"
	 * becomes "YES" and is true, while "no" or "1" is false.
	 */
	public static boolean isLive() {
		String live = (String) getConfig().getProperties().get("IS_LIVE");
		if (live==null) return true;
		else {
			live = live.toUpperCase();
			if ("Y".equals(live) || "TRUE".equals(live) || "YES".equals(live)) return true;
			else return false;
		}
	}

	public static String getSqlServerHandler(){
		return (String) getConfig().getProperties().get("SQL_SERVER");
	}
	
	public Properties getProperties(){
		return properties;
	}
	
	/**
	 * The first call builds the instance and loads the file; every later call returns that same
	 * instance.
	 */
	public static Config getConfig(){
		if(instance == null){
			instance = new Config();
			return instance;
		} else {
			return instance;
		}
	}

}
