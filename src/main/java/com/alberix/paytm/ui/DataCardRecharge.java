/*
 * Runs a full-screen canvas form for a data-card recharge. It has a sign-in/sign-out button,
 * mobile number, operator and circle drop-downs, prepaid/postpaid choice, amount, promo-code
 * checkbox and a proceed button. countPos holds the focused row, from -1 to 7. keyPressed updates
 * it and the static flags, then calls reload, which redraws the whole form into the off-screen
 * buffer from that state; flushGraphics makes the frame visible. Keys go to the form while
 * mainKeyPress is true, otherwise to the exit dialog or the open drop-down. A valid OK on proceed
 * fills Main.currentTransactionDetails, then either calls the controller's checkPaytmCash or sends
 * an unsigned user to the login page.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomAmountInputCanvas;
import com.alberix.paytm.components.CustomAreaDropDownCanvas;
import com.alberix.paytm.components.CustomDropDownCanvas;
import com.alberix.paytm.components.CustomMobileNoInputCanvas;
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
 * Most state is public static, so it outlives any one instance and other classes can read it; the
 * constructor resets these values so each new form starts on the mobile number row with nothing
 * scrolled.
 */
public class DataCardRecharge extends GameCanvas 
{
	 
	
	 /**
	  * Used to switch screens, show validation dialogs, reach the controller and read the last
	  * saved transaction.
	  */
	 Main mainApp; 
	
	/**
	 * Static, but the constructor replaces it on every new instance; the request code also reads
	 * the typed number through CustomMobileNoInputCanvas.currentString.
	 */
	public static  CustomMobileNoInputCanvas mobileNumberInput;
	CustomAmountInputCanvas amountInput;
	CustomDropDownCanvas mobileOperator;
	CustomAreaDropDownCanvas dcCircle;
	ExitDialogScreen exitDialog;	
	
	/**
	 * Field initializers run before the constructor body, so every image is fetched from the
	 * ImageManager singleton when an instance is created.
	 */
	Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
	Image headerImage = ImageManager.getInstance().getHeaderBlankImage();
	Image header1Image = ImageManager.getInstance().getHeaderBlank1Image();	
	Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
	Image mobileOperatorImg = ImageManager.getInstance().getMobileOperatorImageTxt();
	Image amountTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
	Image amountRsImg = ImageManager.getInstance().getAmountRsImg();
	Image dataCardLogoImage = ImageManager.getInstance().getDataCardLogoImg();
		
	
	
	/* Postpaid Image*/
	Image  PostPaidCheckedImg = ImageManager.getInstance().getCheckedPromoCodeImg();
	Image PostPaidUnCheckedImg = ImageManager.getInstance().getUnCheckedPromoCodeImg();
	Image  PostPaidFocuedChecked = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();
	Image PostPaidFocuedUnchecked= ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg(); 
	
	/*SignIn Image*/
	Image SignInNormalImg = ImageManager.getInstance().upperSignInNormalImg();
	Image SignInSelectedImg = ImageManager.getInstance().upperSignInSelectedImg();
	
	/*Pre Paid Image*/	
	Image  PrePaidCheckedImg = ImageManager.getInstance().getCheckedPromoCodeImg();
	Image PrePaidUnCheckedImg = ImageManager.getInstance().getUnCheckedPromoCodeImg();
	Image  PrePaidFocuedChecked = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();
	Image PrePaidFocuedUnchecked= ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg(); 
	
	/*Sign Out Image*/
	Image SignOutNormalImg = ImageManager.getInstance().getSignOutNormalImg();
	Image SignOutSelectedImg = ImageManager.getInstance().getSignOutSelectedImg();	
	
	
	/*for proceed button*/
	Image normalProceedBtnImage = ImageManager.getInstance().getProceedButtonImg();
	Image focusedProceedBtnImage = ImageManager.getInstance().getFocuedProceedButtonImg();
	
	/*for promocode*/
	Image checkedPromoCode = ImageManager.getInstance().getCheckedPromoCodeImg();
	Image unCheckedPromoCode = ImageManager.getInstance().getUnCheckedPromoCodeImg();	
	Image focusedUnCheckedPromoCode = ImageManager.getInstance().getFocusedUnCheckedPromoCodeImg();
	Image focusedCheckedPromoCode = ImageManager.getInstance().getFocusedCheckedPromoCodeImg();	
	
	Image lineImage = ImageManager.getInstance().getLineImg();
	Image lineImage1 = ImageManager.getInstance().getLineImg1();
	
	/**
	 * Rebuilt on every reload; its right soft label depends on the focused row.
	 */
	private Menu menu;
	
	/**
	 * Off-screen buffer from GameCanvas.getGraphics, fetched once in the constructor; drawing done
	 * through it shows only after flushGraphics.
	 */
	private Graphics g;
	
	/**
	 * While true, UP and DOWN move selectedOption and OK runs that menu option instead of acting
	 * on the focused row.
	 */
	public  boolean isMenuActive;
	/**
	 * True routes key presses to the form handling in keyPressed; opening the exit dialog or a
	 * drop-down sets it false.
	 */
	public static  boolean mainKeyPress = true;
	public static boolean dropDownKeyPress = false;
	public static boolean cardDropDownKeyPress = false;
	
	/**
	 * Index into options; UP and DOWN wrap it at both ends.
	 */
	private int selectedOption = 0;
	
