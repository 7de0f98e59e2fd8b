/*
 * Tests of what the request layer sends and how it delivers answers. Most tests build a Request or
 * Response and check its URL, body, header table or header lookups directly. The last one starts a
 * local HttpServer and sends through Connect. There, a shared queue collects every listener
 * callback, so each send waits for its own answer. That test also records the worker thread, so it
 * can check that CommSystem.close ends it and that a later send still gets an answer.
 */
package com.alberix.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/**
 * What the request layer sends: the URL with its GET parameters, their encoding and the Basic
 * credentials; and how a response's headers are kept for the redirect handling.
 */
public class RequestTest {

    @Test
    public void getParametersAreJoinedToTheUrl() {
        // With no parameters the URL comes back exactly as given, with no trailing "?".
        Request plain = new Request("http://127.0.0.1/getoplist", 7);
        assertEquals("http://127.0.0.1/getoplist", plain.getURL());
        plain.addParam("a", "1");
        plain.addParam("b", "x y");
        // The first parameter is joined with "?" and the next with "&"; the space in "x y" becomes
        // "+".
        assertEquals("http://127.0.0.1/getoplist?a=1&b=x+y", plain.getURL());

        Request withQuery = new Request("http://127.0.0.1/getCircleList.html?client=javaapp", 10);
        withQuery.addParam("c", "&");
        // A URL that already has a query gets "&" rather than a second "?". The value "&" is
        // escaped to %26, so it cannot split the query into another parameter.
        assertEquals("http://127.0.0.1/getCircleList.html?client=javaapp&c=%26", withQuery.getURL());

        Request post = new Request("http://127.0.0.1/p", 1);
        post.setRequestMethod("POST");
        post.addParam("a", "1");
        // For POST the URL stays bare and the same "name=value" text becomes the body instead.
        assertEquals("http://127.0.0.1/p", post.getURL());
        assertEquals("a=1", new String(post.getBody()));
    }

    @Test
    public void urlEncodeEscapesAllButUnreservedCharacters() {
        assertEquals("a%26b+c", Request.URLEncode("a&b c"));
        // Letters, digits and the four marks "-_.*" pass unchanged.
        assertEquals("aZ09-_.*", Request.URLEncode("aZ09-_.*"));
        assertEquals("%2F%3F%3D%25%2B", Request.URLEncode("/?=%+"));
        // Non-ASCII text is escaped byte by byte in UTF-8: é takes two bytes and ₹ three, so the
        // result has five escapes.
        assertEquals("%C3%A9%E2%82%B9", Request.URLEncode("é₹"));
    }

