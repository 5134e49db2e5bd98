/*
 * Drives the administrator pages through a test browser against a server started once for the
 * whole class. Each test logs in as administrator and posts the form fields that the pages would
 * send. It then reads a list page and uses row to cut out the one table row holding its own
 * record, checking what was saved, modified or deleted. Records get distinct names such as company
 * or last names, so each test finds only its own rows. addClient is shared by the client tests.
 */
package com.user;

import static com.user.WebTestSupport.assertShows;
import static com.user.WebTestSupport.link;
import static org.junit.Assert.*;

import com.user.WebTestSupport.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

/** The administrator area, used from AdminPanel's links and forms. */
public class AdminAreaTest {

    /**
     * The client list in presentation 0, sortable; tests look up rows in it by text, never by
     * position.
     */
    static final String CLIENTS = "?panel=CimListerPanel&type=com.user.Client&presentation=0&SORTABLE=true";

    @BeforeClass
    public static void start() throws Exception {
        WebTestSupport.start();
    }

    /** the table row of a list page that shows the text */
    static String row(String page, String text) {
        // Fails at once when the text is absent, before any index could be -1 in substring.
        int at = page.indexOf(text);
        assertTrue("no row with " + text, at >= 0);
        // Tags are searched in a lower-cased copy so that TR and tr both match, and the slice is
        // cut from the original page.
        String lower = page.toLowerCase();
        // If the text starts at 120, the row runs from the last <tr before 120 up to, but not
        // including, the first </tr> after it.
        return page.substring(lower.lastIndexOf("<tr", at), lower.indexOf("</tr>", at));
    }

    static String addClient(Browser admin, String company, String last, String username) throws Exception {
        // Drops the first character of the AddClientForm link found on the admin panel and puts
        // '?' in front, so the form is fetched as a query on the base address.
        String form = admin.get("?" + link(admin.get("?panel=AdminPanel"), "AddClientForm").substring(1));
        assertShows("Add Client Information", form);
        // Besides the field values, the post carries the hidden controls panel, objectID
        // new_object, validate and next_panel, so the save returns the admin panel.
        return admin.post("", "panel", "AddClientForm", "objectID", "new_object", "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Dana", "LastName", last, "Company", company, "City", "Austin", "State", "TX",
                "ClientType", "Subcontracter", "DirectoryName", "homes", "CreditStatus", "5", "AccountActive", "1",
                "Username", username, "Password", "pw2");
    }

    @Test
    public void addedClientIsListedAndLogsIn() throws Exception {
        Browser admin = WebTestSupport.admin();
        // Add Client appears because the page after saving is AdminPanel, as next_panel asks.
        assertShows("Add Client", addClient(admin, "Homes Inc", "Agent", "dana"));
        assertShows("Subcontracter", row(admin.get(CLIENTS), "Homes Inc"));
        // Presentation 1 includes the password column; here it is also sorted by LastName,
        // descending.
        assertShows("pw2", row(admin.get("?panel=CimListerPanel&type=com.user.Client&presentation=1&SORTABLE=true&sortField=LastName&order=DESC"), "Homes Inc"));
        // A new browser with no session checks that the saved username and password log the client
        // in, showing the full name in bold.
        assertShows("<b>Dana Agent</b>", new Browser().login("CimClientLoginPanel", "dana", "pw2"));
    }

    @Test
    public void clientIsModifiedAndDeletedFromTheList() throws Exception {
        Browser admin = WebTestSupport.admin();
        addClient(admin, "Modify Me", "Before", "mod");
        String modify = link(row(admin.get(CLIENTS), "Modify Me"), "ManageClientForm");
        assertShows("value=\"Before\"", admin.get(modify));
        // objectID is the last parameter of the modify link, so the ID is everything after
        // objectID=, which is 9 characters long.
        String id = modify.substring(modify.indexOf("objectID=") + 9);
        // LastName changes to After, CreditStatus to 9 and ClientType to Agent; the list row must
        // then show After.
        admin.post("", "panel", "ManageClientForm", "objectID", id, "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Dana", "LastName", "After", "Company", "Modify Me", "CreditStatus", "9", "AccountActive", "1",
                "ClientType", "Agent", "Username", "mod", "Password", "pw");
        assertShows("After", row(admin.get(CLIENTS), "Modify Me"));

        // The delete link is taken from the client's own row, so only that client is removed.
        assertShows("was deleted", admin.get(link(row(admin.get(CLIENTS), "Modify Me"), "DeleteClientPanel")));
        assertFalse(admin.get(CLIENTS).contains("Modify Me"));
    }

