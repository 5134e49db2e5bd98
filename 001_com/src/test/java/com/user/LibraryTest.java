/*
 * Drives the library panels through WebTestSupport's browser. Its tests create users and books on
 * the admin home, borrow and return them through the lister panels, edit and delete users, books,
 * types and fields, and check that request values come back HTML-escaped. All tests share the one
 * server and database set up in start, so each test picks its own last name and title and finds
 * its rows by them. Command-line programs run either in this JVM, with System.out captured by
 * printed, or in a child JVM through run, which uses a configuration and database file of its own.
 */
package com.user;

import static com.user.WebTestSupport.assertShows;
import static com.user.WebTestSupport.link;
import static org.junit.Assert.*;

import com.user.WebTestSupport.Browser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The library example, its types administration and part 001's command-line programs. */
public class LibraryTest {

    @BeforeClass
    public static void start() throws Exception {
        WebTestSupport.start();
    }

    /**
     * Returns everything after the first "objectID=", whose length is 9; for
     * "main?panel=UserPanel&objectID=42" this is "42". Any parameter after the id stays in the
     * result, so the id must be the link's last parameter.
     */
    static String objectId(String link) {
        return link.substring(link.indexOf("objectID=") + 9);
    }

    /** a library user with one book, both added from the library's home */
    static String[] userWithBook(Browser browser, String last, String title) throws Exception {
        // The home page is read once; its links to the two forms are followed, and its text is not
        // used again after the book post.
        String home = browser.get("?panel=LibraryAdminPanel");
        assertShows("First Name", browser.get(link(home, "ManageUserForm")));
        // Posting objectID=new_object with validate=true creates a user; next_panel picks the page
        // sent back. The reply to this post is not read, because the reply to the book post below
        // is a fresh home listing both new rows.
        browser.post("", "panel", "ManageUserForm", "objectID", "new_object", "validate", "true", "next_panel", "LibraryAdminPanel",
                "FirstName", "Lena", "LastName", last, "Age", "30", "Address", "Main St");
        assertShows("Author", browser.get(link(home, "ManageBookForm")));
        home = browser.post("", "panel", "ManageBookForm", "objectID", "new_object", "validate", "true", "next_panel", "LibraryAdminPanel",
                "Title", title, "Author", "Writer");
        // The user's link is taken from the home row holding the last name and the book's link
        // from the row holding the title; the ids are the text after objectID= in those links.
        String user = link(AdminAreaTest.row(home, last), "UserPanel");
        String book = link(AdminAreaTest.row(home, title), "DeleteBookPanel");
        return new String[]{objectId(user), objectId(book)};
    }

    /**
     * Borrowing moves the book from presentation 2 into presentation 1 of the user's lister, and
     * returning moves it back out of presentation 1. The test relies on 2 listing the available
     * books and 1 the user's borrowed ones.
     */
    @Test
    public void usersBorrowAndReturnBooks() throws Exception {
        Browser browser = new Browser();
        String[] ids = userWithBook(browser, "Reader", "Dune");
        String userPage = browser.get("?panel=UserPanel&objectID=" + ids[0]);
        String available = browser.get(link(userPage, "LibraryListerPanel&presentation=2"));
        assertShows("Dune", available);
        assertShows("Book was borrowed", browser.get(link(AdminAreaTest.row(available, "Dune"), "BorrowBookPanel")));

        String borrowed = browser.get(link(userPage, "LibraryListerPanel&presentation=1"));
        assertShows("Dune", borrowed);
        assertFalse(browser.get(link(userPage, "LibraryListerPanel&presentation=2")).contains("Dune"));
        browser.get(link(AdminAreaTest.row(borrowed, "Dune"), "ReturnBookPanel"));
        assertFalse(browser.get(link(userPage, "LibraryListerPanel&presentation=1")).contains("Dune"));
    }

    @Test
    public void sortedListsStayTheUsersAndBorrowAndReturnFromThere() throws Exception {
        Browser browser = new Browser();
        String[] ids = userWithBook(browser, "Sorter", "Ubik");
        String userPage = browser.get("?panel=UserPanel&objectID=" + ids[0]);
        // link puts the panel text into its pattern unchanged, so \S* lets any query text come
        // between the panel name and order=DESC. This follows the sort link on the available list.
        String available = browser.get(link(browser.get(link(userPage, "LibraryListerPanel&presentation=2")), "LibraryListerPanel\\S*order=DESC"));
        // The borrow link must still carry this user's id after sorting, which shows that the
        // sorted list stays the user's.
        assertShows("Book was borrowed", browser.get(link(AdminAreaTest.row(available, "Ubik"), "BorrowBookPanel&user_id=" + ids[0])));
        String borrowed = browser.get(link(browser.get(link(userPage, "LibraryListerPanel&presentation=1")), "LibraryListerPanel\\S*order=ASC"));
        assertShows("Ubik", borrowed);
        browser.get(link(AdminAreaTest.row(borrowed, "Ubik"), "ReturnBookPanel"));
        // After the book is returned from the sorted list, it shows again among the available
        // books.
        assertShows("Ubik", browser.get(link(userPage, "LibraryListerPanel&presentation=2")));
    }