    @Test
    public void basicCredentialsOnlyAnswerAnAuthenticationChallenge() throws Exception {
        Request request = new Request("http://127.0.0.1/p", 1);
        // Status 401 puts the credentials under Authorization and 407 under Proxy-Authorization;
        // both values are checked below.
        request.addAuthHeader("user", "pass", 401);
        request.addAuthHeader("ab", "c", 407);
        // The header table sits in the private field prop, so it is read through reflection.
        Field f = Request.class.getDeclaredField("prop");
        f.setAccessible(true);
        Hashtable<?, ?> headers = (Hashtable<?, ?>) f.get(request);
        assertEquals("Basic dXNlcjpwYXNz", headers.get("Authorization"));
        assertEquals("Basic YWI6Yw==", headers.get("Proxy-Authorization"));
        try {
            // Any other status is refused with IllegalArgumentException, so credentials are never
            // sent unasked.
            request.addAuthHeader("user", "pass", 403);
            fail("credentials added for 403");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A null password is not turned into text; it throws NullPointerException.
            request.addAuthHeader("user", null, 401);
            fail("credentials without a password");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void urlNeedsASchemeSeparator() {
        try {
            // A URL without "://" is refused when the Request is built.
            new Request("127.0.0.1/getoplist", 7);
            fail("URL without \"://\" accepted");
        } catch (IllegalArgumentException expected) {
        }
        Request request = new Request("http://127.0.0.1/a", 7);
        try {
            // setURL, which takes a redirect target, keeps the same rule, so a relative Location
            // such as "/b" is refused too.
            request.setURL("/b");
            fail("redirect to a URL without \"://\" accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void responseHeadersAreFoundByLowerCaseName() {
        Response response = new Response(302, "text/plain", new byte[0]);
        response.setResponseProperty("Location", "http://127.0.0.1/getoplist");
        // A header that was never set reads as "", not null, so callers can test its length
        // without a null check.
        assertEquals("", response.getResponseProperty("content-length"));
        // The header is set as "Location" and found again through CommConnector.LOCATION_TAG.
        assertEquals("http://127.0.0.1/getoplist", response.getResponseProperty(CommConnector.LOCATION_TAG));
    }

    @Test
    public void byteParametersAreJoinedLikeStringOnes() {
        Request request = new Request("http://127.0.0.1/p", 1);
        request.setRequestMethod("POST");
        request.addParam("a", "1");
        // Only length 2 from offset 1 of "xyz" is taken, so the value is "yz".
        request.addParam("b", "xyz".getBytes(), 1, 2);
        assertEquals("a=1&b=yz", new String(request.getBody()));
    }

    @Test
    public void repeatedResponseHeadersAreKeptAndAbsentOnesAreEmpty() {
        Response response = new Response(200, "text/plain", new byte[0]);
        assertEquals("", response.getResponseProperty("set-cookie"));
        response.setResponseProperty("Set-Cookie", "a=1");
        response.setResponseProperty("Set-Cookie", "b=2");
        // The second value of a repeated header comes first and the two are joined by a comma.
        assertEquals("b=2,a=1", response.getResponseProperty("set-cookie"));
    }

    /** Each answer the listener gets: the response, or the exception of an error. */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
    /**
     * Set in receive to the thread that delivered the answer, so the last test can join it after
     * closing.
     */
    private Thread worker;

    /**
     * Every callback lands in answers. An error or network failure adds its exception, which send
     * then treats as a failed send.
     */
    private final Listener listener = new Listener() {
        public void receive(Request req, Response res) {
            worker = Thread.currentThread();
            answers.add(res);
        }

        public void error(Request req, Exception e) {
            answers.add(e);
        }

        public void networkError(Request req, Exception e) {
            answers.add(e);
        }

        public void authentication(Request req, Response res) {
            answers.add(res);
        }
    };

    /**
     * Waits at most 15 seconds for the next answer; no answer or an exception fails the test. Each
     * send waits for its own answer before the next one starts, so answers cannot be confused.
     */
    private Response send(Request request) throws InterruptedException {
        new Connect(request).send(listener, false);
        Object answer = answers.poll(15000, TimeUnit.MILLISECONDS);
        assertFalse("no answer to " + request.getURL(), answer == null || answer instanceof Exception);
        return (Response) answer;
    }

    @Test
    public void redirectsEndWithTheFinalAnswerAndCloseStartsAFreshWorker() throws Exception {
        // Port 0 lets the system choose a free port, which base then reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // /Final answers 200 and echoes the Authorization it received. /moved redirects to /Final,
        // and any other path answers 302 with no Location.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/Final")) {
                byte[] body = ("auth " + exchange.getRequestHeaders().getFirst("Authorization")).getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                if (exchange.getRequestURI().getPath().equals("/moved")) {
                    exchange.getResponseHeaders().set("Location", base + "/Final");
                }
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(302, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            Request moved = new Request(base + "/moved", 1);
            moved.addAuthHeader("user", "pass", 401);
            // The credentials were added for /moved, yet /Final echoes them, so the redirected
            // request still carries them.
            assertEquals("auth Basic dXNlcjpwYXNz", new String(send(moved).getData()));
            // A 302 without a Location reaches the listener as it is, rather than being followed
            // or reported as an error.
            assertEquals(302, send(new Request(base + "/nowhere", 2)).getResponseCode());
            assertEquals(200, send(new Request(base + "/Final", 3)).getResponseCode());

            // After close the worker thread must end within 15 seconds.
            CommSystem.close();
            worker.join(15000);
            assertFalse("the closed worker still waits", worker.isAlive());
            // A send after close still gets an answer, so a new worker has taken over.
            assertEquals(200, send(new Request(base + "/Final", 4)).getResponseCode());
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
