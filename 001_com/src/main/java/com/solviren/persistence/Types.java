/*
 * Caches the rows of the registered-types table, mapping class names and numeric class IDs to Type
 * records, and loads them on the first getInstance call. addType inserts a row for a new class and
 * reloads the whole cache. getType by name registers a missing class by constructing one of its
 * objects, whose DBPersistentObject constructor calls addType. getFieldList reads a type's stored
 * columns from the fields table on each call rather than caching them.
 */
package com.solviren.persistence;

import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.utils.UtilMisc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;

public class Types {

	private static Types instance = null;
	private ArrayList types;
	private Hashtable byNames;
	private Hashtable byIDs;
	static final String typesTableName = Config.getTypesTableName();
	public static final int UNABLE_TO_LOAD_TYPE = -1;

	private Types() throws QueryException {
		initTypes();
	}

	/**
	 * A failed first load throws IllegalStateException and leaves instance null, so the next call
	 * tries again.
	 */
	public static Types getInstance() {
		if (instance == null) {
			try {
				instance = new Types();
			} catch (QueryException e) {
				throw new IllegalStateException("Unable to load the types", e);
			}
		}
		return instance;
	}

	/**
	 * Replaces all three collections with fresh ones before reading, so a reload drops entries no
	 * longer in the table.
	 */
	private void initTypes() throws QueryException {
		System.out.println("Initializing types...");
		byNames = new Hashtable();
		byIDs = new Hashtable();
		types = new ArrayList();
		ResultIterator result = SqlUtil.findByAnd(typesTableName, new String[] {
				"ClassID", "ClassName", "TableName" }, null);
		System.out.println("result = " + result);
		while (result.hasNext()) {
			ResultRow row = result.next();
			int classId = row.getInt("ClassID");
			String className = row.getString("ClassName");
			String tableName = row.getString("TableName");
			System.out.println("Loading type: " + className);
			Type type = new Type();
			type.setClassId(classId);
			type.setClassName(className);
			type.setTableName(tableName);
			types.add(type);
			byNames.put(className, type);
			byIDs.put(new Integer(classId), type);
		}
		System.out.println("Finished loading types.");
	}

	public static boolean typeExists(String className) {
		return getInstance().byNames.containsKey(className);
	}

	public static Type getType(int classId) {
		return (Type) getInstance().byIDs.get(new Integer(classId));
	}

	/**
	 * For a class not yet registered but loadable, constructing an instance adds its type as a
	 * side effect; the lookup afterwards returns null if that fails or the class is unknown.
	 */
	public static Type getType(String className) {
		if (!typeExists(className) && classExists(className)) {
			instantiateObject(className);
		}
		return (Type) getInstance().byNames.get(className);
	}

	/**
	 * Calls the first public constructor with no arguments. A class that is not a
	 * DBPersistentObject, or whose construction fails, has its exception printed and yields null.
	 */
	public static Object instantiateObject(String className) {
		try {
			Class objectClass = Class.forName(className);
			Constructor constructors[] = objectClass.getConstructors();
			Object args[] = new Object[0];
			if (constructors.length > 0) {
				return (DBPersistentObject) constructors[0].newInstance(args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean classExists(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static String get(int classId) {
		return getType(classId).getClassName();
	}

	public static int get(String className) {
		return getType(className).getClassId();
	}

	public static String getTableName(String className) {
		return getType(className).getTableName();
	}

	/**
	 * The table name is "obj_" plus the simple class name, e.g. a.b.Tour gives obj_Tour. Returns
	 * UNABLE_TO_LOAD_TYPE (-1) if the insert reports failure or the reload throws; otherwise
	 * returns the ID read back from the reloaded cache.
	 */
	public static int addType(String className) {
		String tableName = "obj_" + className.substring(className.lastIndexOf(".") + 1);
		if (SqlUtil.insert(typesTableName, UtilMisc.toPair("ClassName", className,
				"TableName", tableName))) {
			try {
				getInstance().initTypes();
			} catch (QueryException e) {
				e.printStackTrace();
				return UNABLE_TO_LOAD_TYPE;
			}
			return get(className);
		} else {
			return UNABLE_TO_LOAD_TYPE;
		}
	}

	/**
	 * Returns a new FieldName to FieldType map for the type on each call; a query failure becomes
	 * IllegalStateException.
	 */
	public static Hashtable getFieldList(int typeId) {
		Hashtable fieldList = new Hashtable();
		try {
			ResultIterator result = SqlUtil.findByAnd(DBPersistentObject.FIELDS_TABLE, new String[] {
					"FieldName", "FieldType" }, UtilMisc
					.toPair("TypeID", new Integer(typeId)));
			while (result.hasNext()) {
				ResultRow row = result.next();
				fieldList.put(row.getString("FieldName"), row.getString("FieldType"));
			}
		} catch (QueryException e) {
			throw new IllegalStateException("Unable to load the fields of type " + typeId, e);
		}
		return fieldList;
	}

	public static DBPersistentObject newObject(int typeId) {
		return DBPersistentObject.getNewObject(typeId);
	}
}
