/*
 * Loads key-value settings from the classpath resource persistence.cfg into a Properties object on
 * the first getConfig call, and exposes each setting through a static getter that looks up one
 * fixed key. Every getter goes through getConfig, so the file is read lazily and shared by all
 * callers, and a missing key yields null.
 */
package com.solviren.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {

	/**
	 * Static, and replaced with a fresh Properties each time the constructor runs; set to null
	 * when reading the resource throws IOException.
	 */
	private static Properties properties;
	private static Config instance = null;

	private Config() {
		properties = new Properties();
		try {
			InputStream stream = Config.class.getClassLoader()
					.getResourceAsStream("persistence.cfg");
			properties.load(stream);
		} catch (IOException e) {
			properties = null;
		}
	}

	public static String getDBUrl() {
		return (String) Config.getConfig().getProperties()
				.get("DB_URL");
	}

	public static String getDBDriverClass() {
		return (String) Config.getConfig().getProperties().get(
				"DRIVER_CLASS");
	}

	public static String getPanelsPackage() {
		return (String) Config.getConfig().getProperties().get(
				"PANELS_PACKAGE");
	}

	public static String getMainPanel() {
		return (String) Config.getConfig().getProperties().get(
				"MAIN_PANEL");
	}

	public static String getDBUsername() {
		return (String) Config.getConfig().getProperties().get(
				"USERNAME");
	}

	public static String getDBPassword() {
		return (String) Config.getConfig().getProperties().get(
				"PASSWORD");
	}

	public static String getFieldsTableName() {
		return (String) Config.getConfig().getProperties().get(
				"FIELDS_TABLE_NAME");
	}

	/**
	 * Reads the key TYPES_FIELD_NAME; Types uses the result as the name of the table listing
	 * registered classes.
	 */
	public static String getTypesTableName() {
		return (String) Config.getConfig().getProperties().get(
				"TYPES_FIELD_NAME");
	}

	public static String getVirtualToursRootDirectory() {
		return (String) Config.getConfig().getProperties().get(
				"VT_ROOT");
	}

	public static String getUploadServer() {
		return (String) Config.getConfig().getProperties().get(
				"UPLOAD_SERVER");
	}

	public static String getTourViewerHost() {
		return (String) Config.getConfig().getProperties().get(
				"TOUR_VIEWER_HOST");
	}

	/**
	 * An absent IS_LIVE key counts as live. Otherwise the value is upper-cased and matched against
	 * Y, TRUE and YES, so "yes" gives true and "no" or "1" gives false.
	 */
	public static boolean isLive() {
		String value = (String) Config.getConfig().getProperties()
				.get("IS_LIVE");
		boolean live = true;
		if (value == null) {
			return live;
		}
		value = value.toUpperCase();
		live = (("Y".equals(value)) || ("TRUE".equals(value)) || ("YES".equals(value)));
		return live;
	}

	public static String getSqlServerHandler() {
		return (String) Config.getConfig().getProperties().get(
				"SQL_SERVER");
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Lazy singleton: the first call builds the instance and loads the file, and later calls reuse
	 * it.
	 */
	public static Config getConfig() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}
}
