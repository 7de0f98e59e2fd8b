/*
 * Draws and runs a mobile recharge form on a full-screen canvas. The form has a number field, an
 * operator drop-down, a prepaid/postpaid choice, an optional special-recharge box, an amount
 * field, a promo-code box and a Proceed button, under a header with a sign-in or sign-out button.
 * The static countPos holds the focused row. keyPressed changes focus, scroll offsets and option
 * flags, then calls reload, which repaints everything from that state and flushes. Many flags are
 * public statics that other screens and the child components share. On Proceed, the inputs are
 * validated and copied into Main.currentTransactionDetails, then either sent through the
 * controller's checkPaytmCash or the login page is shown.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAmountInputCanvas;
import com.alberix.paytm.components.CustomMobileNoInputCanvas;
import com.alberix.paytm.components.CustomMobileOperatorDropDownCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * As a GameCanvas it paints through an off-screen buffer: reload draws into the Graphics taken in
 * the constructor, and nothing appears until flushGraphics runs.
 */
public class MobileRecharge extends GameCanvas {

    /**
     * The main application.
     */
    Main mainApp;

    /**
     * Static, so code outside this instance can reach the number field; each constructor call
     * replaces it with a new component.
     */
    public static CustomMobileNoInputCanvas mobileNumberInput;

    CustomAmountInputCanvas amountInput;

    CustomMobileOperatorDropDownCanvas mobileOperator;

    ExitDialogScreen exitDialog;

    /**
     * All images are fetched from the ImageManager singleton when the instance is created; reload
     * only draws them and never reloads them.
     */
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();

    Image headerImage = ImageManager.getInstance().getHeaderBlankImage();

    Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();

    Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();

    Image mobileOperatorImg = ImageManager.getInstance()
            .getMobileOperatorImageTxt();

    /**
     * Uses the same text box image as the mobile number row, so both input rows share one frame.
     */
    Image amountTxtImg = ImageManager.getInstance().getMobileNoImageTxt();

    Image amountRsImg = ImageManager.getInstance().getAmountRsImg();

    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();

    Image SignOutSelectedImg = ImageManager.getInstance()
            .getSignOutSelectedImg();

    Image SignInNormalImg = ImageManager.getInstance().upperSignInNormalImg();

    Image SignInSelectedImg = ImageManager.getInstance()
            .upperSignInSelectedImg();

    /**
     * The prepaid and postpaid radio images are the promo-code checkbox images. The PrePaid and
     * PostPaid sets hold the same four images, so reload can draw a PrePaid image in the postpaid
     * row and get the intended look.
     */
    Image PostPaidCheckedImg = ImageManager.getInstance()
            .getCheckedPromoCodeImg();

    Image PostPaidUnCheckedImg = ImageManager.getInstance()
            .getUnCheckedPromoCodeImg();

    Image PostPaidFocuedChecked = ImageManager.getInstance()
            .getFocusedCheckedPromoCodeImg();

    Image PostPaidFocuedUnchecked = ImageManager.getInstance()
            .getFocusedUnCheckedPromoCodeImg();

    Image PrePaidCheckedImg = ImageManager.getInstance()
            .getCheckedPromoCodeImg();

    Image PrePaidUnCheckedImg = ImageManager.getInstance()
            .getUnCheckedPromoCodeImg();

    Image PrePaidFocuedChecked = ImageManager.getInstance()
            .getFocusedCheckedPromoCodeImg();

    Image PrePaidFocuedUnchecked = ImageManager.getInstance()
            .getFocusedUnCheckedPromoCodeImg();

    Image mobileLogoImage = ImageManager.getInstance().getMobileLogoImg();

    Image normalProceedBtnImage = ImageManager.getInstance()
            .getProceedButtonImg();

    Image focusedProceedBtnImage = ImageManager.getInstance()
            .getFocuedProceedButtonImg();

    Image checkedPromoCode = ImageManager.getInstance().getCheckedPromoCodeImg();

    Image unCheckedPromoCode = ImageManager.getInstance().getUnCheckedPromoCodeImg();

    Image focusedUnCheckedPromoCode = ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg();

    Image focusedCheckedPromoCode = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();

    Image lineImage = ImageManager.getInstance().getLineImg();

    Image lineImage1 = ImageManager.getInstance().getLineImg1();

    private Menu menu;

    /**
     * Taken once from getGraphics and reused by every reload and myPaint, so all drawing goes to
     * the same off-screen buffer that flushGraphics pushes to the display.
     */
    private Graphics g;

    /**
     * When true, reload draws the open menu with selectedOption highlighted, and UP, DOWN and OK
     * act on the menu entries instead of the form rows.
     */
    public boolean isMenuActive;

    /**
     * Routes key events. While true, keyPressed handles the form and menu. When false, keys go to
     * the exit dialog if keyExitFlag is set, otherwise to the operator drop-down. Nothing in this
     * class sets it back to true.
     */
    public static boolean mainKeyPress = true;

    public static boolean dropDownKeyPress = false;

    public static boolean cardDropDownKeyPress = false;

    /**
     * Focused row: -1 is the header sign-in/out button, 0 the number, 1 the operator, 2 prepaid
     * and 3 postpaid. With the special-recharge row shown, 4 is special, 5 amount, 6 promo and 7
     * Proceed. Without it, 4 is amount, 5 promo and 6 Proceed.
     */
    public static int countPos = 0;

    /**
     * Index into options of the highlighted menu entry; UP and DOWN wrap it around both ends of
     * the list.
     */
    private int selectedOption = 0;

    String[] options;

    /**
     * Raised only in the constructor, when the stored FIRST_FLAG setting was missing or empty.
     */
    public static boolean oneTimeFlag = false;

    public static boolean scrollFlag = false;

    public static boolean mobileFlag = false;

    /**
     * Vertical origin for the form's labels and images; attributeY, three pixels lower, is the
     * origin handed to the input components. Scrolling moves both together in steps of 68, and
     * each constructor call resets them to 70 and 73.
     */
    public static int firstComponentPosition = 50 + 20;

    public static int attributeY = 53 + 20;

    public static boolean exitDialogFlag = false;

    public static boolean keyExitFlag = false;

