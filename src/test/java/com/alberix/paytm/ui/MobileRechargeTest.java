package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The Mobile Recharge page: prepaid and postpaid recharge up to the sign-in page, special
 * recharge, the checks on the number, plan and amount, the menu and the exit dialog. Rows on the
 * page: 0 number, 1 operator, 2 Prepaid, 3 Postpaid, then for an operator that allows it the
 * Special Recharge row, then amount, promo box and Proceed.
 */
public class MobileRechargeTest {

    private static final String BAD_NUMBER = "Please enter a valid 10-digit mobile number!";
    private static final String BAD_AMOUNT = "Please enter a valid recharge amount!";

    // Operators in the catalogue's order, as the drop-down lists them after "Select".
    private static final int AIRTEL = 1, VODAFONE = 2, AIRTEL_POSTPAID = 5;

    private EmulatedApp app;

    @Before
    public void start() throws Exception {
        app = new EmulatedApp();
        app.ready();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** Types the number and picks the operator; focus is left on the operator row. */
    private void numberAndOperator(String number, int operator) throws InterruptedException {
        app.type(number);
        app.press(-2, -5);
        for (int i = 0; i < operator; i++) {
            app.press(-2);
        }
        app.press(-5);
    }

    /** The text of a showDialog alert, once it has timed out and the page is back. */
    private String dialog() throws Exception {
        String text = app.alert();
        app.waitFor("MobileRecharge");
        return text;
    }

    @Test
    public void prepaidRechargeSignedOutGoesToSignIn() throws Exception {
        numberAndOperator("9876543210", AIRTEL);
        app.press(-2, -2, -2, -2); // Prepaid, Postpaid, Special Recharge, amount
        app.type("199");
        app.press(-2, -2, -5); // Proceed

        app.waitFor("LoginPage");
    }

    @Test
    public void badMobileNumbersAreRefused() throws Exception {
        numberAndOperator("6999999999", AIRTEL);
        app.press(-2, -2, -2, -2);
        app.type("199");
        app.press(-2, -2, -5);
        assertTrue(dialog().startsWith("Mobile Number is invalid"));

        app.press(-1, -1, -1, -1, -1, -1, -1); // back to the number
        app.press(-7, -7, -7, -7, -7); // the right soft key clears: "69999"
        app.press(-2, -2, -2, -2, -2, -2, -2, -5);
        assertEquals(BAD_NUMBER, dialog());
    }

    @Test
    public void postpaidBillShowsTheFeeAndGoesToSignIn() throws Exception {
        numberAndOperator("9876543210", AIRTEL_POSTPAID);
        app.press(-2, -2, -5); // Postpaid
        assertEquals("Postpaid convenience fee Rs. 10 will be charged.", dialog());

        app.press(-2); // amount: no Special Recharge row on a postpaid plan
        app.type("250");
        app.press(-2, -2, -5);
        app.waitFor("LoginPage");
    }

    @Test
    public void postpaidOnAPrepaidOnlyOperatorIsRefused() throws Exception {
        numberAndOperator("9876543210", AIRTEL);
        app.press(-2, -2, -5);
        dialog();
        app.press(-2);
        app.type("100");
        app.press(-2, -2, -5);

        assertEquals("Postpaid is not available for this operator!", dialog());
    }

    @Test
    public void specialRechargeIsSentAsRecharge() throws Exception {
        numberAndOperator("9876543210", AIRTEL);
        app.press(-2, -2, -2, -5); // tick Special Recharge
        app.press(-2);
        app.type("199");
        app.press(-2, -2, -5);
        app.waitFor("LoginPage");
        app.type("9876543210");
        app.press(-2, -6, -2, -5); // password, Menu -> Text Input
        app.enterText("pass1234");
        app.press(-2, -5); // Sign In
        app.waitFor("FullPaytmCashPage");
        app.press(-5); // pay from the wallet

        assertTrue(app.alert(), app.alert().startsWith("SUCCESS: Recharge of Rs. 199"));
        List<String> requests = app.server.requests();
        String payment = requests.get(requests.size() - 1);
        assertTrue(payment, payment.startsWith("/services/doRechargeThrouPaytmcash?"));
        assertTrue(payment, payment.contains("&recharge=recharge&"));
    }

    @Test
    public void specialRechargeRowOnlyForOperatorsThatAllowIt() throws Exception {
        numberAndOperator("9876543210", VODAFONE);
        app.press(-2, -2, -2); // the row after Postpaid is the amount
        app.type("50");

        assertEquals("50", app.text("amountInput"));
    }

    @Test
    public void amountsTheOperatorDoesNotTakeAreRefused() throws Exception {
        numberAndOperator("9876543210", AIRTEL);
        app.press(-2, -2, -2, -2);
        app.type("15"); // Airtel takes 10, 20, 50, 100, 199, 299
        app.press(-2, -2, -5);
        assertEquals(BAD_AMOUNT, dialog());

        app.press(-1, -1, -7, -7); // back to the amount and clear it
        app.type("5"); // below Airtel's minimum of 10
        app.press(-2, -2, -5);
        assertEquals(BAD_AMOUNT, dialog());

        app.press(-1, -1, -7);
        app.type("0");
        app.press(-2, -2, -5);
        assertEquals(BAD_AMOUNT, dialog());
    }

    @Test
    public void menuSwitchesTheRechargeType() throws Exception {
        app.press(-6, -2, -5); // Menu -> DTH Recharge
        app.waitFor("DTHRecharge");
        app.press(-6, -2, -5); // its Menu -> Mobile Recharge
        app.waitFor("MobileRecharge");
        app.press(-6, -2, -2, -5); // Menu -> DataCard Recharge
        app.waitFor("DataCardRecharge");
    }

    @Test
    public void menuShowsVersionAndAbout() throws Exception {
        app.press(-6, -2, -2, -2, -5); // Menu -> Version
        assertEquals("Version 1.0", app.alert());
        Alert version = (Alert) app.current();
        MIDletBridge.getMIDletAccess(app.midlet()).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, version);
        app.waitFor("MobileRecharge");

        app.press(-6, -2, -5); // the menu opens on the last choice: -> About
        assertEquals("Paytm is a simple & secure prepaid mobile recharge service. Need help? Go to "
                + "service.example/care or email to care@service.example.\nVersion: 1.0.0", app.alert());
    }

    @Test
    public void exitDialogNoGoesBackToThePage() throws Exception {
        app.type("987");
        app.press(-7); // on the number the right soft key clears
        assertEquals("98", app.text("mobileNumberInput"));

        app.press(-6, -1, -5); // Menu -> Exit
        app.type("5"); // taken by the dialog
        assertEquals("98", app.text("mobileNumberInput"));
        app.press(-4, -5); // No

        app.type("7");
        assertEquals("MobileRecharge", app.screen());
        assertEquals("987", app.text("mobileNumberInput"));
    }

    @Test
    public void exitDialogYesEndsTheApp() throws Exception {
        app.press(-2, -7); // right soft key on the operator row
        app.press(-5); // Yes
        assertTrue(app.destroyed());
    }
}
