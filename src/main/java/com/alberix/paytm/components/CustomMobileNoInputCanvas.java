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

/**
 *	This CustomMobileNoInput canvas class deals with typing the mobile numbers.
 *	this class also deals with providing cursor movements in the input field.
 */
public class CustomMobileNoInputCanvas extends Canvas  implements CommandListener {	

	/**
	 * Set on every key: true when getChars finds no digit for the key.
	 */
	private static boolean isFullQwerty;
	// chars key for dialing.
	private static final char[] KEY_NUM1_CHARS = {'1'};
	private static final char[] KEY_NUM2_CHARS = {'2'};
	private static final char[] KEY_NUM3_CHARS = {'3'};
	private static final char[] KEY_NUM4_CHARS = {'4'};
	private static final char[] KEY_NUM5_CHARS = {'5'};
	private static final char[] KEY_NUM6_CHARS = {'6'};
	private static final char[] KEY_NUM7_CHARS = {'7'};
	private static final char[] KEY_NUM8_CHARS = {'8'};
	private static final char[] KEY_NUM9_CHARS = {'9'};
	private static final char[] KEY_NUM0_CHARS = {'0'};
	// contains text.
	private StringBuffer currentText = new StringBuffer();
	// current text as a string.
	public static String currentString = new String();
	// for key pressed option.
	private int lastPressedKey = Integer.MIN_VALUE;
	// current state for key.
	private int currentKeyStep = 0;
	// font for input.
	private Font inputFont = null;
	// to give width of input field.
	private int inputWidth = 0;
	// to give height of input field.
	private int inputHeight = 0;
	
	/**
	 * Horizontal offset applied to both text and caret so the caret stays within inputWidth.
	 */
	private int inputTranslationX = 4;
	
	// to store the last key time.
	private long lastKeyTimestamp = 0L;
	// maximum delay time.
	private long maxKeyDelay = 500L;
	// caret index position.
	private int caretIndex = 0;
	// caret position.
	private int caretLeft = 0;
	// for cursor blink.
	private boolean caretBlinkOn = true;
	// cursor blink delay
	private long caretBlinkDelay = 500L;
	// to store cursor blinking time 
	private long lastCaretBlink = 0L;
	// to check whether the next key starts a new character.
	private boolean goToNextChar = true;
	// to check if component in select mode.
	public boolean isSelected = false;
	// xPos for the position of x axis.
	private int xPos = 3, yPos = 3;
	// maximum number of characters.
	private int maxChar = 10;	
	// Image object to store the actual input field image.
	private Image Text;
	// constant variable for identifying the current component.
	public static final int TEXT_MOBILE_NO = 1;
	// type of CustomInput component
	int type = TEXT_MOBILE_NO;
	
	/**
	 * Armed when the length limit is reached; the alert appears on a later key press other than
	 * left or right, not on the one that fills the field.
	 */
	boolean alertFlag = false;
	
	TextField textField;
	Command cmd_ok;
	Command cmd_back;
	Form form;
	
	public static Main mainApp;

	/**
	 * this is the constructor for the mobile number input field component.
	 * @param type
	 */
	public CustomMobileNoInputCanvas(int type) {
	
		this.type = type;		
	
		this.inputFont = Constants.FONT_SMALL_BOLD;
		this.Text = ImageManager.getInstance().getTextImage(inputFont);
		// getWidth is overridden below, so this is the input image width, not the screen width.
		this.inputWidth = getWidth();
		this.inputHeight = inputFont.getHeight();
		
		// Only type 1 is prefilled, with the caret placed after the stored number.
		if(!Configuration.Get(Constants.MOBILE_NUMBER).equals("") && type==1){
			setString(Configuration.Get(Constants.MOBILE_NUMBER));
			caretIndex = currentString.length();
		}		
	}

