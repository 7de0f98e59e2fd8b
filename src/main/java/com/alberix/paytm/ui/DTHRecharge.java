/*
 * Shows a full-screen DTH recharge form with an operator drop-down, a subscriber id field, an
 * amount field, a promo-code check box and a proceed button, plus a sign in/out button in the
 * header. The focused item is held in the static countPos, from -1 (header button) to 4 (proceed).
 * reload redraws the whole screen from that state and sets each component's isSelected and the
 * soft-key labels. keyPressed changes the state and then calls reload and flushGraphics. Static
 * flags shared with other screens and with the drop-down decide where keys go, and scrolling
 * shifts firstComponentPosition and attributeY together by 55 pixels.
 */
package com.alberix.paytm.ui;

import com.alberix.controller.UIController;
import com.alberix.paytm.components.CustomAmountInputCanvas;
import com.alberix.paytm.components.CustomDTHDropDownCanvas;
import com.alberix.paytm.components.CustomDTHInputCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.dto.CurrentTransactionDetails;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Most state is static, so other classes such as the drop-down and the wait screen can read or
 * change it without an instance; each new DTHRecharge resets that state in its constructor.
 */
public class DTHRecharge extends GameCanvas {

    Main mainApp;
    /**
     * Static and public, so it is reachable without an instance; the constructor replaces it each
     * time a new form is built.
     */
    public static CustomDTHInputCanvas subscriberIdInput;
    CustomAmountInputCanvas amountInput;
    CustomDTHDropDownCanvas dthOperator;

    ExitDialogScreen exitDialog;
    /**
     * All images come from the ImageManager singleton when the instance is created; reload only
     * draws them.
     */
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
    Image headerImage = ImageManager.getInstance().getHeaderBlankImage();
    Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();
    Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
    Image mobileOperatorImg = ImageManager.getInstance().getMobileOperatorImageTxt();
    /**
     * Uses the same getter as mobileNoTxtImg, so the amount row draws the same field background as
     * the subscriber id row.
     */
    Image amountTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
    Image amountRsImg = ImageManager.getInstance().getAmountRsImg();
    Image dthLogoImage = ImageManager.getInstance().getDTHLogoImg();
    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
    Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();
    Image SignInNormalImg = ImageManager.getInstance().upperSignInNormalImg();
    Image SignInSelectedImg = ImageManager.getInstance().upperSignInSelectedImg();
    Image normalProceedBtnImage = ImageManager.getInstance().getProceedButtonImg();
    Image focusedProceedBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();
    //promo Code
    Image checkedPromoCode = ImageManager.getInstance().getCheckedPromoCodeImg();
    Image unCheckedPromoCode = ImageManager.getInstance().getUnCheckedPromoCodeImg();
    Image focusedUnCheckedPromoCode = ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg();
    Image focusedCheckedPromoCode = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();
    Image lineImage = ImageManager.getInstance().getLineImg();
    Image lineImage1 = ImageManager.getInstance().getLineImg1();
    /**
     * Rebuilt on every reload from the focus: the right soft key reads "Clear" on the two text
     * fields and "Exit" everywhere else.
     */
    private Menu menu;
    /**
     * Off-screen GameCanvas buffer taken once in the constructor; anything drawn on it appears
     * only after flushGraphics.
     */
    private Graphics g;
    /**
     * While true, up and down move selectedOption and OK runs the chosen option instead of acting
     * on the form.
     */
    public boolean isMenuActive;
    /**
     * True routes keys to the form; set false when the exit dialog or the operator list takes over
     * the keys.
     */
    public static boolean mainKeyPress = true;
    public static boolean dropDownKeyPress = false;
    public static boolean cardDropDownKeyPress = false;
    /**
     * Focus index: -1 header sign button, 0 operator drop-down, 1 subscriber id, 2 amount, 3 promo
     * check box, 4 proceed button.
     */
    public static int countPos = 0;
    /**
     * Index into options; it wraps at both ends when the menu is open.
     */
    private int selectedOption = 0;
    String options[] = null;
    public static boolean oneTimeFlag = false;
    public static boolean scrollFlag = false;
    public static boolean dthFlag = false;
    /**
     * firstComponentPosition places labels and field images and attributeY places the components,
     * 3 pixels lower; scrolling always moves both by 55 so they stay aligned, and 70 and 73 are
     * their unscrolled values.
     */
    public static int firstComponentPosition = 70;
    public static int attributeY = 73;
    /**
     * exitDialogFlag is raised by the right soft key or the Exit option; reload then sets
     * keyExitFlag while it paints the dialog, and keyPressed uses keyExitFlag to send keys to the
     * dialog.
     */
    public static boolean exitDialogFlag = false;
    public static boolean keyExitFlag = false;
    /**
     * Set just before the controller call on proceed; while it is set, every reload paints the
     * wait screen over the form.
     */
    public static boolean loadingFlag = false;
    public static boolean postPaid = false;
    public static boolean prePaid = true;
    public static boolean upKeyFlag = false;
    public static WaitScreen waitScreen = null;
    public static boolean okPressedForCheck = false;
    public static boolean promoCodePressed = false;
    long number = 0;

