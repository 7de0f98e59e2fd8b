/*
 * Draws a payment confirmation screen on a full-screen GameCanvas and handles its keys. The screen
 * shows the recharge summary (mobile, DTH or data card, chosen by static flags of those recharge
 * screens), optional fee, Paytm cash and promo rows, the balance, a credit/debit choice, a proceed
 * button and a sign-out header, with an optional menu, exit dialog and wait screen on top. Focus
 * is the integer countPos: -1 is sign-out, 0 credit, 1 debit and 2 proceed. keyPressed changes
 * focus, menu selection or screen, then reload repaints everything into the off-screen graphics
 * and flushGraphics shows it. Much of the state is public static and shared with other screens, so
 * the constructor resets it before its first reload, and that reload also builds the menu that
 * keyPressed reads.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAmountInputCanvas;
import com.alberix.paytm.components.CustomAreaDropDownCanvas;
import com.alberix.paytm.components.CustomCardInputCanvas;
import com.alberix.paytm.components.CustomDTHDropDownCanvas;
import com.alberix.paytm.components.CustomDateInputCanvas;
import com.alberix.paytm.components.CustomDropDownCanvas;
import com.alberix.paytm.components.CustomMobileNoInputCanvas;
import com.alberix.paytm.components.CustomMobileOperatorDropDownCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 *  FileName : AllPaymentOptions.java
* This class creates UI for all payament Options.
*
* @see Main.java 
 **/

public class AllPaymentOptions extends GameCanvas {

    /**
     * Application object used to switch to other screens and to reach their fields when going back
     * or signing out.
     */
    Main mainApp;
    CustomMobileNoInputCanvas mobileNumberInput;
    CustomAmountInputCanvas amountInput;
    CustomDropDownCanvas mobileOperator;
    CustomCardInputCanvas cardNumberInput;
    CustomDateInputCanvas dateInput;
    /**
     * Painted over this screen while exitDialogFlag is set, and receives the key presses while the
     * dialog has key control.
     */
    ExitDialogScreen exitDialog;
    
    /* Creates different control images */
    Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
    /**
     * Header band used when the canvas is narrower than 320 pixels; header1Image is the one used
     * at 320 pixels or wider.
     */
    Image headerImage = ImageManager.getInstance().getHeaderBlankImage();
    Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();
    Image mobileNoTxtImg = ImageManager.getInstance().getSmallTxtImg();
    Image promoCodeTxtImg = ImageManager.getInstance().getSmallTxtImg();
    Image secureAreaImg = ImageManager.getInstance().getSecureAreaImg();
    /**
     * The proceed button is drawn with the focused image only when countPos is 2, and with this
     * one otherwise.
     */
    Image notFocusedContinueBtnImage = ImageManager.getInstance().getProceedButtonImg();
    Image focusedContinueBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();
    
