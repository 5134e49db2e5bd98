package com.solviren.persistence;

import com.solviren.persistence.fields.BlobField;
import com.solviren.persistence.fields.Field;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.sql.BasicCondition;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.Limit;
import com.solviren.persistence.sql.LogicCondition;
import com.solviren.persistence.sql.QueryException;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.IDGen;
import com.solviren.persistence.utils.Pair;
import com.solviren.persistence.utils.UtilMisc;
import com.solviren.utils.Log;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Base for objects stored as one row in the table of their type. Subclasses declare their fields
 * in define() and need a public no-argument constructor, because getNewObject and
 * Types.instantiateObject create them by reflection.
 */
public abstract class DBPersistentObject {

    static ObjectCache objectCache = ObjectCache.getInstance();

    //map of fieldName => Field
    private HashMap<String, Field> fields = new HashMap<String, Field>();

    //when serializing into database, this what will be used to sort list of fields so they look idential
    protected ArrayList<String> classFieldNames=new ArrayList<String>();

    private String objectID = null;

    /**
     * ID number of the type of this persistent object . created fom the class name.
     */
    private int classID;
    private boolean stateChanged = false;
    private boolean isNewObject = true;

    public static String FIELDS_TABLE = Config.getFieldsTableName();
    public static final String ID_FIELD_NAME = "OBJECT_ID";


    private int unsaveableFields = 0;
    
    public static final int defaultOrder = -1;
    
    /**
     * Order matters here. OBJECT_ID is added first so it heads classFieldNames. The type must be
     * registered before setTypeID can look it up. define() must run before
     * checkFieldsWithTableFields, which compares the declared fields with the table.
     */
    public DBPersistentObject(){
        getOrder();
        //make sure OBJECT_ID field exists in the object
        addField(ID_FIELD_NAME, new IDField());  
        
        // Checked again under the objectCache lock so that concurrent first constructions create
        // the type and its table only once.
        if (!sqlTypeExists()){
            synchronized(objectCache){
                if (!sqlTypeExists()){
                    createSQLType(); 
                }
            }
        }
        setTypeID(Types.get(getClass().getName()));

        /*
        * OBJECT_ID field must be unique
        */
        setUnique(ID_FIELD_NAME);
        
        define();

        checkFieldsWithTableFields();
    }
    
    private void setUnique(String fieldName){
        getField(fieldName).setUnique(true);
    }

    protected boolean sqlTypeExists(){
        return Types.typeExists(this.getClass().getName());
    }
    
    protected int getOrder(){
        return defaultOrder;
    }

    /**
     * A subclass that overrides getOrder() fixes its own type ID; otherwise Types.addType leaves
     * the ID to the types table.
     */
    protected void createSQLType(){
        String name = getClass().getName();
        if (getOrder() != defaultOrder)
            Types.addType(name, getOrder());
        else
            Types.addType(name);
        SqlUtil.createTable(Types.getTableName(name));
    }

    public abstract void define();

    /**
     * The table schema is synced at most once per table, again checked twice with the objectCache
     * lock held for the second check.
     */
    private void checkFieldsWithTableFields(){
        if (!fieldsHaveBeenChecked()){
            synchronized(objectCache) {
                if (!fieldsHaveBeenChecked())
                    realFieldsCheck();
            }
        }
    }
    
    /**
     * Replacing the set makes the next construction of each type resync its table.
     */
    public static void initFieldsChecked(){
        fieldsChecked = Collections.synchronizedSet(new HashSet<String>());
    }

    private static Set<String> fieldsChecked = Collections.synchronizedSet(new HashSet<String>());

    private boolean fieldsHaveBeenChecked(){
        return fieldsChecked.contains(getTableName());
    }

