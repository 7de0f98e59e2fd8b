/*
 * Paints a one-line input field over a background image and edits its text from key codes.
 * keyPressed first handles the clear, left and right keys. While the text is under the length
 * limit, it then passes the key to writeKeyPressed. That method inserts a digit from getChars, or
 * a letter or space, at caretIndex in currentText and copies the buffer into currentString.
 * updateCaretPosition turns the caret index into a pixel offset and a scroll offset. paint reads
 * those and draws plain text, or asterisks for PASSWORD, with a caret when selected and a
 * placeholder when empty.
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

/**
 * @purpose Canvas which paints an editable promo code (or password) input field.
 */
public class CustomPromoCodeInputCanvas extends Canvas
{

	/**
	 * Each number key maps to a one-element array holding its own digit, so the step wrap in
	 * writeKeyPressed always lands on index 0 for these keys.
	 */
	private static final char KEY_NUM1_CHARS[] = {
		'1'
	};
	private static final char KEY_NUM2_CHARS[] = {
		'2'
	};
	private static final char KEY_NUM3_CHARS[] = {
		'3'
	};
	private static final char KEY_NUM4_CHARS[] = {
		'4'
	};
	private static final char KEY_NUM5_CHARS[] = {
		'5'
	};
	private static final char KEY_NUM6_CHARS[] = {
		'6'
	};
	private static final char KEY_NUM7_CHARS[] = {
		'7'
	};
	private static final char KEY_NUM8_CHARS[] = {
		'8'
	};
	private static final char KEY_NUM9_CHARS[] = {
		'9'
	};
	private static final char KEY_NUM0_CHARS[] = {
		'0',
	};
	/**
	 * currentText is the editable buffer; currentString mirrors it after every edit and is what
	 * paint, updateCaretPosition and getString read; being static, it is shared by all instances.
	 */
	private StringBuffer currentText = new StringBuffer();
	public static String currentString	= new String();
	private int lastPressedKey = Integer.MIN_VALUE;
	private int currentKeyStep = 0;
	private static boolean isFullQwerty = false;
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	/**
	 * Horizontal scroll offset that paint applies to text and caret; updateCaretPosition keeps
	 * caretLeft plus this offset between 0 and inputWidth.
	 */
	private int inputTranslationX = 4;
	private long lastKeyTimestamp = 0L;
	private long maxKeyDelay = 500L;
	/**
	 * Character index into currentText, from 0 to its length; caretLeft holds the matching pixel
	 * offset measured with inputFont.
	 */
	private int caretIndex = 0;
	private int caretLeft = 0;
	private boolean caretBlinkOn = true;
	private long caretBlinkDelay = 500L;
	private long lastCaretBlink = 0L;
	/**
	 * When true, the next character is inserted at the caret; when false, writeKeyPressed
	 * overwrites the character just before the caret.
	 */
	private boolean goToNextChar = true;
	public boolean isSelected = false;	
	private int xPos = 3;
	private int yPos = 3;
	private int maxChar = 20;
	private Image Text;
	public static  final int TEXT= 1;
	public static final int PASSWORD = 2;
	int type = 1;
	/**
	 * Armed when the length limit is reached; the next key at the limit shows the alert and
	 * disarms it, and paint disarms it whenever the field is drawn unselected with text.
	 */
	boolean alertFlag = false;
	
	/**
	* @purpose	Constructor which fetches the text field background image
	*            for the input canvas.
	* @param 	int type
	*/
	public CustomPromoCodeInputCanvas(int type) 
	{
		this.type = type;
		inputFont =Constants.FONT_SMALL_BOLD;

		// The image must be loaded before inputWidth is read, because getWidth is overridden to
		// return the image width.
		Text = ImageManager.getInstance().getTextImage(inputFont);
		inputWidth = this.getWidth();
		inputHeight = inputFont.getHeight();
	}
	
	/**
	 * maxChar bounds keyPressed only; keyPressedPwd uses its own limit of 20.
	 */
	public void setAttributes(int xPos, int yPos, int maxChar)
	{
		this.xPos = xPos;
		this.yPos = yPos;
		this.maxChar = maxChar;
	}
	
	/**
	 * @return char []
	 */	
	public char[] getChars(int key){
		switch(key){
		case Canvas.KEY_NUM0:	return KEY_NUM0_CHARS;
		case Canvas.KEY_NUM1:	return KEY_NUM1_CHARS;
		case Canvas.KEY_NUM2:	return KEY_NUM2_CHARS;	
		case Canvas.KEY_NUM3:	return KEY_NUM3_CHARS;
		case Canvas.KEY_NUM4:	return KEY_NUM4_CHARS;
		case Canvas.KEY_NUM5:	return KEY_NUM5_CHARS;
		case Canvas.KEY_NUM6:	return KEY_NUM6_CHARS;
		case Canvas.KEY_NUM7:	return KEY_NUM7_CHARS;
		case Canvas.KEY_NUM8:	return KEY_NUM8_CHARS;
		case Canvas.KEY_NUM9:	return KEY_NUM9_CHARS;
		default: return null;	
		}
	}
	
