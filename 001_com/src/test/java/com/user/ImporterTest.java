/*
 * Runs the legacy import once and checks what it leaves in the program's tables, then runs the SQL
 * self-test and looks for its success line in what it prints. The fixed name order makes the a_
 * test run before the b_ test.
 */
package com.user;

import static org.junit.Assert.*;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.persistence.sql.SqlUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The legacy importer on the MS SQL Server stand-in (H2, loaded with importer/legacy.sql). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImporterTest {

    @Test
    public void a_legacyRowsBecomeObjectsOfTheProgram() throws Exception {
        // The import is started as its command-line entry point would be, with null as the
        // argument array.
        com.user.utils.Utils.main(null);
        // Looks up the imported client by its username, reading three columns; next() takes the
        // first matching row.
        ResultRow olga = SqlUtil.findByAnd("obj_Client", new String[]{"OBJECT_ID", "AccountActive", "ClientID"},
                com.solviren.utils.UtilMisc.toPair("Username", "olga")).next();
        assertEquals("1", olga.getString("AccountActive"));
        assertEquals(17, olga.getInt("ClientID"));
        // Only the prefix of the generated object id is checked, since the rest of the id is not
        // fixed.
        assertTrue(olga.getString("OBJECT_ID").startsWith("001-"));
        // The object is loaded again through the persistence layer by its id, so Company is read
        // from the loaded object and not from the row above.
        assertEquals("Old Homes", DBPersistentObject.loadObject(olga.getString("OBJECT_ID")).get("Company"));
        // Each of the three tables must give a first row whose OBJECT_ID is not the text "null".
        for (String table : new String[]{"obj_Photographer", "obj_User", "obj_VirtualTour"})
            assertNotEquals("null", SqlUtil.findByAnd(table, new String[]{"OBJECT_ID"}, null).next().getString("OBJECT_ID"));
    }

    @Test
    public void b_sqlSelfTestPasses() throws Exception {
        // printed captures System.out while the self-test runs; a checked exception is wrapped in
        // an AssertionError because a Runnable cannot throw it.
        assertTrue(LibraryTest.printed(() -> {
            try {
                testcom.solviren.sql.TestSQL.test();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).contains("Everything's OK."));
    }
}
