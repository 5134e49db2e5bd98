/*
 * Holds loaded persistent objects in a map keyed by object ID. A queue records the order in which
 * IDs were added, so the oldest entry can be evicted once a size limit is passed. One shared
 * instance is created when the class loads.
 */
package com.solviren.persistence;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Caches DBPersistentObjects
 * Currently cache is un-limited
 */
public class ObjectCache {
    private static ObjectCache ourInstance = new ObjectCache();
    private Map<String, DBPersistentObject> cache = new HashMap<String, DBPersistentObject>();

    /**
     * Zero turns eviction off, because add also requires MAX_SIZE != 0. With MAX_SIZE 2, a third
     * add drops the ID that was added first.
     */
    private int MAX_SIZE = 0; // unlimited
    private Vector<String> queue = new Vector<String>();

    public static ObjectCache getInstance() {
        return ourInstance;
    }

    private ObjectCache() {
    }

    public boolean hasObject(String objectID) {
        return cache.containsKey(objectID);
    }

    public DBPersistentObject get(String id){
        return cache.get(id);
    }

    /**
     * Re-adding an existing ID replaces the map entry but appends the ID to the queue again.
     */
    public synchronized void add(DBPersistentObject dbo){
        String id = dbo.getID();
        if (hasObject(id)) System.out.println("adding an object which already exists: "+dbo+" id:"+id);
        cache.put(id, dbo);
        queue.add(id);

        if (queue.size()>MAX_SIZE && MAX_SIZE != 0){
            removeOldestElement();
        }
    }

    /**
     * removes oldest object from the cache (eg. implementign FIFO cache)
     */
    private void removeOldestElement(){
        String id = queue.get(0);
        queue.remove(0);
        cache.remove(id);
    }

    /**
     * Vector.remove(Object) takes out only the first queue entry that matches.
     */
    public void remove(DBPersistentObject dbo){
        queue.remove(dbo.getID());
        cache.remove(dbo.getID());
    }

    public void clearCache() {
        queue.clear();
        cache.clear();
    }
}