    Image checkedPromoCode = ImageManager.getInstance().getCheckedPromoCodeImg();
    Image unCheckedPromoCode = ImageManager.getInstance().getUnCheckedPromoCodeImg();
    /**
     * The sign-out image is drawn in its selected form only when countPos is -1.
     */
    Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
    Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();
    /**
     * The credit and debit checkboxes reuse the promo code check images; the focused variants mark
     * whichever row currently has focus.
     */
    Image debitCardCheckedImg = ImageManager.getInstance().getCheckedPromoCodeImg();
    Image debitCardUnCheckedImg = ImageManager.getInstance().getUnCheckedPromoCodeImg();
    Image debitCardFocuedChecked = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();
    Image debitCardFocuedUnchecked = ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg();
    Image creditCardCheckedImg = ImageManager.getInstance().getCheckedPromoCodeImg();
    Image creditCardUnCheckedImg = ImageManager.getInstance().getUnCheckedPromoCodeImg();
    Image creditCardFocuedChecked = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();
    Image creditCardFocuedUnchecked = ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg();
    /**
     * Cleared by the constructor each time this screen is built.
     */
    public static boolean usePaytmCashPressed = false;
    /**
     * Separator line for canvases narrower than 320 pixels; lineImage1 is used at 320 pixels or
     * wider.
     */
    Image lineImage = ImageManager.getInstance().getLineImg();
    Image lineImage1 = ImageManager.getInstance().getLineImg1();
    
   
    /**
     * Rebuilt on every reload, so keyPressed can only read it once the constructor's reload has
     * run.
     */
    private Menu menu;
    /**
     * Graphics of the GameCanvas off-screen buffer; every draw goes here and becomes visible only
     * after flushGraphics.
     */
    private Graphics g;
    /**
     * While true, Up and Down move selectedOption through the menu and OK runs the selected menu
     * item instead of acting on countPos.
     */
    public boolean isMenuActive;
    /**
     * When false, keyPressed skips normal handling; keys then go to the exit dialog, provided both
     * keyExitFlag and exitDialogFlag are set.
     */
    public static boolean mainKeyPress =true;
    public static boolean dropDownKeyPress = false;
    public static boolean cardDropDownKeyPress = false;
    /**
     * Focus position: -1 sign-out, 0 credit card, 1 debit card, 2 proceed. Up stops at -1 and Down
     * stops at 2.
     */
    public static int  countPos = 0;
    /**
     * Index into options; wraps around at both ends and is kept across menu openings.
     */
    private int selectedOption = 0;
    String[] options;
    /**
     * Set when a Down press scrolls the content up by 65 pixels; an Up press to sign-out only
     * scrolls back while it is set.
     */
    public static boolean scrollFlag = false;
    public static boolean mobileNewCardFlag = false;
    /**
     * Y of the first summary line; moved by 65 on scroll and reset to 70 by the constructor.
     */
    public static int firstComponentPosition = 70;
    /**
     * Scroll companion to firstComponentPosition, reset to 73 by the constructor and shifted by
     * the same 65 pixels.
     */
    public static int  attributeY = 73;
    public static boolean  exitDialogFlag = false;
    /**
     * Set in reload once the exit dialog has been painted, so keys are routed to the dialog only
     * after it has been drawn.
     */
    public static boolean  keyExitFlag = false;
    /**
     * While true, reload draws the wait screen over this screen.
     */
    public  static boolean  loadingFlag = false;
    public  static WaitScreen  waitScreen = null;
    long number = 0;
    /**
     * Set by the constructor when the FIRST_FLAG configuration entry is missing or empty.
     */
    public static boolean oneTimeFlag = false;
    public static boolean  allPayOptFlag = false;
    /**
     * False on construction and set to true when the user proceeds to the card payment page.
     */
    public static boolean  creditCardFlag = false;
    /**
     * creditCard and debitCard always hold opposite values; they decide which box is drawn checked
     * once okPressedForCheck is true.
     */
    public static boolean  creditCard = false;
    public static boolean  debitCard = true;
    /**
     * False means no card choice has been confirmed with OK; reload then draws credit card as
     * checked whatever the stored choice is.
     */
    public static boolean  okPressedForCheck = false;
    /*
     * Constructor of the class;
     */
    public AllPaymentOptions(Main  main) {
        // Passing false keeps key events flowing to keyPressed rather than suppressing them for
        // getKeyStates polling.
        super(false);
        mainApp = main;
        setFullScreenMode(true);
        creditCardFlag = false;
        // A new dialog per screen instance; it stays hidden until exitDialogFlag is set.
        exitDialog = new ExitDialogScreen(mainApp);
        // Taken once and reused by every reload, so all drawing goes into the same off-screen
        // buffer.
        g = getGraphics();
        // Menu item order matches the cases in the OK handler: 0 Go, 1 to 3 the recharge screens,
        // 4 Back, 5 Exit.
        options = new String[]{"Go", "Mobile Recharge", "DTH Recharge","DataCard Recharge","Back","Exit"};
        isMenuActive = false;
        usePaytmCashPressed = false;
        allPayOptFlag = true;
        // Static focus and confirmation state may be left over from an earlier instance, so it is
        // reset here before the first draw.
        countPos = 0;
        okPressedForCheck = false;
        
        // The wait screen is created hidden; reload only shows it once loadingFlag is set.
        waitScreen = new WaitScreen(mainApp);
        loadingFlag = false;
        waitScreen.isWaitScreen = false;
        // Seeds the choice from the transaction, e.g. getIsCreditCard false gives creditCard false
        // and debitCard true.
        creditCard = (Main.currentTransactionDetails.getIsCreditCard());
         debitCard = !(Main.currentTransactionDetails.getIsCreditCard());
         firstComponentPosition = 70;
         attributeY = 73;
         if(!(Main.currentTransactionDetails.getIsCreditCard())){
                 
                  // A debit choice on the transaction counts as already confirmed and focus starts
                  // on the debit row, so the first draw shows debit checked and focused; with
                  // credit, focus stays at 0 with credit checked and focused.
                  okPressedForCheck = true;
                  countPos = 1;
}
        // On a missing or empty entry, "0" is stored and oneTimeFlag is raised; once stored, later
        // instances leave oneTimeFlag as it is.
        if(Configuration.Get(Constants.FIRST_FLAG) == null || Configuration.Get(Constants.FIRST_FLAG).equals("")){
                Configuration.Add(Constants.FIRST_FLAG,"0");
                oneTimeFlag = true;
                
         }
        // First draw; it also creates the menu that keyPressed relies on. Nothing is flushed here.
        reload(g);
        
       
    }
    /**
     * Updates the UI depending on the view currently displayed.
     * @param Graphics g 
     *
     */
    public static boolean firstTime = true;
    /**
     * Draws the full frame into g without flushing: body rows first, then header band, logo,
     * sign-out and title over the top, then exit dialog, wait screen and menu as overlays in that
     * order, so the menu always ends up on top.
     */
    protected void reload(Graphics g) {
           
         // The canvas size is published in Constants on every redraw for code that reads it there.
         Constants.CANVAS_WIDTH = getWidth();
           Constants.CANVAS_HEIGHT = getHeight();
        /* clears the current screen */
        g.setColor(0xffffff);
        // Clears to white so nothing from the previous frame survives, including rows that have
        // moved after a scroll.
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        
        // The switch has only a default branch, so this body runs for every value of countPos.
        switch (countPos) {
            default:
                
                /* Creates the Menu bar */
                menu = new Menu("Menu", "Exit", options);
                 // Records the logo height in Constants on each redraw.
                 Constants.hedarImgHight =payTMLogoImage.getHeight();
                
                // Screens 320 pixels wide or more get the wider separator; the same test chooses
                // header and line images further down.
                if (getWidth() >= 320) {
                          g.drawImage(lineImage1,  Constants.leftPadding-10, firstComponentPosition -2, Graphics.TOP | Graphics.LEFT);
                }
                else{
                        g.drawImage(lineImage,  Constants.leftPadding-10,  firstComponentPosition -5, Graphics.TOP | Graphics.LEFT); 
                }
                g.setColor(0x808080);
                g.setFont(Constants.FONT_MEDIUM_BOLD);
                
                /* Displays the recharge info */
                 if(MobileRecharge.mobileFlag){
                        // The mobile flag is tested before the DTH flag, so mobile wording wins if
                        // both are set; with neither set, the data card wording is used.
                        g.drawString("Recharge for " + Main.currentTransactionDetails.getOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.TOP | Graphics.LEFT);
                        g.drawString("Mobile No.: " + Main.currentTransactionDetails.getMobileNumber(), Constants.leftPadding, firstComponentPosition+15, Graphics.TOP | Graphics.LEFT);
                        // Amounts are right-aligned 10 pixels in from the right edge, on the same
                        // line as the number.
                        g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(),  getWidth()-10, firstComponentPosition+15, Graphics.TOP | Graphics.RIGHT);
                }
                else if(DTHRecharge.dthFlag){
                        // DTH rows use the DTH operator name and the subscriber id instead of the
                        // mobile operator and number.
                        g.drawString("Recharge for " + Main.currentTransactionDetails.getDthOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.TOP | Graphics.LEFT);
                        g.drawString("DTH No.: " + Main.currentTransactionDetails.getSubscriberId(), Constants.leftPadding, firstComponentPosition+15, Graphics.TOP | Graphics.LEFT);
                        g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(),  getWidth()-10, firstComponentPosition+15, Graphics.TOP | Graphics.RIGHT);
                }
                else{
                        // Data card rows reuse the mobile operator name and mobile number getters
                        // with data card wording.
                        g.drawString("Recharge for " + Main.currentTransactionDetails.getOperatorName(), Constants.leftPadding, firstComponentPosition, Graphics.TOP | Graphics.LEFT);
                        g.drawString("DataCard No.: " + Main.currentTransactionDetails.getMobileNumber(), Constants.leftPadding, firstComponentPosition+15, Graphics.TOP | Graphics.LEFT);
                        g.drawString("" + Main.currentTransactionDetails.getTransactionAmount(),  getWidth()-10, firstComponentPosition+15, Graphics.TOP | Graphics.RIGHT);
                }
                // Running y for the optional rows; each row shown adds 25 so the balance,
                // checkboxes and button move down below it.
                int firstComponentAdjusment = firstComponentPosition;
                // Only an instant promo comes off the balance here, e.g. amount 100 with a 20
                // instant discount gives 80; a cash back promo leaves it at 100.
                long balanceAmount = 0;
                if(Main.currentTransactionDetails.getInstantPromo())
                	 balanceAmount = (Main.currentTransactionDetails.getTransactionAmount()) - (Main.currentTransactionDetails.getPromoCodeDiscount());
                else
                        balanceAmount =  (Main.currentTransactionDetails.getTransactionAmount());
                
