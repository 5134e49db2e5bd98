/*
 * Checks the admin and client login rules over HTTP, using the server and the two accounts that
 * WebTestSupport.start creates: admin/secret as a User and cy/pw as a Client. Each test uses a new
 * Browser, so it starts with its own empty cookie jar and session. One test also checks the Types
 * and Fields tables left by Main and the default dialect's string quoting.
 */
package com.user;

import static com.user.WebTestSupport.assertShows;
import static org.junit.Assert.*;

import com.solviren.persistence.sql.SqlUtil;
import com.user.WebTestSupport.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        WebTestSupport.start();
    }

    @Test
    public void mainCreatesTheTables() throws Exception {
        assertTrue(SqlUtil.findByAnd("Types", new String[]{"ClassName"}, null).hasNext());
        assertFalse(SqlUtil.findByAnd("Fields", new String[]{"FieldName"}, null).isEmpty());
        assertTrue(SqlUtil.findAll("Types").hasNext());
        // the default (SAP DB) dialect: a string literal in single quotes, a quote in it doubled
        assertEquals("'O''Brien'", new com.solviren.persistence.sql.DefaultSqlServer().formatValue("O'Brien"));
    }

    @Test
    public void mainAloneShowsTheMainPanel() throws Exception {
        // MAIN_PANEL is ClientAdminPanel, which asks for the client login first
        assertShows("Client Login", new Browser().get(""));
    }

    @Test
    public void administratorLogsInWithTheRightPasswordOnly() throws Exception {
        Browser browser = new Browser();
        // The wrong password is tried first in the same browser; the right one then still logs in.
        assertShows("Wrong password", browser.login("CimAdminLoginPanel", "admin", "wrong"));
        String page = browser.login("CimAdminLoginPanel", "admin", "secret");
        assertShows("Add Client", page);
        assertShows("Add Client", browser.get("?panel=AdminPanel"));
    }

    @Test
    public void clientLogsInToTheClientArea() throws Exception {
        Browser browser = new Browser();
        // The client's page shows the client's name in bold. The client's session does not open
        // the admin area, which asks for the admin login.
        assertShows("<b>Cy Client</b>", browser.login("CimClientLoginPanel", "cy", "pw"));
        assertShows("<b>Cy Client</b>", browser.get("?panel=ClientAdminPanel"));
        assertShows("Admin Login", browser.get("?panel=AdminPanel"));
    }

    @Test
    public void protectedPanelWithoutLoginShowsTheLoginPanel() throws Exception {
        assertShows("Admin Login", new Browser().get("?panel=AdminPanel"));
        assertShows("Client Login", new Browser().get("?panel=ClientAdminPanel"));
        // a protected form's submission saves nothing before the login
        assertShows("Admin Login", new Browser().post("", "panel", "AddAdminForm", "objectID", "new_object", "validate", "true",
                "next_panel", "AdminPanel", "FirstName", "Eve", "LastName", "Intruder", "Username", "eve", "Password", "evepw"));
        assertShows("Wrong password", new Browser().login("CimAdminLoginPanel", "eve", "evepw"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Browser browser = new Browser();
        browser.login("CimAdminLoginPanel", "admin", "secret");
        // After LogoutPanel, both the next_panel page and a later visit to AdminPanel show the
        // admin login again.
        assertShows("Admin Login", browser.get("?panel=LogoutPanel&next_panel=AdminPanel"));
        assertShows("Admin Login", browser.get("?panel=AdminPanel"));
    }

    /**
     * Visiting the client area first and then opening the admin login by itself must still lead to
     * the admin area after the login, and likewise for the client login after a logout.
     */
    @Test
    public void loginOpenedByItselfLeadsToItsOwnArea() throws Exception {
        Browser browser = new Browser();
        assertShows("Client Login", browser.get("?panel=ClientAdminPanel"));
        browser.get("?panel=CimAdminLoginPanel");
        assertShows("Add Client", browser.login("CimAdminLoginPanel", "admin", "secret"));
        browser.get("?panel=LogoutPanel&next_panel=AdminPanel");
        browser.get("?panel=CimClientLoginPanel");
        assertShows("<b>Cy Client</b>", browser.login("CimClientLoginPanel", "cy", "pw"));
    }
}
