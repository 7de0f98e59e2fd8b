package com.alberix.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

/**
 * What the request layer sends: the URL with its GET parameters, their encoding and the Basic
 * credentials; and how a response's headers are kept for the redirect handling.
 */
public class RequestTest {

    @Test
    public void getParametersAreJoinedToTheUrl() {
        Request plain = new Request("http://127.0.0.1/getoplist", 7);
        assertEquals("http://127.0.0.1/getoplist", plain.getURL());
        plain.addParam("a", "1");
        plain.addParam("b", "x y");
        assertEquals("http://127.0.0.1/getoplist?a=1&b=x+y", plain.getURL());

        Request withQuery = new Request("http://127.0.0.1/getCircleList.html?client=javaapp", 10);
        withQuery.addParam("c", "&");
        assertEquals("http://127.0.0.1/getCircleList.html?client=javaapp&c=%26", withQuery.getURL());

        Request post = new Request("http://127.0.0.1/p", 1);
        post.setRequestMethod("POST");
        post.addParam("a", "1");
        assertEquals("http://127.0.0.1/p", post.getURL());
        assertEquals("a=1", new String(post.getBody()));
    }

    @Test
    public void urlEncodeEscapesAllButUnreservedCharacters() {
        assertEquals("a%26b+c", Request.URLEncode("a&b c"));
        assertEquals("aZ09-_.*", Request.URLEncode("aZ09-_.*"));
        assertEquals("%2F%3F%3D%25%2B", Request.URLEncode("/?=%+"));
        assertEquals("%C3%A9%E2%82%B9", Request.URLEncode("é₹"));
    }

    @Test
    public void basicCredentialsOnlyAnswerAnAuthenticationChallenge() throws Exception {
        Request request = new Request("http://127.0.0.1/p", 1);
        request.addAuthHeader("user", "pass", 401);
        request.addAuthHeader("ab", "c", 407);
        Field f = Request.class.getDeclaredField("prop");
        f.setAccessible(true);
        Hashtable<?, ?> headers = (Hashtable<?, ?>) f.get(request);
        assertEquals("Basic dXNlcjpwYXNz", headers.get("Authorization"));
        assertEquals("Basic YWI6Yw==", headers.get("Proxy-Authorization"));
        try {
            request.addAuthHeader("user", "pass", 403);
            fail("credentials added for 403");
        } catch (IllegalArgumentException expected) {
        }
        try {
            request.addAuthHeader("user", null, 401);
            fail("credentials without a password");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void urlNeedsASchemeSeparator() {
        try {
            new Request("127.0.0.1/getoplist", 7);
            fail("URL without \"://\" accepted");
        } catch (IllegalArgumentException expected) {
        }
        Request request = new Request("http://127.0.0.1/a", 7);
        try {
            request.setURL("/b");
            fail("redirect to a URL without \"://\" accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void responseHeadersAreFoundByLowerCaseName() {
        Response response = new Response(302, "text/plain", new byte[0]);
        response.setResponseProperty("Location", "http://127.0.0.1/getoplist");
        assertEquals("", response.getResponseProperty("content-length"));
        assertEquals("http://127.0.0.1/getoplist", response.getResponseProperty(CommConnector.LOCATION_TAG));
    }

    @Test
    public void byteParametersAreJoinedLikeStringOnes() {
        Request request = new Request("http://127.0.0.1/p", 1);
        request.setRequestMethod("POST");
        request.addParam("a", "1");
        request.addParam("b", "xyz".getBytes(), 1, 2);
        assertEquals("a=1&b=yz", new String(request.getBody()));
    }

    @Test
    public void repeatedResponseHeadersAreKeptAndAbsentOnesAreEmpty() {
        Response response = new Response(200, "text/plain", new byte[0]);
        assertEquals("", response.getResponseProperty("set-cookie"));
        response.setResponseProperty("Set-Cookie", "a=1");
        response.setResponseProperty("Set-Cookie", "b=2");
        assertEquals("b=2,a=1", response.getResponseProperty("set-cookie"));
    }
}