    /**
     * Brings the table in line with define(). Missing columns are added, columns whose recorded
     * type differs are altered, and columns no longer declared are dropped, with FIELDS_TABLE kept
     * to match. If getFieldList returns an empty map, every declared field is treated as new.
     */
    private void realFieldsCheck(){
        //first add fields from the define method that are not present
        //and check the existing fields for update
        Hashtable fields = Types.getFieldList(getTypeID());
        
        Iterator<String> it = classFieldNames.iterator();

        while (it.hasNext()){
            String name = it.next();

            if (fields.containsKey(name)){
                String typeInDatabase = (String)fields.get(name);
                if (!getField(name).equalsSQLType(typeInDatabase)){
                    updateSQLType(name, typeInDatabase);
                }
            }
            else{
                addSQLField(name);
            }
        }

        //remove fields present in the table but not in the define method
        Enumeration e = fields.keys();

        while (e.hasMoreElements()){
            String name = (String)e.nextElement();
            if (!classFieldNames.contains(name)){
                removeSQLField(name);
            }
        }
        // marked checked once the table has all its fields
        fieldsChecked.add(getTableName());
    }

    /**
     * creates the SQL field with the fieldName in the current table (TableName).
     * type and options are taken from field with specified fieldName.
     * @param fieldName
     */
    private void addSQLField(String fieldName){
        Field field = getField(fieldName);
        SqlUtil.addField(getTableName(), fieldName, field.getSQLType());

        //handling index and unique field settings
        if (field.isUnique())
            SqlUtil.addUnique(getTableName(),fieldName);

        if (field.isIndexed())
            SqlUtil.addIndex(getTableName(), fieldName);

        // The default value is written into the new column by an update whose condition is null.
        if (field.isSetDefaultValue())
            SqlUtil.update(getTableName(), UtilMisc.toPair(fieldName, field.getDefaultValue()), null);
        
        //now update the FIELDS_TABLE table
        SqlUtil.insert(FIELDS_TABLE, UtilMisc.toPair(Types.TYPE_ID, new Integer(getTypeID()), "FieldName", fieldName, "FieldType", field.getSQLType()));
    }

    private void removeSQLField(String fieldName){
        SqlUtil.removeField(getTableName(), fieldName);
        SqlUtil.delete(FIELDS_TABLE, UtilMisc.toPair(Types.TYPE_ID, new Integer(getTypeID()), "FieldName", fieldName));
    }

    private void updateSQLType(String fieldName, String existingType){
        String newType = getField(fieldName).getSQLType();
        SqlUtil.updateField(getTableName(), fieldName, existingType, newType);
        //also update FIELDS_TABLE table
        SqlUtil.update(FIELDS_TABLE, UtilMisc.toPair("FieldType", newType), UtilMisc.toPair(Types.TYPE_ID,new Integer(getTypeID()),"FieldName", fieldName));
    }

    public String getTableName(){
        return Types.getTableName(getClass().getName());
    }

    /**
     * Declaration order in classFieldNames fixes the column order used by loads and saves.
     */
    public void addField(String name, Field field){
        field.setName(name);
        if (hasField(name)) throw new IllegalArgumentException("Field "+name+" already exists");
        else {
            fields.put(name, field);
            classFieldNames.add(name);
        }
    }

    public boolean hasField(String name){
        return fields.containsKey(name);
    }

    public void setField(String name, Field field){
        if (hasField(name)) {
            fields.put(name, field);
            stateChanged = true;
        }
        else
            throw new IllegalArgumentException("No such field "+name);
    }

    //returns field, if there is a field with such name
    //returns null, if there is no field
    public Field getField(String name){
        // Returns null for an unknown name, so set, get and the other callers here throw
        // NullPointerException on an undeclared name.
        if (hasField(name)) return fields.get(name);
        else {
            System.out.println(" there is no such field "+name);
            return null;
        }
    }

    public void set(String fieldName, String value){
        getField(fieldName).setValue(value);
        stateChanged=true;
    }

    public String get(String fieldName){
        return getField(fieldName).getValue();
    }

    /**
     * Object IDs start with a three-digit type ID. For example, type 42 gives "042-<uid>", and
     * this parses "042" back to 42.
     */
    public static int classIDFromObjectID(String objectID){
        return Integer.parseInt(objectID.substring(0,3));
    }

