/*
 * Draws a full-screen page for entering a one-time password (OTP) for the current recharge, and
 * handles keypad navigation, a soft-key menu and submission. reload repaints the whole frame into
 * the GameCanvas off-screen buffer from the focus index countPos, the scroll offsets and several
 * static flags. keyPressed changes that state, calls reload, and finishes with flushGraphics.
 * Static flags shared with the dialog and wait screens (mainKeyPress, otpDialogFlag,
 * exitDialogFlag, keyOtpFlag, keyExitFlag, loadingFlag) decide whether keys go to this page or to
 * the OTP or exit dialog. A valid OTP is sent through controller.getRechargeCheck together with
 * the registration id and transaction id.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomPasswordInputCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.UIListenerImpl;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class OTPRechargeScreen extends GameCanvas {

    Main mainApp;
    CustomPasswordInputCanvas passwordInput;
    OTPDialogScreen otpDialog;
    ExitDialogScreen exitDialog;
    /**
     * Every image is taken from the ImageManager instance when the screen is constructed. reload
     * chooses between each focused and unfocused pair by countPos, and between the wide and narrow
     * variants by whether the canvas is at least 320 pixels wide.
     */
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
    Image header2Image = ImageManager.getInstance().getHeaderPlanImage();
    Image header3Image = ImageManager.getInstance().getHeaderPlan1Image();
    Image passwordTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
    Image lineImage = ImageManager.getInstance().getLineImg();
    Image lineImage1 = ImageManager.getInstance().getLineImg1();
    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
    Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();
    Image notFocusedEnterBtnImage = ImageManager.getInstance().getProceedButtonImg();
    Image focusedEnterBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();
    Image notFocusedOTPBtnImage = ImageManager.getInstance().getNotFocusedOTPBtnImg();
    Image focusedOTPBtnImage = ImageManager.getInstance().getFocusedOTPBtnImg();
    Image ccFooterImg = ImageManager.getInstance().getCCFooterImg();
    Image ccFooter1Img = ImageManager.getInstance().getCCFooter1Img();
    private Menu menu;
    private Graphics g;
    public boolean isMenuActive;
    /**
     * countPos is the focused row: -1 is the sign-out image, 0 the OTP/SMS button, 1 the OTP input
     * field and 2 the proceed button. selectedOption indexes the menu's options array while the
     * menu is open.
     */
    private int countPos = 0, selectedOption = 0;
    String[] options;
    public static boolean scrollFlag = false;
    /**
     * Both values are vertical offsets that the UP and DOWN handlers always shift together in
     * steps of 55. firstComponentPosition places the text and buttons, and attributeY places the
     * input field.
     */
    int firstComponentPosition = 70;
    int attributeY = 73;
    String ccNumber = "";
    /**
     * These flags are static, so every instance shares them with code that reads the class
     * directly. mainKeyPress false makes keyPressed skip this page's own handling, which happens
     * while a dialog is open. keyOtpFlag and keyExitFlag are set by reload whenever the matching
     * dialog is painted, and they route later keys to that dialog.
     */
    public static boolean mainKeyPress = true, otpDialogFlag = false, keyOtpFlag = false, exitDialogFlag = false,
            keyExitFlag = false, otpScreenFlag = false, loadingFlag = false;
    public static WaitScreen waitScreen = null;
    public static String lastCardDigits = "";

    public OTPRechargeScreen(Main mainApp) {
        // The false argument leaves key events unsuppressed, so presses still reach keyPressed.
        super(false);
        this.mainApp = mainApp;
        setFullScreenMode(true);
        passwordInput = new CustomPasswordInputCanvas(2);
        // The stored card number is read only in the credit-card payment flow. Otherwise ccNumber
        // stays empty.
        if (CreditCardPaymentPage.creditCardPaymentFlag) {
            ccNumber = Configuration.Get(Constants.CARD_NUMBER);
        }
        waitScreen = new WaitScreen(mainApp);
        exitDialog = new ExitDialogScreen(mainApp);
        // The dialog text is fixed here from the SMS keyword, card number string and SMS number as
        // they are at construction. Values set later are not reflected in the dialog.
        otpDialog = new OTPDialogScreen(mainApp, " Send ", UIListenerImpl.smsKeyword.trim()
                + " " + UIListenerImpl.cardNumberStr.trim(), " as SMS to ", UIListenerImpl.smsNo.trim(),
                " for generating your OTP.");
        // This is the GameCanvas off-screen buffer. Every draw in this class goes into it, and
        // nothing appears until flushGraphics runs.
        g = getGraphics();
        options = new String[]{"Go", "Back", "About", "Exit"};
        isMenuActive = false;
        loadingFlag = false;
        otpScreenFlag = true;
        passwordInput.setString("");
        // This draws the first frame into the buffer but does not flush it, so it becomes visible
        // only after myPaint or the first key press.
        this.reload(g);
    }
    public static boolean firstTime = true;

    /**
     * This redraws the entire page on every call, in an order that sets the stacking. It draws the
     * body text, line, field and buttons first. It then whites out the top 50 pixels and draws the
     * logo and sign-out image, then the header band at y 45, then any open dialog, the wait
     * screen, and finally the menu on top.
     */
    protected void reload(Graphics g) {
        try {
            // These values are written to global constants on every repaint, so other code that
            // reads them sees this canvas's current size.
            Constants.CANVAS_WIDTH = getWidth();
            Constants.CANVAS_HEIGHT = getHeight();
            g.setColor(16777215);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0);
            // A new Menu is built on each reload, so the right soft-key label follows focus:
            // "Clear" while the input field is focused and "Exit" elsewhere. This is also the only
            // place where passwordInput.isSelected is set.
            switch (countPos) {
                case -1:
                    System.out.println("YOU ARE ON Logout BUTTON...............");
                    passwordInput.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                    break;
                case 0:
                    System.out.println("YOU ARE ON FIRST BUTTON...............");
                    passwordInput.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                    break;
                case 1:
                    passwordInput.isSelected = true;
                    scrollFlag = false;
                    menu = new Menu("Menu", "Clear", options);
                    break;
                case 2:
                    System.out.println("YOU ARE ON SECOND BUTTON...............");
                    passwordInput.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                    break;
            }
            Constants.hedarImgHight = payTMLogoImage.getHeight();
            // When the server supplied a default message, that message replaces the generated SMS
            // instructions. In this layout the field's third attribute is 8, while the instruction
            // layout below uses 6.
            if (UIListenerImpl.defaultMsg.trim().length() != 0) {
                g.setColor(8421504);
                g.setFont(Constants.FONT_SMALL_BOLD);
                String[] msgRows = Util.getTextRows(UIListenerImpl.defaultMsg, Constants.FONT_SMALL_BOLD, getWidth() - 10);
                int i;
                // Wrapped rows are spaced 20 pixels apart, and i ends equal to the row count. Each
                // later element is therefore pushed down by i * 20.
                for (i = 0; i < msgRows.length; i++) {
                    g.drawString(msgRows[i], Constants.leftPadding, firstComponentPosition + 20 + i * 20,
                            Graphics.TOP | Graphics.LEFT);
                }
                if (getWidth() >= 320) {
                    g.drawImage(lineImage1, Constants.leftPadding - 10, firstComponentPosition + i * 20 + 50,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(lineImage, Constants.leftPadding - 10, firstComponentPosition + i * 20 + 50,
                            Graphics.TOP | Graphics.LEFT);
                }
                g.drawString("Enter OTP (One Time Password)", Constants.leftPadding, firstComponentPosition + i * 20 + 60,
                        Graphics.TOP | Graphics.LEFT);
                g.drawImage(passwordTxtImg, Constants.leftPadding, firstComponentPosition + i * 20 + 80,
                        Graphics.TOP | Graphics.LEFT);
                passwordInput.setAttributes(Constants.attributeX, attributeY + i * 20 + 80,
                        8);
                // Only one button image is drawn focused: the OTP button at countPos 0 or the
                // proceed button at countPos 2. For -1 and 1 both buttons are drawn unfocused.
                if (countPos == 0) {
                    g.drawImage(notFocusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(focusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 20,
                            Graphics.TOP | Graphics.LEFT);
                } else if (countPos == 2) {
                    System.out.println("COUNT POS 2  " + countPos);
                    g.drawImage(focusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(notFocusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 20,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    System.out.println("Count Pos  " + countPos);
                    g.drawImage(notFocusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(notFocusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 20,
                            Graphics.TOP | Graphics.LEFT);
                }
                passwordInput.paint(g);
                // This white band is painted after the body so that content scrolled upward does
                // not show behind the logo and sign-out image.
                g.setColor(16777215);
                g.fillRect(0, 0, getWidth(), 50);
                g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.TOP | Graphics.LEFT);
                if (countPos == -1) {
                    g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(SignOutNormalImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }
                if (getWidth() >= 320) {
                    g.drawImage(ccFooterImg, 0, firstComponentPosition + i * 20 + 140,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(ccFooter1Img, 0, firstComponentPosition + i * 20 + 140,
                            Graphics.TOP | Graphics.LEFT);
                }
            } else {
                g.setColor(8421504);
                g.setFont(Constants.FONT_SMALL_BOLD);
                // This builds the default instructions from the bank name, SMS keyword, card
                // number string, SMS number and OTP validity. Each is wrapped to the canvas width
                // minus 10.
                String[] introRows = Util.getTextRows("To get One Time Password for your " + UIListenerImpl.bankName.trim() + " card",
                        Constants.FONT_SMALL_BOLD, getWidth() - 10);
                int i;
                for (i = 0; i < introRows.length; i++) {
                    g.drawString(introRows[i], Constants.leftPadding, firstComponentPosition + i * 20,
                            Graphics.TOP | Graphics.LEFT);
                }
                String[] smsRows = Util.getTextRows("send SMS " + UIListenerImpl.smsKeyword.trim() + " "
                        + UIListenerImpl.cardNumberStr.trim() + " to " + UIListenerImpl.smsNo.trim() + " from your "
                        + "registered mobile. OTP valid for " + UIListenerImpl.otpValidity + " only. You will receive OTP via SMS.",
                        Constants.FONT_SMALL_PLAIN, getWidth() - 10);
                int j;
                for (j = 0; j < smsRows.length; j++) {
                    // The SMS rows continue below the intro rows. For example, with 2 intro rows
                    // and 3 SMS rows (i = 2, j = 3) and no scrolling, the field is placed at 73 +
                    // 100 + 80 = 253, the proceed button at 70 + 100 + 110 = 280, and the footer
                    // at 70 + 100 + 140 = 310.
                    g.drawString(smsRows[j], Constants.leftPadding, firstComponentPosition + i * 20 + j * 20,
                            Graphics.TOP | Graphics.LEFT);
                }

                if (getWidth() >= 320) {
                    g.drawImage(lineImage1, Constants.leftPadding - 10, firstComponentPosition + i * 20 + j * 20 + 50,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(lineImage, Constants.leftPadding - 10, firstComponentPosition + i * 20 + j * 20 + 50,
                            Graphics.TOP | Graphics.LEFT);
                }
                g.drawString("Enter OTP (One Time Password)", Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 60,
                        Graphics.TOP | Graphics.LEFT);
                g.drawImage(passwordTxtImg, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 80,
                        Graphics.TOP | Graphics.LEFT);
                passwordInput.setAttributes(Constants.attributeX, attributeY + i * 20 + j * 20 + 80,
                        6);

                if (countPos == 0) {
                    g.drawImage(notFocusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(focusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 10,
                            Graphics.TOP | Graphics.LEFT);
                } else if (countPos == 2) {
                    System.out.println("COUNT POS 2  " + countPos);
                    g.drawImage(focusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(notFocusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 10,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    System.out.println("count Pos  " + countPos);
                    g.drawImage(notFocusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 110,
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(notFocusedOTPBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + j * 20 + 10,
                            Graphics.TOP | Graphics.LEFT);
                }
                passwordInput.paint(g);
                g.setColor(16777215);
                g.fillRect(0, 0, getWidth(), 50);
                g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.TOP | Graphics.LEFT);
                if (countPos == -1) {

                    g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(SignOutNormalImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }
                if (getWidth() >= 320) {
                    g.drawImage(ccFooterImg, 0, firstComponentPosition + i * 20 + j * 20 + 140,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(ccFooter1Img, 0, firstComponentPosition + i * 20 + j * 20 + 140,
                            Graphics.TOP | Graphics.LEFT);
                }
            }
            // Wide canvases get the wide header image and the system small font. Narrower ones use
            // the other header and the bitmap font Constants.imgFontH_Bold, drawn at y 50 instead
            // of 45. Both show the subscriber id, mobile number and amount of the current
            // transaction.
            if (getWidth() >= 320) {
                g.drawImage(header3Image, 0, 45, Graphics.TOP | Graphics.LEFT);
                g.setColor(16777215);
                g.setFont(Constants.FONT_SMALL_PLAIN);
                g.drawString("Recharge " + Main.currentTransactionDetails.getSubscriberId().trim()
                        + Main.currentTransactionDetails.getMobileNumber().trim() + " with Rs. "
                        + Main.currentTransactionDetails.getTransactionAmount(), 5, 45, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(header2Image, 0, 45, Graphics.TOP | Graphics.LEFT);
                g.setColor(16777215);
                Constants.imgFontH_Bold.drawString(g, "Recharge " + Main.currentTransactionDetails.getSubscriberId().trim()
                        + Main.currentTransactionDetails.getMobileNumber().trim() + " with Rs. "
                        + Main.currentTransactionDetails.getTransactionAmount(), 5, 50, Graphics.TOP | Graphics.LEFT);
            }

            // Painting the dialog here also arms its key-routing flag. That is how keyPressed
            // learns which dialog should receive keys.
            if (otpDialogFlag) {
                keyOtpFlag = true;
                otpDialog.paint(g);
            }
            if (exitDialogFlag) {
                keyExitFlag = true;
                exitDialog.paint(g);
            }
            WaitScreen.cardFlag = 8;
            // firstTime is static and this class sets it again only after a request fails to go
            // out, so runWaitBar is otherwise started at most once across all instances. Later
            // loads only draw the wait screen.
            if (loadingFlag && firstTime) {
                firstTime = false;
                WaitScreen.isWaitScreen = true;
                waitScreen.runWaitBar();
            }
            // The wait screen is drawn on every reload while loadingFlag is set, whether or not
            // this call started the wait bar.
            if (loadingFlag) {

                waitScreen.showWaitScreen(g);
            }
            // The menu is drawn last so that, open or closed, it stays above dialogs and the wait
            // screen.
            if (isMenuActive != true) {
                menu.drawInactiveMenu(this, g);
            } else {
                menu.drawActiveMenu(this, g, selectedOption);
            }
        } catch (Exception e) {
            System.out.println("exception in reload............" + e);
        }
    }

    /**
     * Call this to show the current state after the screen is built or made current. It redraws
     * the buffer and pushes it to the display.
     */
    public void myPaint() {
        this.reload(g);
        flushGraphics();
    }

    /**
     * Keys are handled in three stages. The first stage is this page's own handling, which runs
     * only while mainKeyPress is set. The second forwards the key to the input field if it is
     * focused. The third routes the key to the OTP or exit dialog if one is armed. Every press
     * ends with a redraw and a flush.
     */
    protected void keyPressed(int key) {
        System.out.println("in keypressed:::::" + key);
        if (mainKeyPress) {
            // optlen is read from the Menu that the last reload built, so reload must have run
            // once before the first key arrives. The constructor ensures this.
            int optlen = menu.getOptions().length;
            options = menu.getOptions();
            Alert alert = null;
            // The right soft key does one of three things: it closes an open menu, clears the OTP
            // field when the field is focused, or else opens the exit dialog and blocks this
            // page's keys.
            if (key == Constants.RIGHT_SOFT_KEY) {
                if (isMenuActive == true) {
                    isMenuActive = false;
                    reload(g);
                } else if (countPos == 1) {
                    if (countPos == 1) {
                        passwordInput.keyPressed(Constants.CLEAR_KEY);
                    }
                } else if (countPos == -1 || countPos == 0 || countPos == 2) {
                    exitDialogFlag = true;
                    mainKeyPress = false;
                }
            } else if (key == Constants.DOWN_KEY) {
                if (isMenuActive == true) {
                    // Menu selection wraps around. With the four options, DOWN from index 3 goes
                    // to 0.
                    selectedOption = selectedOption + 1;
                    if (selectedOption > optlen - 1) {
                        selectedOption = 0;
                    }
                } else {
                    // Focus stops at 2, the proceed button. After moving, the page scrolls up by
                    // 55 when the newly focused row would fall below the height minus 170. For
                    // example, on a screen 320 pixels high, moving to countPos 2 gives 73 + 110 =
                    // 183, which is greater than 150, so attributeY becomes 18,
                    // firstComponentPosition becomes 15 and scrollFlag is set.
                    if (countPos < 2) {
                        countPos++;
                        if (getHeight() - 170 < (attributeY + countPos * 55) || getHeight() - 170 < (firstComponentPosition + countPos * 55)) {
                            attributeY = attributeY - 55;
                            firstComponentPosition = firstComponentPosition - 55;
                            scrollFlag = true;
                            repaint();
                        }
                    } else {
                        countPos = 2;
                    }
                }
                reload(g);
            } else if (key == Constants.UP_KEY) {
                if (isMenuActive == true) {
                    selectedOption = selectedOption - 1;
                    if (selectedOption < 0) {
                        selectedOption = optlen - 1;
                    }
                } else {
                    // Focus stops at -1, the sign-out image.
                    if (countPos == -1) {
                        countPos = -1;
                    } else {
                        // The first test holds only when countPos is 0, because attributeY + 55 >
                        // attributeY + countPos * 55 reduces to countPos < 1. It undoes an earlier
                        // scroll. Continuing the 320-pixel example, UP from 2 and then from 1
                        // leaves the offsets at 18 and 15, and UP from 0 restores them to 73 and
                        // 70.
                        if (countPos != -1 && scrollFlag && (attributeY + 55) > (attributeY + countPos * 55)
                                && (attributeY + 55) > firstComponentPosition + countPos * 55) {
                            attributeY += 55;
                            firstComponentPosition += 55;
                            repaint();
                        } else if (countPos != -1 && scrollFlag && (attributeY + countPos * 55) == 73
                                && firstComponentPosition + countPos * 55 == 73) {
                            attributeY += 55;
                            firstComponentPosition += 55;
                            repaint();
                        } else if (countPos != -1 && (attributeY + countPos * 55) < 73
                                && firstComponentPosition + countPos * 55 < 73) {
                            attributeY += 55;
                            firstComponentPosition += 55;
                            repaint();
                        }
                        // Focus moves up one row whether or not the page scrolled.
                        countPos--;
                    }
                }
                reload(g);
            } else if (key == Constants.OK_KEY) {
                if (isMenuActive) {
                    isMenuActive = false;
                    // The menu entries are Go, Back, About and Exit, in that order. Go repeats the
                    // OK action for the focused row.
                    switch (selectedOption) {
                        case 0:
                            if (countPos == 2) {
                                // An empty OTP and a trimmed OTP shorter than 6 characters get the
                                // same message. Only 6 or more characters go on to the request.
                                if (passwordInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                                } else if (passwordInput.getString().trim().length() < 6) {
                                    mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                                } else {
                                    // The loading state is drawn into the buffer before the
                                    // request is made. The value sent is the static
                                    // CustomPasswordInputCanvas.currentString, not
                                    // passwordInput.getString().
                                    loadingFlag = true;
                                    reload(g);
                                    try {
                                        mainApp.controller.getRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(),
                                                UIListenerImpl.txnId.trim(), CustomPasswordInputCanvas.currentString.trim());
                                    } catch (Exception e) {
                                        // When the request throws, both flags are reset so that
                                        // the next submit starts the wait bar again, and a
                                        // communication error dialog is shown.
                                        loadingFlag = false;
                                        firstTime = true;
                                        mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                                    }
                                }
                            } else if (countPos == 0) {
                                otpDialogFlag = true;
                                mainKeyPress = false;
                                loadingFlag = false;
                            } else if (countPos == -1) {
                                // Signing out clears the session, the typed OTP and the
                                // transaction user. The mobile recharge screen is set to null
                                // before showMobileRechargeScreen, so the myPaint call that
                                // follows depends on that method having assigned a new instance.
                                Main.isSignedIn = false;
                                passwordInput.setString("");
                                mainApp.mobileRechargeScreen = null;
                                Main.currentTransactionDetails.setUser("");
                                mainApp.showMobileRechargeScreen();
                                mainApp.mobileRechargeScreen.myPaint();
                            }
                            break;
                        case 1:
                            // Back always clears the OTP and the loading state. It leaves this
                            // page only in the credit-card flow.
                            passwordInput.setString("");
                            loadingFlag = false;
                            WaitScreen.isWaitScreen = false;
                            if (CreditCardPaymentPage.creditCardPaymentFlag) {
                                otpScreenFlag = false;
                                // The card number, date and CVV are read from the old payment page
                                // before it is dropped, then copied into the rebuilt page. The
                                // local ccNumber here shadows the field of the same name.
                                String ccNumber = mainApp.creditCardPaymentPage.cardNumberInput.getString();
                                String date = mainApp.creditCardPaymentPage.dateInput.getString();
                                String cvv = mainApp.creditCardPaymentPage.cvvInput.getString();
                                mainApp.creditCardPaymentPage = null;
                                mainApp.showCreditCardPaymentPage();
                                mainApp.creditCardPaymentPage.cardNumberInput.setString(ccNumber);
                                mainApp.creditCardPaymentPage.dateInput.setString(date);
                                mainApp.creditCardPaymentPage.cvvInput.setString(cvv);
                                // LEFT and then RIGHT are sent to the restored card-number input
                                // before the page is painted.
                                mainApp.creditCardPaymentPage.cardNumberInput.keyPressed(Constants.LEFT_KEY);
                                mainApp.creditCardPaymentPage.cardNumberInput.keyPressed(Constants.RIGHT_KEY);
                                mainApp.creditCardPaymentPage.myPaint();

                            }
                            break;
                        case 2:
                            // The About alert uses Alert.FOREVER, so it stays until dismissed.
                            // setCurrDisp is given this canvas as the screen to return to.
                            alert = new Alert("Paytm", Constants.Alert_Msg_Version, null, AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alert, this);
                            break;
                        case 3:
                            exitDialogFlag = true;
                            mainKeyPress = false;
                            break;
                    }
                } else if (countPos == 2) {
                    if (passwordInput.getString().trim().length() == 0) {
                        mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                    } else if (passwordInput.getString().trim().length() < 6) {
                        mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                    } else {
                        loadingFlag = true;
                        reload(g);
                        try {
                            mainApp.controller.getRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(),
                                    UIListenerImpl.txnId.trim(), CustomPasswordInputCanvas.currentString.trim());
                        } catch (Exception e) {
                            loadingFlag = false;
                            firstTime = true;
                            mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                        }
                    }
                } else if (countPos == 0) {
                    otpDialogFlag = true;
                    mainKeyPress = false;
                    loadingFlag = false;
                } else if (countPos == -1) {
                    Main.isSignedIn = false;
                    passwordInput.setString("");
                    mainApp.mobileRechargeScreen = null;
                    Main.currentTransactionDetails.setUser("");
                    mainApp.showMobileRechargeScreen();
                    mainApp.mobileRechargeScreen.myPaint();
                }
            } else if (key == Constants.LEFT_SOFT_KEY) {
                // The left soft key only opens the menu. Closing it is done by the right soft key
                // or by choosing an entry.
                if (isMenuActive != true) {
                    isMenuActive = true;
                }
                reload(g);
            }
            // Because reload above has already updated isSelected, the key that moved focus onto
            // the field, or a soft key pressed while the field is focused, is also passed to the
            // field.
            if (passwordInput.isSelected) {
                passwordInput.keyPressed(key);
                reload(g);
            }
        }
        // This runs even while mainKeyPress is false, which is how keys reach an open dialog.
        // keyOtpFlag is checked first, so if both flags are set only the OTP dialog receives keys.
        if (keyOtpFlag) {
            System.out.println("inside the keyOtpFlag");
            if (otpDialogFlag) {
                otpDialog.keyPressed(key);
                reload(g);
            }
        } else if (keyExitFlag) {
            System.out.println("inside the keyExitFlag");
            if (exitDialogFlag) {
                exitDialog.keyPressed(key);
                reload(g);
            }
        }
        // Every key press ends here, even a key that nothing handled, so the buffer is always
        // redrawn and pushed to the display.
        this.reload(g);
        flushGraphics();
    }
}
