/*
 * Keeps a registry of persistent types, each with a class ID, a class name and a table name. The
 * registry is read from the types table into a list and into two lookup maps, one by name and one
 * by ID. The single instance is built when the class loads. If that first read fails, the database
 * is deployed and read again. addType inserts a row whose table name comes from the simple class
 * name, then reloads the whole registry to learn the assigned ID. Looking up an unregistered but
 * loadable class by name constructs it, and that construction is what registers it. getFieldList
 * reads the stored column names and SQL types of a type.
 */
package com.solviren.persistence;

import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.Pair;
import com.solviren.persistence.utils.UtilMisc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class takes care of handling types.
 * Types are used to separate similiar data (eg. users, groups, etc) into distinct groups (in this case tables).
 */
public class Types{

    /**
     * The table name comes from Config's types-table setting.
     */
    static final String typesTableName = Config.getTypesTableName();
    /**
     * Built eagerly, so the first use of Types queries the database. An exception thrown here
     * surfaces as ExceptionInInitializerError.
     */
    private static Types instance = new Types();

    private ArrayList<Type> types;
    private Hashtable<String,Type>byNames;
    private Hashtable<Integer,Type>byIDs;

    /**
     * Returned by addTypePhysical when the insert or the following reload fails.
     */
    public static final int UNABLE_TO_LOAD_TYPE = -1;

    private static final String ClassName="ClassName";
    private static final String TableName = "TableName";
    private static final String ClassID = "ClassID";

    /**
     * Column in the fields table that links each field row to its type ID.
     */
    public static final String TYPE_ID = "TypeID1";

	/**
	 * Sentinel for "no explicit ID". The insert then leaves ClassID out.
	 */
	private static final int defaultOrder = -1;

    private Types()  throws QueryException {
        reinitTypes();
    }

    /**
     * Makes one retry after deploying. A second failure is rethrown as a new QueryException that
     * carries only the message.
     */
    public void reinitTypes(){
        try{
            initTypes();
        }catch(QueryException e){
            try{
                System.out.println("Deploying database...");
                SqlUtil.getSqlServer().deploy();
                initTypes(); 
            }catch(QueryException e2){
                throw new QueryException(e2.getMessage());
            }
            
            
        }        
    }
    
    public static Types getInstance(){
        return instance;
    }

    /**
     * All three collections are replaced before reading, so a reload drops any type no longer in
     * the table. The null condition reads every row.
     */
    private void initTypes() throws QueryException {
        byNames=new Hashtable<String,Type>();
        byIDs = new Hashtable<Integer, Type>();
        types = new ArrayList<Type>();

        //load types from types table into the arrays
        ResultIterator it = SqlUtil.findByAnd(typesTableName, new String[]{ClassID, ClassName, TableName }, null);

        while (it.hasNext()){
            ResultRow rs = it.next();
            int id = rs.getInt(ClassID);
            String name = rs.getString(ClassName);
            String tableName = rs.getString(TableName);
            Type type = new Type();
            type.setClassId(id);
            type.setClassName(name);
            type.setTableName(tableName);
            types.add(type);
            byNames.put(name,type);
            byIDs.put(new Integer(id),type);
        }
    }

    public static boolean typeExists(String className){
        return getInstance().byNames.containsKey(className);
    }

    public static boolean typeExists(int classId){
        return getInstance().byIDs.containsKey(classId);
    }

    public static Type getType(int classId) {
        return getInstance().byIDs.get(new Integer(classId));
    }

    public static Type getType(String className){
        // If the class exists but is not registered, constructing it runs the DBPersistentObject
        // constructor, which calls createSQLType and adds the type, so the lookup below finds it.
        // If no such class exists, the result is null.
        if (!typeExists(className) && classExists(className)) {
            instantiateObject(className);
        }
        return getInstance().byNames.get(className);
    }

    /**
     * Instantiates an object with default constructor
     * @param className
     * @return
     */
    public static DBPersistentObject instantiateObject(String className){
        DBPersistentObject dbPersistentObject=null;

        try {
            // Needs a public no-argument constructor. Any failure is wrapped in
            // PersistenceException.
            Constructor constructor = Class.forName(className).getConstructor();
            dbPersistentObject = (DBPersistentObject)constructor.newInstance();
        } catch (Exception e) {
            System.out.println("Exception occured when trying to instantiate "+className);
            throw new PersistenceException(e, "Unable to instantiate " + className);
        }

        return dbPersistentObject;
    }

