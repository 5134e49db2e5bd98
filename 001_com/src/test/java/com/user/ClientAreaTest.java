/*
 * Drives the client pages as a logged-in test client, through a test browser against a server
 * started once for the class. Tests cover the menu tabs, the client's own account, and virtual
 * tours sent both as multipart uploads and through folders that the upload control's server script
 * would fill. They also cover 3D tours and logout. Saved tour files are checked on disk below the
 * configured virtual tours root, and saved records are read back from storage.
 */
package com.user;

import static com.user.WebTestSupport.assertShows;
import static com.user.WebTestSupport.link;
import static org.junit.Assert.*;

import com.solviren.persistence.Config;
import com.solviren.persistence.DBPersistentObject;
import com.user.WebTestSupport.Browser;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The client area, used from ClientAdminPanel and its menu. */
public class ClientAreaTest {

    /**
     * The four files of one sub-tour named kitchen; the upload form refuses fewer than four.
     * uploadedWithTheControl renames them per room, e.g. loft.jpg and T_loft.jpg for room loft.
     */
    static final String[] TOUR_FILES = {"kitchen.jpg", "kitchen.html", "kitchen_show.html", "T_kitchen.jpg"};

    @BeforeClass
    public static void start() throws Exception {
        WebTestSupport.start();
    }

    static File tourDir(String clientDir, String id) {
        // For client folder cydir and tour 12, this is cydir/vtours/12/kitchen below the root.
        return new File(Config.getVirtualToursRootDirectory(), clientDir + "/vtours/" + id + "/kitchen");
    }

    @Test
    public void homeAndTheFiveMenuTabs() throws Exception {
        Browser client = WebTestSupport.client();
        String home = client.get("?panel=ClientAdminPanel");
        assertShows("<b>Cy Client</b>", home);
        assertShows("Modify Account Information", client.get(link(home, "ModifyClientAccountForm")));
        assertShows("Manage Virtual Tours", client.get(link(home, "ManageVirtualToursPanel")));
        assertShows("Manage 3D Tours", client.get(link(home, "ManageMoviesPanel")));
        assertShows("Account History", client.get(link(home, "AccountStatusPanel")));
        assertShows("List of 3D Movie Descriptions", client.get(link(home, "AccountStatusPanel")));
    }

    @Test
    public void ownAccountIsModified() throws Exception {
        Browser client = WebTestSupport.client();
        // objectID current_object makes the form edit the logged-in client's own record, with no
        // ID in the request.
        client.post("", "panel", "ModifyClientAccountForm", "objectID", "current_object", "validate", "true", "next_panel", "ClientAdminPanel",
                "FirstName", "Cy", "LastName", "Client", "Company", "Cy Homes", "City", "Boston", "Username", "cy", "Password", "pw");
        assertShows("value=\"Cy Homes\"", client.get("?panel=ModifyClientAccountForm&objectID=current_object&next_panel=ClientAdminPanel"));
    }

