/*
 * Each test starts a new emulated app and drives it only through typed text, key presses and the
 * Text Input dialog, then checks the screen shown, alert texts, field texts, Main.isSignedIn and
 * the emulated server's request log and accounts. start only builds the app, so each test must
 * call ready, directly or through onSignInPage, before any key press. Recharge tests proceed to
 * sign-in with an Airtel recharge of Rs. 199, while top-bar tests sign in with no recharge
 * pending.
 */
package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Signing in from a recharge or from the top bar, signing out, and the Menu -> Text Input route
 * into the sign-in and sign-up fields.
 */
public class SignInTest {

    private EmulatedApp app;

    @Before
    public void start() throws Exception {
        // ready is left to each test so that the top-bar tests can start from MobileRecharge
        // instead of the sign-in page.
        app = new EmulatedApp();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** An Airtel recharge of Rs. 199 for 9876543210 proceeded to the sign-in page. */
    private void onSignInPage() throws Exception {
        app.ready();
        app.rechargeUpToSignIn();
    }

    /** On the sign-in page with focus on the password: Menu -> Text Input, then Sign In. */
    private void enterPasswordAndSignIn(String password) throws Exception {
        // The menu keys only reach the password field if focus is already there, which is why
        // callers press -2 from the id first.
        app.press(-6, -2, -5);
        app.enterText(password);
        app.press(-2, -5);
    }

    private boolean signedIn() throws Exception {
        // The field is read as an Object and unboxed, so a null value would throw
        // NullPointerException here rather than fail an assertion.
        return (Boolean) app.get("paytm.ui.Main", "isSignedIn");
    }

    /** Keys are handled on the emulator's event thread: waits for Main.isSignedIn to become that. */
    private void waitForSignedIn(boolean expected) throws Exception {
        // Polls every 10 ms until the flag matches or TIMEOUT passes; the final assertEquals turns
        // a timeout into a failure.
        long end = System.currentTimeMillis() + EmulatedApp.TIMEOUT;
        while (signedIn() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(expected, signedIn());
    }

    // Job 9: sign in

    @Test
    public void signInWhenTheBalanceJustCoversTheAmountOpensTheWalletPage() throws Exception {
        onSignInPage();
        // The balance exactly equals the amount of 199, so the app opens the wallet page; with
        // balance 30 it opens AllPaymentOptions instead.
        app.server.setBalance("9876543210", 199);
        app.type("9876543210");
        app.press(-2);
        enterPasswordAndSignIn("pass1234");

        app.waitFor("FullPaytmCashPage");
        assertTrue(signedIn());
    }

    @Test
    public void wrongPasswordStaysOnTheSignInPage() throws Exception {
        onSignInPage();
        app.type("9876543210");
        app.press(-2);
        enterPasswordAndSignIn("wrong123");

        assertEquals("Login Failed!..... Invalid Password", app.alert());
        app.waitFor("LoginPage");
        // After a failed sign-in the id is kept but the password is emptied.
        assertEquals("9876543210", app.text("userLoginId"));
        assertEquals("", app.text("passwordInput"));
        assertFalse(signedIn());
    }

    @Test
    public void unknownUserIsSentToSignUpWithTheNumberFilledIn() throws Exception {
        onSignInPage();
        app.type("9000000000");
        app.press(-2);
        enterPasswordAndSignIn("pass1234");

        assertEquals("User is not registered!....., Please signup first", app.alert());
        app.waitFor("RegistrationPage");
        assertEquals("9000000000", app.text("mobileNumberInput"));
        assertFalse(signedIn());
    }

    @Test
    public void badNumberOrMissingPasswordIsRefusedWithoutAsking() throws Exception {
        onSignInPage();
        // Nine digits fail the number check before any request is made.
        app.type("987654321");
        app.press(-2, -2, -5);
        assertEquals("Please enter a valid 10-digit mobile number!", app.alert());
        app.waitFor("LoginPage");

        // Two presses up return to the id, and typing "0" makes ten digits, so the next refusal
        // comes from the empty password.
        app.press(-1, -1);
        app.type("0");
        app.press(-2, -2, -5);
        assertEquals("Password should be between 4 to 15 characters", app.alert());
        // Neither refusal reaches the server: no request to /auth/ is counted.
        assertEquals(0, app.sent("/auth/"));
    }

    // Job 11: the top bar of the Mobile Recharge screen

    @Test
    public void topBarSignsInAndOut() throws Exception {
        app.ready();
        // From the first row, pressing up reaches the top-bar sign-in button, which sets
        // upperSignedInPressed.
        app.press(-1, -5);
        app.waitFor("LoginPage");
        assertTrue((Boolean) app.get("paytm.ui.Main", "upperSignedInPressed"));
        app.type("9876543210");
        app.press(-2);
        enterPasswordAndSignIn("pass1234");

        app.waitFor("MobileRecharge");
        assertTrue(signedIn());
        // A top-bar sign-in returns to MobileRecharge without asking for the wallet balance.
        assertEquals("no balance check without a recharge", 0, app.sent("/getPaytmCashDetails.html"));

        // The same button now signs out; the flag changes on the event thread, hence the wait.
        app.press(-1, -5);
        waitForSignedIn(false);
        assertEquals("MobileRecharge", app.screen());
    }

    @Test
    public void signedInFromTheTopBarProceedGoesStraightToPayment() throws Exception {
        app.ready();
        app.press(-1, -5);
        app.waitFor("LoginPage");
        app.type("9876543210");
        app.press(-2);
        enterPasswordAndSignIn("pass1234");
        app.waitFor("MobileRecharge");

        app.type("9876543210");
        app.press(-2, -5, -2, -5);
        app.press(-2, -2, -2, -2);
        app.type("199");
        app.press(-2, -2, -5);
        app.waitFor("FullPaytmCashPage");
        // Proceed skips sign-in, so the top-bar sign-in stays the only /auth/ request.
        assertEquals(1, app.sent("/auth/"));
    }

    // Job 15: Menu -> Text Input

    @Test
    public void textInputIsAddedToTheSignInFields() throws Exception {
        onSignInPage();
        app.type("9123");
        app.press(-6, -2, -5);
        // Text Input appends to the typed text: "9123" plus "456789" gives "9123456789".
        app.enterText("456789");
        assertEquals("9123456789", app.text("userLoginId"));
        app.press(-2, -6, -2, -5);
        app.enterText("lowpass1");
        assertEquals("9123456789", app.text("userLoginId"));
        assertEquals("lowpass1", app.text("passwordInput"));

        app.press(-2, -5);
        app.waitFor("AllPaymentOptions"); // balance 30 does not cover 199
    }

    @Test
    public void textInputFillsTheSignUpFields() throws Exception {
        onSignInPage();
        app.press(-2, -2, -4, -5); // Sign Up
        app.waitFor("RegistrationPage");
        app.press(-6, -2, -2, -5);
        app.enterText("9000000001");
        app.press(-2, -6, -2, -2, -5);
        app.enterText("secret12");
        app.press(-2, -6, -2, -2, -5);
        app.enterText("new@example.com");
        assertEquals("9000000001", app.text("mobileNumberInput"));
        assertEquals("secret12", app.text("passwordInput"));
        assertEquals("new@example.com", app.text("emailInput"));

        app.press(-2, -5); // Sign Up
        app.waitFor("AllPaymentOptions");
        List<String> requests = app.server.requests();
        // The '@' of the email is sent as %40, and the new account answers to both number and
        // email with the same id.
        assertTrue(requests.toString(), requests.contains("/auth/ws/xsfr4Uew/user/9000000001/pswd/secret12/getfields&email=new%40example.com"));
        assertEquals("10003", app.server.customerId("9000000001"));
        assertEquals("10003", app.server.customerId("new@example.com"));
    }

    @Test
    public void afterBackFromSignUpTextInputGoesToTheSignInId() throws Exception {
        onSignInPage();
        app.press(-2, -2, -4, -5);
        app.waitFor("RegistrationPage");
        app.press(-6, -2, -5); // Menu -> Back
        app.waitFor("LoginPage");

        // After Back from sign-up, Text Input fills the id rather than a sign-up field.
        app.press(-6, -2, -5);
        app.enterText("user@example.com");
        app.waitFor("LoginPage");
        assertEquals("user@example.com", app.text("userLoginId"));
        app.press(-2);
        enterPasswordAndSignIn("pass1234");
        app.waitFor("FullPaytmCashPage");
    }

    @Test
    public void keysTypedAfterATextInputWithBlanksAreAdded() throws Exception {
        onSignInPage();
        app.press(-6, -2, -5);
        // Blanks around the entered text are dropped before later keys are added: "98765  " plus
        // "43210" gives "9876543210", and " pass123 " plus "4" gives "pass1234".
        app.enterText("98765  ");
        app.type("43210");
        assertEquals("9876543210", app.text("userLoginId"));
        app.press(-2, -6, -2, -5);
        app.enterText(" pass123 ");
        app.type("4");
        assertEquals("pass1234", app.text("passwordInput"));
    }

    @Test
    public void keysReachTheIdAfterTextInputWasRefusedOnSignIn() throws Exception {
        onSignInPage();
        // Text Input is refused on the Sign In button; once OK closes the alert, two presses up
        // must still reach the id.
        app.press(-2, -2, -6, -2, -5); // Sign In button, Menu -> Text Input: refused there
        app.waitFor("Alert");
        app.choose("OK");
        app.waitFor("LoginPage");
        app.press(-1, -1);
        app.type("98");
        assertEquals("98", app.text("userLoginId"));
    }
}