                /* Displays the balance amount to be paid*/
                if( MobileRecharge.mobileFlag && MobileRecharge.postPaid ){
                        // A postpaid mobile recharge adds a fixed fee of 10 to the balance and its
                        // own row.
                        firstComponentAdjusment = firstComponentAdjusment + 25;
                        balanceAmount = balanceAmount + 10;
                        if (getWidth() > 240) {
                                g.drawString("Postpaid convenience fee", Constants.leftPadding, firstComponentAdjusment+15, Graphics.TOP | Graphics.LEFT);
                                g.drawString("10", getWidth()-10, firstComponentAdjusment+15,  Graphics.TOP | Graphics.RIGHT);
                        } else {
                            g.drawString("Postpaid convenience fee",  Constants.leftPadding, firstComponentAdjusment+15, Graphics.TOP | Graphics.LEFT);
                            g.drawString("10", getWidth()-10, firstComponentAdjusment+15,  Graphics.TOP | Graphics.RIGHT);
                        }
                }
                // The Paytm cash row appears only for a positive amount; zero adds neither a row
                // nor any offset.
                if(Main.currentTransactionDetails.getPaytmcashAmount() > 0){
                        firstComponentAdjusment = firstComponentAdjusment + 25;
                        g.drawString("Used  Paytm  cash ", Constants.leftPadding, firstComponentAdjusment+15, Graphics.TOP | Graphics.LEFT);
                        g.drawString("" + Main.currentTransactionDetails.getPaytmcashAmount(),  getWidth()-10, firstComponentAdjusment+15, Graphics.TOP | Graphics.RIGHT);
                }
                 
                
                 // The separator goes below whichever rows were drawn, since it uses the adjusted
                 // y.
                 if( getWidth() >= 320 ) {
                        g.drawImage(lineImage1, Constants.leftPadding-10, firstComponentAdjusment+37,  Graphics.TOP | Graphics.LEFT);
                }
                 else{
                        g.drawImage(lineImage, Constants.leftPadding-10, firstComponentAdjusment+37, Graphics.TOP | Graphics.LEFT);
                 }
                // An instant promo shows "(-)" because it was already subtracted above; a cash
                // back promo shows the amount without a sign and is not subtracted.
                if(Main.currentTransactionDetails.getValidPromo()){
                         firstComponentAdjusment = firstComponentAdjusment + 25;
                        g.setFont(Constants.FONT_MEDIUM_BOLD);
                        g.setColor(0x808080);
                        if(Main.currentTransactionDetails.getInstantPromo()){
                                g.drawString("Promo discount", Constants.leftPadding, firstComponentAdjusment+15, Graphics.TOP | Graphics.LEFT);
                                g.drawString("(-)"+Main.currentTransactionDetails.getPromoCodeDiscount(),  getWidth()-10, firstComponentAdjusment+15, Graphics.TOP | Graphics.RIGHT);
                        }
                        else{
                                g.drawString("Promo discount (cash back)", Constants.leftPadding, firstComponentAdjusment+15, Graphics.TOP | Graphics.LEFT);
                                g.drawString(""+Main.currentTransactionDetails.getPromoCodeDiscount(),  getWidth()-10, firstComponentAdjusment+15, Graphics.TOP | Graphics.RIGHT);
                        }
                }
                
