/*
 * Declares a test record type whose define method registers nine typed fields, then applies
 * setIndex to Name and setUnsaveableField to Nick.
 */
package com.solviren.persistence;

import com.solviren.persistence.fields.*;

public class Person extends DBPersistentObject {
    public void define() {
        addField("Name", new VarcharField(10));
        addField("Age", new LongField());
        addField("Born", new DateField());
        addField("Active", new BooleanField(false));
        addField("Weight", new DoubleField());
        addField("Height", new FloatField());
        addField("Notes", new TextField());
        addField("Stamp", new TimestampField());
        addField("Nick", new VarcharField(10));
        // Both calls below refer to fields by the names passed to addField above.
        setIndex("Name");
        setUnsaveableField("Nick");
    }
}
