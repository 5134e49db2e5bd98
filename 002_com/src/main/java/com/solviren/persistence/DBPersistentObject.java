/*
 * Base class for objects stored as one row in a per-class table, where each field is a
 * string-valued Field keyed by column name. Constructing any subclass does four things in order:
 * it registers the class as a type and creates its table if needed, records the type ID, lets
 * define() add fields, and then, once per table, makes the table's columns match the declared
 * fields while keeping the fields table in step. load copies one row into the fields, and save
 * either inserts a new row or updates the existing row by OBJECT_ID. Object IDs begin with the
 * three-digit type ID, which the static loadObject and deleteObject use to find the class or
 * table. A shared ObjectCache hands out one instance per loaded or saved ID.
 */
package com.solviren.persistence;

import com.solviren.persistence.fields.Field;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.IDGen;
import com.solviren.persistence.utils.Pair;
import com.solviren.persistence.utils.UtilMisc;
import com.solviren.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public abstract class DBPersistentObject {
        /**
         * This cache is shared by all subclasses. It also serves as the lock for the one-time type
         * creation and column check.
         */
        static ObjectCache objectCache = ObjectCache.getInstance();

	/**
	 * Maps field name to Field. classFieldNames below keeps declaration order, which is used for
	 * column lists and for the order of saved pairs.
	 */
	private HashMap fields = new HashMap();
	private ArrayList classFieldNames = new ArrayList();
	/**
	 * Stays null until getID or a load assigns it.
	 */
	private String objectID;
	private int classID;
	/**
	 * Set by set and setField. save validates only when this is true.
	 */
	private boolean stateChanged=false;
	/**
	 * A fresh object counts as new until loadFields fills it or save inserts it.
	 */
	private boolean isNewObject = true;
	/**
	 * Read from Config once, when the class is loaded.
	 */
	public static String FIELDS_TABLE = Config.getFieldsTableName();
	public final static String ID_FIELD_NAME = "OBJECT_ID";
	/**
	 * Counts calls to setUnsaveableField. objectFields uses this count to size its array.
	 */
	private int unsaveableFields = 0;
	//this set contains the names of the tables whose fields have already been checked
	private static Set<String> fieldsChecked = Collections.synchronizedSet(new HashSet<String>());



	/**
	 * OBJECT_ID is added before anything else, so it is always a declared column. The type must
	 * exist before its ID is read, and define must run before the column check, which compares the
	 * declared fields against the table.
	 */
	public DBPersistentObject() {

		addField(ID_FIELD_NAME, new IDField());

                // The cheap check runs outside the lock, and the second check inside it, so only
                // one thread registers the type and creates the table.
                if (!sqlTypeExists()){
                    synchronized (objectCache){
                        if (!sqlTypeExists()){
                            createSQLType();
                        }
                    }
                }

                // The ID stored here becomes the three-digit prefix of every object ID.
                setTypeID(Types.get(getClass().getName()));

		define();

                checkFieldsWithTableFields();
	}

	protected boolean sqlTypeExists(){
            return Types.typeExists(getClass().getName());
        }
        /**
         * Registers the class name first, because the table name used for createTable comes from
         * Types.
         */
        protected void createSQLType(){
            final String className = getClass().getName();
            Types.addType(className);

            SqlUtil.createTable(Types.getTableName(className));
        }

	/**
	 * This method has to be always implemented.
	 * It defines the object's list of fields to which we have to add new Fields.
	 * It's the only way to describe fields
	 */
        public abstract void define();


	/**
	 * Uses the same check, lock and re-check pattern, keyed by table name, so the column
	 * comparison runs once per table while fieldsChecked holds that name.
	 */
	private void checkFieldsWithTableFields(){
                if (!fieldsHaveBeenChecked()){
                    synchronized (objectCache){
                        if (!fieldsHaveBeenChecked()){
                            realFieldsCheck();
                        }
                    }
                }
	}
        private boolean fieldsHaveBeenChecked(){
            return fieldsChecked.contains(getTableName());
        }

	/**
	 * Example: the declared fields are OBJECT_ID, Title and Due, and the table has OBJECT_ID,
	 * Title and Old. Due is added, Title is retyped only if its SQL type differs, and Old is
	 * dropped.
	 */
	private void realFieldsCheck() {
            Hashtable sqlFieldList = Types.getFieldList(getTypeID());

            //first comparing the fields defined in file to the fields on DB Table
            for(String fieldName: (ArrayList<String>)classFieldNames) {
                if(sqlFieldList.containsKey(fieldName)) {
                   String sqlFieldType = (String)sqlFieldList.get(fieldName);

                    /*no need to alter any field if the types match, but if they don't,
                    the sql fied has to be updated */
                   Field field = getField(fieldName);
                   // When the Field's type and the stored type differ, the column is altered to
                   // the Field's type.
                   if ( ! field.equalsSQLType(sqlFieldType)){
                        updateSQLType(fieldName, sqlFieldType);
                   }
                } else {
                    // A new field added to table
                    addSQLField(fieldName);
                }
            }

            // The second pass drops every table column that no declared field names.
            Enumeration<String> sqlFieldsCursor = sqlFieldList.keys();
            // now going through the other way, delete the fields that are not defined
            while(sqlFieldsCursor.hasMoreElements()){
                String sqlFieldName = sqlFieldsCursor.nextElement();
                if (! classFieldNames.contains(sqlFieldName)){
                    removeSQLField(sqlFieldName);
                }

            }
            // marked checked once the table has all its fields
            fieldsChecked.add(getTableName());
	}

    /**
     * Adds the column, fills it with the default on all rows (the null condition), then records
     * the column in the fields table.
     */
    private void addSQLField(String fieldName) {
        Field field = getField(fieldName);

        // Add instrction to DB
        SqlUtil.addField(getTableName(), fieldName, field.getSQLType());

        //adding the default value along with the fields must be done in two steps,
        if(field.isSetDefaultValue())
            SqlUtil.update(getTableName(), UtilMisc.toPair(fieldName,
                                                                  field.getDefaultValue()),
                           null);

            // if it's first time the field is getting added,
            // updates fieldsTable as well
            SqlUtil.insert(FIELDS_TABLE,
                           UtilMisc.toPair("TypeId", new Integer(getTypeID()),
                                      "FieldName", fieldName,
                                      "FieldType", field.getSQLType()));
        }

        /**
         * Drops the column and deletes its TypeId/FieldName row from the fields table.
         */
        private void removeSQLField(String fieldName){
           SqlUtil.removeField(getTableName(), fieldName);

           SqlUtil.delete(FIELDS_TABLE,
                          UtilMisc.toPair("TypeId", new Integer(getTypeID()),
                                     "FieldName", fieldName));
        }

	/**
	 * Passes both the old and the new type to updateField, then rewrites FieldType for the
	 * matching TypeId and FieldName row.
	 */
	private  void updateSQLType(String fieldName, String sqlFieldType) {
                Field field = getField(fieldName);

		String newFieldType = field.getSQLType();

		// Update DB
		SqlUtil.updateField(getTableName(), fieldName, sqlFieldType, newFieldType);

		// Updates fieldsTable
		SqlUtil.update(FIELDS_TABLE,
						  UtilMisc.toPair("FieldType", newFieldType),
						  UtilMisc.toPair("TypeId", new Integer(getTypeID()),
										  "FieldName", fieldName)
				);
	}

	public String getTableName(){
		return Types.getTableName(getClass().getName());
	}

	/**
	 * The name is set on the Field before the duplicate check, so a rejected Field is still
	 * renamed. Accepted names are appended in order.
	 */
	public void addField(String name, Field field) {
		field.setName(name);
		if(fields.containsKey(name))
			throw new IllegalArgumentException ("Field " + name + " already exists");
		else {
			fields.put(name, field);
			classFieldNames.add(name);
		}
	}

	/**
	 * Replaces an existing Field object. The name keeps its place in classFieldNames, and an
	 * unknown name throws.
	 */
	public void setField(String name, Field field) {
		if(fields.containsKey(name)){
			fields.put(name, field);
			stateChanged = true;
		} else
			throw new IllegalArgumentException("No such field " + name);
	}

	/**
	 * An unknown name prints a message and returns null. set and get dereference the result, so
	 * they end in a NullPointerException for unknown names.
	 */
	public Field getField(String name) {
		if(fields.containsKey(name))
			return (Field) fields.get(name);
		else {
			System.out.println(" there is no such field "+ name);
			return null;
		}
	}


	public void set(String name, String value) {
            Field field = getField(name);
            field.setValue(value);
            stateChanged = true;
        }

        public String get(String name) {

		return getField(name).getValue();
	}

	/**
	 * Reads the first three characters, so "012-xyz" gives 12. Non-digits throw
	 * NumberFormatException, and an ID shorter than three characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public static int classIDFromObjectID(String objectID){
		return Integer.parseInt(objectID.substring(0,3));
	}

	public static DBPersistentObject getNewObject(String objectID) {
		return getNewObject(classIDFromObjectID(objectID));
	}

        /**
         * Builds the object through its public no-argument constructor, which also runs define and
         * the column check. Any failure prints the trace and returns null.
         */
        public static DBPersistentObject getNewObject(int classID) {
		Type type = Types.getType(classID);
                DBPersistentObject object = null;

                try {
                    object = ((DBPersistentObject)Class.forName(type.getClassName()).getConstructor().newInstance());
                    object.setIsNew(true);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
		return object;
	}

	/**
	 * Re-reads the row for the current ID. getID would create a new ID if none is set.
	 */
	public void reload() throws LoadException{
		load(getID());
	}

	/**
	 * The rethrown exception carries only the ID message; the inner exception is not attached.
	 */
	private void load(String objectID) throws LoadException {
		try {
			loadWhere(UtilMisc.toPair(ID_FIELD_NAME, objectID));
		} catch ( final LoadException e ) {
			throw new LoadException("Could not load object with ID = " + objectID);
		}
	}

        /**
         * Selects every declared column using the given pairs as the condition, and loads only the
         * first row returned.
         */
        public void loadWhere(Pair[] whereFields) throws LoadException {
		try {
			String[] fieldNames = (String[])classFieldNames.toArray(new String[classFieldNames.size()]);
                    ResultIterator it = SqlUtil.findByAnd(getTableName(), fieldNames,
                                                     whereFields);

			loadFields(it, fieldNames);
		}
                catch (QueryException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

        /**
         * Same as the Pair[] version, but the condition is a BasicCondition.
         */
        public void loadWhere(BasicCondition whereCondition) throws LoadException {
		try {
			String[] fieldNames = (String[])classFieldNames.toArray(new String[classFieldNames.size()]);
                        ResultIterator it = SqlUtil.find(getTableName(), fieldNames,
                                                     whereCondition);

			loadFields(it, fieldNames);
		}
                catch (QueryException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

        /**
         * Selects only OBJECT_ID. The result is true when at least one row matches.
         */
        public boolean objectExists(final BasicCondition sqlConds)
            throws QueryException
        {
            ResultIterator resIt = SqlUtil.find(getTableName(),new String[] {DBPersistentObject.ID_FIELD_NAME}, sqlConds);
            return resIt.hasNext();

        }

	public ObjectList loadObjects() throws QueryException
        {
            return loadObjects(null, null);
        }

        public ObjectList loadObjects(final BasicCondition whereCond) throws QueryException
        {
            return loadObjects(whereCond, null);
        }

        /**
         * Only OBJECT_ID is queried. ObjectList loads each full object through loadObject as it is
         * iterated, so objects come from the cache when present.
         */
        public ObjectList loadObjects( final BasicCondition whereCond,
                                       final String[] fieldNames)
            throws QueryException
        {
		ResultIterator it = SqlUtil.find(getTableName() , new String[] {ID_FIELD_NAME},
                                            whereCond, fieldNames);
		return new ObjectList(it);

        }
	/**
	 * Each column value is decoded with SqlUtil.decode, mirroring the encode in objectFields. The
	 * ID is then taken from the loaded OBJECT_ID and the object is marked as not new. No row means
	 * LoadException.
	 */
	private void loadFields(ResultIterator it, String[] fieldNames) throws LoadException {
		ResultRow row = it.next();
		if(row != null) {
                        for (int i = 0; i < fieldNames.length; i++){
                            String fieldName = fieldNames[i];
                                String value =  row.getString(fieldName);
				getField(fieldName).setValue(SqlUtil.decode(value));
			}
                        setID(get(ID_FIELD_NAME));
			setIsNew(false);
		} else
			throw new LoadException("Could not load object ");



	}

	/**
	 * Deletes this object's row by OBJECT_ID, then evicts it from the cache.
	 */
	public void deleteObject(){
		SqlUtil.delete(getTableName(),
						  UtilMisc.toPair(ID_FIELD_NAME, getID()));

                objectCache.remove(this);
	}

	/**
	 * Deletes every row matching the condition. The cache is not touched, so cached objects for
	 * those rows stay in it.
	 */
	public void deleteObjects(BasicCondition whereCond){
		SqlUtil.delete(getTableName(), whereCond);
	}

	/**
	 * Loads an object based on its ID.
	 * Gets the corresponding type from OBJECT_ID's 3-digits TypeID,
	 * creates a new object of the class corresponding to its ID and loads it.
	 * Objects already in the cache are returned from there.
	 */
	public static DBPersistentObject loadObject(String objectID) throws LoadException {
            // A cache hit returns the same instance without reading the database.
            if (objectCache.hasObject(objectID)){
                return objectCache.get(objectID);
            } else {
                /*
                 * Instead of calling loadWhere(UtilMisc.toPair(ID_FIELD_NAME,
                 * objectID)) we are getting the object type from it's id
                 * and creating a new object of that type
                 * and after that we call its load method
                 */
                DBPersistentObject obj = getNewObject(objectID);
                // getNewObject returns null when reflection fails.
                if (obj == null)
                    throw new LoadException("Could not create the object with ID = " + objectID);
                obj.load(objectID);
                // The object is cached only after a successful load.
                objectCache.add(obj);
                return obj;
            }
	}


	/**
	 * Deletes an object based on its ID.
	 */
	public static void deleteObject(String objectID){

            // Reads the same three-digit prefix as classIDFromObjectID, but takes the table name
            // from the Type without creating an instance of the class.
            Type type = Types.getType(Integer.parseInt(objectID.substring(0, 3)));
            SqlUtil.delete(type.getTableName(),
                           UtilMisc.toPair(ID_FIELD_NAME, objectID));
            if (objectCache.hasObject(objectID))
                objectCache.remove(objectCache.get(objectID));
	}

        public void save() throws PersistenceException {
            getID(); //we do this to make sure the ID of the newly created
                     // object is set correctly;

            if (stateChanged){
                //only validate when something has changed
                if (!validate())
                    throw new PersistenceException("Object not valid");
            }

            String tableName = Types.getType(getTypeID()).getTableName();


            // A new object is inserted, marked saved and cached. An existing one has all its
            // saveable fields written with OBJECT_ID as the condition.
            if(isNew()) {
                insertObject(tableName);
                isNewObject = false;
                objectCache.add(this);
            } else
                SqlUtil.update(tableName,
                               objectFields(),
                               new Pair[] {new Pair(ID_FIELD_NAME, getID())} );
        }

        // builds the name/encoded value pairs of all saveable fields
        private Pair[] objectFields(){
            // The size is declared fields minus unsaveable ones: 5 fields with 1 unsaveable give 4
            // pairs. The count must match the fields that are actually flagged.
            Pair[] pairs = new Pair[classFieldNames.size()-unsaveableFields];
            int saveableIndex = 0;
            for (int i=0; i< classFieldNames.size(); i++){
                String fieldName = (String)classFieldNames.get(i);
                Field field = getField(fieldName);
                if (!field.isUnSaveable()){
                    // Values are encoded here and decoded in loadFields.
                    String encodedValue = SqlUtil.encode(field.getValue());
                    pairs[saveableIndex]  = new Pair(fieldName,encodedValue);
                    saveableIndex++;
                }
            }
            return pairs;
        }

	// check if all the fields are valid
	private  boolean validate() {
		// Checks every field without stopping at the first failure, so each invalid field is
		// logged.
		boolean valid = true;

		Collection valueCollection = fields.values();

		Iterator iterator = valueCollection.iterator();
		while ( iterator.hasNext() ){
			Field tempField = (Field)iterator.next();
			if (! tempField.validate() ) {
				valid = false;
				Log.debug("invalid field is " + tempField.getName() + " with value " + tempField.getValue() + " error message:"+tempField.getErrorMessage());
			}
		}
		return valid;
	}

	private void insertObject(String tableName)  {
			SqlUtil.insert(tableName, objectFields());
	}

	/**
	 * Keeps objectID and the OBJECT_ID field in step. Because this goes through set, it also marks
	 * the state as changed.
	 */
	public void setID(String objectID) {
		this.objectID = objectID;
		set(ID_FIELD_NAME, this.objectID);
	}

	public String getID() {
            if (objectID == null) {
		// Type ID 7 is padded to "007", so the new ID is "007-" followed by the generated UID.
		setID(normalize(getTypeID()+"") + "-" + IDGen.generateUID());
            }
            return objectID;
	}

	private void setIsNew(boolean isNew) {
		isNewObject = isNew;
	}

	protected void setTypeID(int classID) {
		this.classID = classID;
	}

	private int getTypeID() {
		return classID;
	}

	public boolean isNew() {
            return isNewObject;
        }

	/**
	 * A flagged field is still loaded but left out of insert and update.
	 */
	public void setUnsaveableField(String name){
		getField(name).setUnSaveable(true);
		unsaveableFields++;
	}

	//PRIVATE METHODS
	private static String normalize(String in) {
		// Left-pads with zeros to three characters: "7" becomes "007". Longer strings are returned
		// unchanged.
		while (in.length() < 3)
			in = "0" + in;
		return in;
	}
}
