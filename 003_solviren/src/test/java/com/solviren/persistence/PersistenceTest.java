/*
 * Covers the persistence library against a live database for each dialect: saving and loading,
 * queries, deletes, validators, blobs, the types registry, column type repair, reconnecting and a
 * missing SQL server class. emptyDatabase runs before each test, so no test depends on another's
 * rows. Clearing the object cache before a load makes it read the database and not return the
 * instance still in memory.
 */
package com.solviren.persistence;

import static org.junit.Assert.*;

import com.solviren.persistence.fields.BlobField;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.sql.Limit;
import com.solviren.persistence.sql.MsSqlServer;
import com.solviren.persistence.sql.ResultIterator;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.UtilMisc;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** Runs once per dialect: each surefire execution puts its own persistence.cfg on the classpath. */
public class PersistenceTest {

    @Before
    public void emptyDatabase() {
        SqlUtil.clearDB();
        ObjectCache.getInstance().clearCache();
    }

    /**
     * Saves a person at once, so the row exists before the test queries.
     */
    private static Person person(String name, long age) {
        Person p = new Person();
        p.set("Name", name);
        p.set("Age", "" + age);
        p.save();
        return p;
    }

    private static List<String> names(ObjectList list) {
        List<String> names = new ArrayList<String>();
        while (list.hasNext()) names.add(list.next().get("Name"));
        return names;
    }

    /**
     * The types registry is expected to know the type after its first save.
     */
    @Test
    public void definedTypeSavesAndLoadsEveryFieldKind() {
        Person p = new Person();
        p.set("Name", "Ann");
        p.set("Age", "42");
        p.set("Born", "1980-05-17");
        p.set("Active", "true");
        p.set("Weight", "61.5");
        p.set("Height", "1.75");
        p.set("Notes", "long text");
        p.set("Stamp", "1234567890123");
        p.set("Nick", "unsaved");
        p.save();
        assertTrue(Types.typeExists(Person.class.getName()));

        ObjectCache.getInstance().clearCache();
        DBPersistentObject loaded = DBPersistentObject.loadObject(p.getID());
        assertNotSame(p, loaded);
        // A second load by the same ID returns the cached instance.
        assertSame(loaded, DBPersistentObject.loadObject(p.getID()));
        assertEquals("Ann", loaded.get("Name"));
        assertEquals("42", loaded.get("Age"));
        assertEquals("1980-05-17", loaded.get("Born"));
        // A boolean stored from "true" reads back as "1".
        assertEquals("1", loaded.get("Active"));
        assertEquals(61.5, Double.parseDouble(loaded.get("Weight")), 0.001);
        assertEquals(1.75, Double.parseDouble(loaded.get("Height")), 0.001);
        assertEquals("long text", loaded.get("Notes"));
        assertEquals("1234567890123", loaded.get("Stamp"));
        // "Nick" must not survive the save and reload.
        assertNotEquals("unsaved", loaded.get("Nick"));
    }

    @Test
    public void loadWhereAndUpdate() {
        person("Ann", 30);
        Person bob = person("Bob", 40);

        Person byPairs = new Person();
        byPairs.loadWhere(UtilMisc.toPair("Name", "Bob"));
        assertEquals(bob.getID(), byPairs.getID());
        byPairs.set("Age", "41");
        byPairs.save();

        Person byCondition = new Person();
        // Bob's age is now 41 and Ann's 30, so only Bob passes Age > 35.
        byCondition.loadWhere(Condition.var("Age").MoreThan(35));
        assertEquals("41", byCondition.get("Age"));
        // A null condition counts all rows.
        assertEquals(2, new Person().count(null));
        try {
            new Person().loadWhere(UtilMisc.toPair("Name", "Nobody"));
            fail("nothing to load");
        } catch (LoadException e) {
        }
    }

    @Test
    public void queriesWithConditionsOrderAndLimit() {
        person("Ann", 30);
        person("Bob", 40);
        person("Cid", 50);
        Person p = new Person();

        assertEquals(List.of("Cid", "Bob", "Ann"), names(p.loadObjects(null, new String[]{"Age DESC"})));
        assertEquals(List.of("Ann", "Cid"), names(p.loadObjects(
                Condition.var("Name").Equal("Ann").OR("Age").MoreThanEqual(50), new String[]{"Name"})));
        // The brackets group the OR: Ann is under 45 but named neither Bob nor Cid, and Cid is 50,
        // so only Bob matches.
        assertEquals(List.of("Bob"), names(p.loadObjects(
                Condition.var("Age").LessThan(45).AND_Br("Name").Equal("Bob").OR("Name").Equal("Cid").CloseBr())));
        // Ann matches by the lowercase "n" and Bob by his age of 40. Cid matches neither, which
        // gives 2.
        assertEquals(2, p.count(Condition.var("Name").LIKE("%n%").OR("Age").LessThanEqual(40)));
        assertEquals(3, p.count(Condition.var("Name").NotNull()));
        assertTrue(p.objectExists(Condition.var("Name").Equal("Cid")));
        assertFalse(p.objectExists(Condition.var("Name").Equal("Dan")));
        assertEquals(3, count(SqlUtil.findAll(p.getTableName())));

        // On MsSqlServer the limit check is skipped, not failed.
        Assume.assumeFalse("LIMIT is not T-SQL", SqlUtil.getSqlServer() instanceof MsSqlServer);
        // Sorted by name the rows are Ann, Bob, Cid, and Limit(1, 1) must give only the second.
        assertEquals(List.of("Bob"), names(p.loadObjects(null, new String[]{"Name"}, Limit.newLimit(1, 1))));
    }

