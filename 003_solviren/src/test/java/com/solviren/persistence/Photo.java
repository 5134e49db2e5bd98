package com.solviren.persistence;

import com.solviren.persistence.fields.*;

public class Photo extends DBPersistentObject {
    public void define() {
        addField("Title", new VarcharField(20));
        addField("Data", new BlobField());
    }
}
