/*
 * Builds a full-screen card payment form with card number, expiry and CVV fields and a proceed
 * button, and redraws all of it on every key press. The static countPos holds the focus: -1 is the
 * sign-out image in the header, 0 to 2 are the three input canvases, and 3 is the proceed button.
 * reload paints everything for that focus and rebuilds the soft-key menu, and myPaint and
 * keyPressed then flush the frame to the screen. keyPressed moves the focus, scrolls by shifting
 * static y offsets, passes keys to the focused field, and on OK at the button validates the fields
 * before handing them and the shared transaction details to the controller. Many flags are public
 * static, so other screens read and reset them, and mainKeyPress with keyExitFlag sends keys to
 * the exit dialog while it is open.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomCVVInputCanvas;
import com.alberix.paytm.components.CustomCardInputCanvas;
import com.alberix.paytm.components.CustomDateInputCanvas;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class CreditCardPaymentPage extends GameCanvas {

    /**
     * Every dialog, screen change and the final submit through its controller go through this
     * reference.
     */
    Main mainApp;
    /**
     * The three input canvases are positioned again on every reload through setAttributes, and
     * they get keys from keyPressed only while their isSelected flag is true.
     */
    CustomCardInputCanvas cardNumberInput;
    CustomDateInputCanvas dateInput;
    CustomCVVInputCanvas cvvInput;
    ExitDialogScreen exitDialog;

    /**
     * These field initialisers run before the constructor body, so every image is fetched once per
     * page instance from the ImageManager singleton.
     */
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
    Image headerImage = ImageManager.getInstance().getHeaderBlankImage();
    Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();
    Image cardNoTxtImg = ImageManager.getInstance().getCardNoImageTxt();
    Image dateTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
    Image cvvTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
    Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();
    Image ccFooterImg = ImageManager.getInstance().getCCFooterImg();
    Image ccFooter1Img = ImageManager.getInstance().getCCFooter1Img();
    /**
     * reload draws the focused proceed image only when countPos is 3 and the plain one otherwise.
     */
    Image notFocusedRechargeBtnImage = ImageManager.getInstance().getProceedButtonImg();
    Image focusedRechargeBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();

    private Menu menu;

    /**
     * Graphics of the GameCanvas off-screen buffer, taken once in the constructor; nothing drawn
     * to it shows until flushGraphics is called.
     */
    private Graphics g;
    /**
     * While true, up, down and OK act on the menu entries instead of the form, and the focused
     * field gets no keys.
     */
    public boolean isMenuActive;
    /**
     * When false, keyPressed skips all form handling and passes keys only to the exit dialog, and
     * only if keyExitFlag is set. Within this class it is set to false only when the exit dialog
     * opens, and nothing here sets it back to true.
     */
    public static boolean mainKeyPress = true;
    public static boolean dropDownKeyPress = false;
    public static boolean cardDropDownKeyPress = false;
    /**
     * Focus index from -1 (sign-out) to 3 (proceed button); reload maps it to field selection and
     * the right soft key label.
     */
    public static int countPos = 0;
    /**
     * Highlighted menu entry; up and down wrap it within the length of the current menu's options.
     */
    private int selectedOption = 0;
    String[] options;
    /**
     * Set once a down move has scrolled the form; the up handling tests it before scrolling back.
     */
    public static boolean scrollFlag = false;
    public static boolean creditCardPaymentFlag = false;
    /**
     * Label y of the card number field; the other labels, the button and the footer are drawn at
     * fixed offsets below it. attributeY is the matching y for the input canvases, 3 px lower, and
     * the two always shift together by 80 px when scrolling.
     */
    public static int firstComponentPosition = 70;
    public static int attributeY = 73;
    /**
     * While set, reload draws the exit dialog over the form and keyPressed passes no keys to the
     * input fields.
     */
    public static boolean exitDialogFlag = false;
    public static boolean keyExitFlag = false;
    /**
     * While true, reload draws the wait screen over the form each frame.
     */
    public static boolean loadingFlag = false;
    public static WaitScreen waitScreen = null;
    long number = 0L;

    /** Creates a new instance of CreditCardPaymentPage */
    public CreditCardPaymentPage(Main mainApp) {
        // A false argument keeps normal key events on, so keyPressed gets the game keys too.
        super(false);
        this.mainApp = mainApp;

        // Full-screen mode is set before getGraphics and reload, so getWidth and getHeight already
        // give the full screen size when the layout is computed.
        setFullScreenMode(true);
        cardNumberInput = new CustomCardInputCanvas(2);
        dateInput = new CustomDateInputCanvas(1);
        cvvInput = new CustomCVVInputCanvas(2);
        exitDialog = new ExitDialogScreen(mainApp);
        g = getGraphics();
        options = new String[]{"Go", "MobileRecharge", "DTH Recharge", "DataCard Recharge", "Back", "Exit"};
        isMenuActive = false;
        // Focus starts on the card number field, so the first frame shows it selected with a Clear
        // soft key.
        countPos = 0;
        creditCardPaymentFlag = true;

        // A new wait screen starts idle: not loading and not shown.
        waitScreen = new WaitScreen(mainApp);
        loadingFlag = false;
        WaitScreen.isWaitScreen = false;

        cardNumberInput.setString("");
        dateInput.setString("");
        cvvInput.setString("");
        // Draws the first frame into the buffer only; it shows on the first myPaint or key press.
        reload(g);
    }
    public static boolean firstTime = true;

    protected void reload(Graphics g) {
        // The shared size constants are refreshed on every frame from the canvas size.
        Constants.CANVAS_WIDTH = getWidth();
        Constants.CANVAS_HEIGHT = getHeight();
        // The whole buffer is cleared on every call because each frame is drawn again from
        // scratch.
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0x000000);
        // Only one field is marked selected at a time, and the right soft key reads Clear on a
        // field and Exit on the sign-out image or the button. The menu is rebuilt here on every
        // frame.
        switch (countPos) {
            case 3:
                System.out.println("YOU ARE ON FIRST BUTTON...............");
                cardNumberInput.isSelected = false;
                dateInput.isSelected = false;
                cvvInput.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 0:
                System.out.println("IN Credit Card paymemnt.....................Count Position = " + countPos);
                cardNumberInput.isSelected = true;
                dateInput.isSelected = false;
                cvvInput.isSelected = false;
                menu = new Menu("Menu", "Clear", options);
                break;
            case -1:
                System.out.println("YOU ARE ON FIRST BUTTON...............");
                cardNumberInput.isSelected = false;
                dateInput.isSelected = false;
                cvvInput.isSelected = false;
                menu = new Menu("Menu", "Exit", options);
                break;
            case 1:
                cardNumberInput.isSelected = false;
                dateInput.isSelected = true;
                cvvInput.isSelected = false;
                System.out.println("YOU ARE ON OPERATOR DROP DOWN...............");
                menu = new Menu("Menu", "Clear", options);
                break;
            case 2:
                cardNumberInput.isSelected = false;
                dateInput.isSelected = false;
                cvvInput.isSelected = true;
                menu = new Menu("Menu", "Clear", options);
                break;
            // Any other countPos keeps the previous selection flags and menu.
            default:
                break;

        }
        g.setColor(0x808080);
        g.setFont(Constants.FONT_MEDIUM_BOLD);

        // Anchor 20 is TOP | LEFT. At the start the label is at y 70, its box image at 90 and the
        // input canvas at 93, because attributeY is 73.
        g.drawString("Card Number", Constants.leftPadding, firstComponentPosition, 20);
        g.drawImage(cardNoTxtImg, Constants.leftPadding, firstComponentPosition + 20, 20);
        // The third argument is 16, 4 and 3 for the three fields, matching the 16-digit, MMYY and
        // 3-digit checks made on submit.
        cardNumberInput.setAttributes(Constants.attributeX, attributeY + 20, 16);

        g.drawString("Expiry Date (MMYY)", Constants.leftPadding, firstComponentPosition + 50, 20);
        g.drawImage(dateTxtImg, Constants.leftPadding, firstComponentPosition + 70, 20);
        dateInput.setAttributes(Constants.attributeX, attributeY + 70, 4);

        g.drawString("CVV Number", Constants.leftPadding, firstComponentPosition + 100, 20);
        g.drawImage(cvvTxtImg, Constants.leftPadding, firstComponentPosition + 120, 20);
        cvvInput.setAttributes(Constants.attributeX, attributeY + 120, 3);

        // countPos -1 also counts as below 3 here, so the button shows unfocused while sign-out is
        // focused.
        if (countPos < 3) {
            g.drawImage(notFocusedRechargeBtnImage, Constants.leftPadding, firstComponentPosition + 150, 20);
        } else if (countPos == 3) {
            System.out.println("COUNT POS 1  " + countPos);
            g.drawImage(focusedRechargeBtnImage, Constants.leftPadding, firstComponentPosition + 150, 20);
        }

        // The canvases are painted after their labels and box images, so their content sits on top
        // of the boxes.
        cardNumberInput.paint(g);
        dateInput.paint(g);
        cvvInput.paint(g);

        // The header band from y 0 to 50 is painted after the form. Fields scrolled upward
        // therefore disappear under the header instead of being drawn over it.
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), 50);
        g.drawImage(payTMLogoImage, 10, 0, Graphics.TOP | Graphics.LEFT);
        if (countPos == -1) {
            g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        } else {
            g.drawImage(SignOutNormalImg, getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
        }
        // Screens 320 px wide or wider get the wider header image; the footer below uses the same
        // test.
        if (getWidth() >= 320) {
            g.drawImage(header1Image, 0, 42, 20);
        } else {
            g.drawImage(headerImage, 0, 42, 20);
        }
        g.setColor(0x3ab4fe);
        g.setFont(Constants.FONT_MEDIUM_BOLD);
        g.drawString("Processing payment of Rs. " + Main.currentTransactionDetails.getBalanceAmountToPay(), getWidth() / 2, 45, Graphics.TOP | Graphics.HCENTER);
        if (getWidth() >= 320) {
            // The footer is placed relative to firstComponentPosition, so it scrolls with the
            // form.
            g.drawImage(ccFooterImg, 0, firstComponentPosition + 185, 20);
        } else {
            g.drawImage(ccFooter1Img, 0, firstComponentPosition + 185, 20);
        }
        // Painting the dialog also sets keyExitFlag. Once mainKeyPress is false, keyPressed then
        // passes keys to the dialog.
        if (exitDialogFlag) {
            keyExitFlag = true;
            exitDialog.paint(g);
        }

        WaitScreen.cardFlag = 7;
        // firstTime makes runWaitBar start only once per load. The submit error path sets
        // firstTime back to true so a later attempt can start it again.
        if (loadingFlag == true && firstTime == true) {
            firstTime = false;
            WaitScreen.isWaitScreen = true;
            waitScreen.runWaitBar();
        }
        System.out.println("loadingdlag in mobilerechargenewcard.........." + loadingFlag);
        if (loadingFlag == true) {
            waitScreen.showWaitScreen(g);
        }

        // The menu is drawn last so it stays above the form, the dialog and the wait screen.
        if (!isMenuActive) {
            menu.drawInactiveMenu(this, g);
        } else {
            menu.drawActiveMenu(this, g, selectedOption);
        }
    }

    /**
     * Redraws and flushes in one step; other screens' myPaint methods are called this way right
     * after the app switches to them.
     */
    public void myPaint() {
        reload(g);
        flushGraphics();
    }

    protected void keyPressed(int key) {

        // Normal mode handles the form and menu. While an exit dialog has cleared mainKeyPress,
        // only the branch at the end runs.
        if (mainKeyPress == true) {


            // The option count is taken from the current menu so that menu selection wraps within
            // it.
            int optlen = menu.getOptions().length;
            options = menu.getOptions();


            Alert alert = null;

            // With the menu open, the right soft key only closes it. Otherwise it clears the
            // focused field or, on sign-out or the button, opens the exit dialog. On a field the
            // same key is also passed to that field further down.
            if (key == Constants.RIGHT_SOFT_KEY) {
                if (isMenuActive) {
                    isMenuActive = false;
                    reload(g);
                } else {
                    if (countPos == 0 || countPos == 1 || countPos == 2) {
                        if (countPos == 0) {
                            cardNumberInput.keyPressed(Constants.CLEAR_KEY);
                        } else if (countPos == 1) {
                            dateInput.keyPressed(Constants.CLEAR_KEY);
                        } else if (countPos == 2) {
                            cvvInput.keyPressed(Constants.CLEAR_KEY);
                        }

                    } else if (countPos == -1 || countPos == 3) {
                        // The dialog itself is painted by the reload at the end of this method,
                        // which also sets keyExitFlag.
                        exitDialogFlag = true;
                        mainKeyPress = false;
                    }
                }

            } else if (key == Constants.DOWN_KEY) {
                if (isMenuActive) {
                    selectedOption++;
                    if (selectedOption > optlen - 1) {
                        selectedOption = 0;
                    }
                } else {
                    if (countPos < 3) {
                        countPos++;
                        // Fields are 50 px apart, and the test keeps a 30 px bottom margin.
                        // Example: on a 200 px screen, moving to countPos 2 gives 73 + 100 = 173 >
                        // 170, so attributeY becomes -7 and firstComponentPosition -10.
                        if (getHeight() - 30 < attributeY + countPos * 50 || getHeight() - 30 < firstComponentPosition + countPos * 50) {
                            attributeY = attributeY - 80;
                            firstComponentPosition = firstComponentPosition - 80;
                            scrollFlag = true;
                            repaint();
                        }
                    } else {
                        // At the button, down does not wrap.
                        countPos = 3;
                    }
                }
                reload(g);
            } else if (key == Constants.UP_KEY) {
                if (isMenuActive) {
                    selectedOption--;
                    if (selectedOption < 0) {
                        selectedOption = optlen - 1;
                    }
                } else {
                    if (countPos == -1) {
                        countPos = -1;
                    } else {
                        countPos--;
                        if (countPos > 0 && scrollFlag == true && (attributeY + 50) > (attributeY + countPos * 50) && (firstComponentPosition + 50) > (firstComponentPosition + countPos * 50)) {
                            attributeY = attributeY + 80;
                            firstComponentPosition = firstComponentPosition + 80;
                            repaint();
                        } else if (countPos > 0 && scrollFlag == true && attributeY == 73 && firstComponentPosition == 70) {
                            attributeY = attributeY + 80;
                            firstComponentPosition = firstComponentPosition + 80;
                            repaint();
                        } else if (countPos > 0 && (attributeY + countPos * 50) < 73 && (firstComponentPosition + countPos * 50) < 70) {
                            attributeY = attributeY + 80;
                            firstComponentPosition = firstComponentPosition + 80;
                            repaint();
                        }
                    }
                }
                reload(g);
            } else if (key == Constants.OK_KEY) {
                if (isMenuActive) {

                    isMenuActive = false;

                    switch (selectedOption) {
                        case 0:
                            // Go does nothing on a field, validates and submits at the button, and
                            // signs out at -1.
                            if (countPos == 0 || countPos == 1 || countPos == 2) {
                            } else if (countPos == 3) {

                                // Checks run in this order, and the first failure shows a single
                                // dialog and stops. Example: a 15-digit card number fails the
                                // length check before isValidCC runs. Where the dialog text is
                                // Util.message, it is the text left by the check that just failed.
                                if (cardNumberInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Please enter a valid 16-digit card number!");
                                } else if (cardNumberInput.getString().trim().length() < 16) {
                                    mainApp.showDialog("Please enter a valid 16-digit card number!");
                                } else if (!Util.isValidCC(cardNumberInput.getString().trim())) {
                                    mainApp.showDialog("Please enter a valid 16-digit card number!");
                                } else if (!Util.isValidCardNo(cardNumberInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else if (dateInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Please enter a valid expiry date!");
                                } else if (!Util.isValidExpDate(dateInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else if (!Util.isValidExpiryDate(dateInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else if (cvvInput.getString().trim().length() == 0) {
                                    mainApp.showDialog("Please enter the 3-digit CVV number!");
                                } else if (!Util.isValidCVV(cvvInput.getString().trim())) {
                                    mainApp.showDialog(Util.message);
                                } else {
                                    //SUBMIT details to application server
                                    try {
                                        // The loading flag is set and a frame drawn before the
                                        // controller call, so the wait bar is started first.
                                        loadingFlag=true;
                                        reload(g);
                                        String card = "";
                                        String expCC = "";
                                        // The values sent are read from the static currentString
                                        // fields of the input canvas classes, not from the
                                        // getString values checked above.
                                        card = CustomCardInputCanvas.currentString.trim();
                                        expCC = CustomDateInputCanvas.currentString.trim();
                                        // The service type comes from the first set flag among
                                        // mobile, DTH and DataCard, and stays empty if none is
                                        // set.
                                        String sType = "";
                                        if (MobileRecharge.mobileFlag) {
                                            sType = "Mobile";
                                        } else if (DTHRecharge.dthFlag) {
                                            sType = "DTH";
                                        } else if (DataCardRecharge.dcFlag) {
                                            sType = "DataCard";
                                        }


                                        // DTH sends the subscriber id, the DTH operator name, a
                                        // fixed "Prepaid" plan and an empty circle. The other
                                        // branch sends the mobile number, operator, plan and
                                        // circle.
                                        if (DTHRecharge.dthFlag) {
                                            //for DTH
                                            mainApp.controller.getSubmitRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getSubscriberId(), "" + Main.currentTransactionDetails.getTransactionAmount(), Main.currentTransactionDetails.getDthOperatorName(), card, expCC, CustomCVVInputCanvas.currentString.trim(), Main.currentTransactionDetails.getPromoID(), sType, "Prepaid", "", Main.currentTransactionDetails.getRechargeType());
                                        } else {
                                            //for Mobile & DataCard
                                            mainApp.controller.getSubmitRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getMobileNumber(), "" + Main.currentTransactionDetails.getTransactionAmount(), Main.currentTransactionDetails.getOperatorName(), card, expCC, CustomCVVInputCanvas.currentString.trim(), Main.currentTransactionDetails.getPromoID(), sType, Main.currentTransactionDetails.getPlan(), Main.currentTransactionDetails.getCircle(), Main.currentTransactionDetails.getRechargeType());
                                        }
                                    } catch (Exception e) {
                                        // On any exception the loading state is cleared and
                                        // firstTime reset, so the next frame shows no wait screen
                                        // and a retry restarts the bar.
                                        loadingFlag=false;
                                        firstTime=true;
                                        mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                                    }
                                }

                            } else if (countPos == -1) {
                                // Signing out clears the signed-in flag, the user and the card
                                // field, then opens the mobile recharge screen. Its reference is
                                // cleared before the show call and used after it.
                                Main.isSignedIn = false;
                                cardNumberInput.setString("");
                                mainApp.mobileRechargeScreen = null;

                                Main.currentTransactionDetails.setUser("");
                                mainApp.showMobileRechargeScreen();
                                mainApp.mobileRechargeScreen.myPaint();
                            }
                            break;

                        // Each navigation entry clears the target screen's reference, asks the app
                        // to show it, then paints it.
                        case 1:
                            mainApp.mobileRechargeScreen = null;
                            mainApp.showMobileRechargeScreen();
                            mainApp.mobileRechargeScreen.myPaint();
                            break;
                        case 2:
                            mainApp.dthRechargeScreen = null;
                            mainApp.showDTHRechargeScreen();
                            mainApp.dthRechargeScreen.myPaint();
                            break;
                        case 3:
                            mainApp.dcRechargeScreen = null;
                            mainApp.showDataCardRechargeScreen();
                            mainApp.dcRechargeScreen.myPaint();
                            break;
                        // Back resets the payment options page's static focus and offsets to their
                        // starting values 0, 73 and 70, so it opens at the top.
                        case 4:
                            loadingFlag=false;
                            AllPaymentOptions.countPos = 0;
                            AllPaymentOptions.attributeY = 73;
                            AllPaymentOptions.firstComponentPosition = 70;
                            mainApp.allPaymentOptions = null;
                            mainApp.showUseAllPayOptionsPage();
                            mainApp.allPaymentOptions.myPaint();
                            break;
                        // Exit acts like the right soft key on sign-out or the button.
                        case 5:
                            exitDialogFlag = true;
                            mainKeyPress = false;
                            break;
                    }
                } else {
                    // OK on the form runs the same sequence as the Go entry, so a change to one
                    // must be made in the other as well.
                    if (countPos == 0 || countPos == 1 || countPos == 2) {
                    } else if (countPos == 3) {

                        if (cardNumberInput.getString().trim().length() == 0) {
                            mainApp.showDialog("Please enter a valid 16-digit card number!");
                        } else if (cardNumberInput.getString().trim().length() < 16) {
                            mainApp.showDialog("Please enter a valid 16-digit card number!");
                        } else if (!Util.isValidCC(cardNumberInput.getString().trim())) {
                            mainApp.showDialog("Please enter a valid 16-digit card number!");
                        } else if (!Util.isValidCardNo(cardNumberInput.getString().trim())) {
                            mainApp.showDialog(Util.message);
                        } else if (dateInput.getString().trim().length() == 0) {
                            mainApp.showDialog("Please enter a valid expiry date!");
                        } else if (!Util.isValidExpDate(dateInput.getString().trim())) {
                            mainApp.showDialog(Util.message);
                        } else if (!Util.isValidExpiryDate(dateInput.getString().trim())) {
                            mainApp.showDialog(Util.message);
                        } else if (cvvInput.getString().trim().length() == 0) {
                            mainApp.showDialog("Please enter the 3-digit CVV number!");
                        } else if (!Util.isValidCVV(cvvInput.getString().trim())) {
                            mainApp.showDialog(Util.message);
                        } else {
                            //SUBMIT details to application server
                            try {
                                // Same submit steps as in the Go entry above.
                                loadingFlag=true;
                                reload(g);
                                String card = "";
                                String expCC = "";
                                card = CustomCardInputCanvas.currentString.trim();
                                expCC = CustomDateInputCanvas.currentString.trim();
                                String sType = "";
                                if (MobileRecharge.mobileFlag) {
                                    sType = "Mobile";
                                } else if (DTHRecharge.dthFlag) {
                                    sType = "DTH";
                                } else if (DataCardRecharge.dcFlag) {
                                    sType = "DataCard";
                                }


                                if (DTHRecharge.dthFlag) {
                                    //for DTH
                                    mainApp.controller.getSubmitRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getSubscriberId(), "" + Main.currentTransactionDetails.getTransactionAmount(), Main.currentTransactionDetails.getDthOperatorName(), card, expCC, CustomCVVInputCanvas.currentString.trim(), Main.currentTransactionDetails.getPromoID(), sType, "Prepaid", "", Main.currentTransactionDetails.getRechargeType());
                                } else {
                                    //for Mobile & DataCard
                                    mainApp.controller.getSubmitRechargeCheck(Main.currentTransactionDetails.getCustomerRegistrationID(), Main.currentTransactionDetails.getMobileNumber(), "" + Main.currentTransactionDetails.getTransactionAmount(), Main.currentTransactionDetails.getOperatorName(), card, expCC, CustomCVVInputCanvas.currentString.trim(), Main.currentTransactionDetails.getPromoID(), sType, Main.currentTransactionDetails.getPlan(), Main.currentTransactionDetails.getCircle(), Main.currentTransactionDetails.getRechargeType());
                                }
                            } catch (Exception e) {
                                loadingFlag=false;
                                firstTime=true;
                                mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
                            }
                        }

                    } else if (countPos == -1) {
                        // Same sign-out steps as in the Go entry above.
                        Main.isSignedIn = false;
                        cardNumberInput.setString("");
                        mainApp.mobileRechargeScreen = null;

                        Main.currentTransactionDetails.setUser("");
                        mainApp.showMobileRechargeScreen();
                        mainApp.mobileRechargeScreen.myPaint();
                    }
                }
            // left soft key opens the menu
            } else if (key == Constants.LEFT_SOFT_KEY) {
                // The left soft key only opens the menu; pressing it while the menu is open leaves
                // it open.
                if (!isMenuActive) {
                    isMenuActive = true;
                }
                reload(g);
            }
            // The raw key is passed on after navigation, and reload has already set isSelected
            // from the new countPos, so a down key that moves focus onto a field also reaches that
            // field. Only one field is selected, so at most one gets the key.
            if (cardNumberInput.isSelected && !isMenuActive && !exitDialogFlag) {
                cardNumberInput.keyPressed(key);
                reload(g);
            }
            if (dateInput.isSelected && !isMenuActive && !exitDialogFlag) {
                dateInput.keyPressed(key);
                reload(g);
            }
            if (cvvInput.isSelected && !isMenuActive && !exitDialogFlag) {
                cvvInput.keyPressed(key);
                reload(g);
            }
        } else if (keyExitFlag) {
            System.out.println("inside the keyExitFlag");
            if (exitDialogFlag) {
                exitDialog.keyPressed(key);
                reload(g);
            }
        }
        // Earlier reloads only drew into the buffer; this last frame is the one flushed to the
        // screen.
        reload(g);
        flushGraphics();
    }
}
