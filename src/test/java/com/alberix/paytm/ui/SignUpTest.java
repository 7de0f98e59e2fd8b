package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import org.junit.After;
import org.junit.Test;

/**
 * Signing up from the sign-in page, after a recharge's Proceed or from the sign-in button at the
 * top; a number already taken; the Terms & Conditions page and its exit dialog.
 */
public class SignUpTest {

    private EmulatedApp app;

    @After
    public void close() throws Exception {
        app.close();
    }

    /** From MobileRecharge: the sign-in button at the top, then Sign Up. */
    private void openSignUpFromTheTop() throws Exception {
        app = new EmulatedApp();
        app.ready();
        app.press(-1, -5); // sign-in button
        app.waitFor("LoginPage");
        app.press(-2, -2, -4, -5); // Sign In button, Sign Up button
        app.waitFor("RegistrationPage");
    }

    /** Fills the sign-up form (password and email by Menu -> Text Input) and presses Sign Up. */
    private void signUp(String mobile, String password, String email) throws Exception {
        app.type(mobile);
        app.press(-2, -6, -2, -2, -5);
        app.enterText(password);
        app.press(-2, -6, -2, -2, -5);
        app.enterText(email);
        app.press(-2, -5);
    }

    private Object exitDialogShown() throws Exception {
        return app.get("paytm.ui.TermsAndCondition", "exitDialogFlag");
    }

    private boolean signedIn() throws Exception {
        return (Boolean) app.get("paytm.ui.Main", "isSignedIn");
    }

    @Test
    public void signUpDuringARechargeCreatesTheAccountAndGoesOnToPayment() throws Exception {
        app = new EmulatedApp();
        app.ready();
        app.rechargeUpToSignIn();
        app.press(-2, -2, -4, -5);
        app.waitFor("RegistrationPage");
        signUp("9000000001", "secret12", "new@example.com");

        app.waitFor("AllPaymentOptions"); // a new wallet holds nothing, so every way to pay is offered
        assertNotNull(app.server.customerId("9000000001"));
        assertEquals(app.server.customerId("9000000001"), app.server.customerId("new@example.com"));
        assertEquals(true, signedIn());
    }

    @Test
    public void signUpFromTheTopSignInReturnsToMobileRechargeSignedIn() throws Exception {
        openSignUpFromTheTop();
        signUp("9000000001", "secret12", "new@example.com");

        app.waitFor("MobileRecharge");
        assertNotNull(app.server.customerId("9000000001"));
        assertEquals(true, signedIn());
    }

    @Test
    public void signingUpATakenNumberShowsTheServersMessage() throws Exception {
        openSignUpFromTheTop();
        signUp("9876543210", "secret12", "other@example.com");

        assertEquals("Registration Failed! Mobile number already registered", app.alert());
        app.waitFor("RegistrationPage");
        assertNull(app.server.customerId("other@example.com"));
        assertEquals(false, signedIn());
    }

    @Test
    public void termsPageExitDialogReturnsOnNoAndEndsTheAppOnYes() throws Exception {
        openSignUpFromTheTop();
        app.press(-2, -2, -2, -2, -5); // T&C
        app.waitFor("TermsAndCondition");

        app.press(-7);
        assertEquals(true, exitDialogShown());
        app.press(-4, -5); // No
        assertEquals(false, exitDialogShown());
        app.press(-5); // Proceed works again
        app.waitFor("RegistrationPage");

        app.press(-2, -2, -2, -2, -5);
        app.waitFor("TermsAndCondition");
        app.press(-6, -1, -5); // Menu -> Exit
        assertEquals(true, exitDialogShown());
        app.press(-3, -5); // Yes
        assertTrue(app.destroyed());
    }

    @Test
    public void keysReachTheFieldsAfterTextInputWasRefusedOnSignUp() throws Exception {
        openSignUpFromTheTop();
        app.press(-2, -2, -2, -6, -2, -2, -5); // Sign Up button, Menu -> Text Input: refused there
        app.waitFor("Alert");
        app.choose("OK");
        app.waitFor("RegistrationPage");
        app.press(-1, -1, -1);
        app.type("9000000001");
        assertEquals("9000000001", app.text("mobileNumberInput"));
    }
}
