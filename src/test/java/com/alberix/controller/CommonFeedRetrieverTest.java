/*
 * Tests how each request id's feed is parsed and passed to the matching UIListener method, and how
 * failed exchanges are handled. The listener is a proxy that keeps the arguments of the last call
 * to each method, by name. feed calls receive directly, as the request layer would, with a
 * Response built through reflection, and checks that exactly one notify method was called. The
 * last test instead does a real sign-up and sign-in against a local app through the asynchronous
 * request layer. It polls the same call map with await until the answer arrives on the worker
 * thread.
 */
package com.alberix.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import com.alberix.communication.Request;
import com.alberix.communication.Response;
import com.alberix.paytm.ui.EmulatedApp;
import com.alberix.paytm.ui.Utility;
import com.alberix.util.ApplicationException;
import com.alberix.util.Constants;

import org.junit.Test;

/**
 * How the feeds of each request id reach the UIListener, the failed exchanges, and one real
 * exchange with the server stand-in through the asynchronous request layer.
 */
public class CommonFeedRetrieverTest {

    /** The last call of each UIListener method, by name: its arguments. */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<String, Object[]>();

    /**
     * Each call overwrites the arguments from the previous call of the same name. The map is
     * concurrent because the last test's calls arrive on another thread.
     */
    private final UIListener listener = (UIListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { UIListener.class }, (proxy, method, args) -> {
                calls.put(method.getName(), args);
                return null;
            });

    private final CommonFeedRetriever retriever = new CommonFeedRetriever(listener);