                // Worked example: amount 100, instant promo 20, postpaid fee 10, Paytm cash 30
                // gives 100 - 20 + 10 - 30 = 60. With all three rows shown the offset is 75, so
                // the balance line sits at firstComponentPosition + 115.
                balanceAmount = balanceAmount - (Main.currentTransactionDetails.getPaytmcashAmount());
                g.setFont(Constants.FONT_MEDIUM_BOLD);
                g.setColor(0x808080);
                g.drawString("Balance to be  paid", Constants.leftPadding, firstComponentAdjusment+40, Graphics.TOP | Graphics.LEFT);
                g.drawString(""+balanceAmount , getWidth() - 10 , firstComponentAdjusment + 40, Graphics.TOP | Graphics.RIGHT);
                // Written back to the transaction on every redraw, so it always matches the value
                // last drawn.
                Main.currentTransactionDetails.setBalanceAmountToPay(balanceAmount);
                 if( getWidth() >= 320 ) {
                        g.drawImage(lineImage1, Constants.leftPadding-10, firstComponentAdjusment+62,  Graphics.TOP | Graphics.LEFT);
                }
                 else{
                        g.drawImage(lineImage,  Constants.leftPadding-10,  firstComponentAdjusment+62, Graphics.TOP | Graphics.LEFT); 
                }
                
