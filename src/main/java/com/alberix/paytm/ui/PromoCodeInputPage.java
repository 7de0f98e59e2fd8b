/*
 * Runs a full-screen promo-code page: the user types a code, then moves focus between a sign-out
 * image, the code field, a Proceed button and a Skip button. Focus lives in the static countPos
 * (-1 sign-out, 0 field, 1 Proceed, 2 Skip). keyPressed changes that value and the menu and dialog
 * flags. reload then redraws the whole frame from those values, and flushGraphics pushes it to the
 * display. Proceed checks the code's length and sends it, with the current transaction details, to
 * the controller. Skip and Back leave the page. Skip picks a payment page, while Back rebuilds the
 * recharge screen the user came from. Many flags are public statics that other screens read or
 * set.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAreaDropDownCanvas;
import com.alberix.paytm.components.CustomDTHDropDownCanvas;
import com.alberix.paytm.components.CustomDropDownCanvas;
import com.alberix.paytm.components.CustomMobileOperatorDropDownCanvas;
import com.alberix.paytm.components.CustomPromoCodeInputCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PromoCodeInputPage extends GameCanvas {

	Main mainApp;
	CustomPromoCodeInputCanvas promoCodeInput;
	ExitDialogScreen exitDialog;
	Image payTMLogoImage=ImageManager.getInstance().getPayTMImage();
	Image headerImage=ImageManager.getInstance().getHeaderImage();
	Image header1Image=ImageManager.getInstance().getHeader1Image();
	Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
	Image secureAreaImg =  ImageManager.getInstance().getSecureAreaImg();
	Image notmalProceedBtn =  ImageManager.getInstance().getProceedButtonImg();
	Image focusedProceedBtn =  ImageManager.getInstance().getFocuedProceedButtonImg();
	Image normalSkipButton =  ImageManager.getInstance().getSkipButtonImg();
	Image focusedSkipButton =  ImageManager.getInstance().getFocusedSkipButtonImg();
	Image SignOutNormalImg=ImageManager.getInstance().getSignOutNormalImg();
	Image SignOutSelectedImg=ImageManager.getInstance().getSignOutSelectedImg();
	/**
	 * When false, keys are not forwarded to the code field; it is cleared when the Text Input
	 * option is refused and set again whenever reload runs with countPos 0.
	 */
	public boolean textFieldUsed = true;
	private Menu menu;
	private Graphics g;
	public boolean isMenuActive;
	/**
	 * Selects the keyPressed branch: true handles page keys, false hands keys to the exit dialog;
	 * it is cleared when the exit dialog is opened.
	 */
	public static boolean mainKeyPress = true;
	public static boolean dropDownKeyPress = false;
	public static boolean cardDropDownKeyPress = false;
	/**
	 * Static focus index, so it keeps its value across new instances of this page; keys keep it in
	 * the range -1 to 2.
	 */
	public static int countPos = 0;
	/**
	 * Index into the menu's options while the menu is open; it wraps at both ends.
	 */
	private int selectedOption = 0;
	String[] options;
	public static boolean scrollFlag = false;
	public static boolean mobileNewCardFlag = false;
	/**
	 * Base offsets for the page layout: labels and buttons are placed relative to
	 * firstComponentPosition, and the field relative to attributeY.
	 */
	public static int firstComponentPosition = 15;
	public static int attributeY = 18;
	public static boolean areaDialogFlag = false;
	public static boolean keyAreaFlag = false;
	/**
	 * exitDialogFlag asks for the dialog to be drawn; keyExitFlag is set by reload once the dialog
	 * has been drawn, and keys go to the dialog only when both are true.
	 */
	public static boolean exitDialogFlag = false;
	public static boolean keyExitFlag = false;
	/**
	 * While true, every reload paints the wait screen over the page.
	 */
	public static boolean loadingFlag = false;
	public static WaitScreen waitScreen = null;
	long number = 0;
	/**
	 * Set to true only when the stored first-run flag was missing or empty; later constructions
	 * never set it back to false.
	 */
	public static boolean oneTimeFlag = false;
	public static boolean promoCodeFlag = false;
	/**
	 * Together with an invalid result from getValidPromo, this makes reload show the error line
	 * and push the buttons lower; Skip and the constructor clear it.
	 */
	public static boolean promoCodePressed = false;
	public PromoCodeInputPage(Main mainApp) {
		super(false);
		this.mainApp = mainApp;
		setFullScreenMode(true);
		promoCodeInput = new CustomPromoCodeInputCanvas(1);
		exitDialog = new ExitDialogScreen(mainApp);
		// GameCanvas hands back its off-screen buffer here, so drawing through g appears only
		// after flushGraphics.
		g = getGraphics();
		options = new String[] { "Go", "Back", "Text Input", "Exit" };
		isMenuActive = false;
		promoCodeFlag = true;
		waitScreen = new WaitScreen(mainApp);
		loadingFlag = false;
		promoCodePressed = false;
		// Reset the promo code field.
		promoCodeInput.setString("");
		promoCodeInput.keyPressed(Constants.LEFT_KEY);
		promoCodeInput.keyPressed(Constants.RIGHT_KEY);
		// On first use the config entry is stored as "0", so later constructions find it set and
		// skip this block.
		if(Configuration.Get(Constants.FIRST_FLAG) == null || Configuration.Get(Constants.FIRST_FLAG).equals("")){
			Configuration.Add(Constants.FIRST_FLAG, "0");
			oneTimeFlag = true;
		}
		// Paints only the buffer; nothing reaches the display until myPaint or a key press flushes
		// it.
		reload(g);
	}
	/**
	 * Guards the start of the wait bar so runWaitBar runs once per request; Proceed sets it back
	 * to true.
	 */
	public static boolean firstTime = true;
	/**
	 * Redraws the whole page from shared state. The order matters: the header band is filled white
	 * after the body, so it covers anything drawn in the top 50 pixels. The exit dialog and wait
	 * screen come after the page so they sit on top, and the menu bar is drawn last.
	 */
	protected void reload(Graphics g){
		// Publishes the canvas size through Constants for other components.
		Constants.CANVAS_WIDTH = getWidth();
		Constants.CANVAS_HEIGHT = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);		
		// Picks the right soft key label, "Clear" on the field and "Exit" elsewhere, and sets the
		// field's isSelected flag that keyPressed checks before forwarding keys.
		switch(countPos) {
		case -1:
			promoCodeInput.isSelected = false;
			menu = new Menu("Menu", "Exit", options);
			break;
		case 0:
			promoCodeInput.isSelected = true;
			textFieldUsed = true;
			scrollFlag = false;
			System.out.println("YOU ARE ON promo code ...............COUNT="+countPos);
			menu = new Menu("Menu", "Clear", options);
			break;
		case 1:
			promoCodeInput.isSelected = false;
			menu = new Menu("Menu", "Exit", options);
			break;
		case 2:
			promoCodeInput.isSelected = false;
			menu = new Menu("Menu", "Exit", options);
			break;
		}
		
		// The logo height is stored in Constants for use outside this method.
		Constants.hedarImgHight = payTMLogoImage.getHeight();
		g.setColor(0x808080);
		g.setFont(Constants.FONT_MEDIUM_BOLD);
		g.drawString("Enter Promo Code", Constants.leftPadding,firstComponentPosition + 40,  Graphics.LEFT | Graphics.TOP);
		g.drawImage(mobileNoTxtImg, Constants.leftPadding,firstComponentPosition  + 60, Graphics.LEFT | Graphics.TOP);
		// Only positions the field; it is painted later, after the labels and buttons.
		promoCodeInput.setAttributes(Constants.attributeX, attributeY + 60, Graphics.LEFT | Graphics.TOP);
		
		// With an invalid code shown, the buttons move from +90 to +110 and the hint from +120 to
		// +140, leaving room for the error line at +90.
		if(promoCodePressed && !(Main.currentTransactionDetails.getValidPromo())){
			g.setFont(Constants.FONT_SMALL_BOLD);
			g.setColor(0xC80000);
			g.drawString("Invalid promo Code " + Main.currentTransactionDetails.getPromoCode(),  Constants.leftPadding,firstComponentPosition  + 90, Graphics.LEFT | Graphics.TOP);
			/* when countPos = 0 promo code input option*/
			if(countPos<=0){
				// At countPos -1 or 0 neither button is focused.
				g.drawImage(normalSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
				g.drawImage(notmalProceedBtn, Constants.leftPadding, firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
			}else if(countPos==1){
				g.drawImage(normalSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
				g.drawImage(focusedProceedBtn , Constants.leftPadding, firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
			}else if(countPos==2){
				g.drawImage(focusedSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
				g.drawImage(notmalProceedBtn , Constants.leftPadding, firstComponentPosition + 110, Graphics.LEFT | Graphics.TOP);
			}
			g.setFont(Constants.FONT_SMALL_BOLD);
			g.setColor(0x3AB4FE);
			g.drawString("(Menu->TextInput,can be used for Text inputs)", Constants.leftPadding - 7,firstComponentPosition  + 140, Graphics.LEFT | Graphics.TOP);
		}else{
			/* when countPos = 0 promo code input option*/
			if(countPos<=0){
				g.drawImage(normalSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
				g.drawImage(notmalProceedBtn, Constants.leftPadding, firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
			}else if(countPos==1){
				g.drawImage(normalSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
				g.drawImage(focusedProceedBtn, Constants.leftPadding, firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
			}else if(countPos==2){
				g.drawImage(focusedSkipButton, Constants.leftPadding + 90 ,firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
				g.drawImage(notmalProceedBtn, Constants.leftPadding, firstComponentPosition + 90, Graphics.LEFT | Graphics.TOP);
			}
			
			g.setFont(Constants.FONT_SMALL_BOLD);
			g.setColor(0x3AB4FE);
			g.drawString("(Menu->TextInput,can be used for Text inputs)", Constants.leftPadding - 7,firstComponentPosition  + 120, Graphics.LEFT | Graphics.TOP);
		}
		promoCodeInput.paint(g);
		g.setColor(0xFFFFFF);
		// Clears the top 50 pixels before the logo, so the header band is drawn on plain white.
		g.fillRect(0, 0, getWidth(), 50);
		g.drawImage(payTMLogoImage, Constants.leftPadding,  0, Graphics.LEFT | Graphics.TOP);
		// The sign-out image is drawn right-aligned at the canvas width and shows as focused only
		// when countPos is -1.
		if(countPos == -1)
			g.drawImage(SignOutSelectedImg, getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
		else
			g.drawImage(SignOutNormalImg , getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
		// exit dialog
		if(exitDialogFlag){
			// Keys reach the dialog only after this paint has set keyExitFlag, so the dialog is
			// visible before it reacts.
			keyExitFlag = true;
			exitDialog.paint(g);
		}
		WaitScreen.cardFlag = 10;
		// Example: Proceed sets loadingFlag and firstTime; the next reload starts the bar once and
		// clears firstTime, and later reloads only paint the wait screen.
		if (loadingFlag && firstTime) {
			firstTime = false;
			waitScreen.isWaitScreen = true;
			waitScreen.runWaitBar();
		}
		if (loadingFlag ) {
			waitScreen.showWaitScreen(g);
		}
		// Drawn last so the soft-key bar or open menu lies over everything; the open menu
		// highlights selectedOption.
		if (!isMenuActive) {
			menu.drawInactiveMenu(this, g);
		} else {
			menu.drawActiveMenu(this, g, selectedOption);
		}
	}
	/**
	 * Entry point for other screens: redraw the buffer and show it at once.
	 */
	public void myPaint(){
		reload(g);
		flushGraphics();
	}
	/**
	 * Handles one key, using either the page branch or the exit-dialog branch, then repaints and
	 * flushes at the end whichever branch ran.
	 */
	protected void keyPressed(int key) {
		System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+key);
		// For MAIN CANVAS
		if (mainKeyPress) {
			// The option count comes from the current menu, so wrapping follows whatever options
			// that menu holds.
			int optlen = menu.getOptions().length;
			options = menu.getOptions();
			Alert alert = null;
			// Right soft closes an open menu; otherwise it clears the field when the field has
			// focus, or opens the exit dialog and routes keys to it.
			if( key == Constants.RIGHT_SOFT_KEY ){
				System.out.println("IN RIGHT SOFT KEY");
				if (isMenuActive) {
					isMenuActive = false;
					reload(g);
				} else {
					if(countPos == 0){
						promoCodeInput.keyPressed(Constants.CLEAR_KEY);
					}
					else if(countPos == -1||countPos == 1||countPos == 2){
						exitDialogFlag = true;
						mainKeyPress = false;
					}
				}
			}
			else if (key == Constants.DOWN_KEY) {
				if (isMenuActive) {
					selectedOption++;
					if (selectedOption > optlen - 1) {
						selectedOption = 0;
					}
				} else {
					if(countPos < 2){
						if(countPos<=0){
							countPos ++;
						}
					}else{
						countPos = 2;
					}
				}
				System.out.println(" before Reload 280 line>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+countPos);
				reload(g);
			}
			else if (key == Constants.UP_KEY) {
				if (isMenuActive) {
					selectedOption--;
					if (selectedOption < 0) {
						selectedOption = optlen - 1;
					}
				} else {
					if(countPos == -1){
						countPos = -1;
					}else if(countPos<=1){
						countPos--;
					}
				}
				reload(g);
			}
			else if (key == Constants.OK_KEY) {
				if (isMenuActive) {
					isMenuActive = false;
					switch (selectedOption) {
					// "Go" acts on the focused item the same way a plain OK does; with the field
					// focused it does nothing.
					case 0:
						/*if on proceed button*/
						if(countPos == 1){
							// The trimmed code must be 4 to 20 characters long; for example "  ABC
							// " trims to 3 and brings up the dialog.
							if (promoCodeInput.getString().trim().length() > 20) {
								mainApp.showDialog("Please enter a valid Promo Code!");
								} else if (promoCodeInput.getString().trim().length() < 4) {
								mainApp.showDialog("Please enter a valid Promo Code!");
								} else {
									try{
										// The loading flags are set before the request so the next
										// reload starts the wait bar; if the call throws, loading
										// is turned off and an error dialog is shown.
										loadingFlag = true;
										loadingFlag = true;
										firstTime = true;
										promoCodeFlag = true;
										Main.currentTransactionDetails.setPromoCode(promoCodeInput.getString().trim());
										// Amounts are turned into strings by appending ""; the
										// transaction amount is passed twice, and the result is
										// not handled in this method.
										mainApp.controller.checkPromoCode(promoCodeInput.getString().trim(), Main.currentTransactionDetails.getCustomerRegistrationID(),"" ,Main.currentTransactionDetails.getOperatorName(), Main.currentTransactionDetails.getProduct(), Main.currentTransactionDetails.getPlan(), "app", Main.currentTransactionDetails.getTransactionAmount() +"", Main.currentTransactionDetails.getTransactionAmount() +"",Main.currentTransactionDetails.getPaytmcashAmount() +"", Main.currentTransactionDetails.getUser(),"");
									}catch (Exception e) {
										loadingFlag = false;
										mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
								}
								}										
						}				
						/*if on skip button*/
						else if(countPos == 2){
							// Skip drops any promo data, then chooses the page from the amounts:
							// amount 100 with 150 cash goes to the cash-only page, while amount
							// 200 with 150 cash goes to all payment options.
							promoCodePressed = false;
							Main.currentTransactionDetails.resetPromoData();
							if(Main.currentTransactionDetails.getTransactionAmount() <= Main.currentTransactionDetails.getPaytmcashAmount()){
								mainApp.showUseOnlyPaytmCashPage();
								mainApp.fullPaytmCashPage.myPaint();

							}else{
								mainApp.showUseAllPayOptionsPage();
								mainApp.allPaymentOptions.myPaint();
							}
						}
						else if(countPos == -1){
							// Sign-out clears the signed-in flag and the user, drops the stored
							// recharge screen reference, then shows and paints the mobile recharge
							// screen.
							Main.isSignedIn = false;
							mainApp.mobileRechargeScreen = null;
							Main.currentTransactionDetails.setUser("");
							mainApp.showMobileRechargeScreen();
							mainApp.mobileRechargeScreen.myPaint();
						}
						break;
						/* if on back option from promo code pressed*/
					case 1:
					// Back returns to whichever flow is flagged: mobile, then DTH, otherwise data
					// card. Each branch reads the old screen's entries, replaces the screen
					// through mainApp, then writes the entries back, so the user's input survives.
					Main.currentTransactionDetails.resetPromoData();
					WaitScreen.isWaitScreen = false;
					if(MobileRecharge.mobileFlag){
						MobileRecharge.firstTime = true;
						// These values must be read before the reference is set to null below,
						// since it is the only path to them.
						String mobileNo = mainApp.mobileRechargeScreen.mobileNumberInput.getString();
						boolean prep =  mainApp.mobileRechargeScreen.prePaid;
						boolean postpaid = !(mainApp.mobileRechargeScreen.prePaid);
						boolean promoPressed = mainApp.mobileRechargeScreen.promoCodePressed;
						boolean okPressed = mainApp.mobileRechargeScreen.okPressedForCheck;
						String Amount = mainApp.mobileRechargeScreen.amountInput.getString();
						CustomMobileOperatorDropDownCanvas cMobOper = mainApp.mobileRechargeScreen.mobileOperator;
						// The static operator index is saved and written back after the new screen
						// is shown, so the earlier selection stands whatever the new screen's
						// setup does to it.
						int index = CustomMobileOperatorDropDownCanvas.selectedOperatorIndex;
						mainApp.mobileRechargeScreen = null;
						mainApp.showMobileRechargeScreen();
						mainApp.mobileRechargeScreen.mobileNumberInput.setString(mobileNo);
						CustomMobileOperatorDropDownCanvas.selectedOperatorIndex = index;
						mainApp.mobileRechargeScreen.mobileOperator = cMobOper;
						mainApp.mobileRechargeScreen.prePaid = prep;
						mainApp.mobileRechargeScreen.postPaid = postpaid;
						mainApp.mobileRechargeScreen.okPressedForCheck = okPressed;
						mainApp.mobileRechargeScreen.amountInput.setString(Amount);
						mainApp.mobileRechargeScreen.promoCodePressed = promoPressed;
						mainApp.mobileRechargeScreen.myPaint();
					}
					else if(DTHRecharge.dthFlag){
						DTHRecharge.firstTime = true;
						CustomDTHDropDownCanvas dthOper = mainApp.dthRechargeScreen.dthOperator;
						int index = CustomDTHDropDownCanvas.selectedOperatorIndex;
						String subscriberId = mainApp.dthRechargeScreen.subscriberIdInput.getString();
						String Amount = mainApp.dthRechargeScreen.amountInput.getString();
						boolean promoPressed = mainApp.dthRechargeScreen.promoCodePressed;
						mainApp.dthRechargeScreen = null;
						mainApp.showDTHRechargeScreen();
						CustomDTHDropDownCanvas.selectedOperatorIndex = index;
						mainApp.dthRechargeScreen.dthOperator = dthOper;
						mainApp.dthRechargeScreen.subscriberIdInput.setString(subscriberId);
						mainApp.dthRechargeScreen.amountInput.setString(Amount);
						mainApp.dthRechargeScreen.promoCodePressed = promoPressed;
						mainApp.dthRechargeScreen.myPaint();
					}
					else{
						DataCardRecharge.firstTime = true;
						String mobileNo = mainApp.dcRechargeScreen.mobileNumberInput.getString();
						boolean prep =  mainApp.dcRechargeScreen.prePaid;
						boolean postpaid = !(mainApp.dcRechargeScreen.prePaid);
						boolean promoPressed = mainApp.dcRechargeScreen.promoCodePressed;
						boolean okPressed = mainApp.dcRechargeScreen.okPressedForCheck;
						String Amount = mainApp.dcRechargeScreen.amountInput.getString();
						
						CustomDropDownCanvas dcOper = mainApp.dcRechargeScreen.mobileOperator;
						int index = CustomDropDownCanvas.selectedOperatorIndex;
						CustomAreaDropDownCanvas dcCircle = mainApp.dcRechargeScreen.dcCircle;
						// The data card flow also keeps its circle drop-down and the static area
						// index across the rebuild.
						int areaIndex = CustomAreaDropDownCanvas.selectedAreaIndex;
						
						mainApp.dcRechargeScreen = null;
						mainApp.showDataCardRechargeScreen();
						mainApp.dcRechargeScreen.mobileNumberInput.setString(mobileNo);
						CustomDropDownCanvas.selectedOperatorIndex = index;
						mainApp.dcRechargeScreen.mobileOperator = dcOper;
						CustomAreaDropDownCanvas.selectedAreaIndex = areaIndex;
						mainApp.dcRechargeScreen.dcCircle = dcCircle;
						mainApp.dcRechargeScreen.prePaid = prep;
						mainApp.dcRechargeScreen.postPaid = postpaid;
						mainApp.dcRechargeScreen.okPressedForCheck = okPressed;
						mainApp.dcRechargeScreen.amountInput.setString(Amount);
						mainApp.dcRechargeScreen.promoCodePressed = promoPressed;
						mainApp.dcRechargeScreen.mobileNumberInput.keyPressed(Constants.LEFT_KEY);
						mainApp.dcRechargeScreen.mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
						mainApp.dcRechargeScreen.myPaint();
					}
					break;
					// Text Input is offered only on the field while it holds fewer than 20
					// characters, and the remaining room is passed on; for example, 7 characters
					// leave 13.
					case 2:
					if (countPos == 0 && promoCodeInput.getString().length() < 20) 
					{
						textFieldUsed = true;
						mainApp.showTextInputField(
						20 - promoCodeInput.getString().length(),"Promo Code");
					} else {
						// Otherwise an info alert stays up until dismissed, with this page set as
						// the next display.
						textFieldUsed = false;
						alert = new Alert(
						"Paytm",
						"Text Input option can only be used to enter input text field as per limit of fields",
						null, AlertType.INFO);
						alert.setTimeout(Alert.FOREVER);
						Constants.mainApp.setCurrDisp(alert, this);
					}
					break;
					// Exit works like right soft on a button: it raises the dialog and hands keys
					// to it.
					case 3:
					exitDialogFlag = true;
					mainKeyPress = false;
					break;
					}
				} else {
					/*if on proceed button*/
					if(countPos == 1){
						if (promoCodeInput.getString().trim().length() > 20) {
							mainApp.showDialog("Please enter a valid Promo Code!");
						} else if (promoCodeInput.getString().trim().length() < 4) {
							mainApp.showDialog("Please enter a valid Promo Code!");
						} else {
							try{
								loadingFlag = true;
								loadingFlag = true;
								firstTime = true;
								Main.currentTransactionDetails.setPromoCode(promoCodeInput.getString().trim());
								mainApp.controller.checkPromoCode(promoCodeInput.getString().trim(), Main.currentTransactionDetails.getCustomerRegistrationID(),"" ,Main.currentTransactionDetails.getOperatorName(), Main.currentTransactionDetails.getProduct(), Main.currentTransactionDetails.getPlan(), "app", Main.currentTransactionDetails.getTransactionAmount() + "", Main.currentTransactionDetails.getTransactionAmount() + "",Main.currentTransactionDetails.getPaytmcashAmount() + "", Main.currentTransactionDetails.getUser(),"");
							}catch (Exception e) {
								loadingFlag = false;
								mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
						}
				}	
			}				
				/*if on skip button*/
				else if(countPos == 2){
					promoCodePressed = false;
					Main.currentTransactionDetails.resetPromoData();
					if(Main.currentTransactionDetails.getTransactionAmount() <= Main.currentTransactionDetails.getPaytmcashAmount()){
						mainApp.showUseOnlyPaytmCashPage();
						mainApp.fullPaytmCashPage.myPaint();
					}else{
						mainApp.showUseAllPayOptionsPage();
						mainApp.allPaymentOptions.myPaint();
					}
				}
				else if(countPos == -1){
					Main.isSignedIn = false;
					mainApp.mobileRechargeScreen = null;
					Main.currentTransactionDetails.setUser("");
					mainApp.showMobileRechargeScreen();
					mainApp.mobileRechargeScreen.myPaint();
				}
			}
		}
		else if (key == Constants.LEFT_SOFT_KEY) {
			if (!isMenuActive) {
				isMenuActive = true;
			}
			reload(g);
		}
		else if (key == Constants.LEFT_KEY){
			if(countPos == 2){
				countPos-- ;
			}
		}
		else if (key == Constants.RIGHT_KEY)	{
			if(countPos == 1){
				countPos++;
			}
        }if (promoCodeInput.isSelected && !isMenuActive
                && !exitDialogFlag && textFieldUsed) {
            promoCodeInput.keyPressed(key);
            reload(g);
        }
    }// EXIT dialog

    else if (keyExitFlag && exitDialogFlag) {
        System.out.println("inside the exitDialogFlag");
        exitDialog.keyPressed(key);
        reload(g);
    }
    // Runs for every key press, so each press ends with exactly one flushed frame.
    reload(g);
    flushGraphics(); // update screen
}

}