	/**
	 * Focused row: -1 sign-in/out button, 0 mobile number, 1 operator, 2 circle, 3 prepaid, 4
	 * postpaid, 5 amount, 6 promo code, 7 proceed.
	 */
	public static int countPos = 0;
	
	/**
	 * Set only when the stored FIRST_FLAG is empty, at the same moment "0" is stored.
	 */
	public static boolean oneTimeFlag =false;
	public static boolean scrollFlag =false;
	public static boolean dcFlag = false;
	
	/**
	 * Top y of the scrollable form; each row is placed relative to it, and scrolling shifts it by
	 * 55.
	 */
	public static int firstComponentPosition = 70;
	/**
	 * The y origin for the input components, kept 3 px below firstComponentPosition; it always
	 * moves by the same 55 px steps.
	 */
	public static int attributeY=73;
	 
	/**
	 * While set, reload paints the exit dialog over the form and sets keyExitFlag, so later keys
	 * go to the dialog once mainKeyPress is false.
	 */
	public static boolean exitDialogFlag = false;
	
	public static boolean keyExitFlag = false;
	String options[] = null;
	
	/**
	 * Set just before a recharge request; while true, every reload draws the wait screen over the
	 * form.
	 */
	public static boolean loadingFlag=false;	
	/**
	 * postPaid and prePaid are always set together as opposites; prepaid is the default.
	 */
	public static boolean postPaid = false;
	public static boolean prePaid = true;
	public static boolean upKeyFlag = false;
	public static WaitScreen waitScreen=null;
	
	public static boolean  promoCodePressed= false;	
	/**
	 * Stays false until OK is pressed on either plan row; until then reload draws prepaid as
	 * checked whatever the flags hold.
	 */
	public static boolean okPressedForCheck= false;
	
	/**
	 * Last parsed mobile number; it is updated only from input that passes the validity check, and
	 * the range check uses it.
	 */
	long number=0; 
	
	/**
	 * Builds the input components, resets the shared flags, restores the last saved transaction
	 * into the fields and draws the first frame into the buffer.
	 */
	public DataCardRecharge(Main mainApp)
	{
		
		// false keeps normal key events, so keyPressed receives every key press.
		super(false);
		this.mainApp = mainApp;
		this.setFullScreenMode(true);
		// Clears other screens' active flags and sets dcFlag, so this screen is the only one
		// marked active.
		LoginPage.loginFlag = false;
		RegistrationPage.registrationFlag = false;
		MobileRecharge.mobileFlag = false;
		DTHRecharge.dthFlag = false;
		AllPaymentOptions.allPayOptFlag = false;
		OTPRechargeScreen.otpScreenFlag = false;
		OTPRechargeScreen.otpDialogFlag = false;	
		CreditCardPaymentPage.creditCardPaymentFlag = false;		
		dcFlag = true;
		// Resets focus and scroll to the first row, so a form that was scrolled earlier starts at
		// the top again.
		countPos = 0;
		firstComponentPosition = 70;
		attributeY = 73;
		dropDownKeyPress = false;
		mobileNumberInput = new CustomMobileNoInputCanvas( 1);
		amountInput = new CustomAmountInputCanvas( 1);
		mobileOperator = new CustomDropDownCanvas(mainApp, 1);
		dcCircle = new CustomAreaDropDownCanvas(mainApp, 1);
		
		mobileNumberInput.setString("");
		mobileNumberInput.keyPressed(Constants.LEFT_KEY);
		mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
		mobileOperator.selectedOperatorIndex = 0;				
		dcCircle.selectedAreaIndex = 0;
		amountInput.setString("");
		
		exitDialog = new ExitDialogScreen(mainApp);
		// Must come before reload at the end of the constructor, which draws through g.
		g = getGraphics();
		// The order must match the cases 0 to 5 of the menu switch in keyPressed: Go, DTH, Mobile,
		// Version, About, Exit.
		options = new String[]{"Go","DTH Recharge","Mobile Recharge","Version","About","Exit"};
		isMenuActive = false;	
		promoCodePressed = false;		
		waitScreen  = new WaitScreen(mainApp);
		loadingFlag = false;
		WaitScreen.isWaitScreen = false;
		okPressedForCheck = false;
		postPaid = false;
		prePaid = true;
		upKeyFlag = false;
		// Stores "0" the first time FIRST_FLAG is found empty, so oneTimeFlag is set only while
		// that stored value is missing.
		if((Configuration.Get(Constants.FIRST_FLAG).equals("")) || (Configuration.Get(Constants.FIRST_FLAG)==null))	
		{
			Configuration.Add(Constants.FIRST_FLAG, "0");
			oneTimeFlag =true;
		}
		
		
		// Pre-fills the number and amount from the last saved transaction.
		if(mainApp.saveMobileLastTxn.getMobileNumber().trim()!=null)
		{
			mobileNumberInput.setString(mainApp.saveMobileLastTxn.getMobileNumber().trim());
		}
		else
		{
			mobileNumberInput.setString("");
		}
		
		
		if(mainApp.saveMobileLastTxn.getAmount().trim()!=null)
		{
			amountInput.setString(mainApp.saveMobileLastTxn.getAmount().trim());
		}
		else
		{
			amountInput.setString("");
		}
			
		// Restores the operator by name only when a saved name is present; otherwise the list
		// starts at index 0.
		if(!(mainApp.saveMobileLastTxn.getOperatorName().trim().equals(""))&& mainApp.saveMobileLastTxn.getOperatorName().trim()!=null )
		{
			
			// The index found in Constants.dataCardOperator, the drop-down's list, becomes its
			// selection. If no name matches, the index stays 0.
			for(int j=0;j<Constants.dataCardOperator.length;j++)
			{
				if(Constants.dataCardOperator[j].equalsIgnoreCase(mainApp.saveMobileLastTxn.getOperatorName().trim())) 
				{
					mobileOperator.selectedOperatorIndex=j;
					break;
				}
			}
		}
		else
		{
			mobileOperator.selectedOperatorIndex=0;
		}
		
		// Only draws into the buffer; the frame appears on the next flushGraphics.
		reload(g);
	}
	/**
	 * Set false the first time the wait bar starts; no code here sets it back to true.
	 */
	public static boolean firstTime=true;
	/**
	 * Redraws the full screen on every call, in this order: white background, component selection
	 * and menu for countPos, form rows, components, then a white top band with logo, sign button
	 * and header over any rows scrolled up, then the exit dialog, the wait screen and last the
	 * menu, so the menu is always on top.
	 */
	protected void reload(Graphics g) 
	{

		// Publishes the canvas size through Constants for other code to read.
		Constants.CANVAS_WIDTH  = getWidth();
		Constants.CANVAS_HEIGHT  = getHeight();
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, getWidth(), getHeight());
				
