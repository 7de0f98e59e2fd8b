/*
 * A single-line text field drawn over a background image, with a caret, horizontal scrolling and a
 * character limit. keyPressed first handles clear, left and right, then passes the same key to
 * writeKeyPressed while the text is under maxChar, and otherwise runs the limit alert.
 * writeKeyPressed inserts digits from getChars, or ASCII letters and SPACE_QT, at caretIndex.
 * updateCaretPosition turns the caret into the pixel offset and scroll shift that paint uses. The
 * text is kept in currentText and mirrored to the static currentString, so every instance of this
 * class shares the string behind getString and setString; keyPressedPwd is a variant with a fixed
 * 20-character limit.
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

public class CustomDTHInputCanvas extends Canvas {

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
	 * Static, so all instances of this class share it; currentText is per instance and is copied
	 * into it after each edit.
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

	/**
	 * True when the next typed character is inserted; writing a character sets it false, and left,
	 * right or clear set it true again.
	 */
	private boolean goToNextChar = true;

	public boolean isSelected = false;

	private int xPos = 3;
	private int yPos = 3;

	private int maxChar = 20;
	private Image Text;

	public static final int TEXT = 1;
	public static final int PASSWORD = 2;
	int type = TEXT;

	/**
	 * Armed at the length limit; cleared when the alert shows or when paint draws the field
	 * unfocused.
	 */
	boolean alertFlag = false;
	
	public void setAttributes(int xPos, int yPos, int maxChar) {
		this.xPos = xPos;
		this.yPos = yPos;

		this.maxChar = maxChar;
	}

	public CustomDTHInputCanvas(int type) {
		this.type = type;
		inputFont = Constants.FONT_SMALL_BOLD;
		Text = ImageManager.getInstance().getTextImage(inputFont);
		// Text is assigned before this call because getWidth is overridden to return its width,
		// which becomes inputWidth for caret scrolling.
		inputWidth = getWidth();
		inputHeight = inputFont.getHeight();
	}

	/**
	 * Each number key maps to a one-character array holding its own digit; any other key gives
	 * null, which writeKeyPressed treats as a full-keyboard key.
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
	 * Replaces the text with the trimmed argument, puts the caret after its last character, and
	 * uses serviceRepaints to finish the repaint before returning. A null argument throws at trim;
	 * for an empty one the caret goes to 0 and clearChar removes nothing, since the buffer was
	 * just emptied.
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
	 * Deletes the character left of the caret, like backspace; with no text or the caret at 0
	 * nothing changes.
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

		// Example: inputWidth 100, translation 4 and caretLeft 130 give 134, past the width, so
		// the translation becomes -30 and the caret is drawn at the right edge.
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

	public int getHeight() {
		return Text.getHeight();
	}

	public int getWidth() {
		return Text.getWidth();
	}

	public void keyPressed(int key) {

		// Clear needs some text. The same key then still reaches writeKeyPressed below, where any
		// key that is not a digit, an ASCII letter or SPACE_QT inserts nothing.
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
				// Just after typing, goToNextChar is false and the caret already follows the new
				// character, so this press only sets it back to true.
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}
		}

		// Length is checked before writing, so with maxChar 12 and 11 characters a digit is still
		// accepted, and writeKeyPressed then arms alertFlag.
		if (currentString.length() < maxChar) {
			writeKeyPressed(key);
		} else {
			// At the limit, one digit press arms the alert and the next key press, not left or
			// right, shows it.
			if (alertFlag && key != Constants.LEFT_KEY && key != Constants.RIGHT_KEY) {
				Main.showAlert("",
								"Please enter valid card number with length less or equal to 12 digits!",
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
		// Number keys resolve through getChars; for any other key only ASCII letters and SPACE_QT
		// are inserted, and other codes leave the text unchanged.
		char[] chars = getChars(key);
		if (chars != null) {
			isFullQwerty = false;
		} else {
			isFullQwerty = true;
		}
		if (isFullQwerty == false) {
			// With one character per key the step wraps back to 0, so a repeated press still
			// writes the key's own digit.
			if (currentKeyStep >= chars.length) {
				currentKeyStep -= chars.length;
			}
			// Either insert at the caret and advance it, or overwrite the character just before
			// the caret.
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
			if (((key >= 97) && (key <= 122)) || ((key >= 65) && (key <= 90))
					|| key == Constants.SPACE_QT) {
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
		// Reaching the limit arms the alert, so the next key press shown to keyPressed, other than
		// left or right, raises it.
		if (currentString.length() >= maxChar) {
			System.out.println("currentString.length()........."
					+ ">>>>>>>>>>>><<<<<<<<<" + currentString.length());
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
		// Everything drawn after this shifts by inputTranslationX so the caret stays inside the
		// field; the reverse translate at the end restores g.
		g.translate(inputTranslationX, 0);
		if (!currentString.trim().equals("")) {
			// Type 1 (TEXT) shows the characters; other types, such as PASSWORD, show one asterisk
			// per character.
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
			} else {
				String star = "";
				for (int i = 0; i < currentString.length(); i++) {
					star += "*";
				}
				if (isSelected) {
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos - 3);
					g.drawString(star, xPos + 3, yPos, Graphics.TOP
							| Graphics.LEFT);
				} else if (!isSelected) {
					g.drawString(star, xPos + 3, yPos, Graphics.TOP
							| Graphics.LEFT);
					alertFlag = false;
				}
			}

		} else {
			if (!isSelected) {
				g.setColor(0x808080);
				g.drawString(Constants.PLEASE_ENTER, xPos, yPos, Graphics.TOP
						| Graphics.LEFT);
			} else if (isSelected) {
				if (caretBlinkOn && goToNextChar) {
					g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos,
							inputHeight + yPos - 3);
				}
			}
		}
		g.translate(-inputTranslationX, 0);
	}

	public String getString() {
		if (currentString != null)
			currentString = currentString.trim();
		return currentString;
	}

	/**
	 * Same clear and caret handling as keyPressed, but with a fixed 20-character limit. At that
	 * limit each key press, arrows included, either arms the alert or, if it is already armed,
	 * shows it and disarms it.
	 */
	public void keyPressedPwd(int key) {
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
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}
		}

		if (currentString.length() < 20) {
			writeKeyPressed(key);
		} else {
			if (alertFlag) {
				Main.showAlert("",
						"Password should not be more than 20 characters long",
						AlertType.INFO, null);
				alertFlag = false;
			} else {
				alertFlag = true;
			}
		}
		myPaint();
	}
}