    public static DBPersistentObject getNewObject(String objectID){
        return getNewObject(classIDFromObjectID(objectID));
    }

    /**
     * Creates an empty instance by reflection. Any failure, including an unknown typeID, becomes a
     * LoadException.
     */
    public static DBPersistentObject getNewObject(int typeID){
        Type type = Types.getType(typeID);
        DBPersistentObject newDBObject=null;
        try{
            newDBObject =
                    (DBPersistentObject)Class
                            .forName(type.getClassName())
                            .getConstructor()
                            .newInstance();
            newDBObject.setIsNew(true);
        }catch(Exception e){
           e.printStackTrace();
           throw new LoadException(e, "Could not create an object of type " + typeID);
        }
        return newDBObject;
    }

    public void reload()throws LoadException{
        load(getID());
    }

    private void load(String objectID) throws LoadException {

        try{
            loadWhere(UtilMisc.toPair(ID_FIELD_NAME, objectID));
        }catch(LoadException e){
            e.printStackTrace();
            throw new LoadException("Could not load object with ID = "+objectID);
        }
    }

    /**
     * Loads object from database treating the pairs as a AND condition.
     * Will load only the first object satisfying the condition.
     * @param params
     * @throws LoadException if error occurs, or no object found.
     */
    public void loadWhere(Pair[] params) throws LoadException {
        try{

            // Selects the declared columns in classFieldNames order and loads only the first
            // matching row.
            String fieldNames[] = classFieldNames.toArray(new String[classFieldNames.size()]);

            ResultIterator it = SqlUtil.findByAnd(getTableName(),
                    fieldNames,
                    params);

            if (!it.hasNext()) throw new LoadException("There is no object with such condition: "+Pair.showPairs(params));
            loadFields(it, fieldNames);
        }catch(QueryException e){
            throw new LoadException(e, e.getMessage());
        }
        afterLoad();
    }

    /**
     * Loads the first object satisfying the condition from database.
     * @param condition
     * @throws LoadException if error occurs, or no object found.
     */
    public void loadWhere(BasicCondition condition) throws LoadException {
        try{
            String fieldNames[] = classFieldNames.toArray(new String[classFieldNames.size()]);
            loadFields(SqlUtil.find(getTableName(), fieldNames, condition), fieldNames);
        }catch(QueryException e){
            throw new LoadException(e, e.getMessage());
        }
        afterLoad();
    }

    /**
     * Hook method which you can override and place code that is to be called when object is loaded from database.
     * eg it may be used to load unserializable (unsave) fields here.
     */
    protected void afterLoad(){
    }

    /**
     * Returns true of such object exists in the database
     * @param condition
     * @return
     * @throws QueryException
     */
    public boolean objectExists(BasicCondition condition) throws QueryException{
        String fields[] = new String[]{ID_FIELD_NAME};
        ResultIterator it = SqlUtil.find(getTableName(), fields, condition);
        return it.hasNext();
    }

    public boolean objectExists(String objectID){
        // A cached ID answers true without a query.
        if (objectCache.hasObject(objectID)) {
            return true;
        }else{
            return objectExists(Condition.var(DBPersistentObject.ID_FIELD_NAME).Equal(objectID));
        }
    }

    public ObjectList loadObjects()throws QueryException{
        return loadObjects(null, null);
    }

    public ObjectList loadObjects(BasicCondition condition) throws QueryException{
        return loadObjects(condition, null);
    }

    public ObjectList loadObjects(BasicCondition condition, String orderFields[]) throws QueryException{
        String fieldNames[] ={ID_FIELD_NAME};
        ResultIterator it = SqlUtil.find(getTableName(), fieldNames, condition, orderFields);
        return new ObjectList(it);
    }

