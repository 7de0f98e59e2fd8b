/*
 * Shows a full-screen canvas where the user types a one-time password to confirm a pending
 * recharge, then submits it through the controller. reload paints everything into the GameCanvas
 * buffer in one pass: first the message text and OTP field, then the logo band and the recharge
 * summary banner, then any exit dialog, wait screen and soft-key menu on top. myPaint and
 * keyPressed flush that buffer to the display. Focus is kept in countPos (-1 sign-out image, 0 OTP
 * field, 1 proceed button), and reload rebuilds the menu from it, so reload must run before
 * keyPressed reads the menu. Static flags shared with other screens decide whether keys reach this
 * screen or the exit dialog.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomPasswordInputCanvas;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.UIListenerImpl;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class OTPRechargeScreenCommonMsg extends GameCanvas {

    Main mainApp;
    /**
     * OTP entry field. reload enables its input only while countPos is 0 and positions it below
     * the message rows.
     */
    CustomPasswordInputCanvas passwordInput;
    /**
     * Painted over the screen while exitDialogFlag is set. It receives keys once mainKeyPress is
     * false.
     */
    ExitDialogScreen exitDialog;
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
    Image ccFooterImg = ImageManager.getInstance().getCCFooterImg();
    Image ccFooter1Img = ImageManager.getInstance().getCCFooter1Img();
    /**
     * Rebuilt on every reload so its right soft-key label matches the focus: Clear at countPos 1,
     * Exit otherwise.
     */
    private Menu menu;
    /**
     * Off-screen buffer of this GameCanvas, taken once in the constructor. All painting goes here
     * and shows only after flushGraphics.
     */
    private Graphics g;
    public boolean isMenuActive;
    /**
     * Focus position: -1 is the sign-out image, 0 the OTP field and 1 the proceed button. The up
     * and down keys keep it within -1..1.
     */
    private int countPos = 0;
    /**
     * Index into options of the highlighted menu entry. It wraps at both ends while the menu is
     * open.
     */
    private int selectedOption = 0;
    String options[];
    public static boolean scrollFlag = false;
    /**
     * Top y of the first message row. Every body element below is offset from it by 20 pixels per
     * row.
     */
    int firstComponentPosition = 70;
    /**
     * Base y for the OTP field, kept three pixels below firstComponentPosition and shifted by the
     * same row offsets.
     */
    int attributeY = 73;
    String ccNumber = "";
    /**
     * Key presses go to this screen.
     */
    public static boolean mainKeyPress = true;
    /**
     * OTP dialog box open flag.
     */
    public static boolean otpDialogFlag = false;
    /**
     * Key presses on OTP dialog box flag.
     */
    public static boolean keyOtpFlag = false;
    /**
     * Exit dialog box open on this screen flag.
     */
    public static boolean exitDialogFlag = false;
    /**
     * Key presses on exit dialog box flag.
     */
    public static boolean keyExitFlag = false;
    /**
     * OTP recharge screen flag.
     */
    public static boolean otpScreenFlag = false;
    /**
     * OTP recharge screen loading flag.
     */
    public static boolean loadingFlag = false;
    /**
     * Shared wait screen, replaced each time this screen is constructed. reload starts and paints
     * it while loadingFlag is set.
     */
    public static WaitScreen waitScreen = null;

    public static String lastCardDigits = "";

    /**
     * Constructor OTPRechargeScreenCommonMsg.
     *
     * @param mainApp
     */
    public OTPRechargeScreenCommonMsg(Main mainApp) {
        // Passing false keeps the normal keyPressed callbacks instead of suppressing game-key
        // events.
        super(false);
        this.mainApp = mainApp;
        setFullScreenMode(true);
        passwordInput = new CustomPasswordInputCanvas(2);
        waitScreen = new WaitScreen(mainApp);
        exitDialog = new ExitDialogScreen(mainApp);
        g = this.getGraphics();
        options = new String[]{
            "Go", "Back", "About", "Exit"
        };
        isMenuActive = false;
        // These static flags are reset here, so building a new instance clears any loading state
        // left by an earlier one.
        this.loadingFlag = false;
        this.otpScreenFlag = true;
        this.passwordInput.setString("");
        // The menu field stays null until reload runs, so this first reload is also what makes
        // keyPressed usable.
        reload(g);
    }

    /**
     * Static and set false only in this class, so runWaitBar runs only on the first loading
     * repaint after it is set true again.
     */
    public static boolean firstTime = true;

    /**
     * reload OTPRechargeScreenCommonMsg.
     *
     * @param g
     */
    protected void reload(Graphics g) {
        try {

            // Canvas size is republished on every repaint for other code that reads it through
            // Constants.
            Constants.CANVAS_WIDTH = getWidth();
            Constants.CANVAS_HEIGHT = getHeight();

            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0x000000);

            // Only the focus decides the input's selected state and the menu labels. A value
            // outside -1..1 keeps the previous menu.
            switch (countPos) {
                case -1:
                    System.out.println("YOU ARE ON Logout BUTTON...............");
                    passwordInput.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                    break;
                case 0:
                    System.out.println("YOU ARE ON FIRST BUTTON...............");
                    passwordInput.isSelected = true;
                    menu = new Menu("Menu", "Exit", options);
                    break;
                case 1:
                    passwordInput.isSelected = false;
                    scrollFlag = false;
                    menu = new Menu("Menu", "Clear", options);
                    break;
            }

            Constants.hedarImgHight = payTMLogoImage.getHeight();

            // The body, logo band and footer are drawn only when there is a message. Otherwise
            // only the banner, dialogs and menu appear on the white background.
            if (!UIListenerImpl.defaultMsg.trim().equals("")) {
                g.setColor(0x808080);
                g.setFont(Constants.FONT_SMALL_BOLD);
                // The message is wrapped to the width minus 10 pixels. Each row takes 20 pixels,
                // and i ends equal to the row count for the offsets below.
                String[] texts = Util.getTextRows(UIListenerImpl.defaultMsg, Constants.FONT_SMALL_BOLD, getWidth() - 10);
                int i = 0;
                for (i = 0; i < texts.length; i++) {
                    g.drawString(texts[i], Constants.leftPadding, firstComponentPosition + i * 20, Graphics.TOP | Graphics.LEFT);
                }
                if (getWidth() >= 320) {
                    g.drawImage(lineImage1, Constants.leftPadding - 10, firstComponentPosition + i * 20, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(lineImage, Constants.leftPadding - 10, firstComponentPosition + i * 20, Graphics.TOP | Graphics.LEFT);
                }

                // Worked layout for two rows (i = 2): text at 70 and 90, separator at 110, this
                // label at 120, field image at 140, field at 143, button at 165 and footer at 250.
                g.drawString("Enter OTP (One Time Password)", Constants.leftPadding, firstComponentPosition + i * 20 + 10, Graphics.TOP | Graphics.LEFT);

                g.drawImage(passwordTxtImg, Constants.leftPadding, firstComponentPosition + i * 20 + 30, Graphics.TOP | Graphics.LEFT);
                passwordInput.setAttributes(Constants.attributeX, attributeY + i * 20 + 30, 8);
                // The proceed button shows its focused image only while countPos is 1.
                if (countPos != 1) {
                    g.drawImage(notFocusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 55, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(focusedEnterBtnImage, Constants.leftPadding, firstComponentPosition + i * 20 + 55, Graphics.TOP | Graphics.LEFT);
                }
                passwordInput.paint(g);

                // The top 50 pixels are cleared after the body so the logo and sign-out image sit
                // on plain white above anything drawn there.
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), 50);
                g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.TOP | Graphics.LEFT);
                if (countPos == -1) {
                    g.drawImage(SignOutSelectedImg, this.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(SignOutNormalImg, this.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }


                if (getWidth() >= 320) {
                    g.drawImage(ccFooterImg, 0, firstComponentPosition + i * 20 + 140, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(ccFooter1Img, 0, firstComponentPosition + i * 20 + 140, Graphics.TOP | Graphics.LEFT);
                }
            }



            // The banner at y 45 is drawn after the logo band and overlaps its last pixels. Wide
            // screens use the system small font, narrow ones the bitmap font from Constants.
            if (getWidth() >= 320) {
                g.drawImage(header3Image, 0, 45, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.setFont(Constants.FONT_SMALL_PLAIN);
                g.drawString("Recharge " + Main.currentTransactionDetails.getSubscriberId().trim() + Main.currentTransactionDetails.getMobileNumber().trim() + " with Rs. " + Main.currentTransactionDetails.getTransactionAmount(), 5, 45, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(header2Image, 0, 45, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                Constants.imgFontH_Bold.drawString(g, "Recharge " + Main.currentTransactionDetails.getSubscriberId().trim() + Main.currentTransactionDetails.getMobileNumber().trim() + " with Rs. " + Main.currentTransactionDetails.getTransactionAmount(), 5, 50, Graphics.TOP | Graphics.LEFT);
            }



            // Painting the dialog also arms keyExitFlag, which keyPressed checks once mainKeyPress
            // is false.
            if (exitDialogFlag) {
                keyExitFlag = true;
                exitDialog.paint(g);
            }

            // Set to 11 on every repaint, before the wait screen is used.
            WaitScreen.cardFlag = 11;
            // firstTime makes runWaitBar start once per loading period. It is set back to true
            // only when the recharge request fails, so a later retry restarts the bar.
            if (loadingFlag && firstTime) {
                firstTime = false;
                WaitScreen.isWaitScreen = true;
                waitScreen.runWaitBar();
            }
            if (loadingFlag) {
                waitScreen.showWaitScreen(g);
            }

            // The menu is drawn last so it sits above the body, the dialog and the wait screen.
            if (!isMenuActive) {
                menu.drawInactiveMenu(this, g);
            } else {
                this.menu.drawActiveMenu(this, g, this.selectedOption);
            }

        } catch (Exception e) {
            // Any exception, such as missing transaction details, stops the rest of this paint and
            // is only printed.
            System.out.println("exception in reload............" + e);
        }
    }

    /**
     * Repaints the buffer and copies it to the display. Other screens call this after switching to
     * this one.
     */
    public void myPaint() {
        reload(g);
        flushGraphics();
    }

    protected void keyPressed(int keyCode) {

        System.out.println("in keypressed:::::" + keyCode);

        // While the exit dialog owns input, mainKeyPress is false and keys go to the branch at the
        // end instead.
        if (mainKeyPress) {

            // Relies on menu having been built by an earlier reload.
            int optlen = menu.getOptions().length;
            options = menu.getOptions();
            Alert alert = null;

            if (keyCode == Constants.RIGHT_SOFT_KEY) {
                if (isMenuActive) {
                    isMenuActive = false;
                    reload(g);
                } else {
                    if (countPos == 1) {
                        if (countPos == 1) {
                            // At countPos 1 the right soft key is "Clear" and sends the clear key to the OTP
                            // field.
                            passwordInput.keyPressed(Constants.CLEAR_KEY);
                        }
                    } else if (countPos == -1 || countPos == 0 || countPos == 2) {
                        // From the sign-out image or the OTP field, the right soft key opens the
                        // exit dialog, and keys then go to that dialog.
                        exitDialogFlag = true;
                        mainKeyPress = false;
                    }
                }
            } else if (keyCode == Constants.DOWN_KEY) {

                // Example: with four options, Down on entry 3 wraps to 0. Outside the menu, focus
                // moves from -1 to 0 to 1 and then stays at 1.
                if (isMenuActive) {
                    this.selectedOption++;
                    if (this.selectedOption > (optlen - 1)) {
                        this.selectedOption = 0;
                    }
                } else {
                    if (countPos < 1) {
                        countPos++;
                    } else {
                        countPos = 1;
                    }
                }
                reload(g);

            } else if (keyCode == Constants.UP_KEY) {

                // Up wraps the menu from 0 to the last entry. Focus moves from 1 to 0 to -1 and
                // then stays at -1.
                if (isMenuActive) {
                    this.selectedOption--;
                    if (this.selectedOption < 0) {
                        this.selectedOption = optlen - 1;
                    }
                } else {
                    if (countPos == -1) {
                        countPos = -1;
                    } else {
                        countPos--;
                    }
                }
                reload(g);

            } else if (keyCode == Constants.OK_KEY) {
                if (isMenuActive) {
                    isMenuActive = false;
                    switch (this.selectedOption) {
                        case 0:
                            // Go on the proceed button submits the OTP, and on the sign-out image
                            // it signs out. On the OTP field it does nothing.
                            if (countPos == 1) {
                                // Empty input and input shorter than six characters after trimming
                                // both show the same message. Six or more characters are sent.
                                if (passwordInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                                } else if (passwordInput.getString().trim().length() < 6) {
                                    mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                                } else {
                                    // The wait screen is painted before the request is sent. If
                                    // the request throws, it is taken down again and the failure
                                    // is shown.
                                    loadingFlag = true;
                                    reload(g);
                                    try {
                                        // The OTP sent comes from the static currentString of the
                                        // input class. It goes with the customer registration ID
                                        // and the transaction id from UIListenerImpl.
                                        mainApp.controller.getRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), UIListenerImpl.txnId.trim(), CustomPasswordInputCanvas.currentString.trim());
                                    } catch (Exception e) {
                                        loadingFlag = false;
                                        firstTime = true;
                                        mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                                    }
                                }
                            } else if (countPos == -1) {

                                // Sign-out clears the session flag, the typed OTP and the user,
                                // and drops the old recharge screen. It then paints the screen
                                // that showMobileRechargeScreen leaves in mainApp.
                                Main.isSignedIn = false;
                                passwordInput.setString("");
                                mainApp.mobileRechargeScreen = null;
                                Main.currentTransactionDetails.setUser("");
                                mainApp.showMobileRechargeScreen();
                                mainApp.mobileRechargeScreen.myPaint();
                            }
                            break;

                        case 1:
                            passwordInput.setString("");
                            this.loadingFlag = false;
                            WaitScreen.isWaitScreen = false;
                            // Back returns to card payment only when that page was the source. The
                            // three typed values are saved before the page reference is cleared,
                            // then written into the page that showCreditCardPaymentPage leaves in
                            // mainApp.
                            if (CreditCardPaymentPage.creditCardPaymentFlag) {
                                otpScreenFlag = false;
                                String ccNumber = mainApp.creditCardPaymentPage.cardNumberInput.getString();
                                String date = mainApp.creditCardPaymentPage.dateInput.getString();
                                String cvv = mainApp.creditCardPaymentPage.cvvInput.getString();
                                mainApp.creditCardPaymentPage = null;
                                mainApp.showCreditCardPaymentPage();
                                mainApp.creditCardPaymentPage.cardNumberInput.setString(ccNumber);
                                mainApp.creditCardPaymentPage.dateInput.setString(date);
                                mainApp.creditCardPaymentPage.cvvInput.setString(cvv);
                                // After the restored text is set, the left and then the right key are
                                // sent to the card number field.
                                mainApp.creditCardPaymentPage.cardNumberInput.keyPressed(Constants.LEFT_KEY);
                                mainApp.creditCardPaymentPage.cardNumberInput.keyPressed(Constants.RIGHT_KEY);
                                mainApp.creditCardPaymentPage.myPaint();
                            }
                            break;

                        case 2:
                            // The version alert has no timeout, so it stays until the user
                            // dismisses it. This screen is passed along to setCurrDisp.
                            alert = new Alert("Paytm", Constants.Alert_Msg_Version, null, AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alert, this);
                            break;

                        case 3:
                            // Exit from the menu opens the same exit dialog as the right soft key.
                            exitDialogFlag = true;
                            mainKeyPress = false;
                            break;
                    }
                } else {
                    // Without the menu, OK on the proceed button submits and OK on the sign-out
                    // image signs out, the same as Go.
                    if (countPos == 1) {

                        if (passwordInput.getString().trim().length() == 0) {
                            mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                        } else if (passwordInput.getString().trim().length() < 6) {
                            mainApp.showDialog("Please enter your valid OTP (One Time Password)!");
                        } else {
                            loadingFlag = true;
                            reload(g);
                            try {
                                mainApp.controller.getRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), UIListenerImpl.txnId.trim(), CustomPasswordInputCanvas.currentString.trim());
                            } catch (Exception e) {
                                loadingFlag = false;
                                firstTime = true;
                                mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                            }
                        }
                    } else if (countPos == -1) {

                        Main.isSignedIn = false;
                        passwordInput.setString("");
                        mainApp.mobileRechargeScreen = null;
                        Main.currentTransactionDetails.setUser("");
                        mainApp.showMobileRechargeScreen();
                        mainApp.mobileRechargeScreen.myPaint();
                    }
                }
            } else if (keyCode == Constants.LEFT_SOFT_KEY) {
                // The left soft key only opens the menu. Closing is done with the right soft key
                // or OK.
                if (!isMenuActive) {
                    this.isMenuActive = true;
                }
                reload(g);
            }

            // This runs after the navigation above and its reload, so the key reaches the field
            // only if the new focus is 0. For example, Up from the button moves focus to 0, and
            // the Up key is then also passed to the field.
            if (passwordInput.isSelected) {
                passwordInput.keyPressed(keyCode);
                reload(g);
            }


        } else if (keyExitFlag) {
            // keyExitFlag is set when reload paints the dialog, which the final reload of the
            // previous key press does.
            System.out.println("inside the keyExitFlag");
            if (exitDialogFlag) {
                exitDialog.keyPressed(keyCode);
                reload(g);
            }
        }



        // Every key ends with a full repaint and flush, even when a branch above has already
        // repainted.
        reload(g);
        flushGraphics();
    }
}