    @Test
    public void clientSearchFindsByTheOfferedFields() throws Exception {
        Browser admin = WebTestSupport.admin();
        addClient(admin, "Search Co", "Finder", "finder");
        // The admin panel's search form offers Subcontracter as a client type option.
        assertShows("VALUE=\"Subcontracter\"", admin.get("?panel=AdminPanel"));
        // Every search field is filled to match the new client, with a wide ID range of 0 to
        // 99999.
        String found = admin.post("?panel=SearchClients", "companystring", "Search Co", "namestring", "Finder", "firstnamestring", "",
                "citystring", "Austin", "statestring", "TX", "min_clientid", "0", "max_clientid", "99999",
                "client_type", "Subcontracter", "type", "com.user.Client");
        assertShows("Finder", found);
        // Cy, the name of another test client, must be absent, so the filters really narrow the
        // list.
        assertFalse(found.contains("Cy"));
        // Each filter alone excludes the client: a type it does not have, or a minimum ID of
        // 99998.
        assertFalse(admin.post("?panel=SearchClients", "companystring", "Search Co", "client_type", "Broker", "type", "com.user.Client").contains("Finder"));
        assertFalse(admin.post("?panel=SearchClients", "companystring", "Search Co", "min_clientid", "99998", "type", "com.user.Client").contains("Finder"));
    }

    @Test
    public void administratorsAreAddedListedModifiedAndDeleted() throws Exception {
        Browser admin = WebTestSupport.admin();
        // Same first-character trim as in addClient.
        assertShows("Add Admin Information", admin.get("?" + link(admin.get("?panel=AdminPanel"), "AddAdminForm").substring(1)));
        admin.post("", "panel", "AddAdminForm", "objectID", "new_object", "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Bo", "LastName", "Second", "Username", "bo", "Password", "bpw", "access", "user");
        String users = "?panel=CimListerPanel&type=com.user.User&presentation=0&SORTABLE=true";
        String modify = link(row(admin.get(users), "Second"), "ManageAdminForm");
        String id = modify.substring(modify.indexOf("objectID=") + 9);
        admin.post("", "panel", "ManageAdminForm", "objectID", id, "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Bob", "LastName", "Second", "Username", "bo", "Password", "bpw", "access", "user");
        assertShows("Bob", row(admin.get(users), "Second"));
        // The modified administrator logs in through the admin login with the unchanged password
        // and lands on the admin panel.
        assertShows("Add Client", new Browser().login("CimAdminLoginPanel", "bo", "bpw"));

        // The delete page's text is not checked here, only that the list no longer shows the
        // record.
        admin.get(link(row(admin.get(users), "Second"), "DeleteAdminPanel"));
        assertFalse(admin.get(users).contains("Second"));
    }

    @Test
    public void photographersAreAddedListedSearchedModifiedAndDeleted() throws Exception {
        Browser admin = WebTestSupport.admin();
        // The photographer form is recognised by its Username input.
        assertShows("Username", admin.get("?" + link(admin.get("?panel=AdminPanel"), "AddPhotographerForm").substring(1)));
        admin.post("", "panel", "AddPhotographerForm", "objectID", "new_object", "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Pete", "LastName", "Shutter", "Company", "Snap", "City", "Dallas", "State", "TX",
                "Username", "pete", "Password", "pp", "isActive", "1");
        String list = "?panel=CimListerPanel&type=com.user.Photographer&presentation=0&SORTABLE=true";
        assertShows("Dallas", row(admin.get(list), "Shutter"));
        // As for clients, presentation 1 of photographers includes the password column.
        assertShows("pp", row(admin.get("?panel=CimListerPanel&type=com.user.Photographer&presentation=1"), "Shutter"));
        // Photographers are searched through the same SearchClients panel; min_pid and max_pid
        // give the ID range and type picks the class.
        assertShows("Shutter", admin.post("?panel=SearchClients", "companystring", "Snap", "min_pid", "0", "max_pid", "99999", "type", "com.user.Photographer"));

        String modify = link(row(admin.get(list), "Shutter"), "ManagePhotographerForm");
        String id = modify.substring(modify.indexOf("objectID=") + 9);
        admin.post("", "panel", "ManagePhotographerForm", "objectID", id, "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Pete", "LastName", "Shutter", "Company", "Snap", "City", "Houston", "Username", "pete", "Password", "pp", "isActive", "1");
        assertShows("Houston", row(admin.get(list), "Shutter"));
        admin.get(link(row(admin.get(list), "Shutter"), "DeletePhotographerPanel"));
        assertFalse(admin.get(list).contains("Shutter"));
    }