    /**
     * Reflection opens the constructor from this package. The body is encoded as UTF-8 and the
     * content type is JSON, even for the XML feeds.
     */
    private static Response response(int code, String body) throws Exception {
        Constructor<Response> c = Response.class.getDeclaredConstructor(int.class, String.class, byte[].class);
        c.setAccessible(true);
        return c.newInstance(code, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Hands the feed of a request id to receive and gives the arguments of the listener call. */
    private Object[] feed(int id, String body, String notify) throws Exception {
        // Clearing first means the check below sees only the calls made by this one feed.
        calls.clear();
        retriever.receive(new Request("http://127.0.0.1/", id), response(200, body));
        // Exactly one listener method is called, and it must be the expected one.
        assertEquals(notify + " only", new HashSet<String>(Arrays.asList(notify)), calls.keySet());
        return calls.get(notify);
    }

    /**
     * Polls every 20 ms for up to 15 seconds.
     */
    private Object[] await(String notify) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!calls.containsKey(notify) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(notify + " not called; calls: " + calls.keySet(), calls.get(notify));
        return calls.get(notify);
    }

    @Test
    public void nameListsDropTheirTitleStartWithSelectAndShortenMpCg() throws Exception {
        // Id 7 gives mobile operators. The title entry "0" is dropped and "Select" comes first.
        // The rest are compared as a set because their order is not fixed.
        String[] mobile = (String[]) feed(7, "{\"0\":\"operator_name\",\"1\":\"Airtel\",\"2\":\"Vodafone\",\"3\":\"BSNL\"}",
                "notifyGetMobileOperators")[0];
        assertEquals("Select", mobile[0]);
        assertEquals(new HashSet<String>(Arrays.asList("Airtel", "Vodafone", "BSNL")),
                new HashSet<String>(Arrays.asList(mobile).subList(1, mobile.length)));

        String[] dataCard = (String[]) feed(9, "{\"0\":\"operator_name\",\"1\":\"Tata Photon\"}", "notifyGetDataCardOperators")[0];
        // With one operator the order is fixed, so the whole array is compared.
        assertArrayEquals(new String[] { "Select", "Tata Photon" }, dataCard);

        // Id 8 gives DTH operators. Each value is itself JSON text, and only its "operator" field
        // is kept.
        String[] dth = (String[]) feed(8, "{\"0\":\"{\\\"operator\\\":\\\"Tata Sky\\\"}\",\"1\":\"{\\\"operator\\\":\\\"Dish TV\\\"}\"}",
                "notifyGetDTHOperators")[0];
        assertEquals("Select", dth[0]);
        assertEquals(new HashSet<String>(Arrays.asList("Tata Sky", "Dish TV")), new HashSet<String>(Arrays.asList(dth).subList(1, 3)));

        String[] circles = (String[]) feed(10, "{\"0\":\"Circle Name\",\"1\":\"Mumbai\",\"2\":\"Madhya Pradesh Chhattisgarh\"}",
                "notifyGetCircleList")[0];
        assertEquals("Select", circles[0]);
        // Id 10 gives circles, where "Madhya Pradesh Chhattisgarh" is shortened to "MP CG".
        assertEquals(new HashSet<String>(Arrays.asList("Mumbai", "MP CG")), new HashSet<String>(Arrays.asList(circles).subList(1, 3)));
    }

    @Test
    public void operatorDetailFeedsBuildNameMinAmountsAndMarks() throws Exception {
        String operators = "{\"operators\":[{\"name\":\"Airtel\",\"min_recharge\":\"10\",\"recharge_amount\":[\"10\",\"20\",\"199\"],"
                + "\"isPostPaid\":false,\"isSpecial\":true},{\"name\":\"Airtel Postpaid\",\"min_recharge\":\"100\","
                + "\"recharge_amount\":[\"100\"],\"isPostPaid\":true,\"isSpecial\":false}]}";
        // Each entry reads name:min_recharge#amounts, then $postpaid or $prepaid from isPostPaid,
        // then @special or @topupOnly from isSpecial; these are the entries Util's amount and
        // postpaid checks read.
        String[] expected = { "Airtel:10#10,20,199$prepaid@special", "Airtel Postpaid:100#100$postpaid@topupOnly" };
        assertArrayEquals(expected, (String[]) feed(14, operators, "notifyGetPostPaidMobileOperList")[0]);
        assertArrayEquals(expected, (String[]) feed(13, operators, "notifyGetPostPaidDCOperList")[0]);
        // Id 15 builds the same entries without the $ and @ marks.
        assertArrayEquals(new String[] { "Airtel:10#10,20,199", "Airtel Postpaid:100#100" },
                (String[]) feed(15, operators, "notifyGetDTHOperAmountList")[0]);
    }

    @Test
    public void accountAndPromoFeeds() throws Exception {
        // Id 4 gives, in order, the status, session id, registration id, nickname and failure
        // text. The mobile field is not passed on.
        assertEquals(Arrays.asList("Success", "5ab3", "10001", "Asha", ""), Arrays.asList(feed(4,
                "{\"sessionID\":\"5ab3\",\"customer_registrationID\":\"10001\",\"nickName\":\"Asha\",\"status\":\"Success\",\"mobile\":\"9876543210\"}",
                "notifyLoginFeed")));
        // With no status, a "failed" text yields "Failure" and empty account fields.
        assertEquals(Arrays.asList("Failure", "", "", "", "Invalid Password"),
                Arrays.asList(feed(4, "{\"failed\":\"Invalid Password\"}", "notifyLoginFeed")));
        // A status the server does send is kept as it is, next to the failure text.
        assertEquals(Arrays.asList("blocked", "", "", "", "Too many attempts"),
                Arrays.asList(feed(4, "{\"status\":\"blocked\",\"failed\":\"Too many attempts\"}", "notifyLoginFeed")));

        // Id 5 passes four values: status, session id, registration id and message. The nickname
        // is not among them.
        assertEquals(Arrays.asList("Success", "77c0", "10003", ""), Arrays.asList(feed(5,
                "{\"sessionID\":\"77c0\",\"customer_registrationID\":\"10003\",\"nickName\":\"new\",\"status\":\"Success\"}",
                "notifyRegistrationFeed")));
        assertEquals(Arrays.asList("failure", "", "", "Mobile number already registered"), Arrays.asList(feed(5,
                "{\"status\":\"failure\",\"message\":\"Mobile number already registered\"}", "notifyRegistrationFeed")));

        // Id 6 gives the balance as a long in the third argument.
        Object[] cash = feed(6, "{\"0\":{\"PaytmcashBalance\":\"500\"}}", "notifyPaytmCash");
        assertEquals("Success", cash[0]);
        assertEquals(500L, cash[2]);
        // A balance of "null" counts as 0.
        assertEquals(0L, feed(6, "{\"0\":{\"PaytmcashBalance\":\"null\"}}", "notifyPaytmCash")[2]);
        cash = feed(6, "{\"0\":{},\"error\":\"Invalid session\"}", "notifyPaytmCash");
        // An error with no balance gives a status other than "Success" and a balance of 0.
        assertTrue(!"Success".equals(cash[0]) && cash[2].equals(0L));

        // Id 11 gives valid, the discount as a long, instant and the promo id. The message is not
        // passed on.
        assertEquals(Arrays.asList(true, 50L, true, "P101"), Arrays.asList(feed(11,
                "{\"valid\":true,\"discount\":\"50\",\"instant\":true,\"promo_id\":\"P101\",\"message\":\"Promo code applied\"}",
                "notifyGetPromoCode")));
        assertEquals(Arrays.asList(false, 0L, false, ""), Arrays.asList(feed(11,
                "{\"valid\":false,\"discount\":\"0\",\"instant\":false,\"promo_id\":\"\",\"message\":\"Invalid promo code\"}",
                "notifyGetPromoCode")));
    }

    @Test
    public void xmlFeedsGiveTheirFields() throws Exception {
        Object[] device = feed(1, "<status>Success</status><userType>Existing</userType><upgrade>2</upgrade><newAppVer>1.1.0</newAppVer>"
                + "<installURL>http://h/Recharge.jad</installURL><lastTransaction><mobileNumber>9876543210</mobileNumber>"
                + "<operatorName>Airtel</operatorName><rechargeValue>199</rechargeValue></lastTransaction>"
                + "<cardDetail><cardNumber>4111</cardNumber><cardExpiry>1230</cardExpiry></cardDetail>"
                + "<cardDetail><cardNumber> 5555 </cardNumber><cardExpiry></cardExpiry></cardDetail>", "notifyIMEICheckFeed");
        // Id 1 gives ten values. Card numbers are trimmed, and the empty expiry is dropped, so the
        // two vectors can differ in length.
        assertEquals(Arrays.asList("Success", "Existing", "9876543210", "Airtel", "199", new Vector<Object>(Arrays.asList("4111", "5555")),
                new Vector<Object>(Arrays.asList("1230")), "2", "1.1.0", "http://h/Recharge.jad"), Arrays.asList(device));
        device = feed(1, "<status>Success</status><userType>New</userType><upgrade>0</upgrade>", "notifyIMEICheckFeed");
        // Missing elements become "" and empty vectors.
        assertEquals(Arrays.asList("Success", "New", "", "", "", new Vector<Object>(), new Vector<Object>(), "0", "", ""),
                Arrays.asList(device));

        // Id 2 gives the OTP details, with the empty defaultmessage as "".
        assertEquals(Arrays.asList("Success", "Demo Bank", "1111", "T1001", "56767", "OTP", "10 minutes", ""), Arrays.asList(feed(2,
                "<status>Success</status><otpDetails><bankName>Demo Bank</bankName><cardNumber>1111</cardNumber>"
                        + "<payTMTransactionId>T1001</payTMTransactionId><smsNumber>56767</smsNumber><smsKeyword>OTP</smsKeyword>"
                        + "<otpValidity>10 minutes</otpValidity><defaultmessage></defaultmessage></otpDetails>",
                "notifySubmitRechargeCheckFeed")));
        // Id 3 gives the status and its statusMessage.
        assertEquals(Arrays.asList("Failure", "Invalid OTP, please try again"), Arrays.asList(feed(3,
                "<status>Failure</status><statusMessage>Invalid OTP, please try again</statusMessage>", "notifyRechargeCheckFeed")));
        // Id 12 gives the same two values as id 3.
        assertEquals(Arrays.asList("Success", "Recharge of Rs. 199 is successful."), Arrays.asList(feed(12,
                "<status>Success</status><statusMessage>Recharge of Rs. 199 is successful.</statusMessage>",
                "notifyGetRechargeThroughPaytmCashFeed")));
    }

    @Test
    public void failedExchangesThrowOrGiveTheListenerTheirMessage() throws Exception {
        Request request = new Request("http://127.0.0.1/getoplist", 7);
        for (int code : new int[] { 404, 500 }) {
            try {
                // A 404 or 500 response throws from receive, even though its body would parse as a
                // feed.
                retriever.receive(request, response(code, "{\"0\":\"operator_name\",\"1\":\"Airtel\"}"));
                fail("HTTP " + code + " was taken as a feed: " + calls.keySet());
            } catch (Exception expected) {
            }
        }
        try {
            // An empty 200 body throws too.
            retriever.receive(request, response(200, ""));
            fail("an empty feed was taken");
        } catch (Exception expected) {
        }
        // None of these failures reached the listener.
        assertTrue(calls.keySet().toString(), calls.isEmpty());

        // Each failure callback reports an ApplicationException instead: error gives the
        // communication message, and networkError the network message.
        retriever.error(request, new Exception("Server Error"));
        assertEquals(Constants.ERROR_IN_COMMUNICATION_MSG, ((ApplicationException) calls.get("notifyException")[0]).getMessage());
        retriever.networkError(request, new Exception("down"));
        assertEquals(Constants.ERROR_NETWORK_DOWN_MSG, ((ApplicationException) calls.get("notifyException")[0]).getMessage());
        retriever.authentication(new Request("http://127.0.0.1/", 4), response(401, "x"));
        // authentication falls to the general message, which names request 4.
        assertEquals("Unable to retrieve request 4 feed. Please try again later.",
                ((ApplicationException) calls.get("notifyException")[0]).getMessage());
    }

    @Test
    public void signInWithAPasswordOfSpecialCharactersReachesTheServer() throws Exception {
        EmulatedApp app = new EmulatedApp("com.alberix.ui.UiApp");
        // serverURL is static and shared, so it is saved here and restored in finally.
        String before = CommonFeedRetriever.serverURL;
        try {
            CommonFeedRetriever.serverURL = "http://127.0.0.1:" + app.server.port() + "/";
            // The password holds "%", an escape-like "%2B", a space, "+" and é, so any double or
            // missing encoding would change it.
            String password = "p%2B +é1";
            // Sign-up sends the password as it is.
            retriever.getRegistrationCheck("9000000001", password, "new@example.com");
            Object[] signUp = await("notifyRegistrationFeed");
            assertEquals("Success", signUp[0]);

            retriever.getLoginCheck("9000000001", Utility.urlUnicodeEncode(password)); // as LoginPage sends it
            Object[] signIn = await("notifyLoginFeed");
            assertEquals("reason: " + signIn[4], "Success", signIn[0]);
            // The same registration id shows that sign-in reached the account created by the
            // sign-up.
            assertEquals(signUp[2], signIn[2]);
        } finally {
            CommonFeedRetriever.serverURL = before;
            app.close();
        }
    }
}
