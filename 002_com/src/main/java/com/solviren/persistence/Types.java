/*
 * Keeps an in-memory registry of persistent classes, indexed by class id and by class name and
 * loaded from the types table. One instance is built when the class loads. If that first load
 * fails, the server schema is deployed and the load is tried again. addType inserts a row and then
 * reloads the whole registry, so ids come from the table.
 */
package com.solviren.persistence;

import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.UtilMisc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;

public class Types {
	/**
	 * This is declared before instance, so it is already set when the constructor runs. Static
	 * fields initialize in textual order, so moving instance above it would make initTypes read a
	 * null table name.
	 */
	static final String typesTableName = Config.getTypesTableName();
	
	private static Types instance = new Types();
	
	private Types() throws QueryException {
		try {
			initTypes();
		} catch (QueryException e) {
			// A failed first load leads to deploying the schema and retrying once. A second
			// failure is rethrown carrying only its message.
			try {
				SqlUtil.getSqlServer().deploy();
				initTypes();
			} catch (QueryException re){
				throw new QueryException(re.getMessage());
			}
		}		
	}
	
	public static Types getInstance() {
		return instance;
	}
	
	private ArrayList types;
	private Hashtable byNames;
	private Hashtable byIDs;
	
	public static final int  UNABLE_TO_LOAD_TYPE = -1;
	
	private void initTypes() throws QueryException {

		// Fresh collections replace the old ones, so a reload drops entries whose rows are gone
		// instead of merging.
		byNames = new Hashtable();
		byIDs = new Hashtable();
		types = new ArrayList();
		
		ResultIterator cit =SqlUtil.findByAnd(typesTableName,new String[]{"ClassID","ClassName","TableName"},null);
		while (cit.hasNext()) {
			ResultRow cur=cit.next();
			int classId = cur.getInt("ClassID");
			String className= cur.getString("ClassName");
			String tableName= cur.getString("TableName");
			Type type = new Type();
			type.setClassId(classId);
			type.setClassName(className);
			type.setTableName(tableName);
			types.add(type);
			byNames.put(className, type);
			byIDs.put(new Integer(classId), type);
		}
	}
	
	public static boolean typeExists(String name) {
		return getInstance().byNames.containsKey(name);
	}
	
	public static Type getType(int key) {
		return (Type) getInstance().byIDs.get(new Integer(key));
	}
	
	public static Type getType(String name) {
		// An unregistered name that resolves to a loadable class is instantiated first. The lookup
		// below still returns null unless the name is in byNames by then.
		if (!typeExists(name)) {
			if (classExists(name)) instantiateObject(name);
		}
		return (Type) getInstance().byNames.get(name);
	}	
	
	public static Object instantiateObject (String objectName) {
		Object out = null;
		try {
			Class cl = Class.forName(objectName);
			Constructor con[] = cl.getConstructors();
			Object[] args = {};
			if (con.length>0) {
				// Uses the first public constructor with no arguments. A constructor needing
				// arguments or a result that is not a DBPersistentObject ends as
				// IllegalStateException, and a class with no public constructors yields null.
				out = (DBPersistentObject) con[0].newInstance(args);
			}
		} catch (Exception e){
			throw new IllegalStateException("Unable to create an object of " + objectName, e);
		}
		return out;
	}
	
	public static boolean classExists(String name) {
		try {
			Class.forName(name);
		} catch (ClassNotFoundException e){
			return false;
		}
		return true;
	}

    public static String get(int key) {
    	// The id must be registered; otherwise getType returns null and this throws
    	// NullPointerException.
    	return getType(key).getClassName();
    }
    
    public static int get(String name) {
    	return getType(name).getClassId();
    }
    
    public static String getTableName(String name) {
    	return getType(name).getTableName();
    }
    
    public static int addType(String className) {
    	// The table name is obj_ plus the simple class name, so com.a.Order gives obj_Order, and a
    	// name without dots is used whole.
    	String tableName = "obj_" + className.substring(className.lastIndexOf(".") + 1);
    	if (SqlUtil.insert(typesTableName,
    			UtilMisc.toPair("ClassName", className, "TableName", tableName))) {
    		try {
				// The insert supplies no ClassID, so the registry is reloaded before
				// get(className) reads the id back.
				getInstance().initTypes();
			} catch (QueryException e) {
				e.printStackTrace();
				return UNABLE_TO_LOAD_TYPE;
			}
			return get(className);
    	} else return UNABLE_TO_LOAD_TYPE;
    }
    
    
    
    public static Hashtable getFieldList(int classId) {
    	Hashtable out = new Hashtable();
    	try {
			
		ResultIterator it =SqlUtil.findByAnd(DBPersistentObject.FIELDS_TABLE,
				new String[]{"FieldName","FieldType"}, UtilMisc.toPair("TypeID", new Integer(classId)));
		while (it.hasNext()) {
			ResultRow cur=it.next();
			out.put(cur.getString("FieldName"),cur.getString("FieldType"));
		}
    	} catch (QueryException e){
    		throw new QueryException("Unable to read the fields of type " + classId + ": " + e.getMessage());
    	}
    	return out;
    }
    
    public static DBPersistentObject newObject(int type) {
	return DBPersistentObject.getNewObject(type);
    }

}
