/*
 * Unit tests for the input checks that Util runs, its string splitting and row wrapping, and a
 * bitmap font drawing text that holds a character the font does not have. Util reports a failed
 * check through the static Util.message, so each test starts with it empty and resets it after
 * every expected failure. The operator test swaps the static operator arrays in Constants for
 * fixed ones and puts the originals back, whatever the outcome. One emulator is started for the
 * whole class and closed after the last test.
 */
package com.alberix.paytm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.alberix.paytm.ui.EmulatedApp;
import com.ixtania.commons.ImgFontH;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The input checks the screens run before a request, with the alert text each failed check leaves
 * in Util.message for the screen to show, and the string helpers. Constants builds fonts when it
 * first loads, which needs the emulator's device: one started app provides it.
 */
public class UtilTest {

    /**
     * Shared by every test and held only so the emulator can be closed once the last test has run.
     */
    private static EmulatedApp app;

    @BeforeClass
    public static void startEmulator() throws Exception {
        app = new EmulatedApp("com.alberix.ui.UiApp"); // the emulator without the app's screens
    }

    @AfterClass
    public static void close() throws Exception {
        app.close();
    }

    /**
     * Util.message is static and outlives each test; clearing it keeps text left by an earlier
     * test from deciding an equality here.
     */
    @Before
    public void clearMessage() {
        Util.message = "";
    }

    /** Asserts that the check failed and left that alert text. */
    private static void fails(boolean check, String alert) {
        // Resetting the message after each failure lets one test chain many checks, each compared
        // against its own alert alone.
        assertFalse(check);
        assertEquals(alert, Util.message);
        Util.message = "";
    }