    public ObjectList loadObjects(BasicCondition condition, String orderFields[], Limit limit) throws QueryException{
        String fieldNames[] ={ID_FIELD_NAME};
        ResultIterator it = SqlUtil.find(getTableName(), fieldNames, condition, orderFields, limit);
        return new ObjectList(it);
    }

    /**
     * Reads one row. Blob fields receive the raw Blob; all other fields receive the decoded
     * string. The ID is set last and the object is marked as not new, so a later save() updates
     * instead of inserting.
     */
    protected void loadFields(ResultIterator it, String fieldNames[]) throws LoadException {
        ResultRow rs =it.next();

        if (rs!=null)
            for (int i=0;i<fieldNames.length;i++){
                String fieldName = fieldNames[i];
                Field field = getField(fieldName);

                if (field instanceof BlobField){
                    ((BlobField)field).setBlob((Blob)rs.getObject(fieldName));
                }else {
                    field.setValue(SqlUtil.decode(rs.getString(fieldName))); //maybe we will return "" instead of null ?
                }
            }
        else throw new LoadException("Could not load object ");

        setID(get(ID_FIELD_NAME));
        setIsNew(false);
    }

    public void deleteObject(){
        System.out.println("\n\n\nnow deleting "+this+" id:"+getID()+"\n\n\n");
        SqlUtil.delete(getTableName(), UtilMisc.toPair(ID_FIELD_NAME, this.getID()));
        objectCache.remove(this);
    }

    public void deleteObjects(BasicCondition condition){
        SqlUtil.delete(getTableName(), condition);
    }
    
    /**
     * Returns the cached instance when there is one, so repeated loads of the same ID give the
     * same object. Otherwise the object is created, loaded and cached.
     */
    public static DBPersistentObject loadObject(String objectID) throws LoadException {
        //first look for an object in cache
        if (objectCache.hasObject(objectID)) return objectCache.get(objectID);
        else {
            DBPersistentObject dbo = getNewObject(objectID);            
            dbo.load(objectID);
            objectCache.add(dbo);
            return dbo;
        }
    }

    public DBPersistentObject loadOneObject(LogicCondition condition) throws LoadException {
        return loadOneObject(condition, null);
    }

    public DBPersistentObject loadOneObject(BasicCondition condition) throws LoadException {
        return loadOneObject(condition, null);
    }

    public DBPersistentObject loadOneObject(BasicCondition condition, String orderFields[]) throws LoadException {
        ObjectList list = loadObjects(condition, orderFields);
        if (list.hasNext()){
            return list.next();
        }else throw new LoadException("Unable to find object with condition: "+condition);
    }

    /**
     * Finds the table from the first three characters of the ID. This does not touch objectCache.
     */
    public static void deleteObject(String objectID){
        String tableName = Types.getType(Integer.parseInt(objectID.substring(0,3))).getTableName();
        SqlUtil.delete(tableName, UtilMisc.toPair(ID_FIELD_NAME, objectID));
    }

    /**
     * Saves an object; if its state has been changed, it must be valid first
     * @throws PersistenceException
     */
    public void save() throws PersistenceException {
        // beforeSave runs first so that its changes are validated and saved. getID() assigns any
        // missing ID through setID and set(), and set() raises stateChanged. This class never
        // clears stateChanged, so validation runs on every save.
        beforeSave();
        getID(); //create an ID for the object if it does not exist

        if (stateChanged) {
            if (!validate()) throw new PersistenceException("Object not valid");
        }

        String tableName = getTableName();

        // A new object is inserted and then cached under its ID; an existing one is updated by
        // OBJECT_ID.
        if (isNew()){
            insertObject(tableName);
            isNewObject = false;
            objectCache.add(this);
        }else{
            SqlUtil.update(tableName, objectFields(), new Pair[]{new Pair(ID_FIELD_NAME, getID())});
        }
    }

    /**
     * Hook method which you can override and place code that is to be called before data is saved to database.
     */
    protected void beforeSave(){
    }

