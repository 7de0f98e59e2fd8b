/*
 * Numeric code entry field drawn on a Canvas. Digit keys are inserted at a caret; keys with no
 * digit mapping that are letters or space are inserted too. Clear, left and right keys edit the
 * text and move the caret. keyPressed is the single entry point: it applies the editing keys, then
 * passes the key to writeKeyPressed while the text is under maxChar, or raises an info alert on a
 * later key once the field is full. paint shows the text, or asterisks when the type is not TEXT,
 * shifted horizontally so the caret stays inside the field image. The text and caret index are
 * static, so all instances share one value.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.ui.Main;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomPasswordInputCanvas extends Canvas {

	/**
	 * Recomputed on every writeKeyPressed call: false when the key has a digit mapping, true
	 * otherwise.
	 */
	private static boolean isFullQwerty = false;
	/**
	 * Each digit key maps to a one-character set, so one press yields one digit.
	 */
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

	/**
	 * Editable buffer; currentString is refreshed from it after every edit because paint and the
	 * length checks read currentString.
	 */
	private StringBuffer currentText = new StringBuffer();
	/** Internal class representation of the string. */
	public static String currentString = new String();
	private int lastPressedKey = Integer.MIN_VALUE;
	private int currentKeyStep = 0;
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	/**
	 * Horizontal offset applied to all text in paint; updateCaretPosition adjusts it to keep the
	 * caret visible.
	 */
	private int inputTranslationX = 4;

	private long lastKeyTimestamp = 0;

	private long maxKeyDelay = 500;
	public static int caretIndex = 0;
	private int caretLeft = 0;
	private boolean caretBlinkOn = true;
	private long caretBlinkDelay = 500;
	private long lastCaretBlink = 0;
	/**
	 * When true, the next character is inserted at the caret; when false, it overwrites the
	 * character just before the caret.
	 */
	private boolean goToNextChar = true;
	public boolean isSelected = false;
	private int xPos = 3;
	private int yPos = 3;
	private int maxChar = 10;
	private Image Text;
	public static final int TEXT = 1;
	public static final int PASSWORD = 2;
	int type = TEXT;
	/**
	 * Armed when the text reaches maxChar or a digit is pressed on a full field; the next key on a
	 * full field shows the alert and disarms it.
	 */
	boolean alertFlag = false;

	public CustomPasswordInputCanvas(int type) {
		this.type = type;
		inputFont = Constants.FONT_SMALL_BOLD;
		// Text must be loaded before getWidth is called, because getWidth is overridden to read
		// Text; inputWidth is therefore the image width, not the screen width.
		Text = ImageManager.getInstance().getPasswordTextImage(inputFont);
		inputWidth = getWidth();
		inputHeight = inputFont.getHeight();
	}

	public void setAttributes(int xPos, int yPos, int maxChar) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.maxChar = maxChar;
	}

	/**
	 * Get a set of characters matching the given key pressed. Null is returned
	 * if the key is not managed.
	 */
	public char[] getChars(int key) {
		switch (key) {
		case Canvas.KEY_NUM0:
			return KEY_NUM0_CHARS;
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
		default:
			return null;
		}
	}

	public void setString(String string) {
		// Trims the input and places the caret at the end, so " 1234 " becomes "1234" with
		// caretIndex 4; a null argument throws NullPointerException at trim.
		currentString = string.trim();
		currentText = currentText.delete(0, currentText.length());
		if (currentString.trim().equals("")) {
			caretIndex = 0;
			clearChar();
		} else
			caretIndex = currentString.length();
		currentText.append(currentString.trim());
		repaint();
		serviceRepaints();

	}

	/**
	 * Determine if a key is a "clear" key.
	 */
	public boolean isClearKey(int key) {
		return key == Constants.CLEAR_KEY || key == 8;
	}

	/**
	 * Clear one character of the current input text.
	 */
	public void clearChar() {
		// Deletes the character before the caret: "1234" with the caret at 2 becomes "134" with
		// the caret at 1.
		if (currentText.length() > 0 && caretIndex > 0) {
			caretIndex--;
			currentText.deleteCharAt(caretIndex);
			currentString = currentText.toString();
		}
	}

	/**
	 * Update the caret position.
	 */
	void updateCaretPosition() {
		// caretLeft is the pixel width of the text before the caret. The offset changes only if
		// the caret would leave 0..inputWidth; caretLeft 120 with width 100 gives -20, so the
		// caret lands at 100.
		caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);

		if ((caretLeft + inputTranslationX) < 0) {
			inputTranslationX = -caretLeft;
		} else if ((caretLeft + inputTranslationX) > inputWidth) {
			inputTranslationX = inputWidth - caretLeft;
		}
	}

	void myPaint() {
		repaint();
	}

	public int getHeight() {
		return Text.getHeight();
	}

	public int getWidth() {
		return Text.getWidth();
	}

	/**
	 * Handles editing and caret keys and writes digits typed on the keypad.
	 * 
	 * @param key key code
	 */
	public void keyPressed(int key) {
		// Clearing happens first, and the same key is still passed on to the length check and
		// writeKeyPressed below.
		if (isClearKey(key) && currentString.length() > 0) {
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}
		if (key == Constants.LEFT_KEY) {
			if (caretIndex > 0) {
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}
		} else if (key == Constants.RIGHT_KEY && caretIndex < currentText.length()) {
			if (goToNextChar) {
				caretIndex++;
			}
			updateCaretPosition();
			goToNextChar = true;
		}
		// At maxChar the key is not written. A digit on a full field arms alertFlag, and the next
		// key shows "OTP should be valid!" and disarms it.
		if (currentString.length() < maxChar) {
			writeKeyPressed(key);
		} else {
			if (alertFlag) {
				Main.showAlert("", "OTP should be valid!", AlertType.INFO,
						null);
				alertFlag = false;
			} else if (key >= '0' && key <= '9') {
				alertFlag = true;
			}
		}
		myPaint();

	}

	public void writeKeyPressed(int key) {
		if (goToNextChar == false && key == lastPressedKey) {
			currentKeyStep++;
		} else {
			// This branch sets goToNextChar, so the character is inserted at the caret rather than
			// replacing the previous one.
			goToNextChar = true;
			currentKeyStep = 0;
		}
		char[] chars = getChars(key);
		if (chars != null) {
			isFullQwerty = false;
		} else {
			isFullQwerty = true;
		}
		if (isFullQwerty == false) {
			// Wraps the step into the key's set; with one-character sets, step 1 becomes 0.
			if (currentKeyStep >= chars.length) {
				currentKeyStep -= chars.length;

			}
			// Example: "12" with the caret at 2 plus KEY_NUM5 gives "125" with the caret at 3.
			if (goToNextChar) {
				currentText.insert(caretIndex, chars[currentKeyStep]);

				caretIndex++;
			} else {
				currentText.setCharAt(caretIndex - 1, chars[currentKeyStep]);

			}
			currentString = currentText.toString();
			updateCaretPosition();
			lastKeyTimestamp = System.currentTimeMillis();

			goToNextChar = false;
		} else {
			// Keys without a digit mapping are written only if they are ASCII letters or space;
			// any other key leaves the text unchanged.
			if (((key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z'))
					|| key == ' ') {

				char keyIn = (char) key;
				if (goToNextChar) {
					currentText.insert(caretIndex, keyIn);
					caretIndex++;
				} else {
					currentText.setCharAt(caretIndex - 1, keyIn);

				}
				currentString = currentText.toString();
				updateCaretPosition();
				lastKeyTimestamp = System.currentTimeMillis();

				goToNextChar = false;
			}

		}
		// Filling the field arms the alert, so the very next key on the full field shows it.
		if (currentString.length() == maxChar) {

			alertFlag = true;
		}
	}

	/**
	 * Keeps repainting the field while it is selected.
	 */
	public void run() {
		// Never returns, so it must run on its own thread; it repaints about every 50 ms while
		// isSelected is true.
		while (true) {
			if (isSelected) {
				repaint();
				try {
					synchronized (this) {
						this.wait(50);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(Text, xPos, yPos, Graphics.TOP | Graphics.LEFT);
		g.setFont(inputFont);

		if (isSelected) {

			g.setColor(0x3ab4fe);
		} else {
			g.setColor(0x808080);
		}
		// Shifts all following text by the caret offset; the matching translate at the end undoes
		// it so later drawing is not shifted.
		g.translate(inputTranslationX, 0);
		if (!currentString.trim().equals("")) {
			if (type == TEXT) {
				g.drawString(currentString, xPos, yPos, Graphics.TOP
						| Graphics.LEFT);
			} else {
				// One asterisk per character, so "4821" is shown as "****".
				String star = "";
				for (int i = 0; i < currentString.length(); i++) {
					star += "*";
				}
				if (isSelected) {
					g.drawLine(caretLeft + xPos - 3, yPos, caretLeft + xPos
							- 3, inputHeight + yPos - 3);
					g.drawString(star, xPos, yPos, Graphics.TOP | Graphics.LEFT);
				} else if (isSelected == false) {
					g.drawString(star, xPos + 2, yPos, Graphics.TOP
							| Graphics.LEFT);
					// Losing focus disarms the pending alert.
					alertFlag = false;
				}
			}

		} else {
			if (!isSelected) {
				g.setColor(0x808080);
				g
						.drawString(Constants.PLEASE_ENTER, xPos, yPos,
								Graphics.LEFT | Graphics.TOP);
			} else if (isSelected) {
				// An empty, focused field shows only the caret, and only while caretBlinkOn and
				// goToNextChar are both true.
				if (caretBlinkOn && goToNextChar) {
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos - 3);
				}
			}

		}
		g.translate(-inputTranslationX, 0);
	}

	public String getString() {
		// Trims the shared static text in place before returning it.
		if (currentString != null) {
			currentString = currentString.trim();
		}
		return currentString;
	}
}