    /**
     * Builds a fresh form and takes over the shared flags: the flags of the other screens are
     * cleared, dthFlag is set, and focus starts on the operator drop-down with no scroll.
     */
    public DTHRecharge(Main mainApp) {

        // false keeps key events unsuppressed, so keyPressed is called for every key.
        super(false);
        this.mainApp = mainApp;
        // Full-screen mode is set before the first reload so getWidth and getHeight there cover
        // the whole display.
        setFullScreenMode(true);

        LoginPage.loginFlag = false;
        RegistrationPage.registrationFlag = false;
        AllPaymentOptions.allPayOptFlag = false;
        OTPRechargeScreen.otpScreenFlag = false;
        OTPRechargeScreen.otpDialogFlag = false;
        CreditCardPaymentPage.creditCardPaymentFlag = false;

        MobileRecharge.mobileFlag = false;
        DataCardRecharge.dcFlag = false;

        dthFlag = true;

        countPos = 0;
        firstComponentPosition = 70;
        attributeY = 73;
        dropDownKeyPress = false;
        MobileRecharge.dropDownKeyPress = false;

        // New components are built each time; their text is cleared and the shared operator index
        // reset before stored values are restored below.
        subscriberIdInput = new CustomDTHInputCanvas(1);
        amountInput = new CustomAmountInputCanvas(1);
        dthOperator = new CustomDTHDropDownCanvas(mainApp, 1);

        amountInput.setString("");
        // Index 0 picks the first entry of choiceStrsOp; proceeding is refused while the chosen
        // entry is "Select".
        CustomDTHDropDownCanvas.selectedOperatorIndex = 0;
        subscriberIdInput.setString("");

        exitDialog = new ExitDialogScreen(mainApp);
        g = this.getGraphics();
        // The order must match the option switch in keyPressed: 0 Go, 1 Mobile Recharge, 2
        // DataCard Recharge, 3 Version, 4 About, 5 Exit.
        options = new String[]{"Go", "Mobile Recharge", "DataCard Recharge",
            "Version", "About", "Exit"};

        isMenuActive = false;
        promoCodePressed = false;
        // A new wait screen starts hidden; it appears only once loadingFlag is set.
        waitScreen = new WaitScreen(mainApp);
        loadingFlag = false;
        waitScreen.isWaitScreen = false;
        okPressedForCheck = false;
        postPaid = false;
        prePaid = true;
        upKeyFlag = false;

        // Prefills the subscriber id with the value stored under Constants.MOBILE_NUMBER; when
        // nothing is stored the field stays empty.
        if (Configuration.Get(Constants.MOBILE_NUMBER) != null) {
            subscriberIdInput.setString(Configuration.Get(Constants.MOBILE_NUMBER));
        } else {
            subscriberIdInput.setString("");
        }

        // Prefills the amount from the value stored under Constants.AMOUNT in the same way.
        if (Configuration.Get(Constants.AMOUNT) != null) {
            amountInput.setString(Configuration.Get(Constants.AMOUNT));
        } else {
            amountInput.setString("");
        }
        // Draws the first frame into the buffer only; it becomes visible on the next myPaint or
        // key press.
        reload(g);
    }
    /**
     * Lets the wait bar be started only by the first reload that sees loadingFlag; this class
     * never sets it back to true.
     */
    public static boolean firstTime = true;

