/*
 * Draws a centred yes/no exit confirmation box and handles the phone keys while it is shown. paint
 * hands each repaint to reload, which works out the box position from the current canvas size and
 * draws the frame, icon, prompt and both buttons, highlighting the one held in countPos.
 * keyPressed does nothing unless one of twelve screens has raised its static keyExitFlag. Arrow
 * keys then move the choice, and OK either ends the application through Main or clears that
 * screen's flags and repaints it.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ExitDialogScreen extends Canvas {

	// Declaring variables.
	Main mainApp;
	/**
	 * Index of the highlighted button: 0 is Yes, 1 is No. It starts at 0, so Yes is highlighted
	 * first, and it keeps its value between openings of the dialog.
	 */
	private int countPos = 0;
	private int dialogX = 0;
	private int dialogY = 0;
	/**
	 * Box size in pixels; reload adds one to each for the outline, and the button positions below
	 * assume this 200 width.
	 */
	private int dialogWidth = 200;
	private int dialogHeight = 110;
	/**
	 * All five images are fetched once, when the screen is built, from the shared ImageManager
	 * instance.
	 */
	Image exitImage = ImageManager.getInstance().getExitIconImage();
	Image dialogDefaultNoImage = ImageManager.getInstance().getDialogNoDefaultImage();
	Image dialogSelectedNoImage = ImageManager.getInstance().getDialogNoSelectedImage();
	Image dialogDefaultYesImage = ImageManager.getInstance().getDialogYesDefaultImage();
	Image dialogSelectedYesImage = ImageManager.getInstance().getDialogYesSelectedImage();

	// Constructor
	public ExitDialogScreen(Main mainApp) {
		this.mainApp = mainApp;
		setFullScreenMode(true);
	}

	// Method to reload Exit Dialog Screen.
	public void reload(Graphics gr) {
		// Offsets recomputed on every paint so the box follows the canvas size; 100 is half of
		// dialogWidth. On a 240x320 canvas this gives dialogX 20 and dialogY 85.
		dialogX = ((getWidth()/2) - 100);
		dialogY = ((getHeight()/2) - 75);
		//Drawing rectangle.
		gr.setColor(0x3ab4fe);
		// The outline is one pixel larger than the fill, and the fill starts one pixel inside it,
		// so the blue border stays visible around the white area.
		gr.drawRoundRect(dialogX, dialogY, dialogWidth + 1, dialogHeight + 1, 10, 10);
		gr.setColor(0xffffff);
		gr.fillRoundRect(dialogX +1, dialogY + 1, dialogWidth, dialogHeight, 10, 10);

		// The icon is centred on a point 30 px right of and 40 px below the box corner, left of
		// the text that starts at x+55.
		gr.drawImage(exitImage, dialogX+30, dialogY+40, Graphics.VCENTER | Graphics.HCENTER);

		// Canvases 320 px or wider get the small bold font and narrower ones the medium bold font;
		// the prompt lines below also differ by one leading space.
		if(getWidth() >= 320) {
			gr.setFont(Constants.FONT_SMALL_BOLD);
		} else {
			gr.setFont(Constants.FONT_MEDIUM_BOLD);
		}
		gr.setColor(0x000000);
		if(getWidth() >= 320) {
			gr.drawString("   Do you want to",dialogX+55, dialogY + 20, 0);
			gr.drawString("   exit Paytm?",dialogX+55, dialogY + 40, 0);
		} else {
			gr.drawString("  Do you want to",dialogX+55, dialogY + 20, 0);
			gr.drawString("  exit Paytm?",dialogX+55, dialogY + 40, 0);
		}

		// Console trace of the current choice only; nothing is drawn here.
		switch (countPos) {
		case 0:
			System.out.println("YOU ARE ON YES BUTTON...............");
			break;
		case 1:
			System.out.println("YOU ARE ON NO BUTTON...............");
			break;
		}

		// The highlighted button uses its selected image and the other its default one. Yes is
		// anchored by its left edge at x+20 and No by its right edge at x+180, so each sits 20 px
		// inside the box.
		if (countPos == 0) {
			// Yes Button
			gr.drawImage(dialogSelectedYesImage, dialogX+20, dialogY+70, Graphics.LEFT | Graphics.TOP);
			// No Button
			gr.drawImage(dialogDefaultNoImage, dialogX+180, dialogY+70, Graphics.RIGHT | Graphics.TOP);
		}

		else if (countPos == 1) {
			// No Button
			gr.drawImage(dialogSelectedNoImage, dialogX+180, dialogY+70, Graphics.RIGHT | Graphics.TOP);
			// Yes Button
			gr.drawImage(dialogDefaultYesImage, dialogX+20, dialogY+70, Graphics.LEFT | Graphics.TOP);
		}

	}

	// Key Press Method to handle Key Events.
	protected void keyPressed(int keyCode) {
		
		// Keys are ignored unless at least one of these screens has raised its keyExitFlag.
		if(MobileRecharge.keyExitFlag || DTHRecharge.keyExitFlag 
				|| DataCardRecharge.keyExitFlag || CreditCardPaymentPage.keyExitFlag 
				|| OTPRechargeScreen.keyExitFlag || OTPRechargeScreenCommonMsg.keyExitFlag
				|| LoginPage.keyExitFlag || RegistrationPage.keyExitFlag
				|| AllPaymentOptions.keyExitFlag || FullPaytmCashPage.keyExitFlag
				|| PromoCodeInputPage.keyExitFlag || TermsAndCondition.keyExitFlag) {
			switch(keyCode) {
			// Up and left move the selection to Yes and down and right move it to No, so countPos never
			// leaves 0..1.
			case Constants.UP_KEY : 
				if (countPos == 0) {
					countPos = 0;
				} else {
					countPos -= 1;
				}
				 break;
			case Constants.DOWN_KEY : 
				if (countPos > 0) {
					countPos = 1;
				} else {
					countPos += 1;
				}
				break;
			case Constants.LEFT_KEY : 
				if (countPos == 0) {
					countPos = 0;
				} else {
					countPos -= 1;
				}
				break;
			case Constants.RIGHT_KEY :  
				if (countPos > 0) {
					countPos = 1;
				} else {
					countPos += 1;
				}
				break;
			// OK confirms the choice: Yes ends the application, No hands control back to the
			// screen that opened the dialog.
			case Constants.OK_KEY :
				if (countPos == 0) {
					// Yes passes true to Main.destroyApp.
					mainApp.destroyApp(true);
				} else if (countPos == 1) {
					// Only the first raised flag in this chain is handled, and the order differs
					// from the check above. Each branch clears that screen's keyExitFlag and
					// exitDialogFlag, sets its mainKeyPress, and calls myPaint on that screen's
					// instance held in mainApp.
					if(MobileRecharge.keyExitFlag) {
						MobileRecharge.keyExitFlag = false;
						MobileRecharge.exitDialogFlag = false;
						MobileRecharge.mainKeyPress = true;
						mainApp.mobileRechargeScreen.myPaint();
					} else if(DTHRecharge.keyExitFlag) {
						DTHRecharge.keyExitFlag = false;
						DTHRecharge.exitDialogFlag = false;
						DTHRecharge.mainKeyPress = true;
						mainApp.dthRechargeScreen.myPaint();
					} else if(OTPRechargeScreen.keyExitFlag) {
						OTPRechargeScreen.keyExitFlag = false;
						OTPRechargeScreen.exitDialogFlag = false;
						OTPRechargeScreen.mainKeyPress = true;
						mainApp.otpRechargeScreen.myPaint();
					} else if(OTPRechargeScreenCommonMsg.keyExitFlag) {
						OTPRechargeScreenCommonMsg.keyExitFlag = false;
						OTPRechargeScreenCommonMsg.exitDialogFlag = false;
						OTPRechargeScreenCommonMsg.mainKeyPress = true;
						mainApp.otpRechargeScreenCommonMsg.myPaint();
					} else if(LoginPage.keyExitFlag) {
						LoginPage.keyExitFlag = false;
						LoginPage.exitDialogFlag = false;
						LoginPage.mainKeyPress = true;
						mainApp.loginPage.myPaint();
					} else if(RegistrationPage.keyExitFlag) {
						RegistrationPage.keyExitFlag = false;
						RegistrationPage.exitDialogFlag = false;
						RegistrationPage.mainKeyPress = true;
						mainApp.registrationPage.myPaint();
					} else if(AllPaymentOptions.keyExitFlag) {
						AllPaymentOptions.keyExitFlag = false;
						AllPaymentOptions.exitDialogFlag = false;
						AllPaymentOptions.mainKeyPress = true;
						mainApp.allPaymentOptions.myPaint();
					} else if(DataCardRecharge.keyExitFlag) {
						DataCardRecharge.keyExitFlag = false;
						DataCardRecharge.exitDialogFlag = false;
						DataCardRecharge.mainKeyPress = true;
						mainApp.dcRechargeScreen.myPaint();
					} else if(CreditCardPaymentPage.keyExitFlag) {
						CreditCardPaymentPage.keyExitFlag = false;
						CreditCardPaymentPage.exitDialogFlag = false;
						CreditCardPaymentPage.mainKeyPress = true;
						mainApp.creditCardPaymentPage.myPaint();
					} else if(FullPaytmCashPage.keyExitFlag) {
						FullPaytmCashPage.keyExitFlag = false;
						FullPaytmCashPage.exitDialogFlag = false;
						FullPaytmCashPage.mainKeyPress = true;
						mainApp.fullPaytmCashPage.myPaint();
					} else if(PromoCodeInputPage.keyExitFlag) {
						PromoCodeInputPage.keyExitFlag = false;
						PromoCodeInputPage.exitDialogFlag = false;
						PromoCodeInputPage.mainKeyPress = true;
						mainApp.promoCodeInputPage.myPaint();
					} else if(TermsAndCondition.keyExitFlag) {
						TermsAndCondition.keyExitFlag = false;
						TermsAndCondition.exitDialogFlag = false;
						TermsAndCondition.mainKeyPress = true;
						mainApp.termsAndCondition.myPaint();
					}
				}
				break;
		}
		}
	}

	// Paint method.
	protected void paint(Graphics g) {
		// Each repaint redraws the whole dialog, so position and highlight follow the current size
		// and countPos.
		reload(g);
	}
}
