/*
 * Paints a one-line login input field, sized as a fixed 300-pixel-wide area over a large
 * background image, and edits its text from key codes using the same caret, scroll and
 * insert-or-overwrite model as the promo code canvas. For type 1, the constructor fills the field
 * with the stored USER_ID from Configuration. Besides typing on the canvas, enterMessage shows a
 * system Form with a TextField. Its OK command copies the entry in through setString, and both OK
 * and Back return through the static mainApp to the mobile recharge screen. getMainMethod must
 * therefore run before any command arrives.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class CustomUserLoginInputCanvas extends Canvas    
									implements CommandListener
{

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
	private StringBuffer currentText = new StringBuffer();
	/**
	 * Static, so every instance shares the text; paint, updateCaretPosition and getString read it
	 * after each edit mirrors currentText into it.
	 */
	public static String currentUserText	= new String();
	private int lastPressedKey = Integer.MIN_VALUE;
	private int currentKeyStep = 0;
	private static boolean isFullQwerty = false;
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	/**
	 * Scroll offset applied in paint, kept by updateCaretPosition so the caret pixel offset plus
	 * this stays within 0..inputWidth.
	 */
	private int inputTranslationX = 4;
	private long lastKeyTimestamp = 0L;
	private long maxKeyDelay = 500L;
	private int caretIndex = 0;
	private int caretLeft = 0;
	private boolean caretBlinkOn = true;
	private long caretBlinkDelay = 500L;
	private long lastCaretBlink = 0L;
	/**
	 * True means the next character is inserted at the caret; false means writeKeyPressed
	 * overwrites the character just before it.
	 */
	private boolean goToNextChar = true;
	public boolean isSelected = false;	
	private int xPos = 3;
	private int yPos = 3;
	private int maxChar = 50;
	private Image Text;
	public static  final int TEXT_MOBILE_NO= 1;
	int type = 1;
	/**
	 * Armed when the text reaches maxChar; the next key at the limit shows the alert and clears
	 * it, and drawing the field unselected with text also clears it.
	 */
	boolean alertFlag = false;
	TextField textField;
	Command cmd_ok;
	Command cmd_back;
	Form form;
	/**
	 * Set through getMainMethod and used by commandAction to repaint and show the recharge screen.
	 */
	public static Main mainApp;
	
	public CustomUserLoginInputCanvas(int type) 
	{
		this.type = type;
		inputFont =Constants.FONT_SMALL_BOLD;

		Text = ImageManager.getInstance().getLargeTextImage(inputFont);
		
		// getWidth dereferences Text, so the image must already be loaded here; the width itself
		// comes out as a fixed 300.
		inputWidth = this.getWidth();
		
		System.out.println("------------------------> width :"+inputWidth);
		
		inputHeight = inputFont.getHeight();
		
		// prefill with the stored user id
		if(!Configuration.Get(Constants.USER_ID).equals(""))
		{
			// Only type 1 is prefilled, with the caret at the end, so typing continues after the
			// stored id.
			if(type == 1)
			{	
				currentUserText = Configuration.Get(Constants.USER_ID);						
				caretIndex = currentUserText.length();
				currentText.append(currentUserText);
			}
		}
		
	}
	
	public void setAttributes(int xPos, int yPos, int maxChar)
	{
		this.xPos = xPos;
		this.yPos = yPos;
		this.maxChar = maxChar;
	}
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
	public void setString(String string){
		currentUserText = string.trim();
		currentText.delete(0,currentText.length());
		
		if(currentUserText.trim().equals(""))
		{
			caretIndex = 0;
			clearChar();
		}
		else
		{
			caretIndex = currentUserText.length();
		}
		currentText.append(currentUserText.trim());
		repaint();
		serviceRepaints();
	}
	
	public boolean  isClearKey(int key)
	{
	    return (key == Constants.CLEAR_KEY || key == 8);
    }
    public void clearChar(){
    	// Backspace behaviour: "user" with the caret at 4 becomes "use" with the caret at 3; with
    	// the caret at 0 or empty text nothing changes.
    	if(currentText.length() > 0 && caretIndex > 0){
    			caretIndex--;
    			currentText.deleteCharAt(caretIndex);
    			currentUserText = currentText.toString();
    	}
	}
    void updateCaretPosition(){
		// Example: inputWidth 300, offset 4, caretLeft 310 gives 314 > 300, so the offset becomes
		// -10 and the caret lands at pixel 300.
		caretLeft = inputFont.substringWidth(currentUserText, 0, caretIndex);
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

	public int getHeight()
	{
		return Text.getHeight();		
	}
	
	public int getWidth()
	{
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+Text.getWidth());
		// The returned width is fixed at 300, whatever the image width that is printed.
		return 300;
	}
	
	public void keyPressed(int key)
	{
		System.out.println("In User Account Input Canvas..................."+caretIndex + "currentUserText = "+currentUserText);
		// Clear and arrow keys are processed first, but the key still goes on to writeKeyPressed
		// below while under the limit, where keys outside the accepted sets change no text.
		if( isClearKey(key) && currentUserText.length()>0){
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
		// With maxChar 50, entering the 50th character arms alertFlag, so the next key press shows
		// the alert; after that, only a number key re-arms it.
		if(currentUserText.length() < maxChar)
		{
			writeKeyPressed(key);
		}
		else
		{
			if(alertFlag)
			{
				Main.showAlert("", "Please enter a valid Email/mobile number!", AlertType.INFO, null);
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
	public void writeKeyPressed(int key){
		// Steps through a key's characters only when the previous write left overwrite mode on and
		// the same key repeats; otherwise a new character is inserted from step 0.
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
			System.out.println("key pressed: "+key);			
			// Wraps the step into the key's set; each set here has one character, so the step
			// always ends at 0.
			if( (currentKeyStep) >= chars.length ) currentKeyStep -= chars.length;
			if( goToNextChar ){
				currentText.insert(caretIndex, chars[currentKeyStep]);
				caretIndex++;
			}else{
				currentText.setCharAt(caretIndex-1, chars[currentKeyStep]);
			}
			currentUserText = currentText.toString();
			updateCaretPosition();
			goToNextChar = false;								
        }
        else if ( (key >= 97 && key <= 122 ||  key >= 65 && key <= 90)
        		|| (key == 45 || key == 46 || key == 64 || key == 94)){
  			//normal text characters
   			char keyIn = (char) key;
   			// Letters and the four listed codes are cast straight to char and inserted or
   			// overwritten like digits.
   			if( goToNextChar )
   			{
				currentText.insert(caretIndex, keyIn);
				caretIndex++;
			}
			else{
				currentText.setCharAt(caretIndex-1, keyIn);
			}
			currentUserText = currentText.toString();
			System.out.println("currString: "+currentUserText);
			updateCaretPosition();
			goToNextChar = false;
		}
		
		if(currentUserText.length() >= maxChar)
		{
			alertFlag = true;
		}
	}
	
	
	public void run()
	{
		while(true)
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
		
		// The background image is drawn before the scroll translate, so it stays fixed while the
		// text and caret shift.
		g.drawImage(Text,xPos, yPos, Graphics.TOP | Graphics.LEFT);
		
		g.setFont(inputFont);
		if(isSelected)
			g.setColor(0x3ab4fe);
		else
			g.setColor(0x808080);
		g.translate(inputTranslationX, 0);
		
		if(!currentUserText.trim().equals("")){				
			// Non-empty text is drawn only for type TEXT_MOBILE_NO; other types show just the
			// background.
			if(type == TEXT_MOBILE_NO ){				
				if(isSelected)
				{						
					g.drawLine(caretLeft + xPos , yPos, caretLeft + xPos, inputHeight + yPos - 3);
					g.drawString(currentUserText,xPos,yPos, Graphics.TOP | Graphics.LEFT);	
									
				}
				else if(!isSelected)
				{					
									
					g.drawString(currentUserText,xPos,yPos, Graphics.TOP | Graphics.LEFT);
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
				// With empty text, a selected field shows only the caret, and only while
				// caretBlinkOn and goToNextChar hold.
				if( isSelected && caretBlinkOn && goToNextChar ){
					g.drawLine(caretLeft + xPos , yPos, caretLeft + xPos, inputHeight + yPos - 3);
				}	
			}
		}
		g.translate(-inputTranslationX, 0);
		
	}
	public String getString()
	{
		if(currentUserText != null)
			currentUserText = currentUserText.trim();
		return currentUserText;
	}
	
	/**
	 * The Form, TextField and commands are built only on the first call and then reused, so
	 * earlier input stays in the TextField; it accepts up to 30 characters of any kind.
	 */
	public void enterMessage() 
    {
		
       if(textField  == null)
       {
        form = new Form("Enter Email/Mobile");
  		textField = new TextField("Mobile No.: ", "", 30,  TextField.ANY);	
  		
  		form.append(textField);
  		cmd_ok = new Command("Ok", Command.OK, 5);
  		cmd_back = new Command("Back", Command.BACK, 1);
  		form.removeCommand(cmd_ok);
  		form.removeCommand(cmd_back);
  		
  		form.addCommand(cmd_ok);
  		form.addCommand(cmd_back);
  		
  		form.setCommandListener(this);
       }
  		Main.getDisplay().setCurrent(form);
    }
	
	/**
	 * OK copies the TextField contents into the canvas, trimmed, with the caret at the end; both
	 * OK and Back then repaint and show the recharge screen through mainApp.
	 */
	public void commandAction(Command c, Displayable d) 
	{
		if(c == cmd_ok)
		{
			setString(textField.getString());
			System.out.println("mobile number value: "+currentUserText);
			
			mainApp.mobileRechargeScreen.myPaint();
			mainApp.showMobileRechargeScreen();
		}
		else if(c == cmd_back)
		{
			mainApp.mobileRechargeScreen.myPaint();
			mainApp.showMobileRechargeScreen();
		}
		
	}
	/**
	 * Stores the application for commandAction; this must be called before the Form's commands are
	 * used, or mainApp is still null.
	 */
	public static void getMainMethod(Main uiApp)
	{
		mainApp = uiApp;
	}

	
}
