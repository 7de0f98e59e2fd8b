package com.alberix.paytm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Year;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Paying for a recharge of Rs. 199 for 9876543210 (Airtel): a promo code, the wallet, a card with
 * its OTP.
 */
public class PaymentTest {

    private static final String NEXT_YEAR_DECEMBER = String.format("12%02d", (Year.now().getValue() + 1) % 100);

    private EmulatedApp app;

    @Before
    public void start() throws Exception {
        app = new EmulatedApp();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** The recharge filled in, the promo box ticked or not, Proceed, sign in. */
    private void proceedAndSignIn(boolean promo, String id, String password) throws Exception {
        app.ready();
        app.type("9876543210");
        app.press(-2, -5, -2, -5); // operator Airtel
        app.press(-2, -2, -2, -2);
        app.type("199");
        app.press(-2);
        if (promo) {
            app.press(-5);
        }
        app.press(-2, -5); // Proceed
        app.waitFor("LoginPage");
        app.type(id);
        app.press(-2, -6, -2, -5); // password: Menu -> Text Input
        app.enterText(password);
        app.press(-2, -5); // Sign In
    }

    private void signedInOnWallet() throws Exception {
        proceedAndSignIn(false, "9876543210", "pass1234");
        app.waitFor("FullPaytmCashPage");
    }

    /** On the promo page: Menu -> Text Input with the code, then Proceed. */
    private void applyPromo(String code) throws Exception {
        app.waitFor("PromoCodeInputPage");
        app.press(-6, -2, -2, -5);
        app.enterText(code);
        assertEquals(code, app.text("promoCodeInput"));
        app.press(-2, -5);
    }

    /** Signed in as 9123456789 (balance 30), credit card chosen on the payment options. */
    private void onCardPage() throws Exception {
        proceedAndSignIn(false, "9123456789", "lowpass1");
        app.waitFor("AllPaymentOptions");
        app.press(-5, -2, -2, -5); // Credit Card, Proceed
        app.waitFor("CreditCardPaymentPage");
    }

    private void submitCard(String card, String expiry, String cvv) throws InterruptedException {
        app.type(card);
        app.press(-2);
        app.type(expiry);
        app.press(-2);
        app.type(cvv);
        app.press(-2, -5);
    }

    /** A good card submitted from the card page, on to the OTP screen of that name. */
    private void onOtpScreen(String card, String screen) throws Exception {
        onCardPage();
        submitCard(card, NEXT_YEAR_DECEMBER, "123");
        app.waitFor(screen);
        // The card page's wait-bar thread repaints the OTP screen once more, from its own thread,
        // after the answer; a key pressed meanwhile can be lost.
        app.settled();
    }

    // Job 13: the wallet

    @Test
    public void walletPaymentSucceeds() throws Exception {
        signedInOnWallet();
        app.press(-5);

        String dialog = app.alert();
        assertTrue(dialog, dialog.startsWith("SUCCESS: Recharge of Rs. 199 for 9876543210 (Airtel) is successful."));
        assertEquals(301, app.server.balance("9876543210"));
        assertEquals("9876543210|Airtel|199", app.server.lastRecharge("9876543210"));
    }

    @Test
    public void walletPaymentFailsWhenTheBalanceIsShort() throws Exception {
        signedInOnWallet();
        app.server.setBalance("9876543210", 100);
        app.press(-5);

        assertEquals("Insufficient balance: Rs. 100 available, Rs. 199 needed", app.alert());
        assertEquals(100, app.server.balance("9876543210"));
        assertNull(app.server.lastRecharge("9876543210"));
    }

    // Job 12: promo codes

    @Test
    public void instantPromoDiscountCoversTheShortfallAndIsCharged() throws Exception {
        app.server.setBalance("9876543210", 160); // 199 needs the discount of 50
        proceedAndSignIn(true, "9876543210", "pass1234");
        applyPromo("SAVE50");

        assertEquals("Your promo code has been applied. You get instant discount of Rs. 50.", app.alert());
        app.waitFor("FullPaytmCashPage");
        app.press(-5);
        String dialog = app.alert();
        assertTrue(dialog, dialog.startsWith("SUCCESS: "));
        assertEquals(160 - 149, app.server.balance("9876543210"));
    }

    @Test
    public void cashbackPromoDoesNotCountTowardsTheBalance() throws Exception {
        app.server.setBalance("9876543210", 180); // 199 would be covered if the 20 counted
        proceedAndSignIn(true, "9876543210", "pass1234");
        applyPromo("CASH20");

        assertEquals("Your promo code has been applied. You will get Rs. 20 in your Paytm cash.", app.alert());
        app.waitFor("AllPaymentOptions");
    }

    @Test
    public void invalidCodesKeepThePromoPageAndSkipGoesOnWithoutAPromo() throws Exception {
        proceedAndSignIn(true, "9876543210", "pass1234");
        applyPromo("XYZ");
        assertEquals("Please enter a valid Promo Code!", app.alert());
        app.waitFor("PromoCodeInputPage");
        assertEquals("a code under 4 characters is not sent", 0, app.sent("/process_promocode.html"));

        app.press(-1, -7, -7, -7); // back to the field, clear it
        applyPromo("OLD25");
        app.settled(); // the answer shows the page again, with the focus back on the field
        assertEquals(1, app.sent("/process_promocode.html?promocode=OLD25"));
        assertEquals("PromoCodeInputPage", app.screen());

        app.press(-2, -4, -5); // Skip
        app.waitFor("FullPaytmCashPage");
        app.press(-5);
        String dialog = app.alert();
        assertTrue(dialog, dialog.startsWith("SUCCESS: "));
        assertEquals(301, app.server.balance("9876543210"));
    }

    // Job 14: card and OTP

    @Test
    public void cardPaymentWithTheOtpSucceeds() throws Exception {
        onOtpScreen("4111111111111111", "OTPRechargeScreen");

        String log = EmulatedApp.printedWhile("SMS sent to", () -> app.press(-5, -5)); // the OTP SMS button, then Yes
        assertTrue(log, log.contains("SMS sent to sms://56767: OTP 1111\n"));

        app.press(-2);
        app.type(app.server.lastOtp());
        app.press(-2, -5);
        String dialog = app.alert();
        assertTrue(dialog, dialog.startsWith("SUCCESS: Recharge of Rs. 199 for 9876543210 (Airtel) is successful."));
        assertEquals("9876543210|Airtel|199", app.server.lastRecharge("9123456789"));
        assertEquals(30, app.server.balance("9123456789"));
    }

    @Test
    public void cardOfABankThatSendsTheOtpShowsItsMessageInstead() throws Exception {
        onOtpScreen("5555555555554444", "OTPRechargeScreenCommonMsg");
        String message = (String) app.get("paytm.util.UIListenerImpl", "defaultMsg");
        assertTrue(message, message.startsWith("Sample Bank has sent a One Time Password"));

        app.type(app.server.lastOtp());
        app.press(-2, -5);
        String dialog = app.alert();
        assertTrue(dialog, dialog.startsWith("SUCCESS: Recharge of Rs. 199 for 9876543210 (Airtel) is successful."));
        assertEquals("9876543210|Airtel|199", app.server.lastRecharge("9123456789"));
    }

    @Test
    public void wrongOtpFails() throws Exception {
        onOtpScreen("4111111111111111", "OTPRechargeScreen");
        app.press(-2);
        app.type("000000"); // the server's OTPs are 100000 to 999999
        app.press(-2, -5);

        assertEquals("Invalid OTP, please try again", app.alert());
        assertNull(app.server.lastRecharge("9123456789"));
    }

    @Test
    public void cardFailingTheCheckDigitOrExpiredIsRefusedWithoutAsking() throws Exception {
        onCardPage();
        submitCard("4111111111111112", NEXT_YEAR_DECEMBER, "123");
        assertEquals("Please enter a valid 16-digit card number!", app.alert());
        app.waitFor("CreditCardPaymentPage");

        app.press(-1, -1, -1, -7); // to the card number, drop its last digit
        app.type("1");
        app.press(-2, -7, -7, -7, -7); // to the expiry, clear it
        app.type("0120");
        app.press(-2, -2, -5);
        assertEquals("Please enter a valid expiry date!", app.alert());
        assertEquals(0, app.sent("/services/submitRechargeTransaction"));
    }

    @Test
    public void cardDetailsAreSentOutsideTheUrl() throws Exception {
        onOtpScreen("4111111111111111", "OTPRechargeScreen");
        String requests = app.server.requests().toString();
        assertFalse(requests, requests.contains("4111111111111111") || requests.contains("cvv="));
    }

    @Test
    public void keysTypedAfterATextInputEndingInSpacesAreAddedToThePromoCode() throws Exception {
        proceedAndSignIn(true, "9876543210", "pass1234");
        app.waitFor("PromoCodeInputPage");
        app.press(-6, -2, -2, -5);
        app.enterText("SAVE  ");
        app.type("50");
        assertEquals("SAVE50", app.text("promoCodeInput"));
    }

    @Test
    public void walletPaymentPressedTwiceWhileLoadingIsSentOnce() throws Exception {
        signedInOnWallet();
        synchronized (app.server) { // the server answers only after both presses
            app.press(-5, -5);
        }
        app.settled();

        assertEquals(1, app.sent("/services/doRechargeThrouPaytmcash"));
        assertEquals(301, app.server.balance("9876543210"));
    }

    @Test
    public void keysReachThePromoFieldAfterTextInputWasRefusedOnProceed() throws Exception {
        proceedAndSignIn(true, "9876543210", "pass1234");
        app.waitFor("PromoCodeInputPage");
        app.press(-2, -6, -2, -2, -5); // Proceed, Menu -> Text Input: refused there
        app.waitFor("Alert");
        app.choose("OK");
        app.waitFor("PromoCodeInputPage");
        app.press(-1);
        app.type("1234");
        assertEquals("1234", app.text("promoCodeInput"));
    }
}