    /**
     * Each panel writes the received id back into a link or attribute. The expected text is the
     * entity-escaped form, so the quote, > and < arrive as &quot;, &gt; and &lt; and not as
     * markup.
     */
    @Test
    public void requestValuesAreShownAsText() throws Exception {
        Browser browser = new Browser();
        String markup = "%22%3E%3Cb%3Ex"; // "><b>x
        String shown = "&quot;&gt;&lt;b&gt;x";
        assertShows("objectID=" + shown, browser.get("?panel=UserPanel&objectID=" + markup));
        assertShows("objectID=" + shown, browser.get("?panel=BorrowBookPanel&book_id=none&user_id=" + markup));
        assertShows("objectID=" + shown, browser.get("?panel=ReturnBookPanel&book_id=none&user_id=" + markup));
        // The "&sortField=" after the value shows that the escaped id is followed by the lister's
        // next parameter.
        assertShows("user_id=" + shown + "&sortField=",
                browser.get("?panel=LibraryListerPanel&presentation=1&SORTABLE=true&type=tutorial.persist.Book&user_id=" + markup));
        // next_panel is written back into a single-quoted value attribute of the demo form.
        assertShows("value='" + shown + "'", browser.get("?panel=DemoUserForm&objectID=new_object&next_panel=" + markup));
    }

    @Test
    public void deletedUserReturnsTheBooksAndBooksAreDeleted() throws Exception {
        Browser browser = new Browser();
        String[] ids = userWithBook(browser, "Leaver", "Emma");
        // The book is borrowed directly by a URL that carries both ids, without going through the
        // lister.
        browser.get("?panel=BorrowBookPanel&user_id=" + ids[0] + "&book_id=" + ids[1]);
        String userPage = browser.get("?panel=UserPanel&objectID=" + ids[0]);
        assertShows("value=\"Leaver\"", browser.get(link(userPage, "ManageUserForm")));
        // Deleting a user who still has a book returns the book first. The check below finds Emma
        // among the available books again, with a user id that matches no user.
        assertShows("books were returned", browser.get(link(userPage, "DeleteLibraryUserPanel")));
        String home = browser.get("?panel=LibraryAdminPanel");
        assertFalse(home.contains("Leaver"));
        assertShows("Emma", browser.get("?panel=LibraryListerPanel&presentation=2&type=tutorial.persist.Book&user_id=x"));

        // The book is deleted through the link in its home row, and afterwards it is gone from the
        // home page.
        assertShows("Book was deleted", browser.get(link(AdminAreaTest.row(home, "Emma"), "DeleteBookPanel")));
        assertFalse(browser.get("?panel=LibraryAdminPanel").contains("Emma"));
    }

    @Test
    public void demoFormAndTestPanel() throws Exception {
        Browser browser = new Browser();
        assertShows("hallo world", browser.get("?panel=TestPanel"));
        assertShows("First Name", browser.get("?panel=DemoUserForm&objectID=new_object&next_panel=TestPanel"));
        // Because next_panel is TestPanel, the reply to a valid submit is TestPanel's text.
        assertShows("hallo world", browser.post("", "panel", "DemoUserForm", "objectID", "new_object", "validate", "true",
                "next_panel", "TestPanel", "FirstName", "Demo", "LastName", "User", "Age", "7"));
    }