                /* Displays card options : Credit card / Debit card */
                g.drawString("Credit Card", Constants.leftPadding+20, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                g.drawString("Debit  Card", Constants.leftPadding+20, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);
                // Before confirmation, credit is drawn checked and only the focus marker follows
                // countPos; after confirmation, creditCard and debitCard choose the checked box
                // and countPos 0 or 1 adds the focus marker.
                if( countPos == 0 && !(okPressedForCheck) ){
                        g.drawImage(creditCardFocuedChecked, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);
                }
                else if(countPos == 1 && !(okPressedForCheck)){
                        g.drawImage(creditCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(creditCardFocuedUnchecked, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);   
                }
                else if( !(okPressedForCheck) )  {
                        g.drawImage(creditCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                      g.drawImage(debitCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);  
                }
                else if(countPos == 1 && creditCard){
                        g.drawImage(creditCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardFocuedUnchecked, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT); 
                }
                else if(countPos == 1 && debitCard){
                        g.drawImage(creditCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardFocuedChecked, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT); 
                }
                else if(countPos == 0 && debitCard){
                        g.drawImage(creditCardFocuedUnchecked, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT); 
                }
                else if(countPos == 0 && creditCard){
                        g.drawImage(creditCardFocuedChecked, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT); 
                }
                else if(creditCard){
                      g.drawImage(creditCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);
                }
                else{
                        g.drawImage(creditCardUnCheckedImg, Constants.leftPadding, firstComponentAdjusment+65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(debitCardCheckedImg, Constants.leftPadding, firstComponentAdjusment+85, Graphics.TOP | Graphics.LEFT);
                }
                
                  // The button sits below the two checkbox rows, so it moves with the same offset.
                  if (countPos == 2) {
                        g.drawImage(focusedContinueBtnImage, Constants.leftPadding,  firstComponentAdjusment + 105, Graphics.TOP | Graphics.LEFT);
                   } else {
                        g.drawImage(notFocusedContinueBtnImage, Constants.leftPadding,  firstComponentAdjusment + 105,Graphics.TOP | Graphics.LEFT);
                   }
                
                  if( getWidth() >= 320 ) {
                        g.drawImage(lineImage1, Constants.leftPadding-10, firstComponentAdjusment+137,  Graphics.TOP | Graphics.LEFT);
                }
                 else{
                        g.drawImage(lineImage, Constants.leftPadding-10, firstComponentAdjusment+137, Graphics.TOP | Graphics.LEFT);
                 }
                 // The header band is drawn after the body so it covers rows pushed into the top
                 // area by a scroll.
                 if( getWidth() >= 320 ) {
                        g.drawImage(header1Image, 0, 42,  Graphics.TOP | Graphics.LEFT);
                        g.drawImage(header1Image,  0,  0, Graphics.TOP | Graphics.LEFT);
                }
                 else{
                        g.drawImage(headerImage, 0, 42,  Graphics.TOP | Graphics.LEFT);
                        g.drawImage(headerImage,  0,  0, Graphics.TOP | Graphics.LEFT);
                 }
                g.setColor(0xFFFFFF);
                // Blanks the top 50 pixels behind the logo and sign-out images, over the header
                // drawn just above.
                g.fillRect(0, 0, getWidth(), 50);
                
                g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.TOP | Graphics.LEFT);
                // The sign-out image is right-anchored at the canvas edge; its selected form shows
                // focus at -1.
                if(countPos == -1){
                        g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }
                else{
                        g.drawImage(SignOutNormalImg, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                }
                g.setColor(0x3AB4FE);
                g.setFont(Constants.FONT_MEDIUM_BOLD);
                // The title sits at y 40 on wider screens and at y 45 on narrower ones.
                if( getWidth() >= 320 ) {
                      g.drawString("Payment Confirmation",  getWidth()/2, 40, Graphics.TOP | Graphics.HCENTER);
                }
                else{
                   g.drawString("Payment Confirmation",  getWidth()/2, 45, Graphics.TOP | Graphics.HCENTER);
                }
                if(exitDialogFlag){
                        // Painting the dialog is what hands key control to it in keyPressed.
                        keyExitFlag = true;
                         exitDialog.paint(g);

                }
                WaitScreen.cardFlag = 6;
                
                // The wait bar is started only on the first loading frame; later frames just draw
                // the wait screen.
                if(loadingFlag && firstTime){
                        System.out.println("IN All Pay Options....................");
                        firstTime = false;
                        waitScreen.isWaitScreen = true;
                        waitScreen.runWaitBar();
                        
                }
                
                if(loadingFlag){
                        waitScreen.showWaitScreen(g);
                }
               
                // The menu is drawn last so it stays on top of the wait screen and the exit
                // dialog.
                if (!isMenuActive) {
                        menu.drawInactiveMenu(AllPaymentOptions.this, g);
                    } else {
                          menu.drawActiveMenu(AllPaymentOptions.this, g, selectedOption);
                     }    
                break;
          }

    }
    /**
     * Calls the reload() method and updates the screen
     *
     */
    public void myPaint(){
            // Redraws and shows the frame in one call; reload alone leaves changes in the
            // off-screen buffer.
            reload(g);
            flushGraphics();
    }
    
    /**
     * Feeds RIGHT_KEY through keyPressed; no branch there handles it, so the effect is the redraw
     * and flush at the end of keyPressed.
     */
    public void myPaintForPromo(){
            keyPressed(Constants.RIGHT_KEY);
    }
    
    /**
     * Key pressed events of this screen
     * @see keyPressed 
     */
    protected void keyPressed(int key) {
            System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+key);
            // Normal handling runs only while mainKeyPress is true; otherwise keys go to the exit
            // dialog once it has been painted.
            if (mainKeyPress == true) {
            // The menu is never null here because the constructor's reload created it.
            int optlen = menu.getOptions().length;
            options = menu.getOptions();
             Alert alert = null;
             
                // Right soft key closes an open menu; otherwise it opens the exit dialog and stops
                // normal key handling until the dialog takes over.
                if (key == Constants.RIGHT_SOFT_KEY) {
                        System.out.println("IN RIGHT SOFT KEY");
                        if (isMenuActive) {
                                isMenuActive = false;
                                reload(g);
                        } else {
                        exitDialogFlag =   true;
                        mainKeyPress = false;
                        
                    }
                    
                }  
                else if (key == Constants.DOWN_KEY) {
                        // Menu navigation wraps: with six options, Down from index 5 goes back to
                        // 0.
                        if (isMenuActive) {
                        selectedOption++;
                        if (selectedOption > (optlen-1)) {
                                selectedOption = 0;
                        }
                       
                        }  
                        else {
                                // Focus moves down one step and stops at 2, the proceed button.
                                if (countPos < 2) {
                                        countPos++;
                                        // Scrolls by 65 when focus reaches a card row, the screen
                                        // is too short and extra rows exist. Example: height 220
                                        // gives 190 < 73 + 150, so attributeY becomes 8 and
                                        // firstComponentPosition 5; on the next press 190 < 158
                                        // fails, so that height scrolls once.
                                        if(countPos <= 1 &&  (((getHeight()-30) < (attributeY+150)) || ((getHeight()-30) < (firstComponentPosition + 150))) &&  ((MobileRecharge.mobileFlag &&  MobileRecharge.postPaid) || (Main.currentTransactionDetails.getValidPromo())  || (Main.currentTransactionDetails.getPaytmcashAmount() > 0))){
                                                attributeY = (attributeY -65);
                                                firstComponentPosition = (firstComponentPosition - 65);
                                                scrollFlag = true;
                                                repaint();
                                        }
                                        
                                }
                                else {
                                        // Already at the proceed button; focus stays there.
                                        countPos = 2;
                                }
                        }
                       // Redraws after menu or focus changes; the flush happens at the end of the
                       // method.
                       reload(g);
                    }
                else if (key == Constants.UP_KEY) {
                        System.out.println(" Up Key Attribute Y = "+attributeY);
                        System.out.println(" Up Key  firstComponentPosition = "+firstComponentPosition);
                    // Menu navigation wraps the other way: Up from index 0 goes to the last
                    // option.
                    if (isMenuActive) {
                        selectedOption--;
                        if (selectedOption < 0) {
                                selectedOption = (optlen-1);
                        }
                       
                    }
                    else {
                        // Sign-out is the top stop; focus never goes below -1.
                        if(countPos == -1){
                                countPos = -1;
                        }
                        else{
                                countPos--;     
                                // Scrolls back only on reaching sign-out after an earlier scroll.
                                // With countPos at -1 the last test is attributeY - 45 < 73, e.g.
                                // 8 - 45, so 8 and 5 go back to 73 and 70.
                                if(countPos == -1 && scrollFlag && attributeY <73  && firstComponentPosition < 70 && (attributeY + countPos*45) < 73){
                                        attributeY = (attributeY + 65);
                                        firstComponentPosition = (firstComponentPosition + 65);
                                        repaint();
                                }
                        }
                    }
                   reload(g);
                }
                else if (key == Constants.OK_KEY) {
                        // The menu closes before its item runs, so screens opened here do not
                        // start with the menu active.
                        if (isMenuActive) {
                                isMenuActive = false;
                                switch (selectedOption) {
                                        // "Go" acts on the focused element exactly as OK does
                                        // without the menu.
                                        case 0:
                                                if(countPos == 2){
                                                // Any exception while switching to the payment page
                                                // is discarded, and the key press still ends with
                                                // the redraw of this screen.
                                                try{
                                                        loadingFlag = false;
                                                        waitScreen.isWaitScreen = false;
                                                        Main.responseFlag = true;
                                                        creditCardFlag = true;
                                                        // The confirmed card type is stored on the
                                                        // transaction before the payment page is shown and
                                                        // painted.
                                                        Main.currentTransactionDetails.setIsCreditCard(creditCard);
                                                        System.out.println("Credit card flag is >>>>>>>>>"+creditCard);
                                                        mainApp.showCreditCardPaymentPage();
                                                        mainApp.creditCardPaymentPage.myPaint();
                                                }catch (Exception e1) {}         
                                        }
                                        else if(countPos == -1){
                                                // Signing out clears the signed-in flag and the
                                                // user; the recharge screen field is cleared first,
                                                // so myPaint relies on the show call having set it
                                                // again.
                                                Main.isSignedIn = false;
                                                mainApp.mobileRechargeScreen = null;
                                                Main.currentTransactionDetails.setUser("");
                                                mainApp.showMobileRechargeScreen();
                                                mainApp.mobileRechargeScreen.myPaint();
                                        }
                                        else if(countPos == 0){
                                                // Selecting a card row checks it and marks the
                                                // choice as confirmed, which switches reload to the
                                                // stored choice.
                                                debitCard = false;
                                                creditCard = true;
                                                okPressedForCheck = true;
                                        }
                                        else if(countPos == 1){
                                                 debitCard = true;
                                                creditCard = false;
                                                okPressedForCheck = true;
                                        }
                                                break;
                                        case 1:  
                                                
                                                    // Menu items 1 to 3 clear the target screen field,
                                                    // show that screen and paint it, without carrying
                                                    // over any input.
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
                                    // Back rebuilds the previous screen and refills it. Values are
                                    // always read from the old screen before its field is cleared,
                                    // then written into the new one after it is shown.
                                    case 4:
                                                
                                                
                                                WaitScreen.isWaitScreen = false;
                                                
                                                // The promo code page comes first; the recharge
                                                // screens are only used when promoCodeFlag is not
                                                // set.
                                                if(PromoCodeInputPage.promoCodeFlag){
                                                        
                                                        PromoCodeInputPage.firstTime = true;
                                                        // The promo code is saved before resetPromoData so
                                                        // the rebuilt promo page can be refilled with it.
                                                        String promoCode = Main.currentTransactionDetails.getPromoCode();
                                                        Main.currentTransactionDetails.resetPromoData();
                                                        mainApp.promoCodeInputPage = null;
                                                        mainApp.showPromoCodePage();
                                                        mainApp.promoCodeInputPage.promoCodeInput.setString(promoCode);
                                                        mainApp.promoCodeInputPage.promoCodeInput.keyPressed(Constants.LEFT_KEY);
                                                        mainApp.promoCodeInputPage.promoCodeInput.keyPressed(Constants.RIGHT_KEY);
                                                        mainApp.promoCodeInputPage.myPaint();
                                                        
                                                }
                                                else if(MobileRecharge.mobileFlag){
                                                      // The mobile number, plan type, promo and check
                                                      // flags, amount and operator dropdown are saved,
                                                      // then restored into the new mobile recharge screen.
                                                      MobileRecharge.firstTime = true;
                                                       String mobNumber = mainApp.mobileRechargeScreen.mobileNumberInput.getString();
                                                       boolean isPrepaid = MobileRecharge.prePaid;
                                                       // Postpaid is taken as the opposite of prepaid, so
                                                       // the two flags always come back with opposite
                                                       // values.
                                                       boolean isPostpaid = !MobileRecharge.prePaid;
                                                       boolean isPromoPressed = MobileRecharge.promoCodePressed;
                                                       boolean isOkPressedForCheck = MobileRecharge.okPressedForCheck;
                                                       String amount = mainApp.mobileRechargeScreen.amountInput.getString();
                                                       CustomMobileOperatorDropDownCanvas cMobOper = mainApp.mobileRechargeScreen.mobileOperator;
                                                       int index = CustomMobileOperatorDropDownCanvas.selectedOperatorIndex;
                                                       mainApp.mobileRechargeScreen = null;
                                                       mainApp.showMobileRechargeScreen();
                                                       mainApp.mobileRechargeScreen.mobileNumberInput.setString(mobNumber);
                                                       cMobOper.selectedOperatorIndex = index;
                                                       // The old dropdown object is attached to the new
                                                       // screen, so its selection carries over.
                                                       mainApp.mobileRechargeScreen.mobileOperator = cMobOper;
                                                       MobileRecharge.prePaid = isPrepaid;
                                                       MobileRecharge.postPaid = isPostpaid;
                                                       MobileRecharge.okPressedForCheck = isOkPressedForCheck;
                                                       mainApp.mobileRechargeScreen.amountInput.setString(amount);
                                                       MobileRecharge.promoCodePressed = isPromoPressed;
                                                      mainApp.mobileRechargeScreen.myPaint();
                                                }
                                                else if(DTHRecharge.dthFlag){
                                                // For DTH the operator dropdown, subscriber id,
                                                // amount and promo flag are carried over the same
                                                // way.
                                                DTHRecharge.firstTime = true;
                                                            CustomDTHDropDownCanvas dthOper = mainApp.dthRechargeScreen.dthOperator;
                                                            int index = CustomDTHDropDownCanvas.selectedOperatorIndex;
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
                                                }
                                                else{
                                                 // For data card the number, plan flags, amount,
                                                 // promo and check flags, operator dropdown and
                                                 // circle dropdown are all carried over.
                                                 DataCardRecharge.firstTime = true;
                                                 String dcNumber = mainApp.dcRechargeScreen.mobileNumberInput.getString();
                                                 boolean isPrepaid = DataCardRecharge.prePaid;
                                                 boolean isPostpaid = !DataCardRecharge.prePaid;
                                                 boolean isPromoPressed = DataCardRecharge.promoCodePressed;
                                                 boolean isOkPressedForCheck = DataCardRecharge.okPressedForCheck;
                                                 String amount = mainApp.dcRechargeScreen.amountInput.getString();
                                                 CustomDropDownCanvas dcOper = mainApp.dcRechargeScreen.mobileOperator;
                                                 int indexOper = CustomDropDownCanvas.selectedOperatorIndex;
                                                 CustomAreaDropDownCanvas dcCircle = mainApp.dcRechargeScreen.dcCircle;
                                                 int indexCircle = CustomAreaDropDownCanvas.selectedAreaIndex;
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
                                    // Exit opens the same dialog as the right soft key when no
                                    // menu is open.
                                    case 5:
                                         exitDialogFlag =   true;
                                         mainKeyPress = false;
                                       break;
                                    }
                        } else {
                                        // Without the menu, OK acts on countPos: proceed, sign
                                        // out, or check one of the card rows.
                                        if(countPos == 2){
                                        try{
                                            loadingFlag = false;
                                            waitScreen.isWaitScreen = false;
                                            Main.responseFlag = true;
                                            creditCardFlag = true;
                                            Main.currentTransactionDetails.setIsCreditCard(creditCard);
                                            System.out.println("Credit card flag is >>>>>>>>>"+creditCard);
                                            mainApp.showCreditCardPaymentPage();
                                            mainApp.creditCardPaymentPage.myPaint();
                                        }catch (Exception e1) {}         
                                }
                                else if(countPos == -1){
                                            Main.isSignedIn = false;
                                            mainApp.mobileRechargeScreen = null;
                                            Main.currentTransactionDetails.setUser("");
                                            mainApp.showMobileRechargeScreen();
                                            mainApp.mobileRechargeScreen.myPaint();
                                        }
                                        else if(countPos == 0){
                                                debitCard = false;
                                                creditCard = true;
                                                okPressedForCheck = true;
                                        }
                                        else if(countPos == 1){
                                                 debitCard = true;
                                                creditCard = false;
                                                okPressedForCheck = true;
                                        }
                                        
                        }
                                
                           
                }
                else if (key == Constants.LEFT_SOFT_KEY) {
                 // Left soft key opens the menu; selectedOption is kept, so it opens on the item
                 // last selected.
                 if (isMenuActive == false) {
                                isMenuActive = true;
                        }
                        reload(g);
                      
                }
                
               
        }else if (keyExitFlag && exitDialogFlag) {
                // This branch runs only after reload has painted the dialog and set keyExitFlag;
                // until then keys in dialog mode are ignored except for the final redraw.
                System.out.println("inside the exitDialogFlag");
                exitDialog.keyPressed(key);
                reload(g);
        }
           
    // Runs for every key, including the ones already redrawn above; this is the only flush in
    // keyPressed, so changes become visible here.
    reload(g);
       flushGraphics();
     
    }
     
}