		{

				
			g.setColor(0x000000);
			
			
			// Sets which component is selected; that decides where keyPressed forwards keys. Rows
			// 0 and 5 are text fields, so their right soft key reads "Clear"; every other row
			// shows "Exit".
			switch(countPos)
			{
			
				case -1:
					System.out.println("YOU ARE ON LogOut BUTTON...............");		
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Exit", options);
				break;
			
				case 0:
					mobileNumberInput.isSelected = true;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					scrollFlag = false;
					menu = new Menu("Menu", "Clear", options);					
				break;
				
				case 1:
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = true;
					dcCircle.isSelected = false;
					System.out.println("YOU ARE ON OPERATOR DROP DOWN...............");					
					menu = new Menu("Menu", "Exit", options);					
				break;
				
				case 2:
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = true;
					System.out.println("YOU ARE ON Circle DropDown...............");					
					menu = new Menu("Menu", "Exit", options);					
				break;
				
				case 3:		
					System.out.println("YOU ARE ON PostPaid CheckBox...............");					
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Exit", options);
				break;
				
				case 4:		
					System.out.println("YOU ARE ON PostPaid CheckBox...............");					
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Exit", options);
				break;
				
				case 5:
					System.out.println("YOU ARE ON Amount...............");
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = true;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Clear", options);					
				break;
				
				case 6:
					System.out.println("YOU ARE ON FIRST BUTTON...............");	
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Exit", options);					
				break;
				
				case 7:	
					System.out.println("YOU ARE ON FIRST BUTTON...............");					
					mobileNumberInput.isSelected = false;
					amountInput.isSelected = false;
					mobileOperator.isSelected = false;
					dcCircle.isSelected = false;
					menu = new Menu("Menu", "Exit", options);
				break;
			}	
		
			Constants.hedarImgHight = payTMLogoImage.getHeight();
			g.setColor(0x808080);
			g.setFont(Constants.FONT_MEDIUM_BOLD);
			// Each row has a label, then an image 20 px lower, with its component placed at the
			// same offset from attributeY. At firstComponentPosition 70 the mobile label is at y
			// 80, its box at 100 and the input at 73+30=103.
			g.drawString("Mobile Number",Constants.leftPadding ,firstComponentPosition+10,Graphics.TOP|Graphics.LEFT);
			g.drawImage(mobileNoTxtImg,Constants.leftPadding ,firstComponentPosition+30,Graphics.TOP | Graphics.LEFT);	
			mobileNumberInput.setAttributes(Constants.attributeX,attributeY+30, 10);		
			
			g.setFont(Constants.FONT_MEDIUM_BOLD);
			g.drawString("Mobile Operator",Constants.leftPadding ,firstComponentPosition+60,Graphics.TOP|Graphics.LEFT);
			g.drawImage(mobileOperatorImg,Constants.leftPadding ,firstComponentPosition+80,Graphics.TOP | Graphics.LEFT);
			mobileOperator.setAttributes(Constants.attributeX,attributeY+80);
			


			
			g.setFont(Constants.FONT_MEDIUM_BOLD);
			g.drawString("Circle",Constants.leftPadding ,firstComponentPosition+110,Graphics.TOP|Graphics.LEFT);
			g.drawImage(mobileOperatorImg,Constants.leftPadding ,firstComponentPosition+130,Graphics.TOP | Graphics.LEFT);
			dcCircle.setAttributes(Constants.attributeX,attributeY+130);
			
			
			g.drawString("Prepaid",Constants.leftPadding+20 ,firstComponentPosition+165,Graphics.TOP|Graphics.LEFT);
			g.drawString("Postpaid",Constants.leftPadding+20 ,firstComponentPosition+190,Graphics.TOP|Graphics.LEFT);
		
			
			// Until a plan has been chosen with OK, prepaid is drawn as checked and only the focus
			// moves between rows 3 and 4. After that the images follow prePaid/postPaid and the
			// focus. For example, with postpaid chosen and countPos 4, prepaid is unchecked and
			// postpaid is focused and checked.
			if(countPos==3 && (!(okPressedForCheck)))
			{																													
				g.drawImage(PrePaidFocuedChecked,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
				g.drawImage(PostPaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			else if(countPos==4 && (!(okPressedForCheck)))
			{																													
				g.drawImage(PrePaidCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
				g.drawImage(PrePaidFocuedUnchecked,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			else if(!(okPressedForCheck))
			{			
					g.drawImage(PrePaidCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
					g.drawImage(PostPaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			
			else if(countPos==4 && prePaid)
			{														
					g.drawImage(PrePaidCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
					g.drawImage(PostPaidFocuedUnchecked,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);	
			}
						
			else if(countPos==4 && postPaid)
			{								
					g.drawImage(PrePaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
					g.drawImage(PostPaidFocuedChecked,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
				
			else if(countPos==3 && postPaid)
			{
					g.drawImage(PrePaidFocuedUnchecked,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
					g.drawImage(PostPaidCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
		
			else if(countPos==3 && prePaid)
			{
					g.drawImage(PrePaidFocuedChecked,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);
					g.drawImage(PostPaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			else if(prePaid)	
			{
				g.drawImage(PrePaidCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);	
				g.drawImage(PostPaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			else 
			{
				g.drawImage(PrePaidUnCheckedImg,Constants.leftPadding,firstComponentPosition+165,Graphics.TOP | Graphics.LEFT);
				g.drawImage(PostPaidCheckedImg,Constants.leftPadding,firstComponentPosition+190,Graphics.TOP | Graphics.LEFT);
			}
			
			
			// The lower rows continue the same offsets from 215 down, so they scroll with the
			// upper ones.
			int lowerRowsPosition = firstComponentPosition;
			int lowerRowsAttributeY = attributeY;

			
			g.setFont(Constants.FONT_MEDIUM_BOLD);
			g.drawString("Recharge Amount",Constants.leftPadding ,lowerRowsPosition+215,Graphics.TOP | Graphics.LEFT);
			g.drawImage(amountTxtImg,Constants.leftPadding ,lowerRowsPosition+235,Graphics.TOP | Graphics.LEFT);
			g.drawImage(amountRsImg,Constants.leftPadding+3 ,lowerRowsPosition+238,Graphics.TOP | Graphics.LEFT);
			
			// Shifted 10 px right to leave room for the rupee image drawn 3 px in from the left.
			amountInput.setAttributes(Constants.attributeX+10,lowerRowsAttributeY+235,4);


		
			// Four images cover the combinations of focus (countPos 6) and checked state.
			if(!(countPos==6) && promoCodePressed)
			{
				g.drawImage(checkedPromoCode,Constants.leftPadding,lowerRowsPosition+265,Graphics.TOP | Graphics.LEFT);
			}
			else if(!(countPos==6) && !promoCodePressed)
			{
				g.drawImage(unCheckedPromoCode,Constants.leftPadding,lowerRowsPosition+265,Graphics.TOP | Graphics.LEFT);
			}										
			else if(countPos==6 && promoCodePressed)
			{
				g.drawImage(focusedCheckedPromoCode,Constants.leftPadding,lowerRowsPosition+265,Graphics.TOP | Graphics.LEFT);
			}
			else if(countPos==6 && !promoCodePressed)
			{
				g.drawImage(focusedUnCheckedPromoCode,Constants.leftPadding,lowerRowsPosition+265,Graphics.TOP | Graphics.LEFT);
			}		
				g.drawString("I have Promo Code!",Constants.leftPadding+20 ,lowerRowsPosition+265,Graphics.TOP|Graphics.LEFT);			
				// countPos never goes above 7, so the button is drawn focused only on the proceed
				// row.
				if(countPos< 7 )
				{
					g.drawImage(normalProceedBtnImage,Constants.leftPadding ,lowerRowsPosition+283,Graphics.TOP | Graphics.LEFT);			
				}
				else if(countPos == 7 )
				{				
					System.out.println("COUNT POS 1  "+countPos);
					g.drawImage(focusedProceedBtnImage,Constants.leftPadding ,lowerRowsPosition+283,Graphics.TOP | Graphics.LEFT);
				}
			
				
			

			// Components paint after the labels and boxes so their contents sit on top of the box
			// images.
			mobileNumberInput.paint(g);
	 		amountInput.paint(g);
	 		dcCircle.paint(g);
	 		amountInput.paint(g);
	 		mobileOperator.paint(g);
	 		
	 		
	 		// Covers the top 50 px so rows scrolled above the header are hidden before the logo,
	 		// sign button and header are drawn.
	 		g. setColor(0xFFFFFF);
	 		g.fillRect(0, 0, getWidth(), 50);
	 		
	 	
	 		
	 		/*Paytm Logo*/
	 		g.drawImage(payTMLogoImage,Constants.leftPadding ,0,Graphics.TOP | Graphics.LEFT);
	 		
	 		/*Sign-Out Mechanism*/
	 		if(countPos==-1)
	 		{
	 			if(Main.isSignedIn)
	 			{
			 		g.drawImage(SignOutSelectedImg,getWidth(),0,Graphics.TOP | Graphics.RIGHT);
	 			}
	 			else
	 			{
		 			g.drawImage(SignInSelectedImg,getWidth(),0,Graphics.TOP | Graphics.RIGHT);
	 			}
	 		}
	 		else
	 		{
	 			if(Main.isSignedIn)
	 			{
			 		g.drawImage(SignOutNormalImg,getWidth(),0,Graphics.TOP | Graphics.RIGHT);
	 			}
	 			else
	 			{
		 			g.drawImage(SignInNormalImg,getWidth(),0,Graphics.TOP | Graphics.RIGHT);
	 			}
	 		}
	 		/*The Header*/
	 		if(this.getWidth()>=320)
	 		{
		 		g.drawImage(header1Image,0,45,Graphics.TOP | Graphics.LEFT);
	 		}
	 		else
	 		{
		 		g.drawImage(headerImage,0,45,Graphics.TOP | Graphics.LEFT);
	 		}
	 		g.drawImage(dataCardLogoImage,Constants.leftPadding,45,Graphics.TOP | Graphics.LEFT);
	 	
	 		g.setColor(0x808080);
	 		g.setFont(Constants.FONT_MEDIUM_BOLD);
			g.drawString("Recharge my Data Card",Constants.leftPadding +50,50,Graphics.TOP | Graphics.LEFT);
			
			if(exitDialogFlag)
			{
				keyExitFlag = true;
				exitDialog.paint(g);
			}
		
			WaitScreen.cardFlag =5; 
	
			// The wait bar is started only on the first load, guarded by the static firstTime;
			// every later reload with loadingFlag set just draws the wait screen.
			if(loadingFlag && firstTime)			
			{
				firstTime =false;
				WaitScreen.isWaitScreen = true;
				waitScreen.runWaitBar(); 	
			}	
			if(loadingFlag)
				waitScreen.showWaitScreen(g);
			
			// Drawn last so the menu is never hidden by other drawing.
			if (!isMenuActive) 
				menu.drawInactiveMenu(this, g);
			else  
				menu.drawActiveMenu(this, g, selectedOption);
		}
	}	
	
	
	/**
	 * Redraws and flushes in one call; reload alone does not make changes visible.
	 */
	public void myPaint() 
	{
		reload(g);
		flushGraphics();
	}

	/**
	 * Routes a key by state: the form handling while mainKeyPress is true, otherwise the exit
	 * dialog if keyExitFlag is set, else whichever drop-down is selected. Every press ends with a
	 * redraw and flush.
	 */
	protected void keyPressed(int key) 
	{
		System.out.println("IN KEY PRESSED>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		if(mainKeyPress)
		{ 
			System.out.println("IN KEY PRESSED>>>>mainkeyPressed");			
			 // Taken from the current menu, which reload has just rebuilt for the focused row.
			 int optlen  = menu.getOptions().length;
			 Alert alert=null;
			 options = menu.getOptions();
			
				// The right soft key closes an open menu. Otherwise it clears the text on rows 0
				// and 5, and on any other row from -1 to 7 it opens the exit dialog and stops form
				// key handling.
				if (key == Constants.RIGHT_SOFT_KEY)  
				{					 			 			 						
					if (isMenuActive) 
					{
						isMenuActive = false;	
						reload(g);									
					}	
					else 
					{							
						if (countPos == 0 || countPos == 5) 
						{
								if(countPos == 0)
								{
									mobileNumberInput.keyPressed(Constants.CLEAR_KEY);	
								}
								else if(countPos == 5)
								{
									amountInput.keyPressed(Constants.CLEAR_KEY);
								}
						}					
						else 
						{	
							if((countPos == -1) || (countPos == 1) || (countPos == 2) ||
									(countPos == 3) || (countPos == 4) || (countPos == 6)
									|| (countPos == 7) )
							{					
								 exitDialogFlag = true; 
								 mainKeyPress = false;			
							}											
						}
					}
				} 
				else if (key == Constants.DOWN_KEY) 
				{						
					if (isMenuActive)
					{
						// Wraps after the last option, so with 6 options index 5 goes to 0.
						selectedOption++;
						if (selectedOption > optlen - 1)
							selectedOption = 0;
					} 
					else
					{	
						if (countPos < 7)
						{
							countPos++;
							int scrollRow = countPos;
							if((countPos == 2))
							{
								scrollRow = countPos+1;
							}							
							// Scrolling happens only on screens up to 240 high. The circle row
							// counts as one row lower (scrollRow 3), so on a 240-high screen with
							// firstComponentPosition 70, moving to the circle gives 70 + 3*55 =
							// 235, which is more than 240 - 30 = 210. The form then shifts up 55,
							// to 15, and attributeY goes to 18.
							if((getHeight() <= 240)&& (countPos < 7) && ((getHeight()-30) < (firstComponentPosition+ scrollRow*55)))
							{
								attributeY -= 55;
								firstComponentPosition  -= 55;
								scrollFlag = true;
								repaint();
							}
							else if((getHeight() > 240)&& (countPos < 7) && ((getHeight()-30) < (firstComponentPosition+ countPos*55)))
							{
								attributeY -=55;
								firstComponentPosition -=55;
								scrollFlag = true;
								repaint();
							}
						}
						
						else if(countPos == 7)
						{							
							countPos = 7;
						}
					}
					
					reload(g);						
				} 
				else if (key == Constants.UP_KEY)
				{
					// Set only when UP is pressed while on the amount row.
					if (countPos == 5)
					{
						upKeyFlag = true;
					}
					else
					{
						upKeyFlag = false;						
					}
					if (isMenuActive)
					{
						selectedOption--;
						if (selectedOption < 0)
							selectedOption = optlen - 1;
					}	
					else
					{
						// UP on the sign button row keeps focus there.
						if (countPos == -1) 
						{
							countPos = -1;
						}
						else if (countPos >= 0)
						{
							countPos--;
							// On small screens, going back up to row 4 undoes one 55 px shift from
							// the DOWN scrolling.
							if (countPos == 4 && getHeight() <= 240)
							{
								attributeY += 55;
								firstComponentPosition+= 55;
								repaint();					
							}
							else if((countPos != -1 )&& (scrollFlag)&&((attributeY+55)>(attributeY+countPos*55))&& (firstComponentPosition+55)>(firstComponentPosition+countPos*55))
							{
								attributeY += 55;
								firstComponentPosition+= 55;
								repaint();
							}
							else if((countPos != -1 )&&(attributeY+countPos*55) < 73 && (firstComponentPosition+countPos*55) < 70)
							{
								attributeY += 55;
								firstComponentPosition+= 55;
								repaint();
							}
							else if((countPos != -1 )&& (attributeY+countPos*55) < 73 && (firstComponentPosition+countPos*55) < 70)
							{
								attributeY += 55;
								firstComponentPosition+= 55;
								repaint();
							}
						}
					}
					
					reload(g);	
				}							
				else if (key == Constants.OK_KEY) 				 	
				{		    											
								
					if (isMenuActive) 
					{
						isMenuActive = false;							
						switch (selectedOption) 
						{
							// "Go" repeats what OK does on the focused row without the menu.
							case 0:
							{
								// Checks run in order and only the first failure shows a dialog:
								// number present, at least 10 digits, Util's number rule, range,
								// operator chosen, postpaid operator allowed, circle chosen, MTNL
								// circle, amount not 0, present, valid by Util, then allowed for
								// prepaid.
								if(countPos == 7)
								{
									// Parsed only for a valid, non-empty number; the range check
									// below is reached only after those same checks pass, so it
									// sees the current input.
									if( !(mobileNumberInput.getString().trim().equals("")) && mobileNumberInput.getString().trim()!=null &&  Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
									{										
										number = Long.parseLong(mobileNumberInput.getString().trim());
									}				
									if(mobileNumberInput.getString().trim().length()==0)	
									{
										mainApp.showDialog("Please enter a valid 10-digit mobile number!");
									}
									else if(mobileNumberInput.getString().trim().length() < 10)
									{
										mainApp.showDialog("Please enter a valid 10-digit mobile number!");
									}
									else if(!(Util.isValidmobileNumber(mobileNumberInput.getString().trim())))
									{
										mainApp.showDialog(Util.message);
									}
									else if(mobileNumberInput.getString().trim().equals(""))
									{
										mainApp.showDialog("Please enter a valid 10-digit mobile number!");
									}				
									else if(number <= 7000000000L || number >= 9999999999L )				
									{
										mainApp.showDialog("Mobile Number is invalid");
									}									
									else if((mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].equals("Select")))
									{			
										mainApp.showDialog("Please Select Operator!");	
									}
									else if((!prePaid) && (!(Util.isValidPostPaidDCOperator(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim()))))
									{
			
										mainApp.showDialog(Util.message);
									}
									else if(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equals("Select")) 
									{			
										mainApp.showDialog("Please Select Area!");
									}	
															
									else 	if(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim().
											equalsIgnoreCase("MTNL") && (!(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equalsIgnoreCase("Delhi NCR")))&& (!(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equalsIgnoreCase("Mumbai"))))							
									{																 	
										mainApp.showDialog("Currently we do not support circle "+ dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex] +
												" for Operator "+mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim()+
												". The supported circles are Delhi NCR and Mumbai for operator MTNL");
									}
									else if( ((amountInput.getString().trim().equals("0")) || ((amountInput.getString().trim().equals("00")))))
									{
										mainApp.showDialog("Please enter a valid recharge amount!");
									}
										
									else if(amountInput.getString().trim() == null || amountInput.getString().trim().equals(""))
									{
										mainApp.showDialog("Please enter a valid recharge amount!");
									}				
									else if(!(Util.isValidAmount(amountInput.getString().trim())))
									{
										mainApp.showDialog(Util.message);
									}
									else
									{	
										
										if(amountInput.getString().trim().equals(""))
										{
											mainApp.showDialog("Please enter a valid recharge amount!");
											// Leaves the menu switch, so no request is made.
											break;
										}
										
										// Only prepaid amounts are checked against the operator's
										// allowed amounts; postpaid skips this check.
										if(prePaid && (!(Util.isAllowedAmountDataCard(amountInput.getString().trim(), mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(),prePaid))))	
										{
												mainApp.showDialog(Util.message);																						
										}
										else
										{
											
											try 
											{
		
												
												// Set before the request so the next reload covers
												// the form with the wait screen.
												loadingFlag=true;													
												Main.currentTransactionDetails.setOperatorName(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim());
												Main.currentTransactionDetails.setMobileNumber(mobileNumberInput.getString().trim());
												// An exception thrown anywhere in this block is
												// caught and ignored; the transaction fields set
												// before it stay as they are.
												Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));
												
												String plan ="Prepaid";	
												String rechargeType = "Topup";
												Main.currentTransactionDetails.setRechargeType(rechargeType);
												String product="DataCard";																		
												
												if(!prePaid)
													plan ="Postpaid";												
												
												Main.currentTransactionDetails.setPlan(plan);
												Main.currentTransactionDetails.setProduct(product);
												
												
												// The short circle name "MP CG" is stored as its
												// full name; every other circle is stored trimmed as
												// listed.
												if("MP CG".equalsIgnoreCase(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].trim()))
												{
													Main.currentTransactionDetails.setCircle("Madhya Pradesh Chhattisgarh");			
												}
												else
												{
													Main.currentTransactionDetails.setCircle((dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex]).trim());
												}
												
												// A signed-in user's request goes to the controller
												// with registration id, amount, session id, plan,
												// type, product, operator and the typed number.
												if(Main.isSignedIn)
												{
													
													mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(),
																		   Long.parseLong(amountInput.getString().trim()),"numberDCARD",
																		   Main.currentTransactionDetails.getSessionID(),plan,rechargeType,product,
																		   mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(),CustomMobileNoInputCanvas.currentString.trim());

												} 
												else 
												{ 
													
													// Loading flags are cleared before the login page is
													// shown, so no wait screen is left pending on this
													// form.
													Main.upperSignedInPressed =false;
													WaitScreen.isWaitScreen = false;
													loadingFlag = false;
													this.mainApp.showLoginPage();					
													this.mainApp.loginPage.myPaint();
												}									
												
											} 
											catch (Exception e) 
											{
											}
										}
									}
								}
								else if(countPos == -1)
								{
									if(Main.isSignedIn)
									{
										Main.isSignedIn =false;										
										mainApp.mobileRechargeScreen = null;
										Main.currentTransactionDetails.setUser("");
										mainApp.showMobileRechargeScreen();	
										mainApp.mobileRechargeScreen.myPaint();
									}
									else
									{
										Main.upperSignedInPressed =true;		
										mainApp.loginPage =null;
										this.mainApp.showLoginPage();	
										mainApp.loginPage.paint(g);
									}
								}
								else if(countPos == 3)
								{
									postPaid = false;
									prePaid = true;
									okPressedForCheck = true;
								}
								else if(countPos == 4)
								{
									postPaid = true;
									prePaid = false;
									okPressedForCheck = true;								
								}
								
								else if(countPos == 6)
								{
									if(promoCodePressed)
									{
										Main.currentTransactionDetails.setPromoCode("");
										Main.currentTransactionDetails.setPromoID("");
										Main.currentTransactionDetails.setPromoCodeDiscount(0);
										Main.currentTransactionDetails.setValidPromo(false);
										Main.currentTransactionDetails.setInstantPromo(false);
										promoCodePressed = false;										
									}
									else
									{
										promoCodePressed = true;
									}
								}
							} 
							break;
							
							// The stored screen reference is cleared before that screen is shown
							// and painted.
							case 1:
							{
								mainApp.dthRechargeScreen = null;
								mainApp.showDTHRechargeScreen();								
								mainApp.dthRechargeScreen.myPaint();
							}
							break;
							
							case 2:
							{
								mainApp.mobileRechargeScreen = null;
								mainApp.showMobileRechargeScreen();								
								mainApp.mobileRechargeScreen.myPaint();
							}
							break;
							
							case 3:
							{
								// FOREVER means the alert stays until the user dismisses it.
								alert = new Alert("Paytm", "Version 1.0", null, AlertType.INFO);
								alert.setTimeout(Alert.FOREVER);
								Constants.mainApp.setCurrDisp(alert, this);
							}
							break;							
							
							case 4:
							{
								alert = new Alert("Paytm", Constants.Alert_Msg_Version, null, AlertType.INFO);
								alert.setTimeout(Alert.FOREVER);
								Constants.mainApp.setCurrDisp(alert, this);
							}
							break;
							
							// Same effect as the right soft key on a non-text row: opens the exit
							// dialog.
							case 5:
							{
								exitDialogFlag = true; 
								mainKeyPress = false;							
							}
						}
					} 
					else if(mobileOperator.isSelected) 
					{
						dropDownKeyPress = true;
						mainKeyPress = false;
						mobileOperator.itemSelection = true;
						reload(g);
					}
					else if(dcCircle.isSelected) 
					{
						dropDownKeyPress = true;
						mainKeyPress = false;
						dcCircle.itemSelection = true;
						reload(g);
					}
			
						
					else if(countPos == 7)
					{
						if( !(mobileNumberInput.getString().trim().equals("")) && mobileNumberInput.getString().trim()!=null &&  Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
						{										
							number = Long.parseLong(mobileNumberInput.getString().trim());
						}	
						if(mobileNumberInput.getString().trim().length()==0)	
						{
							mainApp.showDialog("Please enter a valid 10-digit mobile number!");
						}
						else if(mobileNumberInput.getString().trim().length() < 10)
						{
							mainApp.showDialog("Please enter a valid 10-digit mobile number!");
						}
						else if(!(Util.isValidmobileNumber(mobileNumberInput.getString().trim())))
						{
							mainApp.showDialog(Util.message);
						}
						else if(mobileNumberInput.getString().trim().equals(""))
						{
							mainApp.showDialog("Please enter a valid 10-digit mobile number!");
						}				
						else if(number <= 7000000000l || number >= 9999999999l )				
						{
							mainApp.showDialog("Mobile Number is invalid..................");
						}	
						else	if((mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].equals("Select")))
						{
							mainApp.showDialog("Please Select Operator!");
						}
						else if((!prePaid) && (!(Util.isValidPostPaidDCOperator(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim()))))
						{
							mainApp.showDialog(Util.message);
						}
						else if(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equals("Select")) 
						{
							mainApp.showDialog("Please Select Area!");
						}	
						else	 	if(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim().
								equalsIgnoreCase("MTNL") && (!(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equalsIgnoreCase("Delhi NCR")))
								&& (!(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].equalsIgnoreCase("Mumbai"))))							
						{																 	
							mainApp.showDialog("Currently we do not support circle "+ dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex] +
									" for Operator "+mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim()+
									". The supported circles are Delhi NCR and Mumbai for operator MTNL");	
						}
						else if( ((amountInput.getString().trim().equals("0")) || ((amountInput.getString().trim().equals("00")))))
						{
							mainApp.showDialog("Please enter a valid recharge amount!");
						}
							
						else if(amountInput.getString().trim() == null || amountInput.getString().trim().equals(""))
						{
							mainApp.showDialog("Please enter a valid recharge amount!");
						}				
						else if(!(Util.isValidAmount(amountInput.getString().trim())))
						{
							mainApp.showDialog(Util.message);
						}
						else
						{	
							
							if(amountInput.getString().trim().equals(""))
							{
								mainApp.showDialog("Please enter a valid recharge amount!");
								
							}
							else if(prePaid && (!(Util.isAllowedAmountDataCard(amountInput.getString().trim(), mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(),prePaid))))	
							{
									mainApp.showDialog(Util.message);										
							}
							else
							{
								
								try 
								{

									
									loadingFlag=true;													
									
									Main.currentTransactionDetails.setOperatorName(mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim());
									Main.currentTransactionDetails.setMobileNumber(mobileNumberInput.getString().trim());
									Main.currentTransactionDetails.setTransactionAmount(Long.parseLong(amountInput.getString().trim()));
									
									String plan ="Prepaid";		
									String rechargeType = "Topup";
									Main.currentTransactionDetails.setRechargeType(rechargeType);
									String product="DataCard";				
									

									
									if(!prePaid)
										plan ="Postpaid";
									
									
									Main.currentTransactionDetails.setPlan(plan);
									Main.currentTransactionDetails.setProduct(product);
									
									if("MP CG".equalsIgnoreCase(dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex].trim()))
									{
										Main.currentTransactionDetails.setCircle("Madhya Pradesh Chhattisgarh");			
									}
									else
									{
										Main.currentTransactionDetails.setCircle((dcCircle.choiceStrsArea[dcCircle.selectedAreaIndex]).trim());
									}
																												
									
									if(Main.isSignedIn)
									{									  
										mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(), 
																	   Long.parseLong(amountInput.getString().trim()),
																	   "numberDCARD",Main.currentTransactionDetails.getSessionID(),
																	   plan,rechargeType,product,mobileOperator.choiceStrsOp[mobileOperator.selectedOperatorIndex].trim(),
																	   CustomMobileNoInputCanvas.currentString.trim());
									} 
									else 									
									{
										Main.upperSignedInPressed =false;
										WaitScreen.isWaitScreen = false;
										loadingFlag = false;
										this.mainApp.showLoginPage();					
										this.mainApp.loginPage.myPaint();
									}
								} 
								catch (Exception e) 
								{
								}	
							}							
						}
					}
					else if(countPos == -1)					
					{
						if(Main.isSignedIn)
						{
							Main.isSignedIn =false;							
							mainApp.mobileRechargeScreen = null;
							Main.currentTransactionDetails.setUser("");
							mainApp.showMobileRechargeScreen();	
							mainApp.mobileRechargeScreen.myPaint();
						}
						else
						{
							Main.upperSignedInPressed =true;							
							mainApp.loginPage =null;
							this.mainApp.showLoginPage();	
							mainApp.loginPage.paint(g);
						}				
					}					
					else if(countPos == 3)					
					{
						postPaid = false;
						prePaid = true;	
						okPressedForCheck = true;
					}
					else if(countPos == 4)					
					{
						postPaid = true;						
						prePaid = false;
						okPressedForCheck = true;
					}
					
					else if(countPos == 6)
					{
						if(promoCodePressed)
						{
							Main.currentTransactionDetails.setPromoCode("");
							Main.currentTransactionDetails.setPromoID("");
							Main.currentTransactionDetails.setPromoCodeDiscount(0);
							Main.currentTransactionDetails.setValidPromo(false);
							Main.currentTransactionDetails.setInstantPromo(false);
							promoCodePressed = false;
						}
						else
						{
							promoCodePressed = true;
						}
					}
				}
				else if (key == Constants.LEFT_SOFT_KEY)     
				{		
					if (!isMenuActive) 
					{					
						isMenuActive = true;	
						
					}
					
					reload(g);
					
				}
				
				// Runs after the handling above, and the redraw there has already updated
				// isSelected. DOWN from row 0 clears the field's selection, so that key is not
				// forwarded; UP from row 1 selects row 0, so the UP key is forwarded to it.
				if(mobileNumberInput.isSelected)
				{
					mobileNumberInput.keyPressed(key);
					reload(g);
				}
				if(amountInput.isSelected)
				{
					amountInput.keyPressed(key);
					reload(g);
				}
		}
				
			else if(keyExitFlag)
			{	
				 System.out.println("inside the keyExitFlag");
				 if(exitDialogFlag)
				 {	
					 exitDialog.keyPressed(key);
					 reload(g);
				 }
			}
			else if(mobileOperator.isSelected)
			{
				 mobileOperator.keyPressed(key);
				 reload(g);			 	
			}
			else if(dcCircle.isSelected)
			{
				 dcCircle.keyPressed(key);
				 reload(g);			 	
			}
		
			
			
			
			// Every key press ends by redrawing and flushing, so the result of each branch above
			// becomes visible.
			reload(g);	
		  flushGraphics();
	}
}