    @Test
    public void typesAndTheirFieldsAreListedEditedAndDeleted() throws Exception {
        // An Address1 is constructed before the types page is read; the test then expects a row
        // for its class name there.
        new testcom.solviren.persist.Address1();
        Browser browser = new Browser();
        String types = browser.get("?panel=ManageTypesPanel");
        assertShows("value=\"com.user.User\"", types);
        String row = AdminAreaTest.row(types, "testcom.solviren.persist.Address1");
        String fields = browser.get(link(row, "ManageFieldsPanel"));
        // The type's id is the text between "&ID=" and the next double quote; for ...&ID=12" it is
        // "12".
        String id = fields.substring(fields.indexOf("&ID=") + 4, fields.indexOf("\"", fields.indexOf("&ID=")));
        assertShows("OBJECT_ID", fields);
        // The suffix after name="FieldType (15 characters) up to the next "> identifies the field.
        // Posting "FieldType" plus that suffix changes this field's type, and the reply shows the
        // new value.
        String field = fields.substring(fields.indexOf("name=\"FieldType") + 15, fields.indexOf("\">", fields.indexOf("name=\"FieldType")));
        assertShows("value=\"VARCHAR(77)\"", browser.post("?panel=ManageFieldsPanel&ID=" + id, "FieldType" + field, "VARCHAR(77)"));
        assertShows("value=\"&lt;b&gt;type\"", browser.post("?panel=ManageFieldsPanel&ID=" + id, "FieldType" + field, "<b>type"));
        // The ID parameter is also shown escaped when it holds markup.
        assertShows("ID=&lt;b&gt;", browser.get("?panel=ManageFieldsPanel&ID=%3Cb%3E"));
        // After delete= the field's suffix no longer appears as element text on the page.
        assertFalse(browser.get("?panel=ManageFieldsPanel&ID=" + id + "&delete=" + field).contains(">" + field + "<"));

        // Skips the 6 characters of name=" and reads to the closing quote; for name="ClassName3"
        // it gives "ClassName3", and the table input's name becomes "TableName3".
        String name = row.substring(row.indexOf("name=\"ClassName") + 6, row.indexOf("\"", row.indexOf("name=\"ClassName") + 6));
        String table = name.replace("ClassName", "TableName");
        assertShows("value=\"testcom.Renamed\"", browser.post("?panel=ManageTypesPanel&next_panel=ManageTypesPanel",
                name, "testcom.Renamed", table, "obj_Address1"));
        assertShows("value=\"&lt;b&gt;obj\"", browser.post("?panel=ManageTypesPanel&next_panel=ManageTypesPanel",
                name, "testcom.Renamed", table, "<b>obj"));
        // The delete link comes from the type's original row, and the renamed class no longer
        // appears afterwards.
        assertFalse(browser.get(link(row, "ManageTypesPanel&next_panel=ManageTypesPanel&delete")).contains("testcom.Renamed"));
    }

    /**
     * Swaps System.out for an autoflushing buffer while the program runs. The finally block puts
     * the old stream back even when the program throws. The buffer is decoded with the default
     * charset.
     */
    static String printed(Runnable program) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            program.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void commandLineProgramsRunAndPrint() throws Exception {
        assertShows("First Name = William", printed(() -> tutorial.persist.User.main(new String[0])));
        assertShows("com.user.User@", printed(() -> testcom.TestCondition.main(new String[0])));
        // A method reference serves as the Runnable, since test() takes no arguments.
        assertShows("Testing HSQLDB", printed(testcom.solviren.HSQLDBTest::test));
    }

    /** a program of its own, as from the command line, on a database file of its own */
    static String run(String program, String... args) throws Exception {
        // The child reads persistence.cfg from target/multiinit. The regex replaces only the rest
        // of each DB_URL line, because . does not match a line break, so the child uses a file
        // database in that directory. write_delay=false makes the database write its changes
        // without delay.
        java.io.File settings = new java.io.File("target/multiinit");
        settings.mkdirs();
        java.nio.file.Files.writeString(new java.io.File(settings, "persistence.cfg").toPath(),
                new String(getClassLoaderCfg()).replaceAll("DB_URL=.*", "DB_URL=jdbc:hsqldb:file:target/multiinit/db;hsqldb.write_delay=false"));
        // -Xbootclasspath/a adds the settings directory to the boot class path. A class loader
        // that asks its parent first therefore finds this persistence.cfg before the one on the
        // class path.
        java.util.List<String> command = new java.util.ArrayList<String>(java.util.List.of("java", "-Xbootclasspath/a:" + settings.getPath(),
                "-cp", System.getProperty("java.class.path"), program));
        command.addAll(java.util.List.of(args));
        // stderr is merged into stdout. All output is read before waitFor, so the child cannot
        // block on a full pipe. A nonzero exit fails the test, with the output as the message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /**
     * Reads the persistence.cfg that this JVM's class path provides; run rewrites a copy of it.
     */
    static byte[] getClassLoaderCfg() throws Exception {
        return LibraryTest.class.getClassLoader().getResourceAsStream("persistence.cfg").readAllBytes();
    }

    @Test
    public void multiInitSavesThenLoads() throws Exception {
        // Deleting the directory first means the database file starts empty on each test run.
        WebTestSupport.deleteAll(new java.io.File("target/multiinit"));
        // Main runs on the empty file first, then save and load run as separate processes, so load
        // sees only what the save process wrote to the file.
        run("com.user.Main");
        assertShows("finished saving", run("testcom.solviren.persist.MultiInit", "save"));
        assertShows("additionalInformation: obj1", run("testcom.solviren.persist.MultiInit", "load"));
    }
}