    @Test
    public void toursAreUploadedWithTheBrowserListedSearchedShownModifiedAndDeleted() throws Exception {
        Browser client = WebTestSupport.client();
        // With tours=1 the form offers the files of sub-tour 1; the fourth file input is named
        // file1_4.
        assertShows("type=\"file\" name=\"file1_4\"", client.get("?panel=AddVirtualTourForm&objectID=new_object&next_panel=ClientAdminPanel&tours=1"));
        String[] form = {"panel", "AddVirtualTourForm", "objectID", "new_object", "validate", "true", "next_panel", "ClientAdminPanel",
                "tours", "1", "Title", "Harbour Flat", "PropertyAddress", "1 Quay", "PropertyCity", "Bristol", "Caption1", "Kitchen view", "relisting_yn", "1"};
        // Only three files for the sub-tour, so the form is refused with a message asking for at
        // least 4.
        String refused = client.upload(form, "file1_1", "kitchen.jpg", "file1_2", "kitchen.html", "file1_3", "kitchen_show.html");
        assertShows("at least 4 files", refused);

        client.upload(form, "file1_1", TOUR_FILES[0], "file1_2", TOUR_FILES[1], "file1_3", TOUR_FILES[2], "file1_4", TOUR_FILES[3]);
        String all = client.get("?panel=VTListerPanel");
        String list = AdminAreaTest.row(all, "Harbour Flat");
        // The row's thumbnail path carries the new tour's ID as the digits after vtours/.
        Matcher tour = Pattern.compile("vtours/(\\d+)/kitchen/T_kitchen.jpg").matcher(list);
        assertTrue(tour.find());
        File saved = new File(Config.getVirtualToursRootDirectory(), "cydir/" + tour.group(1) + "/kitchen");
        // The expected content is the file's own name, which is what the upload sent for it.
        assertEquals("kitchen_show.html", Files.readString(new File(saved, "kitchen_show.html").toPath()));

        String display = client.get(link(list, "DisplayVirtualTourPanel"));
        assertShows("Kitchen view", display);
        // The display page links each sub-tour as folder/folder_show.html.
        assertShows("kitchen/kitchen_show.html", display);

        // Today's date, in the MM/dd/yyyy form the search fields take.
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
        String[] search = {"Addressstring", "1 Quay", "Citystring", "Bristol", "set_min_date", "01/01/1900", "set_max_date", "01/01/2100", "type", "com.user.VirtualTour"};
        String found = client.post("?panel=SearchVirtualTours", search);
        assertShows("Harbour Flat", found);
        // search[7] is the value of set_max_date. Moving it from 2100 to today means the tour
        // saved today is no longer found.
        search[7] = today;
        assertFalse(client.post("?panel=SearchVirtualTours", search).contains("Harbour Flat"));

        String edit = link(found, "EditVirtualTour");
        assertShows("value=\"Harbour Flat\"", client.get(edit));
        // The ID is everything after objectID=, the last parameter of the edit link.
        String id = edit.substring(edit.indexOf("objectID=") + 9);
        client.post("", "panel", "EditVirtualTour", "objectID", id, "validate", "true", "next_panel", "ClientAdminPanel",
                "Title", "Harbour Loft", "PropertyAddress", "1 Quay", "PropertyCity", "Bristol", "relisting_yn", "1");
        assertShows("Harbour Loft", client.get("?panel=VTListerPanel"));
        // Part of the address, Quay, still finds the renamed tour.
        assertShows("Harbour Loft", client.post("?panel=SearchVirtualTours", "Addressstring", "Quay", "type", "com.user.VirtualTour"));
        // only the client's own tours are deleted
        String others = WebTestSupport.save(new VirtualTour(), "Title", "Other Flat", "ClientID", "999").getID();
        Client cy = new Client();
        cy.loadWhere(com.solviren.utils.UtilMisc.toPair("Username", "cy"));
        for (String object : new String[]{others, cy.getID()})
            assertShows("no such virtual tour", client.get("?panel=DeleteVirtualTourPanel&objectID=" + object));
        assertEquals("Other Flat", DBPersistentObject.loadObject(others).get("Title"));
        assertEquals("cy", DBPersistentObject.loadObject(cy.getID()).get("Username"));
        // The tour's own delete link comes from a search result by city, and after that no Harbour
        // tour is listed.
        assertShows("was deleted", client.get(link(client.post("?panel=SearchVirtualTours", "Citystring", "Bristol", "type", "com.user.VirtualTour"), "DeleteVirtualTourPanel")));
        assertFalse(client.get("?panel=VTListerPanel").contains("Harbour"));
    }

    /** The upload control's stand-in: each sub-tour's files go where its server script puts them, then the form is submitted. */
    static String uploadedWithTheControl(Browser browser, String panel, String title, String... rooms) throws Exception {
        // tours sets how many sub-tours the form offers; each sub-tour gets its own upload folder,
        // named in the page.
        String form = browser.get("?panel=" + panel + "&objectID=new_object&next_panel=AfterUpload&tours=" + rooms.length);
        // Folder names are read in page order from the dir parameter of each upload script link.
        Matcher dir = Pattern.compile("fileUpload2.asp\\?dir=([A-Za-z0-9_-]+)").matcher(form);
        java.util.List<String> fields = new java.util.ArrayList<String>(java.util.List.of("panel", panel, "objectID", "new_object",
                "validate", "true", "next_panel", "AfterUpload", "tours", "" + rooms.length, "Title", title, "photographerpaid", "7"));
        for (int i = 0; i < rooms.length; i++) {
            assertTrue(form, dir.find());
            // The form page must already have made the temp folder below the tours root before any
            // file is written into it.
            File temp = new File(Config.getVirtualToursRootDirectory(), "temp/" + dir.group(1));
            assertTrue(temp.isDirectory());
            // Each file is renamed for the room, kitchen.html becoming loft.html for room loft,
            // and holds its original name as content.
            for (String name : TOUR_FILES) Files.writeString(new File(temp, name.replace("kitchen", rooms[i])).toPath(), name);
            // Captions are numbered from 1 to match the sub-tour slots.
            fields.addAll(java.util.List.of("Caption" + (i + 1), rooms[i] + " view"));
        }
        // Only the form fields are posted; the server picks up the files from the temp folders.
        return browser.post("", fields.toArray(new String[0]));
    }

