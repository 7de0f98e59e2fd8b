/*
 * A full-screen MIDP login form draws an identifier field, a password field and sign-in and
 * sign-up buttons into the GameCanvas off-screen buffer, and keyPressed drives all of it. The
 * static focus index countPos (0 identifier, 1 password, 2 sign-in, 3 sign-up) decides in reload
 * which field is selected and which button is highlighted. reload repaints the whole form into g,
 * and myPaint and keyPressed then call flushGraphics to show it. Keys move the focus, work the
 * soft-key menu (Go, Text Input, Back, Exit) or are passed to the focused field; while
 * mainKeyPress is false they go only to the exit dialog. Submitting checks the input, stores it in
 * Main.currentTransactionDetails, shows the wait screen and calls the controller's login check.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAreaDropDownCanvas;
import com.alberix.paytm.components.CustomCVVInputCanvas;
import com.alberix.paytm.components.CustomDTHDropDownCanvas;
import com.alberix.paytm.components.CustomDropDownCanvas;
import com.alberix.paytm.components.CustomMobileOperatorDropDownCanvas;
import com.alberix.paytm.components.CustomUserLoginInputCanvas;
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

public class LoginPage extends GameCanvas {
	
	Main mainApp;

	CustomUserLoginInputCanvas userLoginId;

	CustomCVVInputCanvas passwordInput;
	
	ExitDialogScreen exitDialog;

	/**
	 * Field initializers run before the constructor body, so every image is fetched from the
	 * ImageManager singleton as soon as an instance is created.
	 */
	Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();

	Image headerImage = ImageManager.getInstance().getHeaderImage();
	
	Image header1Image = ImageManager.getInstance().getHeader1Image();

	Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();

	/**
	 * This uses the same getter as mobileNoTxtImg, so both input boxes draw the same image.
	 */
	Image passwordTxtImg = ImageManager.getInstance().getMobileNoImageTxt();

	Image singInImage = ImageManager.getInstance().getSignInImg();

	Image singInSelectedImage = ImageManager.getInstance()
			.getSignInSelectedImg();

	Image signUpImage = ImageManager.getInstance().getSignUpImg();

	Image singUpSelectedImage = ImageManager.getInstance()
			.getSignUpSelectedImg();

	Image lineImage = ImageManager.getInstance().getLineImg();

	Image lineImage1 = ImageManager.getInstance().getLineImg1();

	private Menu menu;
	/**
	 * This is the off-screen buffer from getGraphics(). Nothing drawn into it appears until
	 * flushGraphics() is called.
	 */
	private Graphics g;
	/**
	 * While true, UP and DOWN move selectedOption through the menu, and OK runs that option
	 * instead of acting on the focused control.
	 */
	public boolean isMenuActive;
	/**
	 * Gates whether keys are passed to the focused input. reload sets it back to true on every
	 * call, so clearing it blocks forwarding only until the next redraw.
	 */
	public boolean textFieldUsed = true;

	/**
	 * While false, keyPressed skips all form handling and sends keys only to the exit dialog. It
	 * is cleared whenever the exit dialog is opened.
	 */
	public static boolean mainKeyPress = true;
	public static boolean dropDownKeyPress = false;
	public static boolean cardDropDownKeyPress = false;
	/**
	 * Focus index from 0 to 3. It is static and the constructor never resets it, so a new
	 * LoginPage starts on whatever focus was last used.
	 */
	public static int countPos = 0;
	private int selectedOption = 0;
	String[] options;
	public static boolean scrollFlag = false;
	public static boolean mobileNewCardFlag = false;
	/**
	 * Base Y for the labels and box images. attributeY is the matching base for the field
	 * positions, and scrolling shifts both by 55 together.
	 */
	public static int firstComponentPosition = 15;
	public static int attributeY = 18;
	public static boolean areaDialogFlag = false;
	public static boolean keyAreaFlag = false;
	public static boolean exitDialogFlag = false;
	public static boolean keyExitFlag = false;
	/**
	 * While true, reload draws the wait screen on top of the form. It is set just before the login
	 * call and cleared if the call throws.
	 */
	public static boolean loadingFlag=false;
	public static WaitScreen waitScreen=null;
	String userId = "";
	public static boolean oneTimeFlag=false;
	public static boolean loginFlag = false;

	public LoginPage(Main mainApp) {
		// Passing false keeps ordinary key events flowing to keyPressed.
		super(false);
		this.mainApp = mainApp;
		setFullScreenMode(true);
		userLoginId = new CustomUserLoginInputCanvas(1);
		passwordInput = new CustomCVVInputCanvas(2);
		exitDialog = new ExitDialogScreen(mainApp);
		
		
		g = this.getGraphics();
		options = new String[] { "Go", "Text Input", "Back", "Exit" };
		isMenuActive = false;
		loginFlag=true;
		RegistrationPage.registrationFlag=false;
		LoginPage.waitScreen=new WaitScreen(mainApp);
		waitScreen.isWaitScreen=false;
		loadingFlag=false;
		// Prefills the identifier with the stored user, then sends LEFT and RIGHT to each field;
		// what those keys do is up to the field classes.
		userLoginId.setString(Main.currentTransactionDetails.getUser());
		userLoginId.keyPressed(Constants.LEFT_KEY);
		userLoginId.keyPressed(Constants.RIGHT_KEY);

		passwordInput.keyPressed(Constants.LEFT_KEY);
		passwordInput.keyPressed(Constants.RIGHT_KEY);

		// When the stored first-run value is empty, stores "0" under that key and raises
		// oneTimeFlag.
		if (Configuration.Get(Constants.FIRST_FLAG).equals("") || Configuration.Get(Constants.FIRST_FLAG) == null)
		{
			Configuration.Add(Constants.FIRST_FLAG, "0");
			oneTimeFlag=true;
		}
		// Draws the first frame into the buffer only. The constructor never flushes, so the frame
		// appears when myPaint or a key press flushes it.
		reload(g);
	}
    public static 	boolean firstTime=true;
	/**
	 * Paints in a fixed order: form, then a header band over it, then the exit dialog, wait screen
	 * and menu last. Later layers cover earlier ones, so changing the order changes what stays
	 * visible.
	 */
	protected void reload(Graphics g) {

		// clear the screen
		Constants.CANVAS_WIDTH=getWidth();
		Constants.CANVAS_HEIGHT = getHeight() ;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		textFieldUsed = true;

		// Sets the selection flags and rebuilds the menu. Case 3 changes nothing: it is reached
		// only by RIGHT from 2, so the flags and the "Exit" menu from case 2 remain.
		switch (countPos) {
		case 0:
			userLoginId.isSelected = true;
			passwordInput.isSelected = false;
			scrollFlag = false;
			System.out
					.println("YOU ARE ON E-MAIL/MOBILE NUMBER ...............COUNT="
							+ countPos);
			// On a field the right soft label is "Clear". On the buttons it is "Exit".
			menu = new Menu("Menu", "Clear", options);
			break;
		case 1:
			userLoginId.isSelected = false;
			passwordInput.isSelected = true;
			System.out.println("YOU ARE ON PASSWORD...............");
			menu = new Menu("Menu", "Clear", options);
			break;

		case 2:
			System.out.println("YOU ARE ON FIRST BUTTON...............");
			userLoginId.isSelected = false;
			passwordInput.isSelected = false;
			menu = new Menu("Menu", "Exit", options);
			break;
		case 3:
			break;

		}
		Constants.hedarImgHight=payTMLogoImage.getHeight();
		g.setColor(0x808080);
		
		g.setFont(Constants.FONT_MEDIUM_BOLD);
		// Labels and box images are placed from firstComponentPosition, and the fields from
		// attributeY, at matching offsets. Shifting both by 55 scrolls the whole form.
		g.drawString("Mobile or Email", Constants.leftPadding, firstComponentPosition + 57, Graphics.LEFT | Graphics.TOP);
		g.drawImage(mobileNoTxtImg, Constants.leftPadding,
				firstComponentPosition + 77, Graphics.LEFT | Graphics.TOP);
		userLoginId.setAttributes(Constants.attributeX,
				attributeY + 77, 30);

		g.setFont(Constants.FONT_MEDIUM_BOLD);
		g.drawString("Password", Constants.leftPadding, firstComponentPosition + 105, Graphics.LEFT | Graphics.TOP);
		g.drawImage(passwordTxtImg, Constants.leftPadding,
				firstComponentPosition + 125, Graphics.LEFT | Graphics.TOP);
		passwordInput.setAttributes(Constants.attributeX,
				attributeY + 125, 16);

		// countPos 2 highlights sign-in, 3 highlights sign-up, and any other focus draws both
		// buttons plain.
		if(countPos==2){
		g.drawImage(singInSelectedImage, Constants.leftPadding - 3, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP);
		g.drawImage(signUpImage, Constants.leftPadding + 90, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP);
		}else if(countPos==3)
		{
		g.drawImage(singInImage, Constants.leftPadding- 3, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP);
		g.drawImage(singUpSelectedImage, Constants.leftPadding + 90, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP) ;
		}
		else
		{
			g.drawImage(singInImage, Constants.leftPadding- 3, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP);
			g.drawImage(signUpImage, Constants.leftPadding + 90, firstComponentPosition + 150,  Graphics.LEFT | Graphics.TOP) ;
	
		}	
		
		g.setFont(Constants.FONT_SMALL_BOLD);
	
		g.setColor(0x3AB4FE);
	
		g.drawString("(Menu->TextInput,can be used for Text inputs)",
				Constants.leftPadding - 7, firstComponentPosition + 180, Graphics.LEFT | Graphics.TOP);
		// Fields paint after their labels and boxes so their text lies on top of the box images.
		userLoginId.paint(g);
		passwordInput.paint(g);
		
		//+++++++ OVERLAPPING HEADER STARTS +++++++
		
		g.setColor(0xffffff);
		// A white band over the top 50 pixels hides any content scrolled up under the logo. A
		// width of 320 or more uses header1Image; a 240-wide screen uses headerImage.
		g.fillRect(0, 0, getWidth(), 50);
		g.drawImage(payTMLogoImage, Constants.leftPadding, 0,  Graphics.LEFT | Graphics.TOP);
		if(getWidth() >= 320){
			g.drawImage(header1Image, 0, 42, Graphics.LEFT | Graphics.TOP);
		}else{
			g.drawImage(headerImage, 0, 42, Graphics.LEFT | Graphics.TOP);
		}
		// exit dialog
		if (exitDialogFlag == true) {
			// keyExitFlag is set only here, so the dialog starts receiving keys in keyPressed only
			// after it has been painted once.
			keyExitFlag = true;
			exitDialog.paint(g);
		}
		WaitScreen.cardFlag=1;
		if(loadingFlag){
			// firstTime lets runWaitBar start once per loading period. It is set back to true when
			// the login call fails.
			if(firstTime)
			{
				firstTime=false;
			    waitScreen.isWaitScreen=true;
			    waitScreen.runWaitBar();
			}
		}
		if(loadingFlag)
		{
			waitScreen.showWaitScreen(g);
		}
		// The menu is drawn last so it stays above the wait screen and dialog. Inactive shows only
		// the soft-key labels; active also marks selectedOption.
		if (!isMenuActive) {
			// Draw the menu when it is inactive
			menu.drawInactiveMenu(this, g);
		} 
		else {
			menu.drawActiveMenu(this, g, selectedOption);
		}
	}

	/**
	 * Entry point for other screens to redraw this page and push the buffer to the display.
	 */
	public void myPaint() {
		reload(g);
		flushGraphics();
	}

	/**
	 * Handles the key in order: menu and navigation first, then forwarding to the focused field,
	 * then a final reload and flush on every path.
	 */
	protected void keyPressed(int key) {
		System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + key);
		if (mainKeyPress == true) {
			// options is replaced with the current menu's list, and optlen bounds the selection
			// wrap below.
			int optlen = menu.getOptions().length;
			options = menu.getOptions();
			Alert alert = null;
			// Closes an open menu. Otherwise it clears the focused field at 0 or 1, opens the exit
			// dialog at 2, and does nothing at 3.
			if (key == Constants.RIGHT_SOFT_KEY) {
				System.out.println("IN RIGHT SOFT KEY");
				if (isMenuActive) {
					isMenuActive = false;
					reload(g);
				} 
				else {
					if (countPos == 0 || countPos == 1) {
						if (countPos == 0)
							userLoginId.keyPressed(Constants.CLEAR_KEY);
						else if (countPos == 1)
							passwordInput.keyPressed(Constants.CLEAR_KEY);
					}

					if (countPos == 2) {

						exitDialogFlag = true;
						mainKeyPress = false;
					}

				}
			}

			else if (key == Constants.DOWN_KEY) {
				if (isMenuActive) {
					// Wraps at the end: with four options, DOWN from 3 returns to 0.
					selectedOption++;

					if (selectedOption > optlen - 1)
						selectedOption = 0;
				} 
			
				else if (countPos<2) {
						// Focus moves 0→1→2. At 2 or 3 DOWN leaves it unchanged.
						countPos++;
					// scroll the form up when the focused field falls below the screen
					if (getHeight() - 30 < attributeY + (countPos) * 55
								|| getHeight() - 30 < firstComponentPosition
										+ (countPos) * 55) {
							attributeY -= 55;
							firstComponentPosition = firstComponentPosition
									- 55;
							scrollFlag = true;
							repaint();
					
					}
				}
				else
				{
					if(countPos==2){
						countPos=2; 
					}
					else if(countPos==3){
						countPos=3;
					}
					
				}
				
					
				System.out
								.println(" before Reload 280 line>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> "
										+ countPos);
					
				reload(g);
			} 
			else if (key == Constants.UP_KEY) {
				if (isMenuActive) {
					selectedOption--;
					// Wraps at the start: UP from 0 goes to optlen-1, which is 3.
					if (selectedOption < 0)
						selectedOption = optlen - 1;
				}

				else {
					
					if(countPos==0){
					countPos=0; 
					}
					else{
						// At 3, UP does not move the focus; only LEFT leaves the sign-up button.
						if(countPos!=3)
							countPos--;
							
						// Both tests reduce to countPos < 1, so the form scrolls back by 55 only
						// when focus returns to the identifier after a scroll. reload then clears
						// scrollFlag.
						if (scrollFlag
								&& (attributeY + (55) > attributeY
										+ (countPos) * 55)
								&& (firstComponentPosition + (55) > firstComponentPosition
										+ (countPos) * 55)) {
							attributeY += 55;
							firstComponentPosition += 55;
							repaint();
						
						}
					}
				}
				
				reload(g);

			}

			else if (key == Constants.OK_KEY) {
				if (isMenuActive) {
					// The menu closes first, so the option's action and the closing redraw happen
					// in the same key press.
					isMenuActive = false;

					switch (selectedOption) {
					case 0:
						if(countPos==2){
							long enteredNumber = -1;
							if (!userLoginId.getString().trim().equals("")
									&& userLoginId.getString().trim() != null) {

								userId = userLoginId.getString().trim();

							}
							if (userLoginId.getString().trim().length() > 0) {
								try {
									enteredNumber = Long.parseLong( userLoginId.getString().trim());
								} catch (NumberFormatException e) {
									enteredNumber = 0;
								}
								
								System.out.println("Entered Number 111 : "+enteredNumber);
							}
						   // After a start-up failure, only the blocking restart dialog is shown
						   // and no login is tried.
						   if(UIListenerImpl.exceptionFlag)
							{
								mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");	
							}
						   else 
						   {
								// The checks run in order and only the first failure shows a
								// dialog. A bad password shows whatever text Util.message holds
								// after the failed check.
								if(userLoginId.getString().trim().length() == 0){		
								   mainApp.showDialog("Please enter a valid Email address/Mobile number!");				
							    }
								else if(enteredNumber == 0 && !Util.isValidEmail(userLoginId.getString().trim())){
								   mainApp.showDialog("Please enter a valid Email Id! ");
								} 
							   else if(enteredNumber != 0 && !Util.isValidmobileNumber(userLoginId.getString().trim())){
								   mainApp.showDialog("Please enter a valid 10-digit mobile number!");
							    }
							   else if(passwordInput.getString().trim().length()==0){
								   mainApp.showDialog("Password should be between 4 to 15 characters");
								}
							   else if(!Util.isValidPassword(passwordInput.getString().trim())){
								   mainApp.showDialog(Util.message);
								}
                                                               
							   else 
							   {
							    try{
									   // The wait screen is turned on and drawn into the buffer
									   // before the blocking controller call. The credentials come
									   // from the field classes' static texts, and the password is
									   // URL-encoded for the request.
									   loadingFlag=true;
									   reload(g);					
								Main.currentTransactionDetails.setUser(CustomUserLoginInputCanvas.currentUserText.trim());
								Main.currentTransactionDetails.setPwd(CustomCVVInputCanvas.currentString.trim());
								System.out.print("UserId 1111:"
										+ CustomUserLoginInputCanvas.currentUserText
												.trim());
								mainApp.controller.getLoginCheck(
										CustomUserLoginInputCanvas.currentUserText
												.trim(),
										Utility.urlUnicodeEncode(CustomCVVInputCanvas.currentString));				

										System.out
												.print("Return after url hit 11");
								}
								catch(Exception e)
								{
									// Resetting firstTime lets the next attempt start the wait bar
									// again.
									loadingFlag=false;
									firstTime=true;
									mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
								}
							}
						}

						}

						// Sign-up drops the old registration page so showRegistrationPage builds a
						// new one, which then paints into this canvas's buffer.
						if (countPos == 3) {
							if(UIListenerImpl.exceptionFlag)
							{
								mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");	
							}
							else
							{
								mainApp.registrationPage = null;
								mainApp.showRegistrationPage();
								mainApp.registrationPage.paint(g);
							}

						}

						break;

					case 1:
						if (countPos == 0 && userLoginId.getString().length() < 50) {
							textFieldUsed = true;
							// The limit passed is the room left, e.g. 12 characters typed gives
							// 50-12=38. The password limit is 30.
							mainApp.showTextInputField(50- userLoginId.getString().length(), "Email/Mobile Number");
						} else if (countPos == 1 && passwordInput.getString().length() < 30) {
							textFieldUsed = true;
							mainApp.showTextInputField(30- passwordInput.getString().length(), "Password");
						} 
						else {
							// Keeps this key from the fields; the next repaint lets keys reach
							// them again.
							textFieldUsed = false;
							alert = new Alert("Paytm", "Text Input option can only be used to enter input text field as per limit of fields",null, AlertType.INFO);
							alert.setTimeout(Alert.FOREVER);
							Constants.mainApp.setCurrDisp(alert,this);
						}

						break;

					case 2:
						System.out.print("-------------------Return Response-----------------------");
						// Back rebuilds whichever recharge screen is flagged: mobile, then DTH,
						// else data card. Every value is read from the old screen before it is
						// nulled, then written into the new screen after it is shown.
						if(MobileRecharge.mobileFlag)
						{
							MobileRecharge.firstTime=true;
							String mobNumber=Main.currentTransactionDetails.getMobileNumber();
							System.out.print("------------------->Prefilled mobile number:"+mobNumber);
							boolean isPrepaid=MobileRecharge.prePaid;
							// Postpaid is stored as the opposite of prePaid rather than read on
							// its own.
							boolean isPostpaid=(!MobileRecharge.prePaid);
							boolean isPromoPressed=MobileRecharge.promoCodePressed;
							boolean isOkPressedForCheck=MobileRecharge.okPressedForCheck;
							String amount=mainApp.mobileRechargeScreen.amountInput.getString();
							CustomMobileOperatorDropDownCanvas cMobOper=mainApp.mobileRechargeScreen.mobileOperator;
							int index=CustomMobileOperatorDropDownCanvas.selectedOperatorIndex;
							mainApp.mobileRechargeScreen=null;
							mainApp.showMobileRechargeScreen();
							MobileRecharge.mobileNumberInput.setString(mobNumber);
							CustomMobileOperatorDropDownCanvas.selectedOperatorIndex=index;
							mainApp.mobileRechargeScreen.mobileOperator=cMobOper;
							MobileRecharge.prePaid=isPrepaid;
							MobileRecharge.postPaid=isPostpaid;
							MobileRecharge.okPressedForCheck=isOkPressedForCheck;
							mainApp.mobileRechargeScreen.amountInput.setString(amount);
							MobileRecharge.promoCodePressed=isPromoPressed;
							MobileRecharge.mobileNumberInput.keyPressed(Constants.LEFT_KEY);
							MobileRecharge.mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
							// Draws the restored screen so the values put back appear right away.
							mainApp.mobileRechargeScreen.myPaint();
						}
						else if(DTHRecharge.dthFlag)
						{
							
							DTHRecharge.firstTime=true;
							CustomDTHDropDownCanvas dthOper=mainApp.dthRechargeScreen.dthOperator;
							int index=CustomDTHDropDownCanvas.selectedOperatorIndex;
							String dthNumber=Main.currentTransactionDetails.getSubscriberId();
							String amount=mainApp.dthRechargeScreen.amountInput.getString();
							boolean isPromoPressed=DTHRecharge.promoCodePressed;
							mainApp.dthRechargeScreen=null;
							mainApp.showDTHRechargeScreen();
							CustomDTHDropDownCanvas.selectedOperatorIndex=index;
							mainApp.dthRechargeScreen.dthOperator=dthOper;
							DTHRecharge.subscriberIdInput.setString(dthNumber);
							mainApp.dthRechargeScreen.amountInput.setString(amount);
							DTHRecharge.promoCodePressed=isPromoPressed;
							mainApp.dthRechargeScreen.myPaint();
						}
						else
						{
							// Data card is the fallback when neither the mobile nor the DTH flag
							// is set.
							DataCardRecharge.firstTime=true;
							String dcNumber=Main.currentTransactionDetails.getMobileNumber();
							boolean isPrepaid=DataCardRecharge.prePaid;
							boolean isPostpaid=(!DataCardRecharge.prePaid);
							boolean isPromoPressed=DataCardRecharge.promoCodePressed;
							boolean isOkPressedForCheck=DataCardRecharge.okPressedForCheck;
							String amount=mainApp.dcRechargeScreen.amountInput.getString();
							CustomDropDownCanvas dcOper=mainApp.dcRechargeScreen.mobileOperator;
							int indexOper=CustomDropDownCanvas.selectedOperatorIndex;
							CustomAreaDropDownCanvas dcCircle=mainApp.dcRechargeScreen.dcCircle;
							int indexCircle=CustomAreaDropDownCanvas.selectedAreaIndex;
							mainApp.dcRechargeScreen=null;
							mainApp.showDataCardRechargeScreen();
							DataCardRecharge.mobileNumberInput.setString(dcNumber);
							CustomDropDownCanvas.selectedOperatorIndex=indexOper;
							mainApp.dcRechargeScreen.mobileOperator=dcOper;
							CustomAreaDropDownCanvas.selectedAreaIndex=indexCircle;
							mainApp.dcRechargeScreen.dcCircle=dcCircle;
							DataCardRecharge.prePaid=isPrepaid;
							DataCardRecharge.postPaid=isPostpaid;
							DataCardRecharge.okPressedForCheck=isOkPressedForCheck;
							mainApp.dcRechargeScreen.amountInput.setString(amount);
							
							DataCardRecharge.promoCodePressed=isPromoPressed;
							DataCardRecharge.mobileNumberInput.keyPressed(Constants.LEFT_KEY);
							DataCardRecharge.mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
							mainApp.dcRechargeScreen.myPaint();
						}
						break;
					case 3:
						// Opens the exit dialog and sends the following keys only to it.
						exitDialogFlag = true;
						mainKeyPress = false;
						break;

					}
				} else {

					// OK with no menu open repeats the same checks and login as the menu's Go on
					// the sign-in button, and opens registration on sign-up.
					if(countPos==2){
						long enteredNumber = -1;
						if (!userLoginId.getString().trim().equals("")
								&& userLoginId.getString().trim() != null) {

							userId = userLoginId.getString().trim();

						}
						if (userLoginId.getString().trim().length() > 0) {
							try {
								enteredNumber = Long.parseLong( userLoginId.getString().trim());
							} catch (NumberFormatException e) {
								enteredNumber = 0;
							}
							
							System.out.println("Entered Number222 : "+enteredNumber);
						}
						 if(UIListenerImpl.exceptionFlag)
						 {
								mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");	
						 }
						 else 
						 {
								if(userLoginId.getString().trim().length() == 0){		
								   mainApp.showDialog("Please enter a valid Email address/Mobile number!");				
							    }
								else if(enteredNumber == 0 && !Util.isValidEmail(userLoginId.getString().trim())){
								   mainApp.showDialog("Please enter a valid Email Id! ");
								} 
							   else if(enteredNumber != 0 && !Util.isValidmobileNumber(userLoginId.getString().trim())){
								   mainApp.showDialog("Please enter a valid 10-digit mobile number!");
							    }
							   else if(passwordInput.getString().trim().length()==0){
								   mainApp.showDialog("Password should be between 4 to 15 characters");
								}
							   else if(!Util.isValidPassword(passwordInput.getString().trim())){
								   mainApp.showDialog(Util.message);
								}
							   else 
							   {
							   try{
							   loadingFlag=true;
							   reload(g);					
							Main.currentTransactionDetails.setUser(CustomUserLoginInputCanvas.currentUserText.trim());
							Main.currentTransactionDetails.setPwd(CustomCVVInputCanvas.currentString.trim());
							System.out.print("UserId 2222 :"
									+CustomUserLoginInputCanvas.currentUserText.trim());
							   mainApp.controller.getLoginCheck(
									CustomUserLoginInputCanvas.currentUserText.trim(),
									Utility.urlUnicodeEncode(CustomCVVInputCanvas.currentString));
									System.out.print("Return after url hit 22");
							   }
							   catch(Exception e)
								{
									loadingFlag=false;
									firstTime=true;
									mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
								}
							}
						}
					}
					else if (countPos == 3) {
						if(UIListenerImpl.exceptionFlag)
						{
							mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");	
						}
						else
						{
							mainApp.registrationPage = null;
							mainApp.showRegistrationPage();
							mainApp.registrationPage.paint(g);
						}
					}

				}

			} else if (key == Constants.LEFT_SOFT_KEY) {
				// LEFT soft only opens the menu. RIGHT soft or OK closes it.
				if (!isMenuActive) {
					isMenuActive = true;
				}
				
				reload(g);
			} else if (key == Constants.LEFT_KEY) {
				// LEFT and RIGHT move focus only between the two buttons (3→2 and 2→3). On a field
				// they are handled by the field itself below.
				if (countPos == 3)
					countPos--;
			}
			else if (key == Constants.RIGHT_KEY) {
				if (countPos == 2)
				  countPos++;
			}

			// reload has already run for any focus change, so isSelected shows the new focus, and
			// the same key also reaches the newly focused field. The password field takes keys
			// through keyPressedPwd.
			if (userLoginId.isSelected && !isMenuActive && !exitDialogFlag && textFieldUsed) {
				userLoginId.keyPressed(key);
				reload(g);
			}
			if (passwordInput.isSelected && !isMenuActive && !exitDialogFlag && textFieldUsed) {
				passwordInput.keyPressedPwd(key);
				reload(g);
			}
		} else {

			// Keys reach the dialog only after it has been painted, because keyExitFlag is set in
			// reload.
			if (keyExitFlag && exitDialogFlag) {
				System.out.println("inside the exitDialogFlag");
				exitDialog.keyPressed(key);
				reload(g);

			}

		}
		// Every key ends with a full redraw and flush, even when a branch above already redrew.
		reload(g);
		flushGraphics();
	}
}