    @Test
    public void numberAndTextFieldChecks() {
        assertTrue(Util.isValidmobileNumber("9876543210"));
        fails(Util.isValidmobileNumber("987654321"), Constants.Alert_Msg_Mobile_No);
        fails(Util.isValidmobileNumber("98765-4321"), Constants.Alert_Msg_Mobile_No);

        // Amounts must be whole numbers from 1 to 9999: "0" and "10000" fall just outside, "12.5"
        // and "" are not whole numbers.
        assertTrue(Util.isValidAmount("1"));
        assertTrue(Util.isValidAmount("9999"));
        fails(Util.isValidAmount("0"), Constants.Alert_Msg_Text_Amount);
        fails(Util.isValidAmount("10000"), Constants.Alert_Msg_Text_Amount);
        fails(Util.isValidAmount("12.5"), Constants.Alert_Msg_Text_Amount);
        fails(Util.isValidAmount(""), Constants.Alert_Msg_Text_Amount);

        // Password length must be 4 to 15: "abc" has 3 characters, "fifteen-chars-1" has 15 and
        // "sixteen-chars-12" has 16.
        assertTrue(Util.isValidPassword("pass"));
        assertTrue(Util.isValidPassword("fifteen-chars-1"));
        fails(Util.isValidPassword("abc"), Constants.Alert_Msg_For_Pwd);
        fails(Util.isValidPassword("sixteen-chars-12"), Constants.Alert_Msg_For_Pwd);

        assertTrue(Util.isValidEmail("user@example.com"));
        fails(Util.isValidEmail("user @example.com"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("@example.com"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("a@b@example.com"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("user@example..com"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("user@example"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("user@.com"), Constants.Alert_Msg_Email_Id);
        fails(Util.isValidEmail("user@example."), Constants.Alert_Msg_Email_Id);

        assertTrue(Util.isValidCVV("123"));
        fails(Util.isValidCVV("12"), Constants.Alert_Msg_CVV_No);
        fails(Util.isValidCVV("12a"), Constants.Alert_Msg_CVV_No);

        // For this operator a subscriber id is 10 to 12 digits; 9 and 13 digits fail.
        assertTrue(Util.isValidsubscriberId("1234567890", "Tata Sky"));
        assertTrue(Util.isValidsubscriberId("123456789012", "Tata Sky"));
        fails(Util.isValidsubscriberId("123456789", "Tata Sky"), Constants.Alert_Msg_Subscriber_Id);
        fails(Util.isValidsubscriberId("1234567890123", "Tata Sky"), Constants.Alert_Msg_Subscriber_Id);
    }

    @Test
    public void cardNumberNeedsSixteenDigitsAndItsCheckDigit() {
        // isValidCC checks only for 16 digits, so "...1112" passes here but fails the check-digit
        // test below.
        assertTrue(Util.isValidCC("4111111111111112"));
        fails(Util.isValidCC("411111111111111"), Constants.Alert_Msg_Card_No);
        fails(Util.isValidCC("41111111111111a1"), Constants.Alert_Msg_Card_No);

        // Luhn sum for 4111111111111111: the eight doubled digits give 8 + 7 × 2 = 22, the other
        // eight give 8, total 30, a multiple of 10. The number ending in 2 sums to 31 and fails.
        assertTrue(Util.isValidCardNo("4111111111111111"));
        // The six doubled 5s give 10 each, which counts as 1, so 6; the doubled 4s give 16; the
        // undoubled digits give 30 + 8. Total 60 passes, and the number ending in 5 sums to 61 and
        // fails.
        assertTrue(Util.isValidCardNo("5555555555554444")); // doubled digits above 9
        fails(Util.isValidCardNo("4111111111111112"), Constants.Alert_Msg_Card_No);
        fails(Util.isValidCardNo("5555555555554445"), Constants.Alert_Msg_Card_No);
    }

    @Test
    public void expiryNeedsMonthAndYearNotPast() {
        // isValidExpDate checks only the MMYY form with month 01 to 12. isValidExpiryDate also
        // rejects a past month, and for that it leaves a different alert.
        assertTrue(Util.isValidExpDate("0130"));
        assertTrue(Util.isValidExpDate("1230"));
        fails(Util.isValidExpDate("0030"), Constants.Alert_Msg_Text_Date);
        fails(Util.isValidExpDate("1330"), Constants.Alert_Msg_Text_Date);
        fails(Util.isValidExpDate("130"), Constants.Alert_Msg_Text_Date);
        fails(Util.isValidExpiryDate("1a30"), Constants.Alert_Msg_Text_Date);

        // The current month still counts as valid. Last month fails and next month passes.
        // December two years before next month's year is always past, even in December, when next
        // month rolls over to January.
        Calendar month = Calendar.getInstance();
        assertTrue(Util.isValidExpiryDate(mmyy(month))); // valid to the end of this month
        month.add(Calendar.MONTH, -1);
        fails(Util.isValidExpiryDate(mmyy(month)), Constants.Alert_Msg_Date);
        month.add(Calendar.MONTH, 2);
        assertTrue(Util.isValidExpiryDate(mmyy(month)));
        month.add(Calendar.YEAR, -2);
        month.set(Calendar.MONTH, Calendar.DECEMBER);
        fails(Util.isValidExpiryDate(mmyy(month)), Constants.Alert_Msg_Date);
    }

    private static String mmyy(Calendar c) {
        // Calendar months start at 0, so 1 is added. Both parts are zero-padded: March 2031 gives
        // "0331" and year 2005 gives "05".
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR) % 100;
        return (month < 10 ? "0" : "") + month + (year < 10 ? "0" : "") + year;
    }

    @Test
    public void operatorListsGivePostpaidSpecialAndAllowedAmounts() {
        String[] mobile = Constants.postPaidMobileOperator;
        String[] dataCard = Constants.postPaidDataCardOperator;
        String[] dth = Constants.dthOperAmountList;
        try {
            // as CommonFeedRetriever builds them from the operator feeds (ids 14, 13, 15)
            Constants.postPaidMobileOperator = new String[] { "Airtel:10#10,20,50,199$prepaid@special",
                    "Vodafone:10#10,30,50.00$prepaid@topupOnly", "BSNL:20#$prepaid@topupOnly",
                    "Airtel Postpaid:100#100,250,500$postpaid@topupOnly" };
            Constants.postPaidDataCardOperator = new String[] { "Reliance Netconnect:100#100,250$prepaid@special",
                    "Airtel Postpaid Datacard:250#250,500$postpaid@topupOnly" };
            Constants.dthOperAmountList = new String[] { "Tata Sky:100#100,150,300", "Dish TV:100#100,200" };
            String postpaidAlert = "Postpaid is not available for this operator!";
            String specialAlert = "Special Recharge is not available for this operator!";

            assertTrue(Util.isValidPostPaidMobileOperator("Airtel Postpaid"));
            fails(Util.isValidPostPaidMobileOperator("Airtel"), postpaidAlert);
            fails(Util.isValidPostPaidMobileOperator("Select"), postpaidAlert);
            assertTrue(Util.isValidPostPaidDCOperator("Airtel Postpaid Datacard"));
            fails(Util.isValidPostPaidDCOperator("Reliance Netconnect"), postpaidAlert);

            assertTrue(Util.isSplRechargeAllowed("Airtel"));
            fails(Util.isSplRechargeAllowed("Vodafone"), specialAlert);
            fails(Util.isSplRechargeAllowed("Select"), specialAlert);

            // "199" is in Airtel's list, while "100" is not. Vodafone matches whatever the case,
            // and its "50.00" equals "50" as a number.
            assertTrue(Util.isAllowedAmountMobile("199", "Airtel", true));
            assertTrue(Util.isAllowedAmountMobile("50", "vodafone", true)); // any case, "50.00" listed
            fails(Util.isAllowedAmountMobile("100", "Airtel", true), Constants.Alert_Msg_Amount);
            // BSNL has a minimum of 20 and an empty list, so 15 fails and any amount from 20 up,
            // such as 33, passes.
            fails(Util.isAllowedAmountMobile("15", "BSNL", true), Constants.Alert_Msg_Amount); // below min
            assertTrue(Util.isAllowedAmountMobile("33", "BSNL", true)); // no amount list: min only
            // With false as the last argument only the minimum of 100 counts, so 123 passes and 99
            // fails.
            assertTrue(Util.isAllowedAmountMobile("123", "Airtel Postpaid", false)); // postpaid: min only
            fails(Util.isAllowedAmountMobile("99", "Airtel Postpaid", false), Constants.Alert_Msg_Amount);
            assertTrue(Util.isAllowedAmountMobile("77", "Unknown", true)); // no rule: the server decides
            fails(Util.isAllowedAmountMobile("1x", "Airtel", true), Constants.Alert_Msg_Amount);
            assertTrue(Util.isAllowedAmountDataCard("250", "Reliance Netconnect", true));
            fails(Util.isAllowedAmountDataCard("200", "Reliance Netconnect", true), Constants.Alert_Msg_Amount);
            assertTrue(Util.isAllowedAmountDTH("150", "Tata Sky"));
            // DTH entries carry no type or flag part. Dish TV does not list 150, so the check
            // fails for the same amount Tata Sky accepts.
            fails(Util.isAllowedAmountDTH("150", "Dish TV"), Constants.Alert_Msg_Amount);

            // With the list null, the special check fails and the amount check passes, as it does
            // for an unknown operator.
            Constants.postPaidMobileOperator = null; // feed not arrived yet: repainting must not throw
            fails(Util.isSplRechargeAllowed("Airtel"), specialAlert);
            assertTrue(Util.isAllowedAmountMobile("199", "Airtel", true));
        } finally {
            Constants.postPaidMobileOperator = mobile;
            Constants.postPaidDataCardOperator = dataCard;
            Constants.dthOperAmountList = dth;
        }
    }

    @Test
    public void splitAndTextRows() {
        assertArrayEquals(new String[] { "ModelX", "1.0" }, Util.Split("ModelX/1.0", "/"));
        // Empty fields between and after separators are kept: "a//b/" gives four items. A
        // separator may be several characters long, text without one comes back whole, and null
        // gives one empty string.
        assertArrayEquals(new String[] { "a", "", "b", "" }, Util.Split("a//b/", "/"));
        assertArrayEquals(new String[] { "a", "b c" }, Util.Split("a, b c", ", "));
        assertArrayEquals(new String[] { "MicroEmulator" }, Util.Split("MicroEmulator", "/"));
        assertArrayEquals(new String[] { "" }, Util.Split(null, "/"));

        Font font = Constants.FONT_SMALL_BOLD;
        // The width is exactly that of the first five words, so the first row must be that text
        // and nothing more.
        int width = font.stringWidth("To get One Time");
        String text = "To get One Time Password for your Demo Bank card\nsend SMS OTP 1234 to 56767 Supercalifragilisticexpialidocious";
        String[] rows = Util.getTextRows(text, font, width);
        String joined = String.join("|", rows);
        for (String row : rows) {
            assertTrue(row + " is wider than " + width, font.stringWidth(row) <= width);
        }
        assertEquals("To get One Time", rows[0]);
        // The newline forces a break after "card", even though "send" might fit on that row.
        assertTrue(joined, joined.contains("card|send"));
        // The long word is wider than a row, so it has to be split, yet no character may be
        // dropped.
        assertEquals(text.replaceAll("\\s", ""), String.join("", rows).replaceAll("\\s", "")); // nothing lost
        for (String word : text.split("\\s")) {
            if (font.stringWidth(word) <= width) {
                // Padding with spaces and turning row breaks into spaces makes this match whole
                // words only. Each word that fits in one row must appear unbroken.
                assertTrue(word + " broken: " + joined, (" " + joined.replace('|', ' ') + " ").contains(" " + word + " "));
            }
        }
        assertEquals(0, Util.getTextRows(null, font, width).length);
        assertEquals(0, Util.getTextRows("", font, width).length);
    }

    @Test
    public void bitmapFontSkipsACharacterItLacksWhenItHasNoSpace() {
        // The two glyph widths, 3 + 4, fill the 7-pixel image exactly, and '-' is not among the
        // font's characters. With no assertion, the test passes as long as drawString returns
        // without throwing.
        ImgFontH font = new ImgFontH(Image.createImage(7, 5), "AB", new int[] { 3, 4 }, 1);
        font.drawString(Image.createImage(20, 10).getGraphics(), "A-B", 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
