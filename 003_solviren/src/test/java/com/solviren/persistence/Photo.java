package com.solviren.persistence;

import com.solviren.persistence.fields.*;

public class Photo extends DBPersistentObject {
    /** a constructor with a parameter before the default one, which the types registry uses */
    public Photo(String title) {
        set("Title", title);
    }

    /**
     * Kept alongside the titled constructor; this one leaves Title unset until set is called.
     */
    public Photo() {
    }

    public void define() {
        addField("Title", new VarcharField(20));
        addField("Data", new BlobField());
    }
}
