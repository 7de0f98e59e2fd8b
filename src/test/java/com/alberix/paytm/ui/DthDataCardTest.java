package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/**
 * DTH recharge and data card recharge, from the MobileRecharge menu to the sign-in page and on to
 * a payment from the wallet; the checks that keep a wrong recharge from leaving the form.
 */
public class DthDataCardTest {

    private EmulatedApp app;

    @After
    public void close() throws Exception {
        app.close();
    }

    private void openDth() throws Exception {
        app = new EmulatedApp();
        app.ready();
        app.press(-6, -2, -5); // Menu -> DTH Recharge
        app.waitFor("DTHRecharge");
    }

    private void openDataCard() throws Exception {
        app = new EmulatedApp();
        app.ready();
        app.press(-6, -2, -2, -5); // Menu -> DataCard Recharge
        app.waitFor("DataCardRecharge");
    }

    /** On the sign-in page: signs in as 9876543210 and waits for the wallet page. */
    private void signInAndWaitForWallet() throws Exception {
        app.type("9876543210");
        app.press(-2, -6, -2, -5); // password row, Menu -> Text Input
        app.enterText("pass1234");
        app.press(-2, -5); // Sign In
        app.waitFor("FullPaytmCashPage");
    }

    private boolean paid() {
        for (String request : app.server.requests()) {
            if (request.startsWith("/services/doRechargeThrouPaytmcash")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dthRechargeIsPaidFromTheWalletAfterSigningIn() throws Exception {
        openDth();
        app.press(-5, -2, -5); // operator: Tata Sky
        app.press(-2);
        app.type("1234567890");
        app.press(-2);
        app.type("150");
        app.press(-2, -2, -5); // Proceed
        app.waitFor("LoginPage");
        signInAndWaitForWallet();
        app.press(-5);

        String done = app.alert();
        assertTrue(done, done.startsWith("SUCCESS: Recharge of Rs. 150 for 1234567890 (Tata Sky)"));
        assertEquals("1234567890|Tata Sky|150", app.server.lastRecharge("9876543210"));
        assertEquals(350, app.server.balance("9876543210"));
    }

    @Test
    public void dthRefusesABadSubscriberIdAndAnAmountOutsideTheOperatorsList() throws Exception {
        openDth();
        app.press(-5, -2, -5); // Tata Sky: 100, 150, 300, 500
        app.press(-2);
        app.type("12345");
        app.press(-2);
        app.type("200"); // Dish TV's and Sun Direct's amount, not Tata Sky's
        app.press(-2, -2, -5);
        assertEquals("Subscriber Id should be valid or should be 10 digits!", app.alert());

        app.waitFor("DTHRecharge");
        app.press(-1, -1, -1); // back to the subscriber id
        app.type("67890");
        app.press(-2, -2, -2, -5);
        assertEquals("Please enter a valid recharge amount!", app.alert());
        app.waitFor("DTHRecharge");
        assertFalse(paid());
    }

    @Test
    public void dataCardPrepaidRechargeWithACircleIsPaidFromTheWallet() throws Exception {
        openDataCard();
        app.type("9876543210");
        app.press(-2, -5, -2, -5); // operator: Reliance Netconnect
        app.press(-2, -5, -2, -2, -2, -2, -2, -5); // circle: MP CG
        app.press(-2, -2, -2); // Prepaid (the default), Postpaid, amount
        app.type("250");
        app.press(-2, -2, -5); // Proceed
        app.waitFor("LoginPage");
        signInAndWaitForWallet();
        app.press(-5);

        String done = app.alert();
        assertTrue(done, done.startsWith("SUCCESS: Recharge of Rs. 250 for 9876543210 (Reliance Netconnect)"));
        assertEquals("9876543210|Reliance Netconnect|250", app.server.lastRecharge("9876543210"));
        List<String> requests = app.server.requests();
        String payment = requests.get(requests.size() - 1);
        assertTrue(payment, payment.contains("Madhya%20Pradesh%20Chhattisgarh") || payment.contains("Madhya+Pradesh+Chhattisgarh"));
        assertTrue(payment, payment.contains("Prepaid"));
    }

    @Test
    public void postpaidIsTakenOnlyForAPostpaidDataCardOperator() throws Exception {
        openDataCard();
        app.type("9876543210");
        app.press(-2, -5, -2, -2, -5); // operator: Tata Photon (prepaid only)
        app.press(-2, -5, -2, -5); // circle: Delhi NCR
        app.press(-2, -2, -5); // Postpaid
        app.press(-2);
        app.type("500");
        app.press(-2, -2, -5);
        assertEquals("Postpaid is not available for this operator!", app.alert());

        app.waitFor("DataCardRecharge");
        app.press(-1, -1, -1, -1, -1, -1); // back to the operator
        app.press(-5, -2, -2, -5); // Airtel Postpaid Datacard
        app.press(-2, -2, -2, -2, -2, -2, -5);
        app.waitFor("LoginPage");
        assertFalse(paid());
    }

    @Test
    public void aSpaceInTheSubscriberIdIsTypedOnce() throws Exception {
        openDth();
        app.press(-5, -2, -5, -2); // Tata Sky, then the subscriber id
        app.type("12");
        app.press(' ', -4, -4); // a space; the caret is at the end, so right moves nowhere
        app.type("3");
        assertEquals("12 3", app.text("subscriberIdInput"));
    }

    private static Object field(Object of, String name) throws Exception {
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** Opens the data card page of an app whose catalogue lists the data card operators Card 1 to Card n. */
    private void openDataCardWith(int operators) throws Exception {
        File catalogue = File.createTempFile("catalogue", ".txt");
        catalogue.deleteOnExit();
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File("stubs/server/catalogue.txt").toPath())) {
            if (!line.startsWith("datacard|")) {
                lines.add(line);
            }
        }
        for (int n = 1; n <= operators; n++) {
            lines.add("datacard|Card " + n + "|100|100|false|false");
        }
        Files.write(catalogue.toPath(), lines);
        app = new EmulatedApp(catalogue);
        app.ready();
        app.press(-6, -2, -2, -5); // Menu -> DataCard Recharge
        app.waitFor("DataCardRecharge");
    }

    @Test
    public void aLongOperatorListKeepsItsHighlightInTheBoxPastTheFifteenthOption() throws Exception {
        openDataCardWith(20);
        app.press(-2, -5); // open the operator list
        for (int n = 0; n < 18; n++) {
            app.press(-2); // the window starts at the fifteenth option
        }

        Object list = field(app.current(), "mobileOperator");
        Image image = Image.createImage(240, 600);
        list.getClass().getMethod("paint", Graphics.class).invoke(list, image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, (Integer) field(list, "xPos") + 2, (Integer) field(list, "yPos") + 4 * 20 + 5, 1, 1);
        assertEquals("the highlight in the box's fourth row", 0x3AB4FE, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void aListOfThreeOperatorsOpensAndTakesAChoice() throws Exception {
        openDataCardWith(3);
        app.press(-2, -5, -2, -2, -5); // open the operator list, Card 2
        assertEquals(2, app.get("paytm.components.CustomDropDownCanvas", "selectedOperatorIndex"));
    }
}
