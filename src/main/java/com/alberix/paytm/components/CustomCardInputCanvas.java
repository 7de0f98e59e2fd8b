/*
 * A card-number entry field drawn on its own Canvas, built like the CVV field but always showing
 * the text itself, with no mask, and able to start from a saved card number. keyPressed and
 * keyPressedEmail move the caret or delete a character. Each then either passes the key to
 * writeKeyPressed while the text is shorter than maxChar, or handles the limit alert with its own
 * message. The text is held in the per-instance currentText buffer and in the static currentString
 * shared by all instances. paint draws the image, text and caret shifted by inputTranslationX.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomCardInputCanvas extends Canvas  {

	/**
	 * Set on each writeKeyPressed call: true when the key has no digit array, which sends it to
	 * the character-code branch. Static, so every instance shares it.
	 */
	private static boolean isFullQwerty = false;

	private static final char[] KEY_NUM1_CHARS = { '1' };
	private static final char[] KEY_NUM2_CHARS = { '2' };
	private static final char[] KEY_NUM3_CHARS = { '3' };
	private static final char[] KEY_NUM4_CHARS = { '4' };
	private static final char[] KEY_NUM5_CHARS = { '5' };
	private static final char[] KEY_NUM6_CHARS = { '6' };
	private static final char[] KEY_NUM7_CHARS = { '7' };
	private static final char[] KEY_NUM8_CHARS = { '8' };
	private static final char[] KEY_NUM9_CHARS = { '9' };
	private static final char[] KEY_NUM0_CHARS = { '0' };

	private StringBuffer currentText = new StringBuffer();	
	/**
	 * Static: every instance reads and writes this same string, while each has its own buffer and
	 * caret.
	 */
	public static String currentString = new String();
	private int lastPressedKey = Integer.MIN_VALUE;
	private int currentKeyStep = 0;
	
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	private int inputTranslationX = 4;
	
	private long lastKeyTimestamp = 0;
	private long maxKeyDelay = 500;
	
	private int caretIndex = 0;
	private int caretLeft = 0;
	private boolean caretBlinkOn = true;
	private long caretBlinkDelay = 500;
	private long lastCaretBlink = 0;
	private boolean goToNextChar = true;

	public  boolean isSelected = false;

	private int xPos = 3;
	private int yPos = 3;
	private int maxChar = 10;
	
	private Image Text;
	/**
	 * Type value that triggers preloading the saved card number; paint also draws text for type 1.
	 */
	public static final int TEXT_CARD_NO = 2;
	int type = 1;
	boolean alertFlag = false;
	public CustomCardInputCanvas(int type) {	
		this.type=type;
		this.inputFont=Constants.FONT_SMALL_BOLD;

		Text = ImageManager.getInstance().getTextImage(inputFont);
		// getWidth is overridden to return the image width, so the caret scroll limit matches the
		// drawn field.
		this.inputWidth = getWidth();
		this.inputHeight = inputFont.getHeight();
		// Only the card-number type preloads the stored card number, and only when one is saved.
		// The value goes in through setString, so the buffer and caret hold it too.
		if ((!Configuration.Get(Constants.CARD_NUMBER).equals(""))
				&& type == TEXT_CARD_NO) {
			setString(Configuration.Get(Constants.CARD_NUMBER));
		}
	}
	public void setAttributes(int x,int y,int maxchar)
	{
		xPos = x;
		yPos=y;
		maxChar=maxchar;
	}
	/**
	 * Non-number keys get null, which writeKeyPressed treats as a full-keyboard key.
	 */
	public char[] getChars(int key) {
		
		switch (key) {
		case Canvas.KEY_NUM1:
			return KEY_NUM1_CHARS;
		case Canvas.KEY_NUM2:
			return KEY_NUM2_CHARS;
		case Canvas.KEY_NUM3:
			return KEY_NUM3_CHARS;
		case Canvas.KEY_NUM4:
			return KEY_NUM4_CHARS;
		case Canvas.KEY_NUM5:
			return KEY_NUM5_CHARS;
		case Canvas.KEY_NUM6:
			return KEY_NUM6_CHARS;
		case Canvas.KEY_NUM7:
			return KEY_NUM7_CHARS;
		case Canvas.KEY_NUM8:
			return KEY_NUM8_CHARS;
		case Canvas.KEY_NUM9:
			return KEY_NUM9_CHARS;
		case Canvas.KEY_NUM0:
			return KEY_NUM0_CHARS;
				

		 }

		return null;
	}
	
	/**
	 * Trims the string, replaces the buffer with it and puts the caret at its end. Called from the
	 * constructor, a saved card number therefore starts with the caret after its last digit; an
	 * empty string leaves the caret at 0.
	 */
	public void setString(String string) {
		currentString = string.trim();
		this.currentText.delete(0, currentText.length());
		if (currentString.trim().equals("")) {
			caretIndex = 0;
			clearChar();
		} else {
			caretIndex = currentString.length();
		}

		currentText.append(currentString.trim());
		repaint();
		serviceRepaints();

	}
		
	
	public boolean isClearKey(int keyCode) {
		 return keyCode == Constants.CLEAR_KEY || keyCode == 8;
	}

	/**
	 * Backspace at the caret: "4111" with the caret at 4 becomes "411" with the caret at 3; with
	 * the caret at 0 nothing is removed.
	 */
	public void clearChar() {
		if ((this.currentText.length() > 0) && (this.caretIndex > 0)) {
			this.caretIndex -= 1;
			this.currentText.deleteCharAt(this.caretIndex);
			this.currentString = this.currentText.toString();
		}
	}
	/**
	 * Keeps the caret inside inputWidth by shifting the text. Example: caretLeft 20 with shift −30
	 * gives −10 < 0, so the shift becomes −20 and the caret sits at the left edge.
	 */
	void updateCaretPosition() {
		caretLeft = this.inputFont.substringWidth(this.currentString, 0, caretIndex);
		if (caretLeft + inputTranslationX < 0) {
			inputTranslationX = -caretLeft;
		} else if (caretLeft + inputTranslationX > inputWidth) {
			inputTranslationX = inputWidth - caretLeft;
		}
	}
	void myPaint()
	{
			repaint();
	}
	
	public int getHeight() {
		return Text.getHeight();
	}
	public int getWidth() {
		return Text.getWidth();
	}
	
	public void keyPressed(int keyCode) {
		// After a delete the key still reaches writeKeyPressed, which ignores code 8 because it is
		// neither a number key nor an accepted code.
		if (isClearKey(keyCode) && currentString.length() > 0) {
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}
		if (keyCode == Constants.LEFT_KEY) {
			if (caretIndex > 0) {
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}

		} else if (keyCode == Constants.RIGHT_KEY) {
			if (caretIndex < currentText.length()) {
				// Right after an insert the caret already follows the new character, so this press
				// only closes it without moving.
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}

		}

		// Beyond maxChar, a digit press arms alertFlag and the following key, not left or right,
		// shows the card alert.
		if (currentString.length() < maxChar) {
			this.writeKeyPressed(keyCode);
		} else {
			if (alertFlag && keyCode != Constants.LEFT_KEY && keyCode != Constants.RIGHT_KEY) {
				Main.showAlert("",
						"Please enter a valid 16-digit card number!",
						AlertType.INFO, null);
				alertFlag = false;
			} else if (keyCode >= Constants.ZERO_KEY && keyCode <= Constants.NINE_KEY) {

				alertFlag = true;
			}

		}
		myPaint();
	}

	public void writeKeyPressed(int keyCode) {
		// A closed character or a key different from lastPressedKey starts a new character; a
		// repeat advances the step to replace the last one.
		if (goToNextChar || (keyCode != lastPressedKey)) {
			goToNextChar = true;
			currentKeyStep = 0;
		} else {
			currentKeyStep++;
		}

		char[] allowedChars = getChars(keyCode);
		if (allowedChars != null) {
			isFullQwerty = false;
		} else {
			isFullQwerty = true;
		}

		if (!isFullQwerty) {
			// With one-entry arrays any step of 1 wraps back to 0.
			if (currentKeyStep >= allowedChars.length) {
				currentKeyStep = currentKeyStep - allowedChars.length;
			}

			if (goToNextChar) {

				this.currentText.insert(this.caretIndex,
						allowedChars[currentKeyStep]);
				this.caretIndex++;
			} else {
				this.currentText.setCharAt(this.caretIndex - 1,
						allowedChars[currentKeyStep]);
			}
			this.currentString = this.currentText.toString();

			updateCaretPosition();
			lastKeyTimestamp = System.currentTimeMillis();
			goToNextChar = false;

		} else {

			// Codes in the two ranges, code 46 and the configured space code are cast straight to
			// a character; other unmapped keys leave the text unchanged.
			if (((keyCode >= 97 && keyCode <= 122) || (keyCode >= 64 && keyCode <= 90))
					|| (keyCode == 46) || keyCode == Constants.SPACE_QT) {

				char keyIn = (char) keyCode;

				if (goToNextChar) {

					this.currentText.insert(this.caretIndex, keyIn);
					this.caretIndex++;
				} else {
					this.currentText.setCharAt(this.caretIndex - 1, keyIn);
				}
				this.currentString = this.currentText.toString();

				updateCaretPosition();
				lastKeyTimestamp = System.currentTimeMillis();
				goToNextChar = false;

			}

		}

		// Reaching exactly maxChar arms the alert, so the next key over the limit, other than left
		// or right, alerts immediately.
		if (currentString.length() == maxChar) {
			alertFlag = true;
		}
	}

	/**
	 * While selected, repaints about every 50 ms by waiting on this object's monitor.
	 */
	public void run() {
		while (true) {
			if (isSelected) {
				repaint();
				try {
					synchronized (this) {
						this.wait(50);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
    public void paint(Graphics g) {
		// Unlike the CVV field, the image is drawn at xPos itself, with no extra offset.
		g.drawImage(Text, xPos, yPos, Graphics.TOP | Graphics.LEFT);
		g.setFont(inputFont);
		if (isSelected) {
			g.setColor(0x3ab4fe);
		} else {
			g.setColor(0x808080);
		}

		g.translate(inputTranslationX, 0);
		if (!currentString.trim().equals("")) {

			// Non-empty text is drawn for the card-number type and for plain text, type 1.
			if (type == TEXT_CARD_NO || type == 1) {
				if (isSelected) {
					// draw cursor
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos - 3);
					g.drawString(currentString, xPos, yPos, Graphics.TOP
							| Graphics.LEFT);
				} else if (!isSelected) {
					g.drawString(currentString, xPos, yPos, Graphics.TOP
							| Graphics.LEFT);
					// Showing the field unselected disarms a pending limit alert.
					alertFlag = false;

				}
			}

		} else if (!isSelected) {
			// An empty, unselected field shows the grey prompt instead.
			g.setColor(0x808080);
			g.drawString(Constants.PLEASE_ENTER, xPos, yPos, Graphics.TOP
					| Graphics.LEFT);
		}

		else if ((isSelected) && (caretBlinkOn && goToNextChar))
			g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos, inputHeight
					+ yPos - 3);
		g.translate(-inputTranslationX, 0);
	}
    
    /**
     * Returns the text trimmed, storing the trimmed form back into the shared string.
     */
    public String getString() {
		if (currentString != null)
			currentString = currentString.trim();
		return currentString;
	}
    
    /**
     * Same flow as keyPressed with an email message at the limit. Past maxChar only digit codes
     * arm the alert, so a letter pressed there alerts only if the alert is already armed.
     */
    public void keyPressedEmail(int keyCode) {
		if (isClearKey(keyCode) && currentString.length() > 0) {
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}
		if (keyCode == Constants.LEFT_KEY) {
			if (caretIndex > 0) {
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}

		} else if (keyCode == Constants.RIGHT_KEY) {
			if (caretIndex < currentText.length()) {
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}

		}

		if (currentString.length() < maxChar) {
			this.writeKeyPressed(keyCode);
		} else {
			if (alertFlag && keyCode != Constants.LEFT_KEY && keyCode != Constants.RIGHT_KEY) {
				Main.showAlert("",
						"Please enter a valid email id !",
						AlertType.INFO, null);
				alertFlag = false;
			} else if (keyCode >= Constants.ZERO_KEY && keyCode <= Constants.NINE_KEY) {

				alertFlag = true;
			}

		}
		myPaint();
	}
}
