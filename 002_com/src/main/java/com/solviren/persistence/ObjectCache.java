/*
 * A process-wide singleton map from object ID to persistent object. A queue records insertion
 * order so that the oldest entry can be evicted when a size limit is set. Every public method is
 * synchronized on the instance.
 */
package com.solviren.persistence;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ObjectCache{
    private static ObjectCache ourInstance = new ObjectCache();

    public static ObjectCache getInstance() {
        return ourInstance;
    }
    private Map<String, DBPersistentObject> cache = new HashMap<String,
                                                    DBPersistentObject>();
    /**
     * Zero turns eviction off, so the cache grows without bound.
     */
    private int MAX_SIZE = 0;   /*zero means infinite*/
    private Vector<String> queue = new Vector<String>();


    private ObjectCache(){
    }

    public synchronized boolean hasObject(String objectID){
        return cache.containsKey(objectID);
    }

    public synchronized DBPersistentObject get(String objectID){
        return cache.get(objectID);

    }

    public synchronized void add(DBPersistentObject obj){
        String objectID = obj.getID();

        // Re-adding an existing ID replaces the map entry but appends the ID to the queue again,
        // so the queue can hold duplicates.
        cache.put(objectID, obj);
        queue.add(objectID);
        // Example: with MAX_SIZE 2, adding A, B and then C makes the queue size 3, so A is
        // evicted.
        if (queue.size() > MAX_SIZE && MAX_SIZE != 0)
            removeOldestElement();
    }
    /**
     * Called only from the synchronized add, so it runs while holding the lock.
     */
    private void removeOldestElement(){
        String objectId = queue.get(0);
        queue.remove(0);
        cache.remove(objectId);
    }

    public synchronized void remove(DBPersistentObject obj){
        // Vector.remove(Object) removes only the first occurrence of the ID.
        queue.remove(obj.getID());
        cache.remove(obj.getID());
    }

    public synchronized void clearCache(){
        queue.clear();
        cache.clear();
    }
}
