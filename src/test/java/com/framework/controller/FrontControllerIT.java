/*
 * Tests the framework end to end by sending real HTTP requests to the sample application and
 * checking status codes, bodies and headers. Every request goes through send, either through the
 * get and post helpers or directly for the multipart body. assertPage then checks the status and a
 * fragment of the body. Each test instance has its own client, and its cookie manager keeps the
 * session cookie between requests. Because of that, the login test's steps depend on running in
 * order within one method.
 */
package com.framework.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.Test;

// Sends requests to the sample web app of src/test/webapp, started by the Jetty plugin
class FrontControllerIT {
    /**
     * The port comes from the jetty.port system property, and 8080 is used when that property is
     * unset.
     */
    private static final String BASE = "http://localhost:" + System.getProperty("jetty.port", "8080");

    /**
     * The cookie manager returns the session cookie on later requests, so a login stays in effect
     * for the rest of the same test.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(BASE + path)));
    }

    private HttpResponse<String> post(String path, String form) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    /**
     * The body is passed as the failure message, so a failed assertion shows the whole page.
     */
    private static void assertPage(int status, String text, HttpResponse<String> response) {
        assertEquals(status, response.statusCode(), response.body());
        assertTrue(response.body().contains(text), response.body());
    }

    // GET: a view with model data, a query @Param and the request; POST: a form @Param
    @Test
    void onePathServesGetAndPostWithTheirOwnHandlers() throws Exception {
        assertPage(200, "Bonjour Alice (GET)", get("/hello?who=Alice"));
        assertPage(200, "Reçu : salut", post("/hello", "texte=salut"));
    }

    @Test
    void formObjectIsFilledUnderRequestParamNames() throws Exception {
        // The request names nom and naissance fill Personne's name and birthDate through their
        // RequestParamName mappings.
        assertPage(200, "Personne : Alice, née le 2000-01-31", post("/personne", "nom=Alice&naissance=2000-01-31"));
    }

    @Test
    void invalidFormGoesBackToTheFormPage() throws Exception {
        // A one-letter name breaks the 2 to 20 length rule and month 13 breaks the date pattern.
        // Both errors appear under the field names, and the submitted values come back under the
        // request names.
        HttpResponse<String> response = post("/personne", "nom=A&naissance=2000-13-01");
        assertPage(200, "name=doit avoir entre 2 et 20 caractères.", response);
        assertPage(200, "birthDate=doit respecter le format yyyy-MM-dd", response);
        assertPage(200, "nom=A", response);
        assertPage(200, "naissance=2000-13-01", response);
    }

    // The handler is in sample.api, a subpackage of the scanned package
    @Test
    void restApiAnswersJson() throws Exception {
        HttpResponse<String> response = get("/api/hello?who=Bob");
        // The body is compared whole, so any extra field or spacing in the JSON fails the test.
        assertEquals("{\"message\":\"Bonjour Bob\"}", response.body());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
    }

    @Test
    void loginLogoutAndAuthorization() throws Exception {
        // Anonymous access to the authenticated page gives 401, and a wrong password leaves the
        // session anonymous.
        assertPage(401, "Unauthorized", get("/profil"));
        assertPage(200, "Identifiants invalides", post("/login", "username=simpleUser&password=faux"));
        assertPage(401, "Unauthorized", get("/profil"));

        assertPage(200, "Connecté : simpleUser", post("/login", "username=simpleUser&password=passwordSimple"));
        assertPage(200, "Profil de simpleUser", get("/profil"));
        // simpleUser is logged in but lacks the ADMIN role, so the admin page still answers 401.
        assertPage(401, "Unauthorized", get("/admin"));

        assertPage(200, "Déconnecté", get("/logout"));
        assertPage(401, "Unauthorized", get("/profil"));

        // A new login as admin in the same session is enough to open the ADMIN-only page.
        post("/login", "username=admin&password=passwordAdmin");
        assertPage(200, "Administration", get("/admin"));
    }

    @Test
    void multipartUploadIsBoundToPart() throws Exception {
        // Hand-built multipart body with boundary limite. Its content bonjour is 7 bytes, and the
        // handler reports that size.
        String body = "--limite\r\n"
                + "Content-Disposition: form-data; name=\"fichier\"; filename=\"note.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n"
                + "bonjour\r\n"
                + "--limite--\r\n";
        assertPage(200, "Fichier note.txt : 7 octets", send(HttpRequest.newBuilder(URI.create(BASE + "/upload"))
                .header("Content-Type", "multipart/form-data; boundary=limite")
                .POST(HttpRequest.BodyPublishers.ofString(body))));
    }

    @Test
    void errorStatuses() throws Exception {
        // An unmapped path answers 400 with an HTML page in UTF-8, and the header is lowercased
        // before comparing so its letter case does not matter.
        HttpResponse<String> unknown = get("/inconnu");
        assertPage(400, "HTTP Status 400 – Bad Request", unknown);
        assertPage(400, "Aucune méthode associée à ce chemin.", unknown);
        assertEquals("text/html;charset=utf-8", unknown.headers().firstValue("Content-Type").orElse("").toLowerCase());
        // GET on a POST-only path gives 405, and an exception thrown by a handler becomes a 500
        // page.
        assertPage(405, "Le verbe HTTP GET n'est pas permis", get("/login"));
        assertPage(500, "Erreur lors du traitement", get("/erreur"));
    }
}
