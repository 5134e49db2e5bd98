package com.solviren.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {

	private static Properties properties;
	private static Config instance = null;
	static Class configClass;

	private Config() {
		properties = new Properties();
		InputStream stream = null;
		try {
			Class loaderClass = (Config.configClass == null ? Config.configClass = Config.classForName("com.solviren.persistence.Config")
					: Config.configClass);
			stream = loaderClass.getClassLoader()
					.getResourceAsStream("persistence.cfg");
			Config.properties.load(stream);
		} catch (IOException e) {
			Config.properties = null;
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
		return Config.properties;
	}

	public static Config getConfig() {
		if (Config.instance == null) {
			Config.instance = new Config();
		} else {
			return Config.instance;
		}
		return Config.instance;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