	/**
	 * @param String string
	 */	
	public void setString(final String string)
	{
		// The text is trimmed and replaces the buffer, with the caret at its end: "  ab " becomes
		// "ab" with caretIndex 2, and blank input leaves the caret at 0.
		currentString = string.trim();
		currentText.delete(0,currentText.length());
		if(currentString.trim().equals(""))
		{
			caretIndex = 0;
			clearChar();
		}
		else
		{
			caretIndex = currentString.length();
		}
		currentText.append(currentString.trim());
		// serviceRepaints waits for the pending paint, so the new text is on screen when setString
		// returns.
		repaint();
		serviceRepaints();
	}
	
	/**
	 * @param int key
	 */
	public boolean  isClearKey(final int key)
	{
	    return (key == Constants.CLEAR_KEY || key == 8);
    }

	public void clearChar(){
    	// Removes the character before the caret, like backspace: "abc" with the caret at 3
    	// becomes "ab" with the caret at 2; at caret 0 or on empty text nothing changes.
    	if(currentText.length() > 0 && caretIndex > 0){
    			caretIndex--;
    			currentText.deleteCharAt(caretIndex);
    			currentString = currentText.toString();
    	}
	}

    void updateCaretPosition(){
		// Example: inputWidth 100, offset 4, caretLeft 110 gives 114 > 100, so the offset becomes
		// -10 and the caret is drawn at 100; moving back to caretLeft 5 gives -5 < 0, so the
		// offset becomes -5.
		caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);
		if( caretLeft + inputTranslationX < 0 ){
			inputTranslationX = -caretLeft;
		}else if( caretLeft + inputTranslationX > inputWidth ){
			inputTranslationX = inputWidth-caretLeft;
		}
	}
	
	void myPaint() 
	{		
		repaint();		
	}	

	/**
	 * Both size getters report the background image instead of the display area.
	 */
	public int getHeight()
	{
		return Text.getHeight();		
	}

	public int getWidth()
	{		
		return Text.getWidth();
	        					
	}
	public void keyPressed(int key)
	{
		// After the clear and arrow handling, the same key still reaches writeKeyPressed while
		// under the limit; keys outside the digit, letter and space sets change no text there.
		if( isClearKey(key) && currentString.length()>0){
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}
		if( key == Constants.LEFT_KEY){
			if(caretIndex > 0){
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}
		}else if( key == Constants.RIGHT_KEY ){
			if( caretIndex < currentText.length() ){
				if(goToNextChar) caretIndex++;
				updateCaretPosition();
				goToNextChar = true;
			}
		}
		// With maxChar 20, typing the 20th character arms alertFlag in writeKeyPressed, so the
		// next key press shows the alert at once; once disarmed, only a number key re-arms it.
		if (currentString.length() < maxChar)
		{
			writeKeyPressed(key);
		}
		else
		{
			if(alertFlag)
			{
				Main.showAlert("", "Please enter valid promo code!", AlertType.INFO, null);
				alertFlag = false;	
			}
			else
			{	
				if( key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 )				
				alertFlag = true;			
			}
		}
		myPaint();
	}
	
	/**
	 * @param int key
	 */
	public void writeKeyPressed(int key){
		// The key step advances only when the previous write left goToNextChar false and the key
		// equals lastPressedKey; otherwise a fresh insert starts at step 0.
		if(!goToNextChar && key == lastPressedKey ){
			currentKeyStep++;
		}else{
			goToNextChar = true;
			currentKeyStep = 0;
		}	
		//check if key is in keyset
		char[] chars = getChars(key);				
		if (chars != null)
			isFullQwerty = false;
		else
			isFullQwerty = true;
		if (!isFullQwerty){
			// Wraps the step around the key's character set: with a one-character set, step 1
			// becomes 0.
			if( (currentKeyStep) >= chars.length ) currentKeyStep -= chars.length;
			if( goToNextChar ){
				currentText.insert(caretIndex, chars[currentKeyStep]);
				caretIndex++;
			}else{
				// Overwrite mode replaces the character just typed, which sits at caretIndex-1, so
				// the caret does not move.
				currentText.setCharAt(caretIndex-1, chars[currentKeyStep]);
			}
			currentString = currentText.toString();
			updateCaretPosition();
			lastKeyTimestamp = System.currentTimeMillis();
			goToNextChar = false;								
		} else if ( ( key >= 97 && key <= 122 ) || ( key >= 65 && key <= 90 ) || key == Constants.SPACE_QT ){ 
			//normal text characters
			char keyIn = (char) key;
			// Letter and space keys are cast directly to a char and follow the same
			// insert-or-overwrite rule as digits.
			if( goToNextChar )
			{
				currentText.insert(caretIndex, keyIn);
				caretIndex++;
			}
			else{
				currentText.setCharAt(caretIndex-1, keyIn);
			}
			currentString = currentText.toString();
			updateCaretPosition();
			lastKeyTimestamp = System.currentTimeMillis();
			goToNextChar = false;
		}
		
		// Arms the alert as soon as the text reaches the limit, so the very next key at the limit
		// reports it.
		if(currentString.length() >= maxChar)
		{
			System.out.println("currentString.length().........>>>>>>>>>>>><<<<<<<<<"+ currentString.length());			
			alertFlag = true;
		}
	}
	
	/**
	 * Loops without end; while isSelected it requests a repaint about every 50 ms by waiting on
	 * this object's monitor.
	 */
	public void run()
	{
		for(;;)
		{					
			if(isSelected)
			{
				repaint();				
				try 
				{
					synchronized(this)
					{
						wait(50);
					}
				}
				catch (final Exception e) 
				{
					e.printStackTrace();			
				}	
			}
		}
		
	}
	
	public void paint(final Graphics g){
		
		g.drawImage(Text,xPos+3,yPos,Graphics.TOP | Graphics.LEFT);
		
		g.setFont(inputFont);
		if(isSelected)
			g.setColor(0x3ab4fe);
		else
			g.setColor(0x808080);
		// Everything drawn after this shift moves by the scroll offset; the matching translate at
		// the end restores the origin for later drawing.
		g.translate(inputTranslationX, 0);
		
		if(!currentString.trim().equals(""))
		{			
			if(type == TEXT)
			{
				if(isSelected)
				{									
					// The caret is a vertical line caretLeft pixels from xPos, running from yPos
					// to 3 pixels above the bottom of one font line.
					g.drawLine(caretLeft + xPos , yPos, caretLeft + xPos, inputHeight + yPos - 3);
					g.drawString(currentString,xPos,yPos, Graphics.TOP | Graphics.LEFT);	
									
				}
				else if(!isSelected)
				{					
					g.drawString(currentString,xPos,yPos, Graphics.TOP | Graphics.LEFT);
					alertFlag = false;
				}
			}
			else 
			{
				// Any type other than TEXT is masked with one asterisk per character and drawn 3
				// pixels further right.
				String star = "";
				for(int i=0;i<currentString.length();i++)
				{				
					star += "*";												
				}
				
				if(isSelected)
				{
					g.drawLine(caretLeft + xPos , yPos, caretLeft + xPos, inputHeight + yPos - 3);
					g.drawString(star, xPos + 3, yPos ,Graphics.TOP | Graphics.LEFT);
				}
				else if(!isSelected)
				{					
					g.drawString(star, xPos + 3, yPos ,Graphics.TOP | Graphics.LEFT);
					alertFlag = false;
				}	
			}			
		}
		else
		{
			if(!isSelected)
			{
				g.setColor(0x808080);
				g.drawString(Constants.PLEASE_ENTER,xPos,yPos, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				// With empty text, the selected field shows only the caret, and only while
				// caretBlinkOn and goToNextChar are both true.
				if( isSelected && caretBlinkOn && goToNextChar ){
					g.drawLine(caretLeft + xPos , yPos, caretLeft + xPos, inputHeight + yPos - 3);
				}
			}
		}
		g.translate(-inputTranslationX, 0);
		
	}
	public String getString()
	{
		// Trims the shared text in place, so later reads also see the trimmed value.
		if(currentString != null)
			currentString = currentString.trim();
		return currentString;
	}
	
	/**
	 * Same navigation and editing as keyPressed, but with a fixed limit of 20 characters, and any
	 * key at the limit arms the alert rather than only number keys.
	 */
	public void keyPressedPwd(int key)
	{
		if( isClearKey(key) && currentString.length()>0){
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}
		if( key == Constants.LEFT_KEY){
			if(caretIndex > 0){
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}
		}else if( key == Constants.RIGHT_KEY ){
			if( caretIndex < currentText.length() ){
				if(goToNextChar) caretIndex++;
				updateCaretPosition();
				goToNextChar = true;
			}
		}
		if (currentString.length() < 20)
		{
			writeKeyPressed(key);
		}
		else
		{
			if(alertFlag)
			{
				Main.showAlert("", "Password should not be more than 20 characters long", AlertType.INFO, null);
				alertFlag = false;	
			}
			else
				alertFlag = true;			
		}
		myPaint();
	}
}
