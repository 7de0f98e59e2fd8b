/*
 * A short single-line entry field drawn over the short text image, with a caret, horizontal
 * scrolling and a limit of maxChar characters (10 unless setAttributes changes it). keyPressed
 * handles clear, left and right, then either passes the key to writeKeyPressed, which inserts
 * mapped digits or ASCII letters and SPACE_QT at the caret, or at the limit runs an alert asking
 * for a valid expiry date. updateCaretPosition turns the caret index into a pixel offset and
 * scroll shift for paint. The text lives in currentText and is mirrored to the static
 * currentString, which every instance of this class shares and getString returns.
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

public class CustomDateInputCanvas extends Canvas {

	private static boolean isFullQwerty = false;

	private static final char[] KEY_NUM1_CHARS = new char[] { '1' };

	private static final char[] KEY_NUM2_CHARS = new char[] { '2' };

	private static final char[] KEY_NUM3_CHARS = new char[] { '3' };

	private static final char[] KEY_NUM4_CHARS = new char[] { '4' };

	private static final char[] KEY_NUM5_CHARS = new char[] { '5' };

	private static final char[] KEY_NUM6_CHARS = new char[] { '6' };

	private static final char[] KEY_NUM7_CHARS = new char[] { '7' };

	private static final char[] KEY_NUM8_CHARS = new char[] { '8' };

	private static final char[] KEY_NUM9_CHARS = new char[] { '9' };

	private static final char[] KEY_NUM0_CHARS = new char[] { '0' };

	private StringBuffer currentText = new StringBuffer();
	/**
	 * Static, so all instances of this class share it; it is a separate field from
	 * CustomDTHInputCanvas.currentString.
	 */
	public static String currentString = new String();

	private int lastPressedKey = Integer.MIN_VALUE;

	private int currentKeyStep = 0;

	// -----------------------------
	// custom parameters
	// -----------------------------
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

	public boolean isSelected = false;

	private int xPos = 3;
	private int yPos = 3;

	private int maxChar = 10;
	private Image Text;

	public static final int TEXT = 1;
	public static final int PASSWORD = 2;
	int type = TEXT;

	/**
	 * Armed when a write makes the length exactly maxChar or when a digit is pressed at the limit;
	 * cleared when the alert shows or when paint draws the field unfocused.
	 */
	boolean alertFlag = false;

	public void setAttributes(int xPos, int yPos, int maxChar) {
		this.xPos = xPos;
		this.yPos = yPos;

		this.maxChar = maxChar;
	}

	public CustomDateInputCanvas(int type) {
		this.type = type;
		inputFont = Constants.FONT_SMALL_BOLD;
		Text = ImageManager.getInstance().getShortTextImage(inputFont);
		// getWidth is overridden to return the width of Text, so Text must be set first; the
		// result becomes inputWidth.
		inputWidth = getWidth();
		inputHeight = inputFont.getHeight();
	}

	/**
	 * Number keys give a one-character array holding their digit; null for any other key sends
	 * writeKeyPressed to its full-keyboard branch.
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
		}
		return null;
	}

	/**
	 * Sets the trimmed argument as the text, with the caret at its end, and repaints
	 * synchronously. An empty argument leaves the caret at 0 with nothing for clearChar to delete,
	 * and a null argument throws at trim.
	 */
	public void setString(String string) {
		currentString = string.trim();
		currentText = currentText.delete(0, currentText.length());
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

	public boolean isClearKey(int key) {
		return key == Constants.CLEAR_KEY || key == 8;
	}

	/**
	 * Backspace at the caret: removes the preceding character, or does nothing at caret 0 or with
	 * no text.
	 */
	public void clearChar() {
		if (currentText.length() > 0 && caretIndex > 0) {
			caretIndex--;
			currentText.deleteCharAt(caretIndex);
			currentString = currentText.toString();
		}
	}

	void updateCaretPosition() {
		caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);

		// Example: a translation of -30 and a caret moved back to caretLeft 20 give -10, left of
		// the field, so the translation becomes -20 and the caret sits at the left edge.
		if (caretLeft + inputTranslationX < 0) {
			// jump right
			inputTranslationX = -caretLeft;
		} else if (caretLeft + inputTranslationX > inputWidth) {
			// jump left
			inputTranslationX = (inputWidth - caretLeft);
		}
	}

	void myPaint() {
		repaint();
	}

	/**
	 * Reports the background image size, not the canvas size; getWidth also feeds inputWidth.
	 */
	public int getHeight() {
		return Text.getHeight();
	}

	public int getWidth() {
		return Text.getWidth();
	}

	public void keyPressed(int key) {

		// Clear acts only on non-empty text and then still falls through to writeKeyPressed, which
		// inserts nothing for a key that is not a digit, an ASCII letter or SPACE_QT.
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
		} else if (key == Constants.RIGHT_KEY) {
			if (caretIndex < currentText.length()) {
				// After typing, the caret already follows the new character and goToNextChar is
				// false, so RIGHT only re-enables insertion without moving.
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}
		}

		// Checked before writing: at 9 of 10 characters a digit is accepted, and writeKeyPressed
		// then arms alertFlag because the length reaches exactly 10.
		if (currentString.length() < maxChar) {
			writeKeyPressed(key);
		} else {
			// At the limit, a digit press arms the alert and the following key press, not left or
			// right, shows it.
			if (alertFlag && key != Constants.LEFT_KEY && key != Constants.RIGHT_KEY) {
				Main.showAlert("", "Please enter a valid expiry date!",
						AlertType.INFO, null);
				alertFlag = false;
			} else {
				if (key >= Constants.ZERO_KEY && key <= Constants.NINE_KEY) {
					alertFlag = true;
				}
			}
		}
		myPaint();

	}

	/**
	 * override to add custom behaviors like T9 implemention
	 * 
	 * @param key
	 *            just pressed key
	 */
	public void writeKeyPressed(int key) {
		// first we need to know if the key one for full qwerty
		if (!goToNextChar && key == lastPressedKey) {
			currentKeyStep++;
		} else {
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
			// Each array holds one character, so the step wraps back to 0 and the key's own digit
			// is used.
			if (currentKeyStep >= chars.length) {
				currentKeyStep -= chars.length;
			}
			// Either insert and advance the caret, or overwrite the character just before it.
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
			// Unmapped keys insert only ASCII letters or SPACE_QT; any other code leaves the text
			// as it is.
			if (((key >= 97) && (key <= 122)) || ((key >= 65) && (key <= 90))
					|| key == Constants.SPACE_QT) {
				char keyIn = (char) key;
				System.out.println("inside else");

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
		// Exact equality, so only the write that brings the length to maxChar arms the alert here.
		if (currentString.length() == maxChar) {
			alertFlag = true;
		}
	}

	/**
	 * Never returns: it repaints every 50 ms while isSelected is true and keeps looping while it
	 * is false, so it needs a thread of its own.
	 */
	public void run() {

		while (true) {
			while (isSelected) {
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
		g.drawImage(Text, xPos + 3, yPos, Graphics.TOP | Graphics.LEFT);
		g.setFont(inputFont);
		if (isSelected) {
			g.setColor(0x3ab4fe);
		} else {
			g.setColor(0x808080);
		}
		// Shifts the text by inputTranslationX to keep the caret inside the field; the closing
		// translate restores g.
		g.translate(inputTranslationX, 0);
		if (!currentString.trim().equals("")) {
			// Only type 1 draws its characters; for other types, non-empty text leaves just the
			// background image.
			if (type == 1) {
				if (isSelected) {
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos - 3);
					g.drawString(currentString, xPos, yPos, Graphics.TOP
							| Graphics.LEFT);
				} else if (!isSelected) {
					g.drawString(currentString, xPos, yPos, Graphics.TOP
							| Graphics.LEFT);
					alertFlag = false;
				}
			}

		} else {
			// An empty field shows the placeholder when unfocused, and otherwise only the caret,
			// which here is drawn at the full font height.
			if (!isSelected) {
				g.setColor(0x808080);
				g.drawString(Constants.PLEASE_ENTER, xPos, yPos, Graphics.TOP
						| Graphics.LEFT);
			} else if (isSelected) {
				if (caretBlinkOn && goToNextChar) {
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos);
				}
			}
		}
		g.translate(-inputTranslationX, 0);
	}

	/**
	 * Trims the shared static string in place before returning it.
	 */
	public String getString() {
		if (currentString != null)
			currentString = currentString.trim();
		return currentString;
	}
}
