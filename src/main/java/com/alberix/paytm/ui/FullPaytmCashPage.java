/*
 * Draws a payment confirmation screen for a recharge paid from the Paytm cash wallet and handles
 * its keys. reload computes the used-wallet and balance figures from
 * Main.currentTransactionDetails and the recharge-type flags on MobileRecharge, DTHRecharge and
 * DataCardRecharge. It paints them into the canvas buffer; only myPaint and keyPressed flush that
 * buffer to the screen. Focus moves between the proceed button (countPos 0) and the sign-out image
 * (countPos -1). OK on the button hands the request to mainApp.controller and turns on the wait
 * screen, while a soft-key menu and an exit dialog take over keys through shared static flags.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAreaDropDownCanvas;
import com.alberix.paytm.components.CustomDTHDropDownCanvas;
import com.alberix.paytm.components.CustomDropDownCanvas;
import com.alberix.paytm.components.CustomMobileOperatorDropDownCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class FullPaytmCashPage extends GameCanvas {

    Main mainApp;
    ExitDialogScreen exitDialog;
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
    Image headerImage = ImageManager.getInstance().getHeaderBlankImage();
    Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();
    Image mobileNoTxtImg = ImageManager.getInstance().getSmallTxtImg();
    Image promoCodeTxtImg = ImageManager.getInstance().getSmallTxtImg();
    Image secureAreaImg = ImageManager.getInstance().getSecureAreaImg();
    Image notFocusedContinueBtnImage = ImageManager.getInstance().getProceedButtonImg();
    Image focusedContinueBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();
    Image lineImage = ImageManager.getInstance().getLineImg();
    Image lineImage1 = ImageManager.getInstance().getLineImg1();
    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
    Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();
    private Menu menu;
    private Graphics g;
    public boolean isMenuActive;
    /**
     * Static and shared with other screens; keyPressed handles page keys only while this is true,
     * and both exit paths set it false so later keys go to the exit dialog.
     */
    public static boolean mainKeyPress = true;
    public static boolean dropDownKeyPress = false;
    public static boolean cardDropDownKeyPress = false;
    /**
     * Focus index: 0 is the proceed button and -1 the sign-out image in the header; the UP/DOWN
     * handling keeps it within those two values.
     */
    public static int countPos = 0;
    private int selectedOption = 0;
    String[] options;
    public static boolean scrollFlag = false;
    public static boolean mobileNewCardFlag = false;
    /**
     * Top y of the first text row; drops by 55 after the first DOWN on screens shorter than 320
     * pixels and rises again on UP; all rows below are laid out relative to it.
     */
    public static int firstComponentPosition = 70;
    public static int attributeY = 73;
    public static boolean areaDialogFlag = false;
    /**
     * Set by reload only when it paints the exit dialog, so the dialog gets keys only after a
     * frame that actually showed it.
     */
    public static boolean keyAreaFlag = false;
    public static boolean exitDialogFlag = false;
    public static boolean keyExitFlag = false;
    /**
     * While true, keyPressed ignores page keys and reload draws the wait screen on top of the
     * page.
     */
    public static boolean loadingFlag = false;
    public static WaitScreen waitScreen = null;
    long number = 0;
    public static boolean oneTimeFlag = false;
    public static boolean fullPaytmCash = false;
    public static boolean creditCardFlag = false;
    public static boolean creditCard = false;
    public static boolean debitCard = true;
    public static boolean okPressedForCheck = false;

    /**
     * Builds the page and paints a first frame into the off-screen buffer; nothing reaches the
     * display until myPaint or a key press flushes it.
     */
    public FullPaytmCashPage(Main mainApp) {
        super(false);
        this.mainApp = mainApp;
        setFullScreenMode(true);
        // These statics outlive any one instance, so each new page resets them; otherwise scroll
        // offsets, loading state or card choice from an earlier page would carry over.
        creditCardFlag = false;
        exitDialog = new ExitDialogScreen(mainApp);
        g = getGraphics();
        options = new String[]{"Go", "Mobile Recharge", "DTH Recharge", "DataCard Recharge", "Back", "Exit"};
        isMenuActive = false;
        this.fullPaytmCash = true;
        countPos = 0;
        debitCard = false;
        creditCard = true;
        okPressedForCheck = false;
        waitScreen = new WaitScreen(mainApp);
        this.loadingFlag = false;
        WaitScreen.isWaitScreen = false;
        this.firstComponentPosition = 70;
        this.attributeY = 73;
        // The FIRST_FLAG entry is stored as "0" only when missing or empty, and oneTimeFlag is
        // raised only in that case, so it marks the first page built with no saved flag.
        if (Configuration.Get(Constants.FIRST_FLAG) == null || Configuration.Get(Constants.FIRST_FLAG).equals("")) {
            Configuration.Add(Constants.FIRST_FLAG, "0");
            this.oneTimeFlag = true;
        }
        reload(g);
    }
    public static boolean firstTime = true;

    /**
     * Repaints the whole page into the buffer g without flushing. Page content is drawn first and
     * the header afterwards, so rows scrolled up on short screens end up hidden behind the header.
     * The exit dialog, the wait screen and the menu are drawn last so they cover the page.
     */
    protected void reload(Graphics g) {

        // Publishes the canvas size through Constants on every repaint so other code reads the
        // current dimensions.
        Constants.CANVAS_WIDTH = getWidth();
        Constants.CANVAS_HEIGHT = getHeight();
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);

        // The switch has only a default branch, so the same body runs for every countPos value.
        switch (countPos) {
            default:
                // The menu is rebuilt on each repaint from the options field, so keyPressed always
                // reads the current option list from it.
                menu = new Menu("Menu", "Exit", options);

                Constants.hedarImgHight = payTMLogoImage.getHeight();
                if (getWidth() >= 320) {

                    g.drawImage(lineImage1, Constants.leftPadding - 10, (firstComponentPosition - 3), Graphics.LEFT | Graphics.TOP);
                } else {

                    g.drawImage(lineImage, Constants.leftPadding - 10, (firstComponentPosition - 5), Graphics.LEFT | Graphics.TOP);
                }
                // Used wallet cash is the transaction amount, less the promo discount only when
                // the promo is both valid and instant. For example, an amount of 100 with a valid
                // instant discount of 20 gives 80.
                long usedPaytmCash = 0;

                if (Main.currentTransactionDetails.getValidPromo() && (Main.currentTransactionDetails.getInstantPromo())) {
                    usedPaytmCash = Main.currentTransactionDetails.getTransactionAmount() - Main.currentTransactionDetails.getPromoCodeDiscount();
                } else {
                    usedPaytmCash = Main.currentTransactionDetails.getTransactionAmount();
                }
                // A mobile postpaid recharge adds a fixed 10 to the wallet cash used, matching the
                // convenience fee row drawn below.
                if (MobileRecharge.mobileFlag && MobileRecharge.postPaid) {
                    usedPaytmCash = usedPaytmCash + 10;
                }


                g.setColor(0x808080);

                g.setFont(Constants.FONT_MEDIUM_BOLD);





                g.setFont(Constants.FONT_MEDIUM_BOLD);
                if (MobileRecharge.mobileFlag) {

                    g.drawString("Recharge for " + Main.currentTransactionDetails.getOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.LEFT | Graphics.TOP);
                    g.drawString("Mobile No.: " + Main.currentTransactionDetails.getMobileNumber(), Constants.leftPadding, firstComponentPosition + 15, Graphics.LEFT | Graphics.TOP);
                    // The right-aligned figure is the full transaction amount, before any discount
                    // or fee.
                    g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(), getWidth() - 10, firstComponentPosition + 15, Graphics.TOP | Graphics.RIGHT);
                } else if (DTHRecharge.dthFlag) {
                    g.drawString("Recharge for " + Main.currentTransactionDetails.getDthOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.LEFT | Graphics.TOP);
                    g.drawString("DTH No.: " + Main.currentTransactionDetails.getSubscriberId(), Constants.leftPadding, firstComponentPosition + 15, Graphics.LEFT | Graphics.TOP);
                    g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(), getWidth() - 10, firstComponentPosition + 15, Graphics.TOP | Graphics.RIGHT);
                } else {

                    g.drawString("Recharge for " + Main.currentTransactionDetails.getOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.LEFT | Graphics.TOP);
                    g.drawString("DataCard No.: " + Main.currentTransactionDetails.getMobileNumber(), Constants.leftPadding, firstComponentPosition + 15, Graphics.LEFT | Graphics.TOP);
                    g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(), getWidth() - 10, firstComponentPosition + 15, Graphics.TOP | Graphics.RIGHT);
                }


                // Running y offset for the rows below: each optional row (postpaid fee, promo)
                // pushes later rows down by 25. With position 70 and neither row, used cash is
                // drawn at 110, balance at 135 and the button at 160.
                int firstComponentAdjusment = firstComponentPosition;
                long balanceAmount = 0;
                long paytmLeftAmount = 0;
                // Balance is the amount left after discount and wallet cash. For amount 100 with a
                // valid instant promo of 20: 100 - 20 - 80 = 0. Without a promo: 100 - 100 = 0.
                if (Main.currentTransactionDetails.getInstantPromo()) {
                    balanceAmount = Main.currentTransactionDetails.getTransactionAmount() - Main.currentTransactionDetails.getPromoCodeDiscount() - usedPaytmCash;
                } else {
                    balanceAmount = Main.currentTransactionDetails.getTransactionAmount() - usedPaytmCash;
                }
                // The postpaid fee is added to the balance as well, which cancels the 10 added to
                // used cash. For amount 100 with no promo: used is 110, and the balance is 100 -
                // 110 + 10 = 0.
                if (MobileRecharge.mobileFlag && MobileRecharge.postPaid) {
                    firstComponentAdjusment = firstComponentAdjusment + 25;
                    balanceAmount = balanceAmount + 10;

                    // Both width branches draw the fee row the same way.
                    if (getWidth() > 240) {
                        g.drawString("Postpaid " + " convenience fee", Constants.leftPadding, firstComponentAdjusment + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawString("10", getWidth() - 10, firstComponentAdjusment + 15, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawString("Postpaid " + " convenience fee", Constants.leftPadding, firstComponentAdjusment + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawString("10", getWidth() - 10, firstComponentAdjusment + 15, Graphics.TOP | Graphics.RIGHT);
                    }
                }
                if (getWidth() >= 320) {

                    g.drawImage(lineImage1, Constants.leftPadding - 10, (firstComponentAdjusment + 62), Graphics.LEFT | Graphics.TOP);
                } else {

                    g.drawImage(lineImage, Constants.leftPadding - 10, (firstComponentAdjusment + 60), Graphics.LEFT | Graphics.TOP);
                }


                g.setColor(0x808080);
                g.setFont(Constants.FONT_MEDIUM_BOLD);
                g.drawString("Used paytm cash ", Constants.leftPadding, firstComponentAdjusment + 40, Graphics.LEFT | Graphics.TOP);
                g.drawString("" + usedPaytmCash, getWidth() - 10, firstComponentAdjusment + 40, Graphics.TOP | Graphics.RIGHT);

                // A promo row appears for any valid promo. An instant promo is shown as a
                // subtraction with "(-)", and a cash-back promo is shown as a plain amount.
                if (Main.currentTransactionDetails.getValidPromo()) {
                    firstComponentAdjusment = firstComponentAdjusment + 25;
                    g.setFont(Constants.FONT_MEDIUM_BOLD);

                    g.setColor(0x808080);
                    if (Main.currentTransactionDetails.getInstantPromo()) {
                        g.drawString("Promo discount", Constants.leftPadding, firstComponentAdjusment + 40, Graphics.LEFT | Graphics.TOP);
                        g.drawString("(-)" + Main.currentTransactionDetails.getPromoCodeDiscount(), getWidth() - 10, firstComponentAdjusment + 40, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawString("Promo discount (cash back)", Constants.leftPadding, firstComponentAdjusment + 40, Graphics.LEFT | Graphics.TOP);
                        g.drawString("" + Main.currentTransactionDetails.getPromoCodeDiscount(), getWidth() - 10, firstComponentAdjusment + 40, Graphics.TOP | Graphics.RIGHT);
                    }
                }
                paytmLeftAmount = Main.currentTransactionDetails.getPaytmcashAmount() - usedPaytmCash;

                g.setFont(Constants.FONT_MEDIUM_BOLD);
                g.drawString("Balance to be  paid", Constants.leftPadding, firstComponentAdjusment + 65, Graphics.LEFT | Graphics.TOP);
                g.drawString("" + balanceAmount, getWidth() - 10, firstComponentAdjusment + 65, Graphics.TOP | Graphics.RIGHT);
                if (getWidth() >= 320) {

                    g.drawImage(lineImage1, Constants.leftPadding - 10, (firstComponentAdjusment + 87), Graphics.LEFT | Graphics.TOP);
                } else {

                    g.drawImage(lineImage, Constants.leftPadding - 10, (firstComponentAdjusment + 85), Graphics.LEFT | Graphics.TOP);
                }
                // The proceed button is drawn in its focused image only while countPos is 0.
                if (countPos == 0) {
                    g.drawImage(focusedContinueBtnImage, Constants.leftPadding - 5, (firstComponentAdjusment + 90), Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(notFocusedContinueBtnImage, Constants.leftPadding - 5, (firstComponentAdjusment + 90), Graphics.LEFT | Graphics.TOP);
                }
                if (getWidth() >= 320) {

                    g.drawImage(lineImage1, Constants.leftPadding - 10, (firstComponentAdjusment + 125), Graphics.LEFT | Graphics.TOP);
                } else {

                    g.drawImage(lineImage, Constants.leftPadding - 10, (firstComponentAdjusment + 123), Graphics.LEFT | Graphics.TOP);
                }
                // The header images are drawn after the content, and the white band below then
                // covers rows 0 to 49. Only the header pixels from row 50 down stay visible,
                // acting as a mask over scrolled content.
                if (getWidth() >= 320) {
                    g.drawImage(header1Image, 0, 42, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(header1Image, 0, 0, Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(headerImage, 0, 42, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(headerImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                }
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), 50);


                g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.LEFT | Graphics.TOP);
                // The sign-out image on the top right is highlighted when focus has moved up to
                // countPos -1.
                if (countPos == -1) {
                    g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g.drawImage(SignOutNormalImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }


                g.setColor(0x3AB4FE);
                g.setFont(Constants.FONT_MEDIUM_BOLD);
                // The title sits at y 40 on screens at least 320 wide and at y 45 otherwise,
                // inside the white header band.
                if (getWidth() >= 320) {
                    g.drawString("Payment Confirmation", getWidth() / 2, 40, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawString("Payment Confirmation", getWidth() / 2, 45, Graphics.HCENTER | Graphics.TOP);
                }

                // Painting the dialog also arms keyExitFlag, which is the second condition
                // keyPressed checks before passing keys to the dialog.
                if (exitDialogFlag == true) {
                    keyExitFlag = true;
                    exitDialog.paint(g);
                }
                // This shared WaitScreen value is set on every repaint, before the wait bar is
                // started or drawn.
                WaitScreen.cardFlag = 9;

                // Start the wait bar only once per loading phase
                if (loadingFlag == true && firstTime) {
                    System.out.println("IN Paytm cash pay Options....................");
                    firstTime = false;
                    WaitScreen.isWaitScreen = true;
                    waitScreen.runWaitBar();
                }


                // Drawn on every repaint while loading, so each frame shows the current state of
                // the wait screen.
                if (loadingFlag == true) {
                    waitScreen.showWaitScreen(g);
                }





                // The menu is drawn last so its open or closed state sits on top of the page,
                // dialog and wait screen.
                if (!isMenuActive) {
                    menu.drawInactiveMenu(this, g);

                } else {
                    menu.drawActiveMenu(this, g, selectedOption);

                }


                break;
        }

    }

    /**
     * Full redraw followed by a flush to the display; other screens call this to show the page.
     */
    public void myPaint() {
        reload(g);
        flushGraphics();
    }

    /**
     * Delivers a RIGHT_KEY press through keyPressed, so the call ends with the repaint and flush
     * that every key press gets.
     */
    public void myPaintForPromo() {
        keyPressed(Constants.RIGHT_KEY);
    }

    /**
     * Handles key presses for the menu, the page focus and the exit dialog. Every press, including
     * ones ignored while loading, ends with a full repaint and flush.
     */
    protected void keyPressed(int key) {

        System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + key);

        // On the main page, unless a recharge request is loading. Otherwise keys go to the exit
        // dialog, and only while it is both flagged and painted.
        if (mainKeyPress && !loadingFlag) {
            // The option count is read from the menu built by the last reload and is used for
            // wrap-around below.
            int optlen = menu.getOptions().length;

            options = menu.getOptions();


            Alert alert = null;

            // RIGHT_SOFT closes an open menu. Otherwise it opens the exit dialog, which the final
            // reload paints, and that paint arms keyExitFlag for the next key.
            if (key == Constants.RIGHT_SOFT_KEY) {
                System.out.println("IN RIGHT SOFT KEY");
                if (isMenuActive == true) {
                    isMenuActive = false;
                    reload(g);
                } else {
                    exitDialogFlag = true;
                    mainKeyPress = false;
                }
            } else if (key == Constants.DOWN_KEY) {
                //Scroll down

                if (isMenuActive) {

                    // Menu selection wraps: with 6 options, DOWN from index 5 goes back to 0.
                    selectedOption = selectedOption + 1;
                    if (selectedOption > optlen - 1) {
                        selectedOption = 0;
                    }
                } else {
                    // On screens shorter than 320 pixels, the first DOWN shifts the page up by 55
                    // (position 70 becomes 15) so the lower rows fit. scrollFlag keeps the shift
                    // from repeating.
                    if (this.getHeight() < 320 && !scrollFlag) {
                        this.attributeY = this.attributeY - 55;
                        this.firstComponentPosition = this.firstComponentPosition - 55;
                        scrollFlag = true;
                    }

                    // DOWN moves focus from the sign-out image (-1) back to the button (0); at 0
                    // it stays 0.
                    if (countPos < 0) {
                        countPos++;
                    } else {
                        countPos = 0;
                    }
                }
                reload(g);
            } else if (key == Constants.UP_KEY) {
                System.out.println(" Up Key Attribute Y = " + this.attributeY);
                System.out.println(" Up Key  firstComponentPosition = " + this.firstComponentPosition);
                if (isMenuActive) {
                    selectedOption = selectedOption - 1;
                    if (selectedOption < 0) {
                        // UP from the first option wraps to the last, index optlen - 1.
                        selectedOption = optlen - 1;
                    }
                } else {
                    // UP undoes the 55-pixel shift made by DOWN, restoring the original layout
                    // before focus moves to the header.
                    if (this.getHeight() < 320 && scrollFlag) {
                        this.attributeY = this.attributeY + 55;
                        this.firstComponentPosition = this.firstComponentPosition + 55;
                        scrollFlag = false;
                    }
                    // Focus stops at -1, the sign-out image; from 0 it moves up to -1.
                    if (countPos == -1) {
                        countPos = -1;
                    } else {
                        countPos--;
                    }

                }
                reload(g);
            } else if (key == Constants.OK_KEY) {
                // The menu closes before its action runs, so the repaint that follows shows the
                // page or the next screen without it.
                if (isMenuActive) {
                    isMenuActive = false;
                    switch (selectedOption) {
                        case 0:   // GO
                            // "Go" does exactly what OK does on the page itself: it starts the
                            // recharge when the button has focus and signs out when the sign-out
                            // image has focus.
                            if (countPos == 0) {
                                loadingFlag = true;
                                // The service type comes from the first recharge flag that is set,
                                // checked in the order mobile, DTH, data card; it stays empty if
                                // none is set.
                                String sType = "";
                                if (MobileRecharge.mobileFlag) {
                                    sType = "Mobile";
                                } else if (DTHRecharge.dthFlag) {
                                    sType = "DTH";
                                } else if (DataCardRecharge.dcFlag) {
                                    sType = "DataCard";
                                }
                                // DTH requests send the subscriber ID and DTH operator with a
                                // fixed "Prepaid" plan and an empty circle. Mobile and data-card
                                // requests send the number, operator, plan and circle. All send
                                // the full transaction amount as a string.
                                if (DTHRecharge.dthFlag) {
                                    mainApp.controller.getRechargeThroughPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getSubscriberId(), Main.currentTransactionDetails.getTransactionAmount() + "", Main.currentTransactionDetails.getDthOperatorName(), Main.currentTransactionDetails.getPromoID(), sType, "Prepaid", "", Main.currentTransactionDetails.getPwd(), Main.currentTransactionDetails.getRechargeType());
                                } else {

                                    mainApp.controller.getRechargeThroughPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getMobileNumber(), Main.currentTransactionDetails.getTransactionAmount() + "", Main.currentTransactionDetails.getOperatorName(), Main.currentTransactionDetails.getPromoID(), sType, Main.currentTransactionDetails.getPlan(), Main.currentTransactionDetails.getCircle(), Main.currentTransactionDetails.getPwd(), Main.currentTransactionDetails.getRechargeType());
                                }

                            } else if (countPos == -1) {
                                // Signing out clears the signed-in state and the stored user, then
                                // opens a freshly built mobile recharge screen.
                                Main.isSignedIn = false;
                                mainApp.mobileRechargeScreen = null;
                                Main.currentTransactionDetails.setUser("");
                                mainApp.showMobileRechargeScreen();
                                mainApp.mobileRechargeScreen.myPaint();
                            }


                            break;
                        case 1:    //Mobile Recharge
                            mainApp.mobileRechargeScreen = null;
                            mainApp.showMobileRechargeScreen();
                            mainApp.mobileRechargeScreen.myPaint();
                            break;
                        case 2:    //DTH Recharge
                            mainApp.dthRechargeScreen = null;
                            mainApp.showDTHRechargeScreen();
                            mainApp.dthRechargeScreen.myPaint();
                            break;
                        case 3:     //DataCard Recharge
                            mainApp.dcRechargeScreen = null;

                            mainApp.showDataCardRechargeScreen();
                            mainApp.dcRechargeScreen.myPaint();
                            break;
                        // "Back" rebuilds the previous screen and copies back the values the user
                        // had entered there. The promo page takes priority; otherwise the choice
                        // is mobile, DTH or data card, in that order.
                        case 4:     //Back
                            WaitScreen.isWaitScreen = false;

                            if (PromoCodeInputPage.promoCodeFlag) {
                                PromoCodeInputPage.firstTime = true;
                                // The promo code is read before resetPromoData so it can be put
                                // back into the new promo page's input.
                                String promoCode = Main.currentTransactionDetails.getPromoCode();
                                Main.currentTransactionDetails.resetPromoData();
                                mainApp.promoCodeInputPage = null;
                                mainApp.showPromoCodePage();
                                mainApp.promoCodeInputPage.promoCodeInput.setString(promoCode);
                                mainApp.promoCodeInputPage.promoCodeInput.keyPressed(Constants.LEFT_KEY);
                                mainApp.promoCodeInputPage.promoCodeInput.keyPressed(Constants.RIGHT_KEY);
                                mainApp.promoCodeInputPage.myPaint();
                            } else if(MobileRecharge.mobileFlag) {
                                MobileRecharge.firstTime = true;
                                // Every value is read from the current screen before the field is
                                // nulled, because after the null assignment
                                // mainApp.mobileRechargeScreen can only be reached again through
                                // showMobileRechargeScreen.
                                String mobNumber = mainApp.mobileRechargeScreen.mobileNumberInput.getString();
                                boolean isPrepaid = MobileRecharge.prePaid;
                                boolean isPostpaid = !MobileRecharge.prePaid;

                                boolean isPromoPressed = MobileRecharge.promoCodePressed;
                                boolean isOkPressedForCheck = MobileRecharge.okPressedForCheck;
                                String amount = mainApp.mobileRechargeScreen.amountInput.getString();
                                CustomMobileOperatorDropDownCanvas cMobOper;
                                cMobOper = mainApp.mobileRechargeScreen.mobileOperator;
                                int index = cMobOper.selectedOperatorIndex;
                                mainApp.mobileRechargeScreen = null;
                                mainApp.showMobileRechargeScreen();
                                mainApp.mobileRechargeScreen.mobileNumberInput.setString(mobNumber);
                                // The old operator drop-down object is moved onto the new screen
                                // with its saved index, so the earlier operator choice survives
                                // the rebuild.
                                cMobOper.selectedOperatorIndex = index;
                                mainApp.mobileRechargeScreen.mobileOperator = cMobOper;
                                // The static flags are written after the new screen is shown, so
                                // they end up with the saved values whatever the screen's setup
                                // assigned. postPaid is set to the opposite of prePaid, not to its
                                // own saved value.
                                MobileRecharge.prePaid = isPrepaid;
                                MobileRecharge.postPaid = isPostpaid;
                                MobileRecharge.okPressedForCheck = isOkPressedForCheck;
                                mainApp.mobileRechargeScreen.amountInput.setString(amount);
                                MobileRecharge.promoCodePressed = isPromoPressed;
                                mainApp.mobileRechargeScreen.myPaint();
                            } else if (DTHRecharge.dthFlag) {
                                DTHRecharge.firstTime = true;
                                // Same capture-then-rebuild order as the mobile case: the
                                // operator, subscriber ID, amount and promo state are saved first
                                // and restored onto the new DTH screen.
                                CustomDTHDropDownCanvas dthOper = mainApp.dthRechargeScreen.dthOperator;
                                int index = dthOper.selectedOperatorIndex;
                                String dthNumber = mainApp.dthRechargeScreen.subscriberIdInput.getString();
                                String amount = mainApp.dthRechargeScreen.amountInput.getString();
                                boolean isPromoPressed = DTHRecharge.promoCodePressed;
                                mainApp.dthRechargeScreen = null;
                                mainApp.showDTHRechargeScreen();
                                dthOper.selectedOperatorIndex = index;
                                mainApp.dthRechargeScreen.dthOperator = dthOper;
                                mainApp.dthRechargeScreen.subscriberIdInput.setString(dthNumber);
                                mainApp.dthRechargeScreen.amountInput.setString(amount);
                                DTHRecharge.promoCodePressed = isPromoPressed;
                                mainApp.dthRechargeScreen.myPaint();
                            } else {
                                DataCardRecharge.firstTime = true;

                                // The data-card screen is held in a local so its fields can be
                                // read before mainApp.dcRechargeScreen is cleared. Both the
                                // operator and circle drop-downs are carried over with their saved
                                // indexes.
                                DataCardRecharge dcRechargeScreen = mainApp.dcRechargeScreen;

                                String dcNumber = dcRechargeScreen.mobileNumberInput.getString();
                                boolean isPrepaid = DataCardRecharge.prePaid;
                                boolean isPostpaid = !DataCardRecharge.prePaid;

                                boolean isPromoPressed = DataCardRecharge.promoCodePressed;
                                boolean isOkPressedForCheck = DataCardRecharge.okPressedForCheck;
                                String amount = dcRechargeScreen.amountInput.getString();
                                CustomDropDownCanvas dcOper = dcRechargeScreen.mobileOperator;
                                int indexOper = dcOper.selectedOperatorIndex;
                                CustomAreaDropDownCanvas dcCircle = dcRechargeScreen.dcCircle;
                                int indexCircle = dcCircle.selectedAreaIndex;
                                mainApp.dcRechargeScreen = null;
                                mainApp.showDataCardRechargeScreen();
                                mainApp.dcRechargeScreen.mobileNumberInput.setString(dcNumber);
                                dcOper.selectedOperatorIndex = indexOper;
                                mainApp.dcRechargeScreen.mobileOperator = dcOper;
                                dcCircle.selectedAreaIndex = indexCircle;
                                mainApp.dcRechargeScreen.dcCircle = dcCircle;
                                DataCardRecharge.prePaid = isPrepaid;
                                DataCardRecharge.postPaid = isPostpaid;
                                DataCardRecharge.okPressedForCheck = isOkPressedForCheck;
                                mainApp.dcRechargeScreen.amountInput.setString(amount);
                                DataCardRecharge.promoCodePressed = isPromoPressed;
                                mainApp.dcRechargeScreen.mobileNumberInput.keyPressed(Constants.LEFT_KEY);
                                mainApp.dcRechargeScreen.mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
                                mainApp.dcRechargeScreen.myPaint();

                            }


                            break;
                        case 5:    // Exit
                            // "Exit" opens the same exit dialog as the right soft key.
                            exitDialogFlag = true;
                            mainKeyPress = false;
                            break;
                        default:
                            break;
                    }
                } else {
                    // OK without the menu acts on the focused item: at 0 it starts the recharge
                    // and sets loadingFlag, which blocks further page keys and brings up the wait
                    // screen; at -1 it signs out.
                    if (countPos == 0) {
                        loadingFlag = true;
                        String sType = "";
                        if (MobileRecharge.mobileFlag) {
                            sType = "Mobile";
                        } else if (DTHRecharge.dthFlag) {
                            sType = "DTH";
                        } else if (DataCardRecharge.dcFlag) {
                            sType = "DataCard";
                        }
                        if (DTHRecharge.dthFlag) {
                            mainApp.controller.getRechargeThroughPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getSubscriberId(), Main.currentTransactionDetails.getTransactionAmount() + "", Main.currentTransactionDetails.getDthOperatorName(), Main.currentTransactionDetails.getPromoID(), sType, "Prepaid", "", Main.currentTransactionDetails.getPwd(), Main.currentTransactionDetails.getRechargeType());
                        } else {

                            mainApp.controller.getRechargeThroughPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getMobileNumber(), Main.currentTransactionDetails.getTransactionAmount() + "", Main.currentTransactionDetails.getOperatorName(), Main.currentTransactionDetails.getPromoID(), sType, Main.currentTransactionDetails.getPlan(), Main.currentTransactionDetails.getCircle(), Main.currentTransactionDetails.getPwd(), Main.currentTransactionDetails.getRechargeType());
                        }

                    } else if (countPos == -1) {
                        Main.isSignedIn = false;
                        mainApp.mobileRechargeScreen = null;
                        Main.currentTransactionDetails.setUser("");
                        mainApp.showMobileRechargeScreen();
                        mainApp.mobileRechargeScreen.myPaint();
                    }
                }
            } else if (key == Constants.LEFT_SOFT_KEY) {
                // LEFT_SOFT only opens the menu; closing it is done by RIGHT_SOFT or by choosing
                // an option.
                if (!isMenuActive) {
                    isMenuActive = true;
                }
                reload(g);
            }

        } else if (keyExitFlag && exitDialogFlag == true) {
            System.out.println("inside the exitDialogFlag");
            exitDialog.keyPressed(key);
            reload(g);
        }

        // Runs for every key, handled or not, so the buffer drawn by reload always reaches the
        // display.
        reload(g);
        flushGraphics();


    }
}