    /**
     * Repaints everything in a fixed order: clear the screen, apply focus, draw the form rows,
     * draw the header over them, then the exit dialog, wait screen and menu last so they cover the
     * rest.
     */
    protected void reload(Graphics g) {

        Constants.CANVAS_WIDTH = this.getWidth();
        Constants.CANVAS_HEIGHT = this.getHeight();
        // Clears the entire Screen with White Color
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0x000000);

        //CONDITIONS TO CHECK COUNT POS
        switch (countPos) {
            case -1: //-1 when you are on the sign in / sign out button
            {
                System.out.println("YOU ARE ON LogOut BUTTON...............");

                subscriberIdInput.isSelected = false;
                amountInput.isSelected = false;
                dthOperator.isSelected = false;

                menu = new Menu("Menu", "Exit", options);
            }
            break;
            case 0: //'0' when you are on the operator drop down
            {

                subscriberIdInput.isSelected = false;
                amountInput.isSelected = false;
                dthOperator.isSelected = true;

                System.out.println("YOU ARE ON OPERATOR DROP DOWN...............");

                menu = new Menu("Menu", "Exit", options);
            }
            break;
            case 1: //'1' when you are on the subscriber id field
            {

                subscriberIdInput.isSelected = true;
                amountInput.isSelected = false;
                dthOperator.isSelected = false;
                // Reaching the subscriber id field clears scrollFlag, so later up-key moves can
                // only scroll back through the branch that compares the offsets with 73 and 70.
                scrollFlag = false;                
                // "Clear" matches keyPressed, which turns the right soft key into CLEAR_KEY for
                // countPos 1 and 2.
                menu = new Menu("Menu", "Clear", options);

            }
            break;
            case 2: //'2' when you are on the amount field
            {
                System.out.println("YOU ARE ON Amount...............");

                subscriberIdInput.isSelected = false;
                amountInput.isSelected = true;
                dthOperator.isSelected = false;
                   menu = new Menu("Menu", "Clear", options);
            }
            break;
            case 3: //'3' when you are on the promo code check box
            {
                System.out.println("YOU ARE ON FIRST BUTTON...............");

                subscriberIdInput.isSelected = false;
                amountInput.isSelected = false;
                dthOperator.isSelected = false;

                menu = new Menu("Menu", "Exit", options);

            }
            break;
            case 4: //'4' when you are on the PROCEED/GO BUTTON
            {
                System.out.println("YOU ARE ON FIRST BUTTON...............");

                subscriberIdInput.isSelected = false;
                amountInput.isSelected = false;
                dthOperator.isSelected = false;

                menu = new Menu("Menu", "Exit", options);

            }
            break;


        }

        Constants.hedarImgHight = payTMLogoImage.getHeight();
        int leftPadding = Constants.leftPadding;

        // Each row puts its label at firstComponentPosition plus an offset and its component at
        // attributeY plus the same offset; unscrolled, the operator label is at y 80, its box at
        // 100 and the drop-down at 103.
        g.setColor(0x808080);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("DTH Operator", leftPadding, (firstComponentPosition + 10), Graphics.LEFT | Graphics.TOP);
        g.drawImage(mobileOperatorImg, leftPadding, (firstComponentPosition + 30), Graphics.LEFT | Graphics.TOP);
        dthOperator.setAttributes((Constants.attributeX), (attributeY + 30));

        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Sub.Id/Cust.Id/VC No.", leftPadding, (firstComponentPosition + 60), Graphics.LEFT | Graphics.TOP);
        g.drawImage(mobileNoTxtImg, leftPadding, (firstComponentPosition + 80), Graphics.LEFT | Graphics.TOP);
        subscriberIdInput.setAttributes((Constants.attributeX), (attributeY + 80), 12);