    /**
     * The OK handler on rows 2 and 3 keeps prePaid and postPaid opposite. prePaid also decides
     * whether reload may show the special-recharge row.
     */
    public static boolean postPaid = false;

    /**
     * While true, reload overlays the wait screen. It is raised just before a recharge request,
     * and lowered on an exception or when the login page is shown instead.
     */
    public static boolean loadingFlag = false;

    /**
     * Replaced with a new WaitScreen by each constructor call.
     */
    public static WaitScreen waitScreen = null;

    public static boolean prePaid = true;

    /**
     * Set on every UP press in form mode; this class never reads it.
     */
    public static boolean upKeyFlag = false;

    public static boolean promoCodePressed = false;

    /**
     * Whether Special Recharge is ticked. reload clears it whenever the row is hidden, so the
     * "recharge" type is only chosen when the row was shown at the last paint.
     */
    public static boolean isSplRecharge = false;

    /**
     * Whether the special-recharge row is shown, recomputed by reload from prePaid and the
     * selected operator. The focus switch at the top of reload runs before that recomputation, so
     * it reads the value from the previous paint.
     */
    private boolean displaySplRecharge = false;

    /**
     * False until OK is pressed on a radio row. Until then, reload draws Prepaid as checked and
     * moves only the focus image; afterwards it draws the stored prepaid/postpaid choice.
     */
    public static boolean okPressedForCheck = false;

    /**
     * Last mobile number parsed during validation. It is reassigned only after
     * Util.isValidmobileNumber accepts the text, and the range check that reads it runs only after
     * that same check has passed.
     */
    long number = 0;

    public MobileRecharge(Main mainApp) {
        // Passing false keeps ordinary key events enabled, so the platform calls keyPressed for
        // each key press.
        super(false);
        this.mainApp = mainApp;
        this.setFullScreenMode(true);

        // Clears the active flags of other screens and raises mobileFlag for this one, so flags
        // left from an earlier screen do not affect this one.
        LoginPage.loginFlag = false;
        RegistrationPage.registrationFlag = false;
        AllPaymentOptions.allPayOptFlag = false;
        OTPRechargeScreen.otpScreenFlag = false;
        OTPRechargeScreen.otpDialogFlag = false;
        CreditCardPaymentPage.creditCardPaymentFlag = false;
        displaySplRecharge = false;
        mobileFlag = true;
        // Focus and scroll offsets are static and keep their values from any earlier instance, so
        // they are reset here to the top of the form.
        countPos = 0;
        firstComponentPosition = 50 + 20;
        attributeY = 53 + 20;
        dropDownKeyPress = false;

        mobileNumberInput = new CustomMobileNoInputCanvas(1);
        amountInput = new CustomAmountInputCanvas(1);

        mobileOperator = new CustomMobileOperatorDropDownCanvas(mainApp, 1);
        // The field ends up empty: the stored user name is written first and then overwritten by
        // the empty string.
        mobileNumberInput
                .setString(Main.currentTransactionDetails.getUser());
        mobileNumberInput.setString("");
        mobileNumberInput.keyPressed(Constants.LEFT_KEY);
        mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
        amountInput.setString("");
        // Starts the drop-down on its first entry; reload reads the operator name at this index to
        // decide whether to show the special-recharge row.
        mobileOperator.selectedOperatorIndex = 0;
        exitDialog = new ExitDialogScreen(mainApp);
        g = this.getGraphics();
        // The order must match the selectedOption switch in keyPressed: 0 is Go and 5 is Exit.
        options = new String[]{"Go", "DTH Recharge", "DataCard Recharge",
            "Version", "About", "Exit"};
        isMenuActive = false;
        okPressedForCheck = false;
        promoCodePressed = false;
        postPaid = false;
        prePaid = true;
        upKeyFlag = false;
        // Each instance gets its own wait screen, which stays hidden until loadingFlag is raised.
        waitScreen = new WaitScreen(mainApp);
        loadingFlag = false;
        WaitScreen.isWaitScreen = false;
        // On the first run FIRST_FLAG is absent or empty, so it is stored as "0" and oneTimeFlag
        // is raised. Later instances find it set and leave oneTimeFlag unchanged.
        if (Configuration.Get(Constants.FIRST_FLAG) == null || Configuration.Get(Constants.FIRST_FLAG).equals("")) {
            Configuration.Add(Constants.FIRST_FLAG, "0");
            oneTimeFlag = true;
        }

        // Paints the initial form right away, without waiting for the platform to request a paint.
        reload(g);

    }
    /**
     * Static, so the wait bar animation is started at most once across all instances; nothing in
     * this class sets it back to true.
     */
    public static boolean firstTime = true;

    /**
     * Repaints the whole screen from the current state and flushes it. The order matters: form
     * rows and components first, then the header over anything scrolled under it, then the exit
     * dialog, the wait screen and the menu on top.
     */
    protected void reload(Graphics g) {
        // Clear the screen before painting
        Constants.CANVAS_WIDTH = this.getWidth();
        // Stores the current canvas size in the shared Constants on every paint.
        Constants.CANVAS_HEIGHT = this.getHeight();
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0x000000);
        // Maps the focused row to which component is selected, and to the right soft key label.
        // Text fields get "Clear" and every other row gets "Exit". Rows 4 and 5 swap meaning
        // depending on displaySplRecharge.
        switch (countPos) {
            case -1:
                System.out
                        .println("YOU ARE ON LogOut BUTTON...............");
                // Focus on the header button deselects every component.
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;

            case 0:
                mobileNumberInput.isSelected = true;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                scrollFlag = false;
                menu = new Menu("Menu", "Clear", options);
                break;
            case 1:
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = true;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 2:
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 3:
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 4:
                if (displaySplRecharge) {
                    mobileNumberInput.isSelected = false;
                    amountInput.isSelected = false;
                    mobileOperator.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                } else {
                    mobileNumberInput.isSelected = false;
                    amountInput.isSelected = true;
                    mobileOperator.isSelected = false;
                    menu = new Menu("Menu", "Clear", options);
                }
                break;
            case 5:
                if (displaySplRecharge) {
                    mobileNumberInput.isSelected = false;
                    amountInput.isSelected = true;
                    mobileOperator.isSelected = false;
                    menu = new Menu("Menu", "Clear", options);
                } else {
                    mobileNumberInput.isSelected = false;
                    amountInput.isSelected = false;
                    mobileOperator.isSelected = false;
                    menu = new Menu("Menu", "Exit", options);
                }
                break;
            case 6:
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 7:
                mobileNumberInput.isSelected = false;
                amountInput.isSelected = false;
                mobileOperator.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;

        }

