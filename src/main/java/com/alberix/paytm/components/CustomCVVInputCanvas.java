/*
 * A numeric entry field drawn on its own Canvas for short codes, shown either as plain text or as
 * asterisks. Key events enter through keyPressed or keyPressedPwd. These move the caret or delete
 * a character, then pass the key to writeKeyPressed while the text is under the length limit, or
 * otherwise arm and later fire an alert. The text lives in the per-instance currentText buffer and
 * in the static currentString that every instance shares, and each edit rewrites currentString
 * from the buffer. paint draws the background image, then the text or its mask and the caret,
 * shifted by inputTranslationX.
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

public class CustomCVVInputCanvas extends Canvas  {

	/**
	 * Set on each writeKeyPressed call: true when the key maps to no digit array, which routes it
	 * to the character-code branch. Static, so it is shared by every instance.
	 */
	private static boolean isFullQwerty = false;

	/**
	 * One-entry arrays, so each number key yields exactly one digit and a repeated press has no
	 * other character to cycle to.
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
	 * Editable copy of the text; caretIndex counts positions in it, from 0 before the first
	 * character to its length after the last.
	 */
	private StringBuffer currentText = new StringBuffer();	
	public static String currentString = new String();
	private int lastPressedKey = Integer.MIN_VALUE;
	private int currentKeyStep = 0;
	
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	/**
	 * Horizontal shift applied in paint so the caret stays inside inputWidth; updateCaretPosition
	 * is what adjusts it.
	 */
	private int inputTranslationX = 4;
	
	private long lastKeyTimestamp = 0;
	private long maxKeyDelay = 500;
	
	private int caretIndex = 0;
	private int caretLeft = 0;
	private boolean caretBlinkOn = true;
	private long caretBlinkDelay = 500;
	private long lastCaretBlink = 0;
	/**
	 * True when the next character is inserted at the caret; false right after an insert, when a
	 * repeat of the same key would overwrite the character before the caret instead.
	 */
	private boolean goToNextChar = true;

	public  boolean isSelected = false;

	private int xPos = 3;
	private int yPos = 3;
	/**
	 * Length limit checked by keyPressed; setAttributes replaces the default of 10.
	 */
	private int maxChar = 10;
	
	private Image Text;
	public static final int TEXT = 1;
	public static final int PASSWORD = 2;
	/**
	 * TEXT draws the characters as typed, and any other value draws one asterisk per character.
	 */
	int type = TEXT;
	/**
	 * Armed at or past the length limit; cleared once the alert shows or when paint draws the
	 * field unselected.
	 */
	boolean alertFlag = false;
	public CustomCVVInputCanvas(int type) {	
		this.type = type;
		this.inputFont=Constants.FONT_SMALL_BOLD;
		Text = ImageManager.getInstance().getTextImage(inputFont);
		// getWidth is overridden to return the background image width, so the caret scroll limit
		// is the image width rather than the screen width.
		this.inputWidth = getWidth();
		this.inputHeight = inputFont.getHeight();
	}
	public void setAttributes(int x,int y,int maxchar)
	{
		xPos = x;
		yPos=y;
		maxChar=maxchar;
	}
	/**
	 * Returns null for any key that is not a number key, which writeKeyPressed takes as a
	 * full-keyboard key.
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
	 * Replaces the whole text with the trimmed string and puts the caret at its end, so " 123 "
	 * gives "123" with the caret at 3. On an empty string the caret goes to 0 and clearChar finds
	 * nothing to delete. serviceRepaints makes the new text show before the method returns.
	 */
	public void setString(String string) {
		currentString = string.trim();
		currentText.delete(0, currentText.length());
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
		 // Key code 8 counts as clear alongside the configured clear key.
		 return keyCode == Constants.CLEAR_KEY || keyCode == 8;
	}

	/**
	 * Deletes the character just before the caret, like backspace: "123" with the caret at 3
	 * becomes "12" with the caret at 2. Nothing happens when the caret is at 0 or the buffer is
	 * empty.
	 */
	public void clearChar() {
		if ((this.currentText.length() > 0) && (this.caretIndex > 0)) {
			this.caretIndex -= 1;
			this.currentText.deleteCharAt(this.caretIndex);
			this.currentString = this.currentText.toString();
		}
	}
	/**
	 * Measures the text width up to the caret in the input font and scrolls only when the caret
	 * would leave the visible span. Example: caretLeft 40, shift 4 and width 30 give 44 > 30, so
	 * the shift becomes 30 − 40 = −10 and the caret lands at 30.
	 */
	void updateCaretPosition() {
		caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);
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
		// The clear key is handled first and still falls through to writeKeyPressed, which inserts
		// nothing for code 8 since it is neither a number key nor an accepted character.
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
				// After a fresh insert goToNextChar is false and the caret already sits after the
				// new character, so the first right press only closes that character without
				// moving.
				if (goToNextChar) {
					caretIndex++;
				}
				updateCaretPosition();
				goToNextChar = true;
			}

		}
		
		// Past the limit, the first digit press only arms alertFlag and the next key other than
		// left or right shows the alert. writeKeyPressed also arms it when the text reaches
		// maxChar, so the first such press after filling alerts at once.
		if (currentString.length() < maxChar) {
			writeKeyPressed(keyCode);
		} else {
			if (alertFlag && keyCode != Constants.LEFT_KEY && keyCode != Constants.RIGHT_KEY) {
				Main.showAlert("",
						"Please enter the 3-digit CVV number!",
						AlertType.INFO, null);
				alertFlag = false;
			} else if (keyCode >= Constants.ZERO_KEY && keyCode <= Constants.NINE_KEY) {

				alertFlag = true;
			}

		}
		myPaint();
	}

	public void writeKeyPressed(int keyCode) {
		// A new character starts when the previous one was closed or the key differs from
		// lastPressedKey; otherwise the step advances so the same key replaces the last character.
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
			// Wraps the step back into the array; with one-entry arrays a step of 1 becomes 0.
			if (currentKeyStep >= allowedChars.length) {
				currentKeyStep = currentKeyStep - allowedChars.length;
			}

			if (goToNextChar) {

				this.currentText.insert(this.caretIndex,
						allowedChars[currentKeyStep]);
				this.caretIndex++;
			} else {
				// Overwrites the character left of the caret instead of inserting, so it needs
				// caretIndex of at least 1.
				this.currentText.setCharAt(this.caretIndex - 1,
						allowedChars[currentKeyStep]);
			}
			this.currentString = this.currentText.toString();

			updateCaretPosition();
			lastKeyTimestamp = System.currentTimeMillis();
			goToNextChar = false;

		} else {

			// Letters and the listed symbols are cast straight to the inserted character; any
			// other unmapped key changes nothing.
			if ((keyCode >= 'a' && keyCode <= 'z')
					|| (keyCode >= 'A' && keyCode <= 'Z') || keyCode == '!'
					|| keyCode == '@' || keyCode == '#' || keyCode == '$'
					|| keyCode == '%' || keyCode == '^' || keyCode == '&'
					|| keyCode == '*') {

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

		if (currentString.length() == maxChar) {
			System.out.println("currentString.length().........>>>>>>>>>>>><<<<<<<<<"+currentString.length());
			alertFlag = true;
		}
	}

	/**
	 * While isSelected is true, requests a repaint about every 50 ms by waiting on this object's
	 * monitor.
	 */
	public void run() 
	{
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
	
	
    public void paint(Graphics g) 
    {
    	// The background image sits 3 pixels right of xPos, matching the offset the asterisk mask
    	// uses below.
    	g.drawImage(Text,xPos+3,yPos,Graphics.TOP|Graphics.LEFT);
    	g.setFont(inputFont);
    	if(isSelected)
    		g.setColor(0x3ab4fe);
    	else
    		g.setColor(0x808080);
    	// Everything drawn until the matching translate back is shifted by the caret scroll
    	// offset.
    	g.translate(inputTranslationX, 0);
    	if(!currentString.trim().equals(""))
    	{
    	
    		
    		if(type==TEXT)
    		{
    			if(isSelected)
	        	{
	        		//draw cursor
	        		g.drawLine(caretLeft+xPos, yPos, caretLeft+xPos, inputHeight+yPos-3); 
	        		g.drawString(currentString, xPos, yPos, Graphics.TOP|Graphics.LEFT);
	        	
	         	}else if(!isSelected)
	        	{
	        			g.drawString(currentString, xPos, yPos, Graphics.TOP|Graphics.LEFT);
	        			// Drawing the field unselected disarms any pending limit alert.
	        			alertFlag = false;
	        			
	        	}
       		}
    		else 
    		{
    				// The mask holds one asterisk per character, so "123" shows as "***".
    				String star="";
    				for(int i=0;i<currentString.length();i++)
    				{
    				star=star+"*";
    				}
    				if(isSelected)
    	            {
    	            		//draw cursor
    	            		g.drawLine(caretLeft+xPos, yPos, caretLeft+xPos, inputHeight+yPos-3); 
    	            		g.drawString(star,xPos+3, yPos, Graphics.TOP|Graphics.LEFT);
    	            	
    	            }else if(!isSelected)
    	            {
    	            		g.drawString(star, xPos+3, yPos, Graphics.TOP|Graphics.LEFT);
    	            		alertFlag = false;
    	            		
    	
    	            }    				
    		}
    	}
    	else if(!isSelected)
    	{
    		g.setColor(0x808080);
 		    // An empty, unselected field shows the prompt text in grey instead.
 		    g.drawString(Constants.PLEASE_ENTER,xPos,yPos, Graphics.TOP|Graphics.LEFT);
    	}
    	
    	else if((isSelected) && (caretBlinkOn && goToNextChar))
    		 g.drawLine(caretLeft+xPos, yPos, caretLeft+xPos, inputHeight+yPos-3);
    	g.translate(-inputTranslationX, 0);
    }
    public String getString() {
		if (currentString != null)
			currentString = currentString.trim();
		// Callers always get the trimmed text, and the stored string is trimmed in place as well.
		return currentString;
	}
    /**
     * Same flow as keyPressed, except the length gate is a fixed 15 rather than maxChar. Every key
     * past the gate toggles alertFlag, digits or not.
     */
    public void keyPressedPwd(int keyCode) {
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

		if (currentString.length() < 15) {
			writeKeyPressed(keyCode);
		} else {
			if (alertFlag) {
				Main.showAlert("",
						"Password should not be more than 15 characters long",
						AlertType.INFO, null);
				alertFlag = false;
			} else {

				alertFlag = true;
			}

		}
		myPaint();
	}
}