    @Test
    public void newestToursAreListed() throws Exception {
        // Saved directly in storage, not through a form; the tour must then appear on the
        // newest-tours page linked from the admin panel.
        WebTestSupport.save(new VirtualTour(), "Title", "Lake House", "ClientID", "3");
        Browser admin = WebTestSupport.admin();
        assertShows("Lake House", admin.get(link(admin.get("?panel=AdminPanel"), "Newest100VirtualToursPanel")));
    }

    @Test
    public void ordersAreAddedListedModifiedAndDeleted() throws Exception {
        Browser admin = WebTestSupport.admin();
        // The add form is opened by its URL here rather than from a link on the admin panel.
        assertShows("Add Order Information", admin.get("?panel=AddOrderForm&objectID=new_object&next_panel=AdminPanel"));
        // The photographer's email is needed because the order row shows it as a mailto link right
        // after the phone number.
        String photographer = WebTestSupport.save(new Photographer(), "FirstName", "Mia", "Email", "mia@example.com").getID();
        // The date is posted as separate day, month and year fields: day 5, month 3 and year 2024
        // appear in the list as 2024-03-05.
        admin.post("", "panel", "AddOrderForm", "objectID", "new_object", "validate", "true", "next_panel", "AdminPanel",
                "ORDER_NUM", "A-100", "ORDER_DATE_day", "5", "ORDER_DATE_month", "3", "ORDER_DATE_year", "2024",
                "COMPANY_NAME", "Order Co", "AGENT_NAME", "Dana", "AMOUNT", "99", "PHOTOGRAPHER", photographer, "PHOTO_TEL", "555-0101");
        String list = "?panel=CimListerPanel&type=com.user.Order&presentation=0&SORTABLE=true";
        String order = row(admin.get(list), "A-100");
        assertShows("Order Co", order);
        assertShows("555-0101<a href=\"mailto:mia@example.com\">", order);
        assertShows("2024-03-05", order);

        String edit = link(order, "ManageOrderForm");
        String id = edit.substring(edit.indexOf("objectID=") + 9);
        assertShows("value=\"Order Co\"", admin.get(edit));
        admin.post("", "panel", "ManageOrderForm", "objectID", id, "validate", "true", "next_panel", "AdminPanel",
                "ORDER_NUM", "A-100", "ORDER_DATE_day", "6", "ORDER_DATE_month", "4", "ORDER_DATE_year", "2024", "COMPANY_NAME", "Order Co", "AMOUNT", "120");
        // The new date, day 6, month 4, year 2024, shows as 2024-04-06.
        assertShows("2024-04-06", row(admin.get(list), "A-100"));
        // The order row's delete link goes through DeleteClientPanel, which removes the order as
        // well.
        admin.get(link(row(admin.get(list), "A-100"), "DeleteClientPanel"));
        assertFalse(admin.get(list).contains("A-100"));
    }

    @Test
    public void refusedValueShowsTheFormAgainAndSavesNothing() throws Exception {
        Browser admin = WebTestSupport.admin();
        // Each bad value breaks a different rule: the username has 25 characters against a limit
        // of 20, and CreditStatus many is not an integer.
        String page = admin.post("", "panel", "AddClientForm", "objectID", "new_object", "validate", "true", "next_panel", "AdminPanel",
                "FirstName", "Eve\"><b>", "LastName", "Refused", "Username", "averyveryverylongusername", "Password", "x\"><b>",
                "CreditStatus", "many", "AccountActive", "1", "ClientType", "Agent");
        assertShows("Maximum size is 20", page);
        assertShows("Not an integer", page);
        assertShows("Add Client Information", page);
        // The redisplayed form escapes the quote and angle brackets, so the posted text stays
        // inside the value attribute. This also holds for the password input.
        assertShows("value=\"Eve&quot;&gt;&lt;b&gt;\"", page);
        assertShows("value=\"x&quot;&gt;&lt;b&gt;\"", page);
        // Validation failed, so no client was saved.
        assertFalse(admin.get(CLIENTS).contains("Refused"));
    }
}
