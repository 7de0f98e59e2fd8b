/*
 * These tests create the app themselves so that a system property can be set before it starts, and
 * close clears that property again. They check the splash screen and the first requests at
 * startup, the operator and circle lists kept in Constants, a data card screen filled from a known
 * IMEI's last recharge, and the console log of the feed listener MIDlet.
 */
package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.alberix.controller.CommonFeedRetriever;
import com.alberix.controller.UIController;

import org.junit.After;
import org.junit.Test;

/**
 * The suite's start: the app's splash, its startup requests and the screen they end on; a device
 * the server knows; the feed listener MIDlet.
 */
public class StartTest {

    private EmulatedApp app;

    @After
    public void close() throws Exception {
        // System properties are JVM-wide, so an IMEI left set would change the startup request of
        // later tests.
        System.clearProperty("phone.imei");
        app.close();
    }

    @Test
    public void startsOnMobileRechargeWithTheServersLists() throws Exception {
        app = new EmulatedApp();
        // Records each distinct screen until MobileRecharge appears or TIMEOUT passes; the splash
        // must be among them.
        List<String> shown = new ArrayList<String>();
        long end = System.currentTimeMillis() + EmulatedApp.TIMEOUT;
        while (!"MobileRecharge".equals(app.screen()) && System.currentTimeMillis() < end) {
            if (!shown.contains(app.screen())) {
                shown.add(app.screen());
            }
        }
        assertTrue(shown.toString(), shown.contains("SplashScreen"));
        app.ready();

        List<String> requests = app.server.requests();
        // The third startup request is the IMEI check; with no phone.imei set it carries
        // imei=null.
        assertTrue(requests.get(2), requests.get(2).startsWith("/services/imeiCheck?imei=null&platform=java&handset=MicroEmulator-2.0&appVersion=1.0.0"));
        String[] operators = (String[]) app.get("paytm.util.Constants", "operator");
        assertEquals("Select,Airtel,Vodafone,BSNL,Idea,Airtel Postpaid,Vodafone Postpaid", String.join(",", operators));
        String[] circles = (String[]) app.waitForSet("paytm.util.Constants", "area");
        assertEquals("Select", circles[0]);
        assertTrue(String.join(",", circles), String.join(",", circles).contains("MP CG"));
    }

    @Test
    public void returningDeviceFillsTheDataCardScreenWithItsLastRecharge() throws Exception {
        // Set before the app is created so that the startup IMEI check already sends it.
        System.setProperty("phone.imei", "356938035643809");
        app = new EmulatedApp();
        app.ready();
        app.press(-6);
        app.press(-2, -2, -5); // Menu -> DataCard Recharge
        app.waitFor("DataCardRecharge");

        assertEquals("9876543210", app.text("mobileNumberInput"));
        assertEquals("199", app.text("amountInput"));
    }

    @Test
    public void feedListenerLogsTheFeedsThatReachIt() throws Exception {
        String log = EmulatedApp.printedWhile("notifyGetCircleList >>>>>", () -> {
            app = new EmulatedApp("com.alberix.ui.UiApp");
            // Points the feed retriever at the emulated server's port before the circle list is
            // requested; the log must then show a String array reaching the listener.
            CommonFeedRetriever.serverURL = "http://127.0.0.1:" + app.server.port() + "/";
            UIController.getInstance().getCircleList();
        });
        assertTrue(log, log.contains("notifyGetCircleList >>>>>[Ljava.lang.String;"));
    }
}