        // Stores the logo height in the shared Constants on every paint.
        Constants.hedarImgHight = payTMLogoImage.getHeight();

        g.setColor(0x808080);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Mobile Number", Constants.leftPadding,
                firstComponentPosition + 10, Graphics.LEFT | Graphics.TOP);

        g.drawImage(mobileNoTxtImg, Constants.leftPadding,
                firstComponentPosition + 30, Graphics.LEFT | Graphics.TOP);
        // Input components are only positioned here; they paint themselves later at these
        // coordinates, offset 30 pixels down like their text box image.
        mobileNumberInput.setAttributes(Constants.attributeX, attributeY
                + 30, 10);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Mobile Operator", Constants.leftPadding,
                firstComponentPosition + 60, Graphics.LEFT | Graphics.TOP);
        g.drawImage(mobileOperatorImg, Constants.leftPadding,
                firstComponentPosition + 60 + 20, Graphics.LEFT
                | Graphics.TOP);
        // The drop-down is placed 80 pixels below the origin, level with its frame image.
        mobileOperator.setAttributes(Constants.attributeX, attributeY
                + (60 + 20));
        g.drawString("Prepaid", Constants.leftPadding + 20,
                firstComponentPosition + (60 + 20 + 30),
                Graphics.LEFT | Graphics.TOP);
        g.drawString("Postpaid", Constants.leftPadding + 20,
                firstComponentPosition + (60 + 20 + 50),
                Graphics.LEFT | Graphics.TOP);
        // Before any OK on a radio row, Prepaid is drawn checked and focus follows rows 2 and 3.
        // After OK, the checked row follows prePaid or postPaid and the focused image follows
        // countPos. Example: with postpaid chosen and focus on row 3, Prepaid is drawn unchecked
        // and Postpaid focused and checked.
        if (countPos == 2 && !okPressedForCheck) {
            g.drawImage(PrePaidFocuedChecked, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidUnCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else if (countPos == 3 && !okPressedForCheck) {
            g.drawImage(PrePaidCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PrePaidFocuedUnchecked,
                    Constants.leftPadding, firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else if (!okPressedForCheck) {
            g.drawImage(PrePaidCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidUnCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);
        } else if (countPos == 3 && prePaid) {
            g.drawImage(PrePaidCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidFocuedUnchecked,
                    Constants.leftPadding, firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else if (countPos == 3 && postPaid) {
            g.drawImage(PrePaidUnCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidFocuedChecked,
                    Constants.leftPadding, firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else if (countPos == 2 && postPaid) {
            g.drawImage(PrePaidFocuedUnchecked,
                    Constants.leftPadding, firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else if (countPos == 2 && prePaid) {
            g.drawImage(PrePaidFocuedChecked, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 30),
                    Graphics.LEFT | Graphics.TOP);
            g.drawImage(PostPaidUnCheckedImg, Constants.leftPadding,
                    firstComponentPosition + (60 + 20 + 50),
                    Graphics.LEFT | Graphics.TOP);

        } else {
            if (prePaid) {
                g.drawImage(PrePaidCheckedImg, Constants.leftPadding,
                        firstComponentPosition + (60 + 20 + 30),
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(PostPaidUnCheckedImg,
                        Constants.leftPadding, firstComponentPosition + (60 + 20 + 50),
                        Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(PrePaidUnCheckedImg, Constants.leftPadding,
                        firstComponentPosition + (60 + 20 + 30),
                        Graphics.LEFT | Graphics.TOP);
                g.drawImage(PostPaidCheckedImg, Constants.leftPadding,
                        firstComponentPosition + (60 + 20 + 50),
                        Graphics.LEFT | Graphics.TOP);
            }
        }

        // Rows below the radio buttons start from here and move 20 pixels down when the
        // special-recharge row is shown. Example without scrolling: an origin of 70 puts the
        // amount label at 220 normally and at 240 with the extra row.
        int lowerRowsPosition = firstComponentPosition;
        int lowerRowsAttributeY = attributeY;
        // Special recharge is offered only for prepaid with an operator that
        // Util.isSplRechargeAllowed accepts. Otherwise both the row and the ticked state are
        // cleared, so choosing postpaid or another operator also drops a ticked special recharge.
        if (prePaid == true) {
            if (Util.isSplRechargeAllowed(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim())) {
                displaySplRecharge = true;
                lowerRowsPosition += 20;
                lowerRowsAttributeY += 20;


                // The checkbox counts as focused on row 4, which is where the special row sits in
                // the navigation order when it is shown.
                if (countPos != 4 && isSplRecharge == true) {

                    g.drawImage(checkedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 50), Graphics.LEFT | Graphics.TOP);

                } else if (countPos != 4 && isSplRecharge == false) {

                    g.drawImage(unCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 50), Graphics.LEFT | Graphics.TOP);
                } else if (countPos == 4 && isSplRecharge == true) {
                    g.drawImage(focusedCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 50), Graphics.LEFT | Graphics.TOP);

                } else if (countPos == 4 && isSplRecharge == false) {

                    g.drawImage(focusedUnCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 50), Graphics.LEFT | Graphics.TOP);
                }
                // The label sits 20 pixels right of the checkbox, like the Prepaid and Postpaid
                // labels.
                g.drawString("Special Recharge",
                        Constants.leftPadding + 20, lowerRowsPosition
                        + (60 + 20 + 50), Graphics.LEFT | Graphics.TOP);
            } else {
                displaySplRecharge = false;
                isSplRecharge = false;
            }
        } else {
            displaySplRecharge = false;
            isSplRecharge = false;
        }

        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Recharge Amount",
                Constants.leftPadding,
                lowerRowsPosition + (60 + 20 + 70),
                Graphics.LEFT | Graphics.TOP);
        g.drawImage(amountTxtImg, Constants.leftPadding,
                lowerRowsPosition + (60 + 20 + 90),
                Graphics.LEFT | Graphics.TOP);
        // The currency image is drawn inside the amount text box, which is why the amount field
        // below is shifted 10 pixels right.
        g.drawImage(amountRsImg, Constants.leftPadding + 3,
                lowerRowsPosition + (60 + 20 + 90 + 3),
                Graphics.LEFT | Graphics.TOP);

        // The amount field uses lowerRowsAttributeY, so it drops by the same 20 pixels as the
        // drawn rows when the special row appears.
        amountInput.setAttributes(Constants.attributeX + 10,
                lowerRowsAttributeY + (60 + 20 + 90), 4);

        // Promo code option
        if (displaySplRecharge) {
            // The promo checkbox is focused on row 6 when the special row is shown and on row 5
            // otherwise; promoCodePressed decides whether it is checked.
            if (countPos != 6 && promoCodePressed == true) {

                g.drawImage(checkedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);

            } else if (countPos != 6 && promoCodePressed == false) {

                g.drawImage(unCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);
            } else if (countPos == 6 && promoCodePressed == true) {
                g.drawImage(focusedCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);

            } else if (countPos == 6 && promoCodePressed == false) {

                g.drawImage(focusedUnCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);
            }
            g.drawString("I have Promo Code!", Constants.leftPadding + 20, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);


        } else {
            // Without the special row, every row from the amount down moves up one focus index, so
            // the promo checkbox is focused on row 5.
            if (countPos != 5 && promoCodePressed == true) {

                g.drawImage(checkedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);

            } else if (countPos != 5 && promoCodePressed == false) {

                g.drawImage(unCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);
            } else if (countPos == 5 && promoCodePressed == true) {
                g.drawImage(focusedCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);

            } else if (countPos == 5 && promoCodePressed == false) {

                g.drawImage(focusedUnCheckedPromoCode, Constants.leftPadding, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);
            }
            g.drawString("I have Promo Code!", Constants.leftPadding + 20, lowerRowsPosition + (60 + 20 + 120), Graphics.LEFT | Graphics.TOP);


        }
        // Proceed is drawn focused only on the last row, 7 or 6; the DOWN handler keeps countPos
        // from going past it.
        if (displaySplRecharge) {
            if (countPos < 7) {
                g.drawImage(normalProceedBtnImage, Constants.leftPadding,
                        lowerRowsPosition + (60 + 20 + 140),
                        Graphics.LEFT | Graphics.TOP);
            } else if (countPos == 7) {
                System.out.println("COUNT POS 1  " + countPos);
                g.drawImage(focusedProceedBtnImage, Constants.leftPadding,
                        lowerRowsPosition + (60 + 20 + 140),
                        Graphics.LEFT | Graphics.TOP);
            }

        } else {
            if (countPos < 6) {
                g.drawImage(normalProceedBtnImage, Constants.leftPadding,
                        lowerRowsPosition + (60 + 20 + 140),
                        Graphics.LEFT | Graphics.TOP);
            } else if (countPos == 6) {
                System.out.println("COUNT POS 1  " + countPos);
                g.drawImage(focusedProceedBtnImage, Constants.leftPadding,
                        lowerRowsPosition + (60 + 20 + 140),
                        Graphics.LEFT | Graphics.TOP);
            }
        }
        // Paint Components
        mobileNumberInput.paint(g);

        // Components are painted after the form's own labels and frames, so their text lies on top
        // of the frame images.
        amountInput.paint(g);

        mobileOperator.paint(g);

        // Header is painted last so it stays on top of scrolled components
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), 50);
        g.drawImage(payTMLogoImage, Constants.leftPadding, 0,
                Graphics.LEFT | Graphics.TOP);
        // The right edge of the header shows sign-out when Main.isSignedIn is true and sign-in
        // otherwise. The selected image is used only when focus is on row -1.
        if (countPos == -1) {
            if (Main.isSignedIn) {
                g.drawImage(SignOutSelectedImg, this.getWidth(),
                        0, Graphics.RIGHT | Graphics.TOP);
            } else {
                g.drawImage(SignInSelectedImg, this.getWidth(),
                        0, Graphics.RIGHT | Graphics.TOP);
            }
        } else {
            if (Main.isSignedIn) {
                g.drawImage(SignOutNormalImg, this.getWidth(),
                        0, Graphics.RIGHT | Graphics.TOP);
            } else {
                g.drawImage(SignInNormalImg, this.getWidth(),
                        0, Graphics.RIGHT | Graphics.TOP);
            }

        }

        // Screens 320 pixels wide or more get the alternate header strip image.
        if (getWidth() >= 320) {
            g.drawImage(header1Image, 0,
                    50, Graphics.LEFT
                    | Graphics.TOP);
        } else {
            g.drawImage(headerImage, 0, 50,
                    Graphics.LEFT | Graphics.TOP);
        }

        g.drawImage(mobileLogoImage, Constants.leftPadding, 45,
                Graphics.LEFT | Graphics.TOP);

        g.setColor(0x808080);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Recharge my Mobile", Constants.leftPadding + 30,
                50, Graphics.LEFT | Graphics.TOP);

        // While the exit dialog is open, keyExitFlag is raised here so later keys go to the
        // dialog. This relies on keyPressed calling reload after it sets exitDialogFlag.
        if (exitDialogFlag) {
            keyExitFlag = true;
            exitDialog.paint(g);
        }
        // Set on every paint, before the wait screen is started or drawn.
        WaitScreen.cardFlag = 3;
        // The wait bar is started only the first time loading is seen, because firstTime is
        // static. After that, each paint with loadingFlag raised only redraws the wait screen.
        if (loadingFlag && firstTime) {
            firstTime = false;
            WaitScreen.isWaitScreen = true;
            waitScreen.runWaitBar();

        }
        if (loadingFlag) {

            waitScreen.showWaitScreen(g);
        }


        // Call the paint method for the Menu
        if (isMenuActive == false) {
            // The menu is drawn last, above everything else. Its labels come from the Menu built
            // in the focus switch, so Clear or Exit follows the focused row.
            menu.drawInactiveMenu(this, g);
        } else {
            menu.drawActiveMenu(this, g, selectedOption);
        }

        flushGraphics();

    }

    /**
     * Lets other code repaint this screen, for example right after it is shown. reload already
     * flushes, so the extra flush pushes the same buffer again.
     */
    public void myPaint() {

        reload(g);

        flushGraphics();

    }

    /**
     * Handles keys in one of three modes chosen by flags: form and menu while mainKeyPress is
     * true, otherwise the exit dialog when keyExitFlag is set, otherwise the operator drop-down
     * when it has focus. Every path ends with a repaint and flush.
     */
    protected void keyPressed(int key) {
        System.out.println("IN KEY PRESSED>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (mainKeyPress == true) {
            System.out.println("IN KEY PRESSED>>>>mainkeyPressed");
            // Menu Part
            int optlen = this.menu.getOptions().length;
            this.options = this.menu.getOptions();
            // A labelled block, so a failed validation outside the menu switch can leave all key
            // handling at once with break keyAction. Inside the switch, a plain break leaves only
            // the switch, and field forwarding still runs afterwards.
            keyAction: {
            // Right soft key: clear the focused field or exit
            if (key == Constants.RIGHT_SOFT_KEY) {
                System.out.println("Display recharge glag................" + displaySplRecharge);
                // Right soft key closes an open menu first. On the number row it clears the
                // number; on the amount row (5 with the special row, 4 without) it clears the
                // amount. Any other row, including the special or promo checkbox on row 4 or 5,
                // opens the exit dialog and turns off form key handling.
                if (isMenuActive) {
                    isMenuActive = false;
                    reload(g);

                } else if (countPos == 0 || countPos == 4 || countPos == 5) {
                    if (countPos == 0) {

                        mobileNumberInput.keyPressed(Constants.CLEAR_KEY);
                    } else if (displaySplRecharge && countPos == 5) {

                        amountInput.keyPressed(Constants.CLEAR_KEY);
                    } else if (!displaySplRecharge && countPos == 4) {

                        amountInput.keyPressed(Constants.CLEAR_KEY);
                    } else {
                        exitDialogFlag = true;
                        mainKeyPress = false;
                    }
                } else {
                    exitDialogFlag = true;
                    mainKeyPress = false;
                }

            } else if (key == Constants.DOWN_KEY) {
                // DOWN moves the menu highlight with wrap-around, or moves form focus one row
                // down, stopping at Proceed.
                if (isMenuActive) {
                    selectedOption++;
                    if (selectedOption > optlen - 1) {
                        selectedOption = 0;
                    }
                } else if ((displaySplRecharge ? countPos < 7 : countPos < 6)) {
                    countPos++;
                    // Scrolls when the focused row would fall below the screen. Rows are treated
                    // as 68 pixels apart, and if origin plus countPos*68 passes height minus 10,
                    // everything shifts up 68. Example at height 240 from the top: row 2 gives
                    // 73+136=209, so no scroll; row 3 gives 73+204=277, above 230, so attributeY
                    // becomes 5 and firstComponentPosition 2. Rows 5 and beyond never scroll.
                    if (getHeight() <= 240 && countPos < 5 && (getHeight() - 10 < attributeY + (countPos) * 68 || getHeight() - 10 < firstComponentPosition + (countPos) * 68)) {
                        attributeY -= 68;
                        firstComponentPosition -= 68;
                        // scrollFlag lets the UP handler move the form back down when focus
                        // returns to the number row.
                        this.scrollFlag = true;
                        repaint();
                    } else if (getHeight() <= 240 && countPos < 5 && (getHeight() - 10 < attributeY + (countPos) * 68 || getHeight() - 10 < firstComponentPosition + (countPos) * 68)) {
                        attributeY -= 68;
                        firstComponentPosition -= 68;
                        this.scrollFlag = true;
                        repaint();
                    } else if (getHeight() > 240 && countPos < 5 && (getHeight() - 10 < attributeY + (countPos) * 68 || getHeight() - 10 < firstComponentPosition + (countPos) * 68)) {
                        attributeY -= 68;
                        firstComponentPosition -= 68;
                        this.scrollFlag = true;
                        repaint();
                    }
                } else if (displaySplRecharge && countPos == 7) {
                    // On the last row, focus stays where it is.
                    countPos = 7;
                } else if (!displaySplRecharge && countPos == 6) {
                    countPos = 6;
                }
                reload(g);
            } else if (key == Constants.UP_KEY) {
                // Records whether this UP press started on row 5, before focus changes below.
                if (countPos == 5) {

                    upKeyFlag = true;
                } else {

                    upKeyFlag = false;
                }
                // UP moves the menu highlight with wrap-around, or moves form focus one row up.
                if (isMenuActive) {
                    selectedOption--;
                    if (selectedOption < 0) {
                        selectedOption = optlen - 1;
                    }
                } else if (countPos == -1) {
                    // Focus cannot rise above the header sign-in/out button.
                    countPos = -1;

                } else if (countPos >= 0) {
                    countPos--;

                    // Undoes scrolling on the way up. The first test reduces to countPos == 0, so
                    // returning to the number row with scrollFlag set moves the form down 68. The
                    // second test handles row 3 on a 240-pixel screen, for example -63 back to 5
                    // after a scroll at row 4. The third moves down when a row's top would sit
                    // above the origin. From attributeY 5, UP to rows 2 and 1 keeps 5, since 141
                    // and 73 are not below 73; UP to row 0 restores 73.
                    if (countPos != -1 && scrollFlag && attributeY + 68 > attributeY + (countPos) * 68 && firstComponentPosition + 68 > firstComponentPosition + (countPos) * 68) {
                        attributeY += 68;
                        firstComponentPosition += 68;
                        repaint();
                    } else if (countPos == 3 && getHeight() == 240 && attributeY < 73) {
                        attributeY += 68;
                        firstComponentPosition += 68;
                        repaint();

                    } else if (countPos != -1 && attributeY + (countPos) * 68 < 73 && firstComponentPosition + (countPos) * 68 < 70) {
                        attributeY += 68;
                        firstComponentPosition += 68;
                        repaint();
                    }
                }
                reload(g);
            } else if (key == Constants.OK_KEY) {
                // OK with the menu open closes it, then runs the chosen entry.
                if (isMenuActive) {
                    isMenuActive = false;
                    switch (selectedOption) {
                        // Go repeats the OK action for the focused row (Proceed, sign in or out,
                        // radio choice, or the promo and special toggles), using the same steps as
                        // OK with the menu closed.
                        case 0: // Go
                            if ((displaySplRecharge ? countPos == 7
                            : countPos == 6)) {
                                // The number is parsed only after Util accepts the text, so
                                // Long.parseLong gets a checked string. When Util rejects it, the
                                // chain below reports that before number is read.
                                if (mobileNumberInput.getString().trim().equals("") == false && mobileNumberInput.getString().trim() != null && Util.isValidmobileNumber(mobileNumberInput.getString().trim()) == true) {
                                    number = Long.parseLong(mobileNumberInput.getString().trim());
                                }

                                // Checks run in order and the first failure shows its message:
                                // empty, shorter than 10 characters, then Util.isValidmobileNumber
                                // with Util.message, then the numeric range. Example: if Util
                                // accepts 6123456789, it is not above 7000000000, so "Mobile
                                // Number is invalid" is shown.
                                if (mobileNumberInput.getString().trim().length() == 0) {
                                    mainApp
                                            .showDialog("Please enter a valid 10-digit mobile number!");
                                } else if (mobileNumberInput.getString().trim().length() < 10) {
                                    mainApp
                                            .showDialog("Please enter a valid 10-digit mobile number!");
                                } else if (!Util.isValidmobileNumber(mobileNumberInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else if (mobileNumberInput.getString().trim().equals("")) {
                                    mainApp
                                            .showDialog("Please enter a valid 10-digit mobile number!");
                                } else if (number > 7000000000l && number < 9999999999l) {
                                    // The operator entry "Select" means no operator has been
                                    // chosen yet.
                                    if (mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].equals("Select")) {
                                        mainApp.showDialog("Please Select Operator!");
                                    } else {
                                        // Postpaid is limited to operators that
                                        // Util.isValidPostPaidMobileOperator accepts. The break
                                        // leaves the menu switch before any request is started.
                                        if (prePaid == false) {
                                            if (!Util.isValidPostPaidMobileOperator(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim())) {
                                                mainApp.showDialog(Util.message);
                                                break;
                                            }
                                        }
                                        // Amounts written "0" or "00" are rejected first. The next
                                        // condition reduces to "the trimmed amount is not empty".
                                        if (amountInput.getString().trim().equals("0") || amountInput.getString().trim().equals("00")) {
                                            mainApp
                                                    .showDialog("Please enter a valid recharge amount!");
                                        } else if ((amountInput.getString().trim() != null
                                                && !amountInput.getString().trim().equals("") ? !amountInput
                                                .getString().trim().equals("") : false)) {
                                            if (!Util.isValidAmount(amountInput.getString().trim())) {
                                                mainApp.showDialog(Util.message);
                                                break;
                                            } else if (amountInput.getString().trim().equals("")) {
                                                mainApp
                                                        .showDialog("Please enter a valid recharge amount!");
                                            } else {
                                                // Prepaid amounts must also pass
                                                // Util.isAllowedAmountMobile for the chosen
                                                // operator; postpaid skips this check.
                                                if (prePaid == true) {
                                                    if (!Util.isAllowedAmountMobile(amountInput.getString().trim(), mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(), prePaid)) {
                                                        mainApp.showDialog(Util.message);
                                                        break;
                                                    }
                                                }
                                                // A ticked special recharge is checked again against
                                                // the operator, in case it no longer qualifies.
                                                if (isSplRecharge == true) {
                                                    if (!Util.isSplRechargeAllowed(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim())) {
                                                        mainApp.showDialog(Util.message);
                                                        break;
                                                    }
                                                }
                                                // loadingFlag is raised before anything that can
                                                // throw, and the catch lowers it, so the wait screen
                                                // does not stay up after a bad parse or a controller
                                                // failure.
                                                try {
                                                    loadingFlag = true;
                                                    Main.currentTransactionDetails.setOperatorName(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim());
                                                    Main.currentTransactionDetails.setMobileNumber(mobileNumberInput.getString().trim());
                                                    Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));

                                                    String plan = "Prepaid";
                                                    String rechargeType = "Topup";
                                                    // The type is "recharge" only when the special row
                                                    // is shown and ticked; otherwise it is "Topup".
                                                    if (displaySplRecharge && isSplRecharge) {
                                                        rechargeType = "recharge";
                                                    } else {
                                                        rechargeType = "Topup";
                                                    }
                                                    //Rechage type should passed like this "recharge" or "Topup"
                                                    Main.currentTransactionDetails.setRechargeType(rechargeType);
                                                    String product = "Mobile";
                                                    if (!prePaid) {
                                                        plan = "Postpaid";
                                                    }
                                                    Main.currentTransactionDetails.setPlan(plan);

                                                    Main.currentTransactionDetails.setProduct(product);
                                                    Main.currentTransactionDetails.setCircle("");
                                                    // Signed-in users go straight to the controller's
                                                    // checkPaytmCash with the registration ID, amount,
                                                    // session, plan, type, product and operator; the
                                                    // number sent is the static currentString of the
                                                    // number input class. Otherwise the wait screen is
                                                    // dropped and the login page is shown, while the
                                                    // details just filled stay in
                                                    // Main.currentTransactionDetails.
                                                    if (Main.isSignedIn) {
                                                        mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Long.parseLong(amountInput.getString().trim()), "mobileNumber", Main.currentTransactionDetails.getSessionID(), plan, rechargeType, product, mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(), CustomMobileNoInputCanvas.currentString.trim());
                                                    } else {
                                                        Main.upperSignedInPressed = false;
                                                        waitScreen.isWaitScreen = false;
                                                        loadingFlag = false;
                                                        mainApp.showLoginPage();
                                                        mainApp.loginPage.myPaint();
                                                    }
                                                } catch (Exception ex) {
                                                    loadingFlag = false;
                                                    mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                                                }

                                            }

                                        } else {
                                            mainApp
                                                    .showDialog("Please enter a valid recharge amount!");
                                        }
                                    }
                                } else {
                                    mainApp.showDialog("Mobile Number is invalid");
                                }
                            } else if (countPos == -1) {
                                // On the header button, a signed-in user is signed out: the flag
                                // and user name are cleared, the old screen reference is dropped
                                // and the recharge screen is shown again. A signed-out user gets a
                                // newly created login page, with upperSignedInPressed raised.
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
                                    mainApp.loginPage.myPaint();
                                }
                            } else if (countPos == 2) {
                                // Choosing a radio row sets both flags so exactly one is true, and
                                // raises okPressedForCheck so reload draws the stored choice from
                                // then on.
                                postPaid = false;
                                prePaid = true;
                                okPressedForCheck = true;
                            } else if (countPos == 3) {
                                postPaid = true;
                                prePaid = false;
                                okPressedForCheck = true;
                                // The postpaid fee notice appears every time Postpaid is chosen.
                                mainApp.showDialog("Postpaid convenience fee Rs. 10 will be charged.");
                            } else if (displaySplRecharge && countPos == 6) {
                                // Unticking the promo box wipes any promo code, ID, discount and
                                // validity already stored in the transaction details; ticking only
                                // raises the flag.
                                if (promoCodePressed == true) {
                                    // Reset promo code details when the option is unchecked
                                    Main.currentTransactionDetails.setPromoCode("");
                                    Main.currentTransactionDetails.setPromoID("");
                                    Main.currentTransactionDetails.setPromoCodeDiscount(0);
                                    Main.currentTransactionDetails.setValidPromo(false);
                                    Main.currentTransactionDetails.setInstantPromo(false);
                                    promoCodePressed = false;
                                } else {
                                    promoCodePressed = true;

                                }
                            } else if (!displaySplRecharge && countPos == 5) {
                                if (promoCodePressed == true) {
                                    // Reset promo code details when the option is unchecked
                                    Main.currentTransactionDetails.setPromoCode("");
                                    Main.currentTransactionDetails.setPromoID("");
                                    Main.currentTransactionDetails.setPromoCodeDiscount(0);
                                    Main.currentTransactionDetails.setValidPromo(false);
                                    Main.currentTransactionDetails.setInstantPromo(false);
                                    promoCodePressed = false;
                                } else {
                                    promoCodePressed = true;
                                }
                            } else if (displaySplRecharge && countPos == 4) {
                                // Toggles special recharge. This row number means the special box
                                // only while the special row is shown.
                                if (isSplRecharge == true) {
                                    isSplRecharge = false;
                                } else {
                                    isSplRecharge = true;
                                }
                            }
                            break;
                        // DTH and DataCard entries drop any earlier screen instance before showing
                        // the screen, then paint it right away.
                        case 1: // DTH Recharge
                            mainApp.dthRechargeScreen = null;
                            mainApp.showDTHRechargeScreen();

                            mainApp.dthRechargeScreen.myPaint();
                            break;
                        case 2: // DataCard Recharge
                            mainApp.dcRechargeScreen = null;
                            mainApp.showDataCardRechargeScreen();

                            mainApp.dcRechargeScreen.myPaint();
                            break;

                        case 3: // Version
                            // Version and About show info alerts with no timeout; this canvas is
                            // passed to setCurrDisp along with the alert.
                            Alert alert = null;
                            alert = new Alert("Paytm",
                                    "Version 1.0", null,
                                    AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alert, this);
                            break;
                        case 4: // About
                            Alert alertAbout = null;
                            alertAbout = new Alert("Paytm",
                                    Constants.Alert_Msg_Version, null,
                                    AlertType.INFO);
                            alertAbout.setTimeout(Alert.FOREVER);
                            Constants.mainApp.setCurrDisp(alertAbout, this);

                            break;
                        case 5: // Exit
                            // Exit opens the exit dialog and turns off form key handling, so later
                            // keys go to the dialog once reload raises keyExitFlag.
                            exitDialogFlag = true;
                            mainKeyPress = false;
                            break;
                    }

                } else if (this.mobileOperator.isSelected == true) {
                    // OK on the operator row opens the drop-down. With mainKeyPress false,
                    // keyPressed forwards later keys to the drop-down through its last branch.
                    dropDownKeyPress = true;
                    mainKeyPress = false;
                    this.mobileOperator.itemSelection = true;
                    reload(g);
                } else if ((displaySplRecharge ? countPos == 7 : countPos == 6)) {
                    // Proceed with the menu closed runs the same validation and request as the
                    // menu's Go entry. Here, failures use break keyAction to skip the rest of the
                    // key handling block.
                    if (mobileNumberInput.getString().trim().equals("") == false && mobileNumberInput.getString().trim() != null && Util.isValidmobileNumber(mobileNumberInput.getString().trim()) == true) {
                        number = Long.parseLong(mobileNumberInput.getString().trim());
                    }

                    // Same order of checks as the menu path: length first, then Util's check with
                    // its own message, then the range on the parsed value.
                    if (mobileNumberInput.getString().trim().length() == 0) {
                        mainApp.showDialog("Please enter a valid 10-digit mobile number!");
                    } else if (mobileNumberInput.getString().trim().length() < 10) {
                        mainApp.showDialog("Please enter a valid 10-digit mobile number!");
                    } else if (!Util.isValidmobileNumber(mobileNumberInput.getString().trim())) {
                        mainApp.showDialog(Util.message);
                    } else if (mobileNumberInput.getString().trim().equals("")) {
                        mainApp.showDialog("Please enter a valid 10-digit mobile number!");
                    } else if (number > 7000000000l && number < 9999999999l) {
                        if (mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].equals("Select")) {
                            mainApp.showDialog("Please Select Operator!");
                        } else {
                            if (prePaid == false) {
                                // Rejected postpaid operators end all handling for this key, so no
                                // transaction details are written.
                                if (!Util.isValidPostPaidMobileOperator(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim())) {
                                    mainApp.showDialog(Util.message);
                                    break keyAction;
                                }
                            }
                            // The same zero-amount test as the menu path, followed by the
                            // non-empty test written as a ternary.
                            if (amountInput.getString().trim().equals("0") || amountInput.getString().trim().equals("00")) {
                                mainApp.showDialog("Please enter a valid recharge amount!");
                            } else if ((amountInput.getString().trim() != null && !amountInput.getString().trim().equals("") ? !amountInput.getString().trim().equals("") : false)) {
                                // An invalid amount shows Util.message without a break; nothing
                                // follows in this chain, so no request is started.
                                if (!Util.isValidAmount(amountInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else if (amountInput.getString().trim().equals("")) {
                                    mainApp.showDialog("Please enter a valid recharge amount!");
                                } else {
                                    // Prepaid amount rules come from Util.isAllowedAmountMobile
                                    // for the chosen operator.
                                    if (prePaid == true) {
                                        if (!Util.isAllowedAmountMobile(amountInput.getString().trim(), mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(), prePaid)) {
                                            mainApp.showDialog(Util.message);
                                            break keyAction;
                                        }
                                    }
                                    if (isSplRecharge == true) {
                                        if (!Util.isSplRechargeAllowed(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim())) {
                                            mainApp.showDialog(Util.message);
                                            break keyAction;

                                        }
                                    }

                                    // The request is set up exactly as in the menu path. Any
                                    // exception, including a NumberFormatException from parsing
                                    // the amount, lowers loadingFlag and shows the communication
                                    // error.
                                    try {
                                        loadingFlag = true;
                                        Main.currentTransactionDetails.setOperatorName(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim());
                                        Main.currentTransactionDetails.setMobileNumber(mobileNumberInput.getString().trim());
                                        Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));

                                        String plan = "Prepaid";
                                        String rechargeType = "Topup";
                                        if (displaySplRecharge && isSplRecharge) {
                                            rechargeType = "recharge";
                                        } else {
                                            rechargeType = "Topup";
                                        }
                                        //Rechage type should passed like this "recharge" or "Topup"

                                        Main.currentTransactionDetails.setRechargeType(rechargeType);
                                        String product = "Mobile";
                                        if (!prePaid) {
                                            plan = "Postpaid";
                                        }
                                        Main.currentTransactionDetails.setPlan(plan);

                                        Main.currentTransactionDetails.setProduct(product);
                                        Main.currentTransactionDetails.setCircle("");
                                        // Signed-in users trigger the controller request; others
                                        // are sent to the login page with the wait screen
                                        // dismissed.
                                        if (Main.isSignedIn) {
                                            mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), Long.parseLong(amountInput.getString().trim()), "mobileNumber", Main.currentTransactionDetails.getSessionID(), plan, rechargeType, product, mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(), CustomMobileNoInputCanvas.currentString.trim());
                                        } else {
                                            Main.upperSignedInPressed = false;
                                            WaitScreen.isWaitScreen = false;
                                            loadingFlag = false;
                                            mainApp.showLoginPage();
                                            mainApp.loginPage.myPaint();
                                        }
                                    } catch (Exception ex) {
                                        loadingFlag = false;
                                        mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                                    }

                                }

                            } else {
                                mainApp.showDialog("Please enter a valid recharge amount!");
                            }
                        }
                    } else {
                        mainApp.showDialog("Mobile Number is invalid..................");
                    }
                } else if (countPos == -1) {
                    // The header button signs out when signed in, or opens a newly created login
                    // page when not.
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
                        mainApp.loginPage.myPaint();
                    }
                } else if (countPos == 2) {
                    // Choosing Prepaid marks the choice as made, so reload stops using its default
                    // rendering.
                    postPaid = false;
                    prePaid = true;
                    okPressedForCheck = true;
                } else if (countPos == 3) {
                    postPaid = true;
                    prePaid = false;
                    okPressedForCheck = true;
                    mainApp.showDialog("Postpaid convenience fee Rs. 10 will be charged.");
                } else if (displaySplRecharge && countPos == 6) {

                    // Unticking clears any promo stored in the transaction details so a later
                    // payment does not carry it.
                    if (promoCodePressed == true) {
                        // Reset promo code details when the option is unchecked
                        Main.currentTransactionDetails.setPromoCode("");
                        Main.currentTransactionDetails.setPromoID("");
                        Main.currentTransactionDetails.setPromoCodeDiscount(0);
                        Main.currentTransactionDetails.setValidPromo(false);
                        Main.currentTransactionDetails.setInstantPromo(false);
                        promoCodePressed = false;
                    } else {
                        promoCodePressed = true;


                    }
                } else if (!displaySplRecharge && countPos == 5) {

                    if (promoCodePressed == true) {
                        // Reset promo code details when the option is unchecked
                        Main.currentTransactionDetails.setPromoCode("");
                        Main.currentTransactionDetails.setPromoID("");
                        Main.currentTransactionDetails.setPromoCodeDiscount(0);
                        Main.currentTransactionDetails.setValidPromo(false);
                        Main.currentTransactionDetails.setInstantPromo(false);

                        promoCodePressed = false;
                    } else {
                        promoCodePressed = true;
                    }
                } else if (displaySplRecharge && countPos == 4) {

                    // Flips the special-recharge tick, which reload draws on the next paint.
                    if (isSplRecharge == true) {
                        isSplRecharge = false;
                    } else {
                        isSplRecharge = true;
                    }
                }
            } else if (key == Constants.LEFT_SOFT_KEY) {
                // Left soft key opens the menu; pressing it while the menu is open leaves it open.
                if (!isMenuActive) {
                    isMenuActive = true;
                }
                reload(g);
            }
            }

            // if mobile number entered
            if (mobileNumberInput.isSelected) {

                // Keys also go to whichever text field is selected after the handling above.
                // Navigation branches have already called reload, so this is the field focused
                // after the move: DOWN from the number row does not reach it, but UP from the
                // operator row does. Keys that do not move focus, such as digits, reach the
                // focused field directly.
                mobileNumberInput.keyPressed(key);
                reload(g);
            }
            // if amount
            if (amountInput.isSelected) {
                // Same for the amount field; the focus switch in reload selects at most one of the
                // two fields at a time.
                amountInput.keyPressed(key);
                reload(g);
            }
        } else if (keyExitFlag) {
            System.out.println("inside the keyExitFlag");
            if (exitDialogFlag) {
                // In exit-dialog mode, keys go only to the dialog while exitDialogFlag stays
                // raised.
                exitDialog.keyPressed(key);
                reload(g);
            }
        } else if (this.mobileOperator.isSelected) {

            // In drop-down mode, the operator list takes every key. The repaint after it can show
            // or hide the special-recharge row if the operator changed.
            this.mobileOperator.keyPressed(key);

            reload(g);
        }


        // A final repaint and flush run for every key, even when a branch above has already
        // repainted.
        reload(g);

        flushGraphics();

    }
}
