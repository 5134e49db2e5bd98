/*
 * Loads key/value settings from the classpath resource persistence.cfg and serves them through
 * static getters for the database connection, table names, panels, templates and the live flag.
 * Every getter goes through getConfig, so whichever getter runs first triggers the single file
 * read. A missing or unreadable resource ends the process.
 */
package com.solviren.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads configuration file
 */
public class Config {

    /**
     * Static, but assigned only by the constructor, which getConfig runs once.
     */
    private static Properties properties;
    private static Config instance=null;
    
    /**
     * On either failure it prints a message and exits with status 1, so callers never get a partly
     * loaded configuration.
     */
    private Config(){
        properties = new Properties();
        InputStream in = null;
        try {
            in = this.getClass().getClassLoader().getResourceAsStream("persistence.cfg");
            // Properties.load throws NullPointerException when getResourceAsStream found no
            // resource and returned null; the second catch handles that case.
            properties.load(in);
            in.close();
        } catch (IOException e) {
            System.out.println("unable to load properties (IOException)");
            System.exit(1);
        }catch (NullPointerException e){
            System.out.println("unable to load properties (NullPointerException)");
            System.exit(1);
        }
    }

    public static String getDBUrl(){
        // Each getter returns null when its key is absent from the file.
        return (String)getConfig().getProperties().get("DB_URL");
    }

    public static String getDBDriverClass(){
        return (String)getConfig().getProperties().get("DRIVER_CLASS");
    }

    public static String getPanelsPackage(){
        return(String)getConfig().getProperties().get("PANELS_PACKAGE");
    }

    public static String getMainPanel(){
        return (String)getConfig().getProperties().get("MAIN_PANEL");
    }

    public static String getDBUsername(){
        return (String)getConfig().getProperties().get("USERNAME");
    }

    public static String getDBPassword(){
        return (String)getConfig().getProperties().get("PASSWORD");
    }

    public static String getFieldsTableName(){
        return (String)getConfig().getProperties().get("FIELDS_TABLE_NAME");        
    }

    public static String getTypesTableName(){
        // The key read here is TYPES_FIELD_NAME.
        return (String)getConfig().getProperties().get("TYPES_FIELD_NAME");
    }

    public static String getTemplateRoot(){
        return (String)getConfig().getProperties().get("TEMPLATE_ROOT");
    }

    public static boolean isLive() {
        String flag = (String)getConfig().getProperties().get("IS_LIVE");
        // A missing IS_LIVE key counts as live.
        if (flag == null) return true;
        flag = flag.toUpperCase();
        // The match ignores case: "yes" becomes "YES" and returns true, while "1" or "no" return
        // false.
        if ("Y".equals(flag) || "TRUE".equals(flag) || "YES".equals(flag))
            return true;
        else return false;
    }

    public static String getSqlServerHandler(){
        return (String)getConfig().getProperties().get("SQL_SERVER");        
    }
    
    // instance

    public Properties getProperties(){
        return this.properties;
    }

    /**
     * Creates the instance lazily on the first call and reuses it afterwards.
     */
    public static Config getConfig() {
        if (instance == null) {
            instance = new Config();
            return instance;
        }else return instance;
    }
}
