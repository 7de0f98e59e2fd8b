/*
 * Shows a full-screen confirmation dialog with message lines, an icon and Yes/No buttons, and acts
 * on the user's choice. countPos holds the highlighted button; the arrow keys change it and reload
 * draws it on each paint. OK on Yes sends an SMS built from static fields of UIListenerImpl, then
 * resets flags on OTPRechargeScreen and returns there. OK on No resets the same flags and returns
 * without sending.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.Helper;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.UIListenerImpl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OTPDialogScreen extends Canvas {
	Main mainApp;
	String sendText, smsText, asSmsToText, smsNumber, purposeText;
	/**
	 * 0 means Yes is highlighted and 1 means No; keyPressed keeps it within 0..1.
	 */
	private int countPos = 0;
	int dialogX = 0, dialogY = 0, dialogWidth = 220, dialogHeight = 140;
	Image msgImage = ImageManager.getInstance().getMsgIconImage();
	Image dialogDefaultNoImage = ImageManager.getInstance()
			.getDialogNoDefaultImage();
	Image dialogSelectedNoImage = ImageManager.getInstance()
			.getDialogNoSelectedImage();

	Image dialogDefaultYesImage = ImageManager.getInstance()
			.getDialogYesDefaultImage();
	Image dialogSelectedYesImage = ImageManager.getInstance()
			.getDialogYesSelectedImage();

	public OTPDialogScreen(Main mainApp, String sendText, String smsText,
			String asSmsToText, String smsNumber, String purposeText) {
		this.mainApp = mainApp;
		this.sendText = sendText;
		this.smsText = smsText;
		this.asSmsToText = asSmsToText;
		this.smsNumber = smsNumber;
		this.purposeText = purposeText;
		this.setFullScreenMode(true);
	}

	/**
	 * Layout is recomputed on every call, so the dialog stays centred at the current canvas size;
	 * for example, a 320x240 canvas gives dialogX = 160 - 120 = 40 and dialogY = 120 - 75 = 45.
	 */
	public void reload(Graphics g) {
		if (this.getWidth() >= 320) {
			dialogWidth = 230;
			dialogHeight = 140;
			dialogX = (this.getWidth() / 2 - 120);
			dialogY = (this.getHeight() / 2 - 75);
		} else {
			dialogWidth = 220;
			dialogHeight = 140;
			dialogX = (this.getWidth() / 2 - 110);
			dialogY = (this.getHeight() / 2 - 75);
		}

		// Draw the border of the dialog box
		g.setColor(0xfd9500);
		// The outline is one pixel larger than the fill, and the fill starts one pixel in, so a
		// thin orange edge stays visible.
		g.drawRoundRect(dialogX, dialogY, dialogWidth + 1, dialogHeight + 1,
				10, 10);

		// Fill the dialog box with white color
		g.setColor(0xffffff);
		g.fillRoundRect(dialogX + 1, dialogY + 1, dialogWidth, dialogHeight,
				10, 10);

		// Set color and font for the message text
		g.setFont(Constants.FONT_SMALL_PLAIN);
		g.setColor(0x000000);

		// Draw the message text
		g.drawString(sendText, dialogX + 50, dialogY + 20, 0);
		g.setColor(0x000000);
		g.drawString(smsText, dialogX + 90, dialogY + 20, 0);
		g.setColor(0x000000);
		g.drawString(asSmsToText, dialogX + 50, dialogY + 40, 0);
		g.setColor(0x000000);
		g.drawString(smsNumber, dialogX + 120, dialogY + 40, 0);
		g.setColor(0x000000);
		g.drawString(purposeText, dialogX + 50, dialogY + 60, 0);

		g.drawImage(msgImage, dialogX + 30, dialogY + 40, Graphics.HCENTER
				| Graphics.VCENTER);

		switch (countPos) {
		case 0:
			System.out.println("YOU ARE ON YES BUTTON...............");
			break;

		case 1:
			System.out.println("YOU ARE ON NO BUTTON...............");
			break;

		default:
			break;
		}
		// The highlighted button uses its selected image and the other uses its default image; Yes
		// is anchored by its left edge at x+30 and No by its right edge at x+190.
		if (countPos == 0) {
			g.drawImage(dialogSelectedYesImage, dialogX + 30, dialogY + 95,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(dialogDefaultNoImage, dialogX + 190, dialogY + 95,
					Graphics.TOP | Graphics.RIGHT);
		} else if (countPos == 1) {

			g.drawImage(dialogSelectedNoImage, dialogX + 190, dialogY + 95,
					Graphics.TOP | Graphics.RIGHT);
			g.drawImage(dialogDefaultYesImage, dialogX + 30, dialogY + 95,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case Constants.OK_KEY:
			if (countPos == 0) {
				// The message body is the trimmed keyword, one space, then the trimmed card
				// number, sent to the trimmed number.
				Helper.sendSms(UIListenerImpl.smsNo.trim(), UIListenerImpl.smsKeyword.trim() +" "+ UIListenerImpl.cardNumberStr.trim());
				// Both branches clear the same three static flags before switching screens, so the
				// recharge screen treats the dialog as closed.
				OTPRechargeScreen.keyOtpFlag = false;
				OTPRechargeScreen.otpDialogFlag = false;
				OTPRechargeScreen.mainKeyPress = true;
				mainApp.showOTPRechargeScreen();

			} else if (countPos == 1) {
				OTPRechargeScreen.keyOtpFlag = false;
				OTPRechargeScreen.otpDialogFlag = false;
				OTPRechargeScreen.mainKeyPress = true;
				mainApp.showOTPRechargeScreen();
			}
			break;

		case Constants.RIGHT_KEY:
			// RIGHT and DOWN move toward No and stop at 1; LEFT and UP move toward Yes and stop at
			// 0.
			if (countPos < 1) {
				countPos++;
			} else {
				countPos = 1;
			}
			break;

		case Constants.LEFT_KEY:
			if (countPos == 0) {
				countPos = 0;
			} else {
				countPos--;
			}
			break;

		case Constants.DOWN_KEY:
			if (countPos < 1) {
				countPos++;
			} else {
				countPos = 1;
			}
			break;

		case Constants.UP_KEY:
			if (countPos == 0) {
				countPos = 0;
			} else {
				countPos--;
			}
			break;

		default:
			break;
		}
	}

	protected void paint(Graphics g) {
		reload(g);

	}

}