    @Test
    public void toursAreAddedWithTheUploadControl() throws Exception {
        Browser client = WebTestSupport.client();
        // The add-tour panel links to the control-based form on a new object.
        assertShows("AddVirtualTourFormActive&objectID=new_object", client.get("?panel=AddVirtualTourPanel"));
        String after = uploadedWithTheControl(client, "AddVirtualTourFormActive", "Control Tour", "kitchen");
        assertShows("Upload successful", after);
        // The success page links to the tour viewer with ClientID and the tour's ID in its query;
        // the ID is read from &ID=.
        assertShows("http://127.0.0.1/bv/vtour.cfm?ClientID=", after);
        Matcher id = Pattern.compile("&ID=(\\d+)").matcher(after);
        assertTrue(id.find());
        assertTrue(new File(tourDir("cydir", id.group(1)), "T_kitchen.jpg").isFile());
        assertShows("Control Tour", client.get("?panel=VTListerPanel"));

        // A browser with no login uploads through UploadVT, and its files are stored under
        // defaultUserDir.
        String anonymous = uploadedWithTheControl(new Browser(), "UploadVT", "Anonymous Tour", "kitchen");
        assertShows("Upload successful", anonymous);
        Matcher other = Pattern.compile("&ID=(\\d+)").matcher(anonymous);
        assertTrue(other.find());
        assertTrue(new File(tourDir("defaultUserDir", other.group(1)), "kitchen.html").isFile());
    }

    @Test
    public void subToursAreSavedInTheOrderOfTheirFolders() throws Exception {
        // With three rooms, slot order must follow folder order: kitchen goes to DirectoryName1
        // and Caption1, loft to slot 2 and study to slot 3.
        String[] rooms = {"kitchen", "loft", "study"};
        Matcher id = Pattern.compile("&ID=(\\d+)").matcher(uploadedWithTheControl(WebTestSupport.client(), "AddVirtualTourFormActive", "Three Rooms", rooms));
        assertTrue(id.find());
        VirtualTour tour = new VirtualTour();
        tour.loadWhere(com.solviren.utils.UtilMisc.toPair("ID", id.group(1)));
        for (int i = 0; i < rooms.length; i++) {
            assertEquals(rooms[i], tour.get("DirectoryName" + (i + 1)));
            assertEquals(rooms[i] + " view", tour.get("Caption" + (i + 1)));
        }
    }

    @Test
    public void threeDToursAreAddedListedModifiedAndDeleted() throws Exception {
        Browser client = WebTestSupport.client();
        String tab = client.get("?panel=ManageMoviesPanel");
        assertShows("Add Movie", client.get(link(tab, "AddMovieForm")));
        client.post("", "panel", "AddMovieForm", "objectID", "new_object", "validate", "true", "next_panel", "ManageMoviesPanel",
                "TourName", "Loft 3D", "Title", "Loft", "scramble_yn", "0");
        // A 101-character TourName is refused, and the redisplayed Description textarea shows the
        // posted <b> escaped.
        assertShows(">&lt;b&gt;Loft</textarea>", client.post("", "panel", "AddMovieForm", "objectID", "new_object", "validate", "true",
                "next_panel", "ManageMoviesPanel", "TourName", "x".repeat(101), "Description", "<b>Loft", "scramble_yn", "0"));
        String list = client.get(link(tab, "CimClientListerPanel"));
        assertShows("Loft 3D", list);
        // The list's modify link opens the same AddMovieForm on the saved object's ID.
        String modify = link(list, "AddMovieForm");
        String id = modify.substring(modify.indexOf("objectID=") + 9);
        client.post("", "panel", "AddMovieForm", "objectID", id, "validate", "true", "next_panel", "ManageMoviesPanel",
                "TourName", "Loft 3D", "Title", "Sky Loft", "scramble_yn", "0");
        list = client.get(link(tab, "CimClientListerPanel"));
        assertShows("Sky Loft", list);
        // 3D tours are deleted through DeleteVirtualTourPanel too.
        client.get(link(list, "DeleteVirtualTourPanel"));
        assertFalse(client.get(link(tab, "CimClientListerPanel")).contains("Loft"));
    }

    @Test
    public void logoutEndsTheClientSession() throws Exception {
        Browser client = WebTestSupport.client();
        // Logout shows the next panel from its link, the client login page.
        assertShows("Client Login", client.get(link(client.get("?panel=ClientAdminPanel"), "LogoutPanel")));
        // The session values are gone, so any client page now asks for login again.
        assertShows("Client Login", client.get("?panel=AccountStatusPanel"));
    }
}
