package com.solviren.persistence;

import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.ResultRow;

/**
 * Wraps a query over IDs and loads each object only when next is called.
 */
public class ObjectList {

    ResultIterator iterator;

    protected ObjectList(ResultIterator iterator) {
        this.iterator = iterator;
    }

    /**
     * This method should be called in conjunction with next method to retrieve
     * the rest of the objects in the list.
     * The list is finished when the hasNext starts to return false value.
     *
     * @return <CODE>true</CODE> if there is at least one more element to be
     *         returned, <CODE>false</CODE> otherwise
     */
    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * Fetches the information about the objects in the list from the database
     * and returns next element in the list
     * @return <CODE>DBPersistentObject</CODE> object representing the fetched datarow object
     */
    public DBPersistentObject next() throws LoadException {
        // Goes through loadObject, so cached objects are reused and newly loaded ones are cached.
        ResultRow rr = iterator.next();
        String id = rr.getString(DBPersistentObject.ID_FIELD_NAME);
        DBPersistentObject obj = DBPersistentObject.loadObject(id);
        return obj;
    }
}
