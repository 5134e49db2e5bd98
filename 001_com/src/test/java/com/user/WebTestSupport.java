/*
 * Provides the shared web setup for the tests. start runs once per JVM: it runs Main, starts an
 * embedded Jetty with sessions and MainServlet at /main on a free port, saves one admin User and
 * one Client, empties the virtual tours directory, and records the base URL. Each Browser wraps an
 * HttpClient with its own CookieManager, so it keeps its own session, and get, post, upload and
 * login return the reply body as text. link pulls a panel's link out of a page for the next
 * request, and assertShows fails with the whole page in its message.
 */
package com.user;

import com.solviren.forms.MainServlet;
import com.solviren.persistence.DBPersistentObject;


import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/** The web application in an embedded Jetty, as web.xml maps it; a browser is a client with its own cookies. */
public class WebTestSupport {

    /**
     * base is null until start has finished and is the guard against a second start. It is set
     * last, so a start that throws leaves it null.
     */
    static String base;

    /**
     * synchronized, so test classes that call start at the same time still start the server once.
     */
    static synchronized void start() throws Exception {
        if (base != null) return;
        Main.main(null);
        // Port 0 lets the system pick a free port; it is read back from the connector below.
        Server server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(MainServlet.class, "/main");
        server.setHandler(context);
        server.start();
        // The two accounts are saved once per JVM, after Main has run; the login tests depend on
        // these names and passwords.
        save(new User(), "FirstName", "Ada", "LastName", "Root", "Username", "admin", "Password", "secret");
        save(new Client(), "FirstName", "Cy", "LastName", "Client", "Username", "cy", "Password", "pw", "DirectoryName", "cydir");
        // Clears any virtual tour files left from earlier runs.
        deleteAll(new java.io.File(com.solviren.persistence.Config.getVirtualToursRootDirectory()));
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/main";
    }

    /**
     * Deletes depth first. listFiles returns null for a plain file or a missing path, and then
     * only delete is tried. Failures are ignored.
     */
    static void deleteAll(java.io.File f) {
        java.io.File[] files = f.listFiles();
        if (files != null) for (java.io.File c : files) deleteAll(c);
        f.delete();
    }

    static Browser client() throws Exception {
        Browser browser = new Browser();
        browser.login("CimClientLoginPanel", "cy", "pw");
        return browser;
    }

    /** Saves an object of the given type with name=value pairs, as the admin forms would. */
    static DBPersistentObject save(DBPersistentObject object, String... pairs) throws Exception {
        // The pairs are read as name, value; an odd count runs past the end of the array on the
        // last name.
        for (int i = 0; i < pairs.length; i += 2) object.set(pairs[i], pairs[i + 1]);
        object.save();
        return object;
    }

    /** the first link in the page to that panel, as the browser would follow it */
    static String link(String page, String panel) {
        // The match starts at "main" and ends at a quote, angle bracket or space. Group 1 is the
        // query starting at "?", and &amp; becomes & as a browser decodes the attribute. For
        // href="main?panel=UserPanel&amp;objectID=5" it gives "?panel=UserPanel&objectID=5", which
        // get appends to base.
        Matcher m = Pattern.compile("main(\\?[^'\"<> ]*panel=" + panel + "[^'\"<> ]*)").matcher(page);
        if (!m.find()) throw new AssertionError("page without a link to " + panel + ":\n" + page);
        return m.group(1).replace("&amp;", "&");
    }

    static Browser admin() throws Exception {
        Browser browser = new Browser();
        browser.login("CimAdminLoginPanel", "admin", "secret");
        return browser;
    }

    static void assertShows(String text, String page) {
        if (!page.contains(text)) throw new AssertionError("page without \"" + text + "\":\n" + page);
    }

    static class Browser {
        /**
         * Each Browser has its own CookieManager, so session cookies are never shared between
         * browsers.
         */
        final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        /**
         * The query is appended to base as it is, so it is either empty or starts with "?".
         */
        String get(String query) throws Exception {
            return client.send(HttpRequest.newBuilder(URI.create(base + query)).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        }

        String post(String query, String... pairs) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (form.length() > 0) form.append('&');
                // Only the values are URL-encoded, as UTF-8; the names are sent as given.
                form.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
            }
            return client.send(HttpRequest.newBuilder(URI.create(base + query))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        }

        /** a multipart form: name=value pairs, then files as field name and file name, the content being the file name */
        String upload(String[] pairs, String... files) throws Exception {
            // One fixed boundary separates the parts. Each file part carries its file name as its
            // content, and the form goes to base without a query.
            String boundary = "----solviren";
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2)
                body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1] + "\r\n");
            for (int i = 0; i < files.length; i += 2)
                body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i] + "\"; filename=\"" + files[i + 1]
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + files[i + 1] + "\r\n");
            body.append("--" + boundary + "--\r\n");
            return client.send(HttpRequest.newBuilder(URI.create(base))
                    .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        }

        String login(String panel, String username, String password) throws Exception {
            // The login panel acts on execute=yes with the two credentials, and the page it
            // returns is what the tests check.
            return post("?panel=" + panel, "execute", "yes", "username", username, "password", password);
        }
    }
}