    /**
     * will filter out unsave fields such that they are not saved into db.
     * @return pairs fieldName, fieldValue filtered out unSaveable fields
     */
    private Pair[] objectFields(){
        // The array size assumes unsaveableFields equals the number of fields flagged unsaveable.
        // setUnsaveableField adds one per call.
        int index = 0;
        Pair result[] = new Pair[classFieldNames.size()-unsaveableFields];

        for (int i=0;i<classFieldNames.size();i++){
            String fieldName = classFieldNames.get(i);
            Field field = getField(fieldName);
            if (!field.isUnSaveable()){
                Object value;
                // Blobs are passed as Blob objects. Other values are encoded with SqlUtil.encode,
                // mirroring the decode in loadFields.
                if (field instanceof BlobField){
                    value = ((BlobField)field).getBlob();
                }else {
                    value = SqlUtil.encode(field.getValue());
                }

                result[index]=new Pair(fieldName, value);
                index++;
            }
        }

        return result;
    }

    /**
     * Validation common to all objects. Called before save operation.
     * Iterates through the fields and checks if field's validate() method returns true.
     * Some fields have special validation requirements, so you can add additional validation
     * to fields in define() method.
     * @return
     */
    private boolean validate(){
        // Every field is checked even after a failure, so each invalid field gets logged.
        boolean valid = true;

        Field [] myfields = fields.values().toArray(new Field[0]);
        for (Field field:myfields){
            if (!field.validate()) {
                valid = false;
                Log.debug("invalid field is "+field.getName()+" type="+field.getClass()+" with value = "+field.getValue()+" error message:"+field.getErrorMessage());
            }
        }

        return valid;
    }

    private void insertObject(String tableName){
        SqlUtil.insert(tableName, objectFields());
    }

    /**
     * The cache is keyed by ID. An object that already holds an ID is removed under the old key
     * and added back under the new one. An object without an ID is not added here.
     */
    public void setID(String objectID){

        boolean removed = false;

        if (this.objectID!=null) {
            objectCache.remove(this);
            removed = true;
            System.out.println(" removed ID from cache");
        }

        this.objectID=objectID;

        set(ID_FIELD_NAME, this.objectID);

        if (removed) objectCache.add(this);
    }

    /**
     * The ID is created lazily as the zero-padded type ID, a dash and an IDGen UID.
     */
    public String getID(){
        if (objectID==null) {
            setID(normalize(""+getTypeID())+"-"+ IDGen.generateUID());
        }

        return objectID;
    }
    
    private void setIsNew(boolean flag){
        isNewObject=flag;
    }

    protected void setTypeID(int classID){
        this.classID = classID;
    }

    private int getTypeID(){
        return classID;
    }

    public boolean isNew(){
        return isNewObject;
    }

    public void setUnsaveableField(String fieldName){
        getField(fieldName).setUnSaveable(true);
        unsaveableFields++;
    }

    /**
     * Left-pads with zeros to at least three characters, so "7" becomes "007". Longer values are
     * returned unchanged.
     */
    private static String normalize(String value){
        while (value.length() < 3){
            value = "0"+value;
        }
        return value;
    }

    /**
     * Builds a throwaway instance of the ID's type just to query its table.
     */
    public static boolean existsObject(String objectID){
        return getNewObject(objectID).objectExists(Condition.var(ID_FIELD_NAME).Equal(objectID));
    }

    /**
     * The source must declare every field of this object, because get() on a missing name throws.
     */
    public void copyFrom(DBPersistentObject source){
        Iterator<String> it = fields.keySet().iterator();
        while (it.hasNext()){
            String fieldName = it.next();
            if (!ID_FIELD_NAME.equals(fieldName)) set(fieldName, source.get(fieldName)); // the object keeps its own ID
        }
    }

    public void deleteAll(){
        SqlUtil.deleteAll(getTableName());
    }

    protected void setIndex(String fieldName){
        getField(fieldName).setIndexed(true);
    }

    public long count(BasicCondition condition) {
        return SqlUtil.count(getTableName(), condition);
    }

}