        // Display Amount
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Recharge Amount", leftPadding, (firstComponentPosition + 115), Graphics.LEFT | Graphics.TOP);
        g.drawImage(amountTxtImg, leftPadding, (firstComponentPosition + 135), Graphics.LEFT | Graphics.TOP);
        // The rupee image sits 3 pixels inside the amount box, and the amount component is moved
        // 10 pixels right to leave room for it.
        g.drawImage(amountRsImg, (leftPadding + 3), (firstComponentPosition + 138), Graphics.LEFT | Graphics.TOP);
        amountInput.setAttributes((Constants.attributeX + 10), (attributeY + 135), 4);


        //promo code
        if (countPos != 3 && promoCodePressed) {
            g.drawImage(checkedPromoCode, leftPadding, (firstComponentPosition + 170), Graphics.LEFT | Graphics.TOP);
        } else if (countPos != 3 && !promoCodePressed) {
            g.drawImage(unCheckedPromoCode, leftPadding, (firstComponentPosition + 170), Graphics.LEFT | Graphics.TOP);
        } else if (countPos == 3 && promoCodePressed) {
            g.drawImage(focusedCheckedPromoCode, leftPadding, (firstComponentPosition + 170), Graphics.LEFT | Graphics.TOP);
        } else if (countPos == 3 && !promoCodePressed) {
            g.drawImage(focusedUnCheckedPromoCode, leftPadding, (firstComponentPosition + 170), Graphics.LEFT | Graphics.TOP);
        }
        g.drawString("I have Promo Code!", (leftPadding + 20), (firstComponentPosition + 170), Graphics.LEFT | Graphics.TOP);

        //Proceed button in DTH Recharge Screen 
        if (countPos < 4) {
            g.drawImage(normalProceedBtnImage, leftPadding, (firstComponentPosition + 190), Graphics.LEFT | Graphics.TOP);
        } else if (countPos == 4) {
            System.out.println("COUNT POS 1  " + countPos);
            g.drawImage(focusedProceedBtnImage, leftPadding, (firstComponentPosition + 190), Graphics.LEFT | Graphics.TOP);
        }

        // Components are painted after the row images so they appear on top of the field
        // backgrounds.
        subscriberIdInput.paint(g);
        amountInput.paint(g);

        dthOperator.paint(g);