	public void setAttributes(int xPos, int yPos, int _maxChar) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.maxChar = _maxChar;
	}

	/**
	 * returns the characters for the pressed number key.
	 * @param key
	 * @return
	 */
	public char[] getChars(int key) {
		switch(key) {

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
			break;
		}
		// Null for non-digit keys; writeKeyPressed treats that as full-keyboard input.
		return null;
	}

	/**
	 * by using this user can set the text which is to be stored in string argument.
	 * @param string 
	 */
	public void setString( String string ) {
		currentString = string.trim();
		currentText = currentText.delete(0, currentText.length());
		if( currentString.trim().equals("")){
			caretIndex = 0;
			clearChar();
		}else{
			caretIndex = currentString.length();
		}
		currentText.append(currentString.trim());		
		repaint();
		serviceRepaints();
	}
	
	/**
	 * On press of the clear key (-8) or backspace (8) the method returns true to use as clearing the typed key in input text field
	 */
	public boolean isClearKey(int key) {
		// -8 is the usual clear-key code and 8 is the backspace character.
		return key == Constants.CLEAR_KEY || key == 8;
	}

	/**
	 * input for deleting the text typed.
	 */
	public void clearChar() {
		// Removes the character left of the caret; does nothing at the start of the text or when
		// it is empty.
		if(currentText.length() > 0 && caretIndex > 0) {
			caretIndex--;
			currentText.deleteCharAt(caretIndex);
			currentString = currentText.toString();
		}
	}

	/**
	 * the functionality is done in order to maintain the cursor position for the pressed key in input field. 
	 */
	void updateCaretPosition() {
		
		// caretLeft is the pixel width of the text before the caret.
		caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);
	
		// Scrolls just enough to keep the caret visible. For example, with inputWidth 100,
		// caretLeft 130 and offset 4: 134 > 100, so the offset becomes -30 and the caret sits at
		// the right edge.
		if(caretLeft + inputTranslationX < 0) {
			inputTranslationX = -caretLeft;
		} else if(caretLeft + inputTranslationX > inputWidth) {
			inputTranslationX = inputWidth - caretLeft;
		}
		}
	
	/**
	 * The functionality is done to provide the updated cursor for the fake text box.
	 */
	void myPaint(){
		repaint();		
	}
	
	/**
	 * Reports the image size instead of the canvas size, which also sets inputWidth.
	 */
	public int getHeight() {
		return Text.getHeight();
	}
	
	public int getWidth() {
		return Text.getWidth();
	}

	/**
	 * the key pressed is implemented for adding the valid key value through typing and navigating through text box.
	 */
	public void keyPressed(int key) {
		
		System.out.println("In CustomeMobile number Input Canvas..................."+caretIndex +"currentString = "+currentString );
		
		if(isClearKey(key) && currentString.length() > 0) { 
			clearChar();
			updateCaretPosition();
			goToNextChar = true;
		}

		if(key == Constants.LEFT_KEY) { // Move cursor left
			if(caretIndex > 0) {
				caretIndex--;
				updateCaretPosition();
				goToNextChar = true;
			}
		} else if(key == Constants.RIGHT_KEY) { // Move cursor right
			if(caretIndex < currentText.length()) {
				// While goToNextChar is false the caret is already after the character just typed,
				// so right only commits that character.
				if(goToNextChar)
					caretIndex++;
				updateCaretPosition();
				goToNextChar = true;
			}
		}
		// Every key, including cursor and clear keys, reaches writeKeyPressed under the limit;
		// keys it does not map insert nothing.
		if( currentString.length() < maxChar ) {
		writeKeyPressed(key);
		}else{ 			
			if(alertFlag && key != Constants.LEFT_KEY && key != Constants.RIGHT_KEY){
			Main.showAlert("", "Please enter a valid 10-digit mobile number!", AlertType.INFO,null);
			alertFlag = false;
			}else{
				// Only digit keys arm the alert.
				if( key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 )
					alertFlag = true;
			}
		}
		myPaint();
	}

	public void writeKeyPressed(int key) {
		// lastPressedKey is never reassigned in this class, so every key starts a new character.
		if(!goToNextChar && key == lastPressedKey) {
			currentKeyStep++;
		} else {
			goToNextChar = true;
			currentKeyStep = 0;
		}

		char[] chars = getChars(key);
		
		if( chars != null){
			isFullQwerty = false;
		}else{
			isFullQwerty = true;
		}
		 
				
		 if(!isFullQwerty) {
			 System.out.println("key pressed: " + key);
			 										
				// Wraps the step back into the key's character range.
				if(currentKeyStep >= chars.length) {
					currentKeyStep -= chars.length;
				}

				if( goToNextChar ) {
					currentText.insert(caretIndex, chars[currentKeyStep]);
					caretIndex++;
				} else {
					currentText.setCharAt(caretIndex - 1, chars[currentKeyStep]);
				}
				currentString = currentText.toString();				
				updateCaretPosition();
				goToNextChar = false;
	
			} else {			
				// Letters and space are accepted only from keys with no digit mapping; their key
				// codes equal their character values.
				if(key >= 'a' && key <= 'z' || key >= 'A' && key <= 'Z' || key == Constants.SPACE_QT) { // If the key is alphabet or space
					char keyIn = (char)key;
					if(goToNextChar) {
						currentText.insert(caretIndex, keyIn);						
						caretIndex++;
					} else {
						currentText.setCharAt(caretIndex - 1, keyIn);
					}				
					
					currentString = currentText.toString();						
					updateCaretPosition();
					goToNextChar = false;
				}
			}
		
		// Reaching the limit arms the alert for the next key.
		if( currentString.length() >= maxChar ){
			alertFlag = true;
		} 
	}
	
	/**
	 * Keeps repainting the component while it is selected.
	 */
	public void run() {
		while(true) {
			// Repaints every 50 ms while the field is selected.
			if(isSelected) {
				repaint();
				try {
					synchronized(this) {
						wait(50);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void paint(Graphics g) {
	
		g.drawImage(Text, xPos, yPos, Graphics.LEFT | Graphics.TOP);
		
		g.setFont(inputFont);
		
		if(isSelected){
			g.setColor(0x3AB4FE);
		}else{
			g.setColor(0x808080);
		}
		
		// Shifts all drawing by the scroll offset; line 777 undoes it so later drawing with g is
		// not shifted.
		g.translate(inputTranslationX, 0);
		
		if(!currentString.trim().equals("")){
			
			
			if(type == TEXT_MOBILE_NO ){
				
				if(isSelected){		
					g.drawLine(caretLeft+this.xPos, yPos, caretLeft+this.xPos, inputHeight+yPos-3);
					g.drawString(currentString, this.xPos, this.yPos, Graphics.LEFT | Graphics.TOP );
				}else if(!isSelected){					
					g.drawString(currentString, this.xPos, this.yPos, Graphics.LEFT | Graphics.TOP );
					// Leaving focus clears the alert, so the next edit does not trigger it
					// straight away.
					alertFlag = false;
				}
			}			
			
		}else if (!isSelected) { // If not selected show default input text.
			g.setColor(0x808080);
			// The placeholder shows only when the field is empty and unfocused; an empty focused
			// field shows just the caret.
			g.drawString(Constants.PLEASE_ENTER,this.xPos,this.yPos, Graphics.LEFT | Graphics.TOP);
	
		}else if(isSelected && caretBlinkOn && goToNextChar) {
			g.drawLine(caretLeft+this.xPos, yPos, caretLeft + this.xPos, inputHeight + yPos - 3);
		}
		
		g.translate(-inputTranslationX, 0);
	}
	
	/**
	 * returns the text that has been set.
	 */
	public String getString() {
		// Trims the stored value as a side effect.
		if(currentString != null)	
			currentString = currentString.trim();
		return currentString;
	}
	
	public void enterMessage(){
		// Built once and reused, so later calls show the same field with its earlier content.
		if(textField == null){
			form = new Form("Enter Mobile Number");
			textField = new TextField("Mobile No.: ","",10,TextField.NUMERIC);
			form.append(textField);
			cmd_ok = new Command("Ok", Command.OK, 5);
			cmd_back = new Command("Back",Command.BACK,1);		
			form.removeCommand(cmd_ok);
			form.removeCommand(cmd_back);
			form.addCommand(cmd_ok);
			form.addCommand(cmd_back);
			form.setCommandListener(this);
		}
		Main.getDisplay().setCurrent(form);
	}

	public void commandAction(Command c, Displayable d) {
		if(c == cmd_ok ){		
			// Takes the field text as setString does, so currentText and caretIndex follow it.
			setString(textField.getString());
			System.out.println("mobile number value: "+currentString);
			mainApp.mobileRechargeScreen.myPaint();
			mainApp.showMobileRechargeScreen();
		}else if(c == cmd_back ){		
			mainApp.mobileRechargeScreen.myPaint();
			mainApp.showMobileRechargeScreen();
		}				
	}
	
	/**
	 * Must be called before commandAction runs, since that method uses the static mainApp.
	 */
	public static void getMainMethod(Main uiApp){
		mainApp = uiApp;
	}
}
