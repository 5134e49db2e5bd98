/*
 * Base class for objects stored one row per instance, in one table per concrete class, with each
 * column also recorded in a shared fields table. The constructor registers the class with Types
 * and creates its table if needed. It then lets the subclass declare its fields through define and
 * addField, and alters the table and the fields table so their columns match those declarations.
 * Values are kept as strings in Field objects keyed by name. Load methods fill them from the first
 * matching row, and save inserts a new object or updates an existing one by its OBJECT_ID, whose
 * first three digits give the type ID.
 */
package com.solviren.persistence;

import com.solviren.forms.AbstractForm;
import com.solviren.forms.fields.AbstractFormField;
import com.solviren.persistence.fields.Field;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.IDGen;
import com.solviren.utils.Log;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class DBPersistentObject {

	/**
	 * Field objects keyed by name; classFieldNames keeps the same names in declaration order,
	 * which fixes the column order of selects and saves.
	 */
	private HashMap fields;
	private ArrayList classFieldNames;
	private String objectID;
	private int classID;
	/**
	 * Set by set and setField; when true, save validates every field first.
	 */
	private boolean stateChanged;
	private boolean isNewObject;
	/**
	 * Read from Config when the class is first initialized; names the table that records each
	 * type's columns as TypeId, FieldName and FieldType rows.
	 */
	public static String FIELDS_TABLE = Config.getFieldsTableName();
	public static final String ID_FIELD_NAME = "OBJECT_ID";
	/**
	 * Number of setUnsaveableField calls; objectFields sizes its array as field count minus this,
	 * so it has to match the number of fields flagged unsaveable.
	 */
	private int unsaveableFields;

	/**
	 * Order matters here. OBJECT_ID is declared before define so it comes first in
	 * classFieldNames. The type row and table must exist before setTypeID looks them up. The
	 * column check runs last because it needs every declared field.
	 */
	public DBPersistentObject() {
		stateChanged = false;
		isNewObject = true;
		unsaveableFields = 0;
		fields = new HashMap();
		classFieldNames = new ArrayList();
		addField(ID_FIELD_NAME, new IDField());
		if (!sqlTypeExists()) {
			createSQLType();
		}
		setTypeID(Types.get(getClass().getName()));
		define();
		checkFieldsWithTableFields();
	}

	private boolean sqlTypeExists() {
		String className = getClass().getName();
		return Types.typeExists(className);
	}

	private void createSQLType() {
		String className = getClass().getName();
		Types.addType(className);
		String tableName = Types.getTableName(className);
		SqlUtil.createTable(tableName);
	}

	public abstract void define();

	// Brings the stored column list in line with the fields declared by the class
	private void checkFieldsWithTableFields() {
		Hashtable fieldList = Types.getFieldList(getTypeID());
		Iterator names = classFieldNames.iterator();
		while (names.hasNext()) {
			String fieldName = (String) names.next();
			// A column already stored under this name is altered only when its recorded SQL type
			// differs from the field's; otherwise it is left alone.
			if (fieldList.containsKey(fieldName)) {
				String sqlType = (String) fieldList.get(fieldName);
				if (!getField(fieldName).equalsSQLType(sqlType)) {
					updateSQLType(fieldName, sqlType);
				}
				continue;
			}
			addSQLField(fieldName);
		}

		// Second pass: any stored column the class no longer declares is dropped from the table
		// and from the fields table.
		for (Enumeration keys = fieldList.keys(); keys.hasMoreElements();) {
			String fieldName = (String) keys.nextElement();
			if (!classFieldNames.contains(fieldName)) {
				removeSQLField(fieldName);
			}
		}
	}

	/**
	 * Adds the column to the object table and records it in the fields table, so the next
	 * construction finds it in getFieldList.
	 */
	private void addSQLField(String fieldName) {
		Field field = getField(fieldName);
		SqlUtil.addField(getTableName(), fieldName, field.getSQLType());
		SqlUtil.insert(FIELDS_TABLE, UtilMisc.toPair("TypeId", new Integer(
				getTypeID()), "FieldName", fieldName, "FieldType", field.getSQLType()));
	}

	private void removeSQLField(String fieldName) {
		SqlUtil.removeField(getTableName(), fieldName);
		SqlUtil.delete(FIELDS_TABLE, UtilMisc.toPair("TypeId", new Integer(
				getTypeID()), "FieldName", fieldName));
	}

	/**
	 * oldType is the type recorded in the fields table; both the column and its record move to the
	 * field's current type.
	 */
	private void updateSQLType(String fieldName, String oldType) {
		Field field = getField(fieldName);
		String newType = field.getSQLType();
		SqlUtil.updateField(getTableName(), fieldName, oldType, newType);
		SqlUtil.update(FIELDS_TABLE, UtilMisc.toPair("FieldType", newType), UtilMisc
				.toPair("TypeId", new Integer(getTypeID()), "FieldName", fieldName));
	}

	public String getTableName() {
		return Types.getTableName(getClass().getName());
	}

	/**
	 * Declares a field and is called from define. A name used twice throws
	 * IllegalArgumentException, which keeps fields and classFieldNames in step.
	 */
	public void addField(String name, Field field) {
		field.setName(name);
		if (fields.containsKey(name)) {
			throw new IllegalArgumentException("Field " + name + " already exists");
		}
		fields.put(name, field);
		classFieldNames.add(name);
	}

	/**
	 * Replaces the Field object for an existing name; unlike addField it never adds to
	 * classFieldNames, so the column list stays fixed after define.
	 */
	public void setField(String name, Field field) {
		if (!fields.containsKey(name)) {
			throw new IllegalArgumentException("No such field " + name);
		}
		fields.put(name, field);
		stateChanged = true;
	}

	/**
	 * Prints a message and returns null for an unknown name rather than throwing.
	 */
	public Field getField(String name) {
		if (fields.containsKey(name)) {
			return (Field) fields.get(name);
		}
		System.out.println(" there is no such field " + name);
		return null;
	}

	public void set(String name, String value) {
		getField(name).setValue(value);
		stateChanged = true;
	}

	public String get(String name) {
		return getField(name).getValue();
	}

	/**
	 * The type ID is the first three characters of an object ID, e.g. an ID starting "012-" gives
	 * 12; a shorter ID throws StringIndexOutOfBoundsException.
	 */
	public static int classIDFromObjectID(String objectID) {
		return Integer.parseInt(objectID.substring(0, 3));
	}

	public static DBPersistentObject getNewObject(String objectID) {
		return getNewObject(classIDFromObjectID(objectID));
	}

	/**
	 * Builds an empty instance through the first public constructor of the class registered for
	 * typeID. That constructor is called with no arguments, so this only works when it takes none.
	 * Any failure, including an unknown type ID, is printed and null is returned.
	 */
	public static DBPersistentObject getNewObject(int typeID) {
		Type type = Types.getType(typeID);
		DBPersistentObject object = null;
		try {
			Class objectClass = Class.forName(type.getClassName());
			Constructor[] constructors = objectClass.getConstructors();
			object = (DBPersistentObject) constructors[0].newInstance();
			object.setIsNew(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public void reload() throws LoadException {
		load(getID());
	}

	/**
	 * Replaces any LoadException from loadWhere with one naming the ID; the original message is
	 * not kept.
	 */
	private void load(String objectID) throws LoadException {
		try {
			loadWhere(UtilMisc.toPair(ID_FIELD_NAME, objectID));
		} catch (LoadException e) {
			throw new LoadException("Could not load object with ID = " + objectID);
		}
	}

	/**
	 * Selects every declared column for rows matching all the name/value pairs and copies the
	 * first row into the fields; a query failure becomes a LoadException.
	 */
	public void loadWhere(Pair conditions[]) throws LoadException {
		try {
			String names[] = (String[]) classFieldNames
					.toArray(new String[classFieldNames.size()]);
			ResultIterator result = SqlUtil.findByAnd(getTableName(), names, conditions);
			loadFields(result, names);
		} catch (QueryException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

	public void loadWhere(BasicCondition condition) throws LoadException {
		try {
			String names[] = (String[]) classFieldNames
					.toArray(new String[classFieldNames.size()]);
			ResultIterator result = SqlUtil.find(getTableName(), names, condition);
			loadFields(result, names);
		} catch (QueryException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

	public boolean objectExists(BasicCondition condition) throws QueryException {
		String tableName = getTableName();
		ResultIterator result = SqlUtil.find(tableName, new String[] { ID_FIELD_NAME }, condition);
		return result.hasNext();
	}

	/**
	 * Selects only OBJECT_ID for the matching rows and hands the iterator to ObjectList;
	 * objectExists runs the same query and just tests for a first row.
	 */
	public ObjectList loadObjects(BasicCondition condition) throws QueryException {
		String tableName = getTableName();
		ResultIterator result = SqlUtil.find(tableName, new String[] { ID_FIELD_NAME }, condition);
		return new ObjectList(result);
	}

	/**
	 * Only the first row is read, even if the condition matches several. Column values are copied
	 * by name. The ID is then taken from the loaded OBJECT_ID and the object is marked as not new,
	 * so the next save updates instead of inserting.
	 */
	private void loadFields(ResultIterator result, String names[])
			throws LoadException {
		ResultRow row = result.next();
		if (row != null) {
			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				String value = row.getString(name);
				getField(name).setValue(value);
			}

			setID(get(ID_FIELD_NAME));
			setIsNew(false);
		} else {
			throw new LoadException("Could not load object ");
		}
	}

	/**
	 * Deletes the row whose OBJECT_ID is this object's ID; on an object that has none, getID
	 * generates a fresh one first.
	 */
	public void deleteObject() {
		SqlUtil.delete(getTableName(), UtilMisc.toPair(ID_FIELD_NAME, getID()));
	}

	public static DBPersistentObject loadObject(String objectID)
			throws LoadException {
		DBPersistentObject object = getNewObject(objectID);
		if (object == null)
			throw new LoadException("Could not create the object with ID = " + objectID);
		object.load(objectID);
		return object;
	}

	/**
	 * Finds the table from the type ID in the first three characters of the ID, so no object needs
	 * to be built.
	 */
	public static void deleteObject(String objectID) {
		SqlUtil.delete(Types.getType(Integer.parseInt(objectID.substring(0, 3)))
				.getTableName(), UtilMisc.toPair(ID_FIELD_NAME, objectID));
	}

	/**
	 * getID is called first so a new object gets its generated ID before its fields are written.
	 * Validation runs only once a set or setField call has marked the state changed. A new object
	 * is then inserted, and any other object is updated by its OBJECT_ID.
	 */
	public void save() throws PersistenceException {
		getID();
		if (stateChanged) {
			if (!validate()) {
				throw new PersistenceException("Object not valid");
			}
		}
		String tableName = Types.getType(getTypeID()).getTableName();
		if (isNew()) {
			insertObject(tableName);
			isNewObject = false;
		} else {
			SqlUtil.update(tableName, objectFields(), new Pair[] { new Pair(
					ID_FIELD_NAME, getID()) });
		}
	}

	/**
	 * Pairs each saveable field name with its value in declaration order, e.g. with five fields of
	 * which one is unsaveable the array holds four pairs.
	 */
	private Pair[] objectFields() {
		int index = 0;
		Pair pairs[] = new Pair[classFieldNames.size() - unsaveableFields];
		for (int i = 0; i < classFieldNames.size(); i++) {
			String name = (String) classFieldNames.get(i);
			Field field = getField(name);
			if (!field.isUnSaveable()) {
				String value = field.getValue();
				pairs[index] = new Pair(name, value);
				index++;
			}
		}

		return pairs;
	}

	/**
	 * Checks every field without stopping at the first failure, so each invalid field is logged.
	 */
	private boolean validate() {
		Iterator values = fields.values().iterator();
		boolean valid = true;
		Log.debug("Now validating object " + getClass().getName());
		while (values.hasNext()) {
			Field field = (Field) values.next();
			if (!field.validate()) {
				valid = false;
				Log.debug("invalid field is " + field.getName() + " with value " + field.getValue());
			}
		}
		return valid;
	}

	private void insertObject(String tableName) {
		SqlUtil.insert(tableName, objectFields());
	}

	/**
	 * Keeps objectID and the OBJECT_ID field value equal; going through set also marks the state
	 * changed.
	 */
	public void setID(String id) {
		objectID = id;
		set(ID_FIELD_NAME, objectID);
	}

	/**
	 * The ID is generated lazily: type 7 gives an ID starting "007-" followed by an IDGen UID,
	 * which classIDFromObjectID later reads back as 7.
	 */
	public String getID() {
		if (objectID == null) {
			setID(normalize("" + getTypeID()) + "-" + IDGen.generateUID());
		}
		return objectID;
	}

	private void setIsNew(boolean isNew) {
		isNewObject = isNew;
	}

	private void setTypeID(int typeID) {
		classID = typeID;
	}

	private int getTypeID() {
		return classID;
	}

	public boolean isNew() {
		return isNewObject;
	}

	/**
	 * Marks the field so objectFields leaves it out of inserts and updates; it is still selected
	 * when loading.
	 */
	public void setUnsaveableField(String name) {
		getField(name).setUnSaveable(true);
		unsaveableFields++;
	}

	// Left-pads the type id with zeros to three digits
	private static String normalize(String value) {
		// E.g. "7" becomes "007"; a value already three or more characters long is returned
		// unchanged.
		while (value.length() < 3) {
			value = "0" + value;
		}
		return value;
	}

	/**
	 * Lets the named field add its own form control to form and returns that control.
	 */
	public AbstractFormField addShowObject(AbstractForm form, String name) {
		return getField(name).addToForm(form);
	}

}