        // Clears the header area with White Color
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), 50);

        g.drawImage(payTMLogoImage, leftPadding, 0, Graphics.LEFT | Graphics.TOP);
        // The highlighted variant shows focus at countPos -1, and Main.isSignedIn decides between
        // the sign-out and sign-in images.
        if (countPos == (-1)) {
            if (Main.isSignedIn) {
                g.drawImage(SignOutSelectedImg, this.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
            } else {
                g.drawImage(SignInSelectedImg, this.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
            }
        } else if (Main.isSignedIn) {
            g.drawImage(SignOutNormalImg, this.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        } else {
            g.drawImage(SignInNormalImg, this.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        }
        // Displays 320 pixels wide or more use the wider header strip.
        if (this.getWidth() >= 320) {
            g.drawImage(header1Image, 0, 42, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(headerImage, 0, 42, Graphics.LEFT | Graphics.TOP);
        }



        g.drawImage(dthLogoImage, leftPadding, 40, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x808080);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Recharge my DTH", (leftPadding + 50), 50, (Graphics.LEFT | Graphics.TOP));


        // Exit dialog, wait screen and menu overlays
        if (exitDialogFlag) {
            keyExitFlag = true;
            exitDialog.paint(g);
        }
        WaitScreen.cardFlag = 4;

        // The first loading frame starts the wait bar once; on that frame both blocks run, so
        // showWaitScreen is called twice.
        if (loadingFlag && firstTime) {
            firstTime = false;
            waitScreen.isWaitScreen = true;
            waitScreen.runWaitBar();
            waitScreen.showWaitScreen(g);
        }
        if (loadingFlag) {
            waitScreen.showWaitScreen(g);
        }
        // The menu is drawn last, so its open list covers everything else.
        if (!isMenuActive) {
            menu.drawInactiveMenu(this, g);
        } else {
            menu.drawActiveMenu(this, g, selectedOption);
        }



    }

    /**
     * reload only draws into the off-screen buffer; flushGraphics copies it to the display.
     */
    public void myPaint() {
        reload(g);
        flushGraphics();
    }

    /**
     * Keys go to one of three handlers. mainKeyPress sends them to the form, keyExitFlag to the
     * exit dialog, and otherwise they go to the operator drop down while its list is open.
     */
    protected void keyPressed(int keyCode) {
        if (mainKeyPress) {
            System.out.println("IN KEY PRESSED>>>>mainkeyPressed");
            // optlen bounds selectedOption when the menu wraps.
            int optlen = menu.getOptions().length;
            options = menu.getOptions();
            Alert alert = null;

            // Right soft key closes the menu, clears the input fields or opens the exit dialog
            if (keyCode == Constants.RIGHT_SOFT_KEY)
            {
                if (isMenuActive) {
                    isMenuActive = false;
                    reload(g);
                } else {
                    // On a text field the right soft key clears it; on any other focus it opens
                    // the exit dialog.
                    if (countPos == 1 || countPos == 2) {
                        if (countPos == 1) {
                            subscriberIdInput.keyPressed(Constants.CLEAR_KEY);
                        } else if (countPos == 2) {
                            amountInput.keyPressed(Constants.CLEAR_KEY);
                        }
                    } else if (countPos == -1 || countPos == 0 || countPos == 3 || countPos == 4) {
                        // Keys stop going to the form here; the next reload paints the dialog and
                        // sets keyExitFlag, so the following key goes to the dialog.
                        exitDialogFlag = true;
                        mainKeyPress = false;
                    }
                }
            } else if (keyCode == Constants.DOWN_KEY) {
                if (isMenuActive) {
                    // With six options, down from option 5 wraps to 0.
                    selectedOption++;
                    if (selectedOption > optlen - 1) {
                        selectedOption = 0;
                    }

                } else {
                    // Focus moves down one step and stops at the proceed button.
                    if (countPos < 4) {
                        {
                            countPos = countPos + 1;//down to switch UI component

                            if (countPos < 4) {
                                // scroll the form up when the next component would go below the screen
                                if ((getHeight() - 30 < attributeY + ((countPos + 1) * 55)) && (getHeight() - 30 < (firstComponentPosition + ((countPos + 1) * 55)))) {
                                    attributeY = attributeY - 55;
                                    firstComponentPosition = firstComponentPosition - 55;
                                    scrollFlag = true;

                                    // Requests a system paint; the frame is also drawn by the
                                    // reload and flushGraphics that follow.
                                    repaint();

                                }

                            }
                        }

                    } else if (countPos == 4) {
                        countPos = 4;   
                    }
                }
                reload(g);
            } else if (keyCode == Constants.UP_KEY) {
                if (isMenuActive) {
                    selectedOption--;
                    // Up from option 0 wraps to the last option, optlen - 1.
                    if (selectedOption < 0) {
                        selectedOption = optlen - 1;
                    }
                } else if (countPos == -1) {
                    countPos = -1;
                } else if (countPos >= 0) {

                    // From 0 this reaches the header button (-1), where no scroll adjustment is
                    // made.
                    countPos = countPos - 1;

                    if (countPos != -1) {
                        // Both tests reduce to countPos * 55 < 55, so this fires only when focus
                        // lands on the operator (0) with scrollFlag set, moving the form back down
                        // by 55.
                        if (scrollFlag && ((attributeY + 55 > attributeY + (countPos * 55)) && (firstComponentPosition + 55 > firstComponentPosition + (countPos * 55)))) {
                            attributeY = attributeY + 55;
                            firstComponentPosition = (firstComponentPosition + 55);
                            repaint();

                        } else if (scrollFlag && (attributeY == 73 && firstComponentPosition == 70)) {
                            attributeY = attributeY + 55;
                            firstComponentPosition = (firstComponentPosition + 55);
                            repaint();

                        } else if (attributeY + (countPos * 55) < 73 && (firstComponentPosition + (countPos * 55)) < 70) {
                            attributeY = attributeY + 55;
                            firstComponentPosition = (firstComponentPosition + 55);


                            repaint();

                        }
                    }

                }
                reload(g);
            } else if (keyCode == Constants.OK_KEY) {

                if (isMenuActive) // a menu option is chosen: hide the menu and run the option
                {
                    isMenuActive = false;
                    switch (selectedOption) {
                        case 0:

                            // Go acts only when focus is on proceed, the sign button or the promo
                            // box; with other focus it only closes the menu.
                            if (countPos == 4) {
                                // The first failing check shows its dialog and stops; the order is
                                // operator, subscriber id, amount not 0 or 00, amount not empty,
                                // Util.isValidAmount, then the operator's allowed amounts. The OK
                                // key on proceed below runs the same checks.
                                if (dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].equals("Select")) {

                                    mainApp.showDialog("Please Select Operator!");
                                } else if (subscriberIdInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Subscriber Id should not be empty!");
                                } else if (!(Util.isValidsubscriberId(subscriberIdInput.getString().trim(), dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim()))) {
                                    mainApp.showDialog(Util.message);
                                } else if (amountInput.getString().trim().equals("0") || amountInput.getString().trim().equals("00")) {

                                    mainApp.showDialog("Please enter a valid recharge amount!");
                                } else if (!((amountInput.getString().trim() != null) && !amountInput.getString().trim().equals(""))) {
                                    mainApp.showDialog("Please enter a valid recharge amount!");
                                } else if (!(Util.isValidAmount(amountInput.getString().trim()))) {
                                    mainApp.showDialog(Util.message);
                                } else if (amountInput.getString().trim().equals("")) {

                                    mainApp.showDialog("Please enter a valid recharge amount!");
                                } else if (!(Util.isAllowedAmountDTH(amountInput.getString().trim(), dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim()))) {
                                    mainApp.showDialog(Util.message);
                                } else {

                                    try {

                                        // loadingFlag is raised first so the next reload covers
                                        // the form with the wait screen while the details are
                                        // stored and the controller is called.
                                        loadingFlag = true;
                                        Main.currentTransactionDetails.setDthOperatorName(dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim());
                                        Main.currentTransactionDetails.setSubscriberId(subscriberIdInput.getString().trim());
                                        Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));

                                        // Every DTH recharge sent from this screen uses these
                                        // fixed plan, recharge type and product values.
                                        String plan = "PrePaid";
                                        String rechargeType = "Topup";
                                        String product = "DTH";

                                        Main.currentTransactionDetails.setRechargeType(rechargeType);
                                        Main.currentTransactionDetails.setPlan(plan);
                                        Main.currentTransactionDetails.setProduct(product);

                                        // Signed-in users go straight to the balance check;
                                        // otherwise loading is cancelled and the login page is
                                        // shown, with upperSignedInPressed false where the header
                                        // button sets it true.
                                        if (Main.isSignedIn) {
                                            mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Long.parseLong(amountInput.getString().trim()), "subscriberId", Main.currentTransactionDetails.getSessionID(), plan, rechargeType, product, dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim(), CustomDTHInputCanvas.currentString.trim());
                                        } else {
                                            Main.upperSignedInPressed = false;
                                            waitScreen.isWaitScreen = false;

                                            loadingFlag = false;
                                            mainApp.showLoginPage();
                                            mainApp.loginPage.myPaint();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else if (countPos == -1) //Sign in / sign out button
                            {
                                // Signing out clears the user on the shared transaction details
                                // and moves to the mobile recharge screen instead of staying here.
                                if (Main.isSignedIn) {
                                    Main.isSignedIn = false;
                                    mainApp.mobileRechargeScreen = null;
                                    Main.currentTransactionDetails.setUser("");
                                    mainApp.showMobileRechargeScreen();
                                    mainApp.mobileRechargeScreen.myPaint();
                                } else {
                                    Main.upperSignedInPressed = true;
                                    mainApp.loginPage = null;
                                    mainApp.showLoginPage();
                                    mainApp.loginPage.paint(g);
                                }
                            } else if (countPos == 3) {

                                // Unticking also clears every promo field on the shared
                                // transaction details; ticking only sets the flag.
                                if (promoCodePressed) {

                                    Main.currentTransactionDetails.setPromoCode("");
                                    Main.currentTransactionDetails.setPromoID("");
                                    Main.currentTransactionDetails.setPromoCodeDiscount(0);
                                    Main.currentTransactionDetails.setValidPromo(false);
                                    Main.currentTransactionDetails.setInstantPromo(false);

                                    promoCodePressed = false;
                                } else {
                                    promoCodePressed = true;
                                }
                            }
                            break;
                        case 1:
                            mainApp.mobileRechargeScreen = null;
                            mainApp.showMobileRechargeScreen();
                            mainApp.mobileRechargeScreen.myPaint();
                            break;
                        case 2:

                            mainApp.dcRechargeScreen = null;
                            mainApp.showDataCardRechargeScreen();
                            mainApp.dcRechargeScreen.myPaint();

                            break;
                        case 3:

                            // Alert.FOREVER keeps the alert up until the user dismisses it, and
                            // this canvas is passed as the screen to return to.
                            alert = new Alert("Paytm", "Version 1.0", null, AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alert, this);
                            break;
                        case 4:
                            alert = new Alert("Paytm", Constants.Alert_Msg_Version, null, AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alert, this);
                            break;
                        case 5:

                            // Same as the right soft key on a non-text field: the exit dialog
                            // takes the next keys.
                            exitDialogFlag = true;
                            mainKeyPress = false;


                            break;
                    }
                } else {

                    // Opens the operator list and hands later keys to the drop-down through the
                    // last else branch of this method.
                    if (dthOperator.isSelected) //if drop down is selected and selection key is pressed, 
                    {
                        dropDownKeyPress = true;
                        mainKeyPress = false;
                        dthOperator.itemSelection = true; //open the drop down list
                        reload(g);
                    } else if (countPos == 4) {

                        if (dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].equals("Select")) {

                            mainApp.showDialog("Please Select Operator!");
                        } else if (subscriberIdInput.getString().trim().length() == 0) {
                            mainApp.showDialog("Subscriber Id should not be empty!");
                        } else if (!(Util.isValidsubscriberId(subscriberIdInput.getString().trim(), dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim()))) {
                            mainApp.showDialog(Util.message);
                        } else if (amountInput.getString().trim().equals("0") || amountInput.getString().trim().equals("00")) {

                            mainApp.showDialog("Please enter a valid recharge amount!");
                        } else if (!((amountInput.getString().trim() != null) && !amountInput.getString().trim().equals(""))) {
                            mainApp.showDialog("Please enter a valid recharge amount!");
                        } else if (!(Util.isValidAmount(amountInput.getString().trim()))) {
                            mainApp.showDialog(Util.message);
                        } else if (amountInput.getString().trim().equals("")) {

                            mainApp.showDialog("Please enter a valid recharge amount!");
                        } else if (!(Util.isAllowedAmountDTH(amountInput.getString().trim(), dthOperator.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim()))) {
                            mainApp.showDialog(Util.message);
                        } else {

                            try {
                                loadingFlag = true;
                                Main.currentTransactionDetails.setDthOperatorName(CustomDTHDropDownCanvas.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim());
                                Main.currentTransactionDetails.setSubscriberId(subscriberIdInput.getString().trim());
                                Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));

                                String plan = "PrePaid";
                                String rechargeType = "Topup";
                                String product = "DTH";

                                Main.currentTransactionDetails.setRechargeType(rechargeType);
                                Main.currentTransactionDetails.setPlan(plan);
                                Main.currentTransactionDetails.setProduct(product);

                                if (Main.isSignedIn) {
                                    mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Long.parseLong(amountInput.getString().trim()), "subscriberId", Main.currentTransactionDetails.getSessionID(), plan, rechargeType, product, CustomDTHDropDownCanvas.choiceStrsOp[CustomDTHDropDownCanvas.selectedOperatorIndex].trim(), CustomDTHInputCanvas.currentString.trim());
                                } else {
                                    Main.upperSignedInPressed = false;
                                    waitScreen.isWaitScreen = false;

                                    loadingFlag = false;
                                    mainApp.showLoginPage();
                                    mainApp.loginPage.myPaint();
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else if (countPos == -1) {
                        if (Main.isSignedIn) {
                            Main.isSignedIn = false;
                            mainApp.mobileRechargeScreen = null;
                            Main.currentTransactionDetails.setUser("");
                            mainApp.showMobileRechargeScreen();
                            mainApp.mobileRechargeScreen.myPaint();
                        } else {
                            Main.upperSignedInPressed = true;
                            mainApp.loginPage = null;
                            mainApp.showLoginPage();
                            mainApp.loginPage.paint(g);
                        }
                    } else if
                            //promocode
                            (countPos == 3) {

                        if (promoCodePressed) {

                            Main.currentTransactionDetails.setPromoCode("");
                            Main.currentTransactionDetails.setPromoID("");
                            Main.currentTransactionDetails.setPromoCodeDiscount(0);
                            Main.currentTransactionDetails.setValidPromo(false);
                            Main.currentTransactionDetails.setInstantPromo(false);

                            promoCodePressed = false;
                        } else {
                            promoCodePressed = true;
                        }
                    }
                }
                //Left Softkey is pressed here Menu is displayed
            } else if (keyCode == Constants.LEFT_SOFT_KEY)
            {
                // The left soft key only opens the menu; it is closed by the right soft key or by
                // choosing an option.
                if (!isMenuActive) {
                    isMenuActive = true;
                }
                reload(g);
            } else if (keyCode == Constants.LEFT_KEY && countPos == 2) {
                countPos = 2;
            } else if (keyCode == Constants.LEFT_KEY && countPos == 3) {
                countPos = countPos - 1;
            } else if (keyCode == Constants.RIGHT_KEY && countPos == 3) {
                countPos = 3;
            } else if (keyCode == Constants.RIGHT_KEY && countPos == 2) {
                countPos = countPos + 1;
            }
            // isSelected was set by the last reload, so a key that just moved focus onto a text
            // field is also passed to that field; how the field handles it is decided inside the
            // component.
            if (subscriberIdInput.isSelected) {
                subscriberIdInput.keyPressed(keyCode);
                reload(g);
            }
            if (amountInput.isSelected) {
                amountInput.keyPressed(keyCode);
                reload(g);
            }

        } else if (keyExitFlag) {
            System.out.println("inside the keyExitFlag");
            if (exitDialogFlag) {
                exitDialog.keyPressed(keyCode);
                reload(g);
            }
        } else {
            // While the operator list is open, keys go to the drop-down.
            if (dthOperator.isSelected) {
                dthOperator.keyPressed(keyCode);
                reload(g);
            }
        }

        // Every key ends with a full redraw and one flush, so changes made by any branch above
        // reach the display.
        reload(g);
        flushGraphics();
    }
}