    /**
     * returns true if class with specified name exists
     * @param className
     * @return
     */
    public static boolean classExists(String className){
        try {
            // Class.forName also runs the class's static initialization.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String get(int classId){
        return getType(classId).getClassName();
    }

    public static int get(String className){
        // If the name is neither registered nor a loadable class, getType returns null and this
        // call throws NullPointerException.
        return getType(className).getClassId();
    }

    public static String getTableName(String className){
        return getType(className).getTableName();
    }

    private static String tableFromClassName(String className){
        // For "a.b.User", lastIndexOf finds the last dot and the result is "obj_User". A name
        // without a dot gives index -1, so the whole name is used.
        return "obj_"+className.substring(className.lastIndexOf(".")+1);
    }

    /**
     * adds type object to the table
     * @param className
     * @return
     */
    public static int addType(String className){
        return addTypePhysical(className, defaultOrder);
    }

    /**
     * really adds a type info into the types table
     * @param className
     * @param classID
     * @return
     */
    private static int addTypePhysical(String className, int classID){
        String tableName = tableFromClassName(className);
        Pair[] params = null;
        // With the default sentinel, ClassID is omitted from the insert. Otherwise the ID is
        // passed as text, so addType("x.Foo", 12) inserts ClassID "12".
        if (classID== defaultOrder)
        	params = UtilMisc.toPair(ClassName, className, TableName, tableName);
        else
        	params = UtilMisc.toPair(ClassID, ""+classID, ClassName, className, TableName, tableName);
        
        // After an insert succeeds, the whole registry is reloaded so the new row and its ID are
        // in the maps. get(className) then returns that ID.
        if (SqlUtil.insert(typesTableName, params)) {
            //what happens when adding existing class ?
            //we really will have to check here
            try{
                getInstance().initTypes();
            }catch(QueryException e){
                e.printStackTrace();
                return UNABLE_TO_LOAD_TYPE;
            }

            return get(className);
        } else return UNABLE_TO_LOAD_TYPE;                        
    }
    
    /**
     * Adds a specific type using typeID.
     * Throws an exception if such type already exists.
     * @param className
     * @param classID , ID of the class or typeID of all objects of this class
     */
    public static void addType(String className, int classID){
    	// Only the ID is checked against the loaded map; the class name is not.
    	if (typeExists(classID)){
            System.out.println("Existing types:");
            showTypes();
            throw new PersistenceException(" typeID "+classID+" is already in use");
    	}else addTypePhysical(className, classID);
    }

    public static void showTypes(){
        Types instance = getInstance();
        Iterator keys = instance.byIDs.keySet().iterator();

        while (keys.hasNext()){
            Integer classID = (Integer)keys.next();
            Type type = instance.byIDs.get(classID);
            // The value printed under the label "Name" is the table name.
            System.out.println("ID: "+classID+" Name: "+type.getTableName());
        }
    }

    /**
     * Maps each field name to its stored SQL type text. DBPersistentObject compares this map with
     * its defined fields to add, alter or drop columns.
     */
    public static Hashtable getFieldList(int typeID) {
        Hashtable fields = new Hashtable();

        try{
            //check for possibly changed fields
            ResultIterator it = SqlUtil.findByAnd(DBPersistentObject.FIELDS_TABLE, new String[]{"FieldName", "FieldType"}, UtilMisc.toPair(TYPE_ID, new Integer(typeID)));

            while (it.hasNext()){
                ResultRow rs = it.next();
                String name = rs.getString("FieldName");
                String type = rs.getString("FieldType");

                fields.put(name, type);
            }

        }catch(QueryException e){
            //return empty field list if there is not table of fields
        }

        return fields;
    }

    public static DBPersistentObject newObject(int typeID){
        return DBPersistentObject.getNewObject(typeID);
    }

	/**
	 * Returns the keys of the by-name map, which are class names.
	 */
	public static Iterable<? extends String> getTableNames() {
		return getInstance().byNames.keySet();
	}
}