    private static int count(ResultIterator it) {
        int n = 0;
        for (; it.hasNext(); it.next()) n++;
        return n;
    }

    @Test
    public void theFourDeletes() {
        Person ann = person("Ann", 30);
        Person bob = person("Bob", 40);
        person("Cid", 50);
        person("Dan", 60);
        person("Eve", 70);
        Person p = new Person();

        ann.deleteObject();
        assertFalse(p.objectExists(ann.getID()));
        DBPersistentObject.deleteObject(bob.getID());
        assertFalse(DBPersistentObject.existsObject(bob.getID()));
        // Ann and Bob are already gone, so only Cid, at 50, is removed, and Dan and Eve remain.
        p.deleteObjects(Condition.var("Age").LessThan(55));
        assertEquals(2, p.count(null));
        p.deleteAll();
        assertEquals(0, p.count(null));
    }

    @Test
    public void validatorsRefuseBadValues() {
        Person p = new Person();
        // The name has 19 characters, over the limit of 10 that the expected message gives.
        p.set("Name", "far too long a name");
        try {
            p.save();
            fail("too long");
        } catch (PersistenceException e) {
        }
        assertEquals("Maximum size is 10", p.getField("Name").getErrorMessage());
        p.set("Name", "Ann");
        p.set("Age", "forty");
        try {
            p.save();
            fail("not a number");
        } catch (PersistenceException e) {
        }
        // Neither refused save may write a row.
        assertEquals(0, p.count(null));
    }

    @Test
    public void blobFieldsRoundTrip() {
        Photo photo = new Photo();
        ((BlobField) photo.getField("Data")).setData(new byte[]{1, 2, 3});
        photo.save();
        Photo empty = new Photo();
        empty.set("Title", "none");
        empty.save();

        ObjectCache.getInstance().clearCache();
        assertArrayEquals(new byte[]{1, 2, 3}, ((BlobField) DBPersistentObject.loadObject(photo.getID()).getField("Data")).getData());
        // A Photo saved with no data must load null, not an empty array.
        assertNull(((BlobField) DBPersistentObject.loadObject(empty.getID()).getField("Data")).getData());
    }

    @Test
    public void typesRegistry() {
        Person p = person("Ann", 30);
        int id = Types.get(Person.class.getName());
        // The type's number can be read back from any object ID of that type.
        assertEquals(id, DBPersistentObject.classIDFromObjectID(p.getID()));
        assertEquals(Person.class.getName(), Types.get(id));
        assertEquals("obj_Person", Types.getTableName(Person.class.getName()));
        assertTrue(Types.typeExists(id));
        assertTrue(Types.newObject(id) instanceof Person);
        assertNotNull(Types.getType(Photo.class.getName()));
        assertFalse(Types.typeExists("no.such.Type"));
    }

    @Test
    public void changedColumnTypeKeepsData() {
        Person p = person("Ann", 30);
        String fields = DBPersistentObject.FIELDS_TABLE;
        // Writes a wrong column type into the fields table for Person's Name column.
        SqlUtil.update(fields, UtilMisc.toPair("FieldType", "VARCHAR(5)"),
                UtilMisc.toPair(Types.TYPE_ID, Types.get(Person.class.getName()), "FieldName", "Name"));
        // After the check is re-armed and a Person is built, the stored type must again equal the
        // field's own SQL type, with "Ann" kept.
        DBPersistentObject.initFieldsChecked();
        new Person();
        assertEquals(p.getField("Name").getSQLType(), Types.getFieldList(Types.get(Person.class.getName())).get("Name"));
        ObjectCache.getInstance().clearCache();
        assertEquals("Ann", DBPersistentObject.loadObject(p.getID()).get("Name"));
    }

    @Test
    public void closedDatabaseReopensWithItsData() {
        Person p = person("Ann", 30);
        // Closing the connection must not lose data. The next load reconnects.
        SqlUtil.closeDatabase();
        ObjectCache.getInstance().clearCache();
        assertEquals("Ann", DBPersistentObject.loadObject(p.getID()).get("Name"));
    }

    @Test
    public void missingSqlServerClassIsReported() throws Exception {
        Path cfg = Files.createTempDirectory("cfg");
        Files.writeString(cfg.resolve("persistence.cfg"), "SQL_SERVER=no.such.Server\n");
        // The temp folder comes first, so its persistence.cfg is the one found.
        URL[] path = {cfg.toUri().toURL(), SqlUtil.class.getProtectionDomain().getCodeSource().getLocation()};
        try {
            // A new class loader whose parent is the platform loader loads SqlUtil a second time,
            // so its static setup reads the bad configuration.
            Class.forName(SqlUtil.class.getName(), true, new URLClassLoader(path, ClassLoader.getPlatformClassLoader()));
            fail("SqlUtil started without its SQL server");
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause().getCause() instanceof ClassNotFoundException);
        }
    }
}
