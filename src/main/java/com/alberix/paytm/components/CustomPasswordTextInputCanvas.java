/*
 * Implements a keypad text or password field drawn on a Canvas. keyPressed maps each digit key's
 * name to a call of writeKeyPressed, which does multi-tap entry: quick repeats of one key cycle
 * through that key's character table and overwrite the character before the caret, while other
 * keys insert a new character at caretIndex. currentText is the edited buffer and currentString
 * its copy after each edit. updateCaretPosition turns the caret index into a pixel offset and a
 * horizontal shift, which paint applies before drawing the text, or one star per character in
 * PASSWORD mode. A second tap count per key, reset by a sleeping thread in run, builds a separate
 * lowercase string in text.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable lets keyPressed start run on a new thread as a tap timer; that thread shares this
 * instance's press counters and keyName.
 */
public class CustomPasswordTextInputCanvas extends Canvas implements Runnable{
	/**
	 * Static, so one value is shared by every instance; writeKeyPressed sets it on each call to
	 * whether getChars had a table for the key.
	 */
	private static boolean isFullQwerty;
	private static final char[] KEY_NUM1_CHARS = { '.', '?', '!', '1' };
	/**
	 * Tap counts per key, used only for the text string; run sets each back to 0 about 1600 ms
	 * after the tap that started the timer.
	 */
	private int key2Presses=0;
	 /**
	  * Each table lists the characters one key cycles through in order, so KEY_NUM2 gives a, b, c,
	  * 2, A, B, C and an eighth quick press wraps back to a.
	  */
	 private static final char[] KEY_NUM2_CHARS = { 'a', 'b', 'c', '2' ,'A', 'B', 'C'};
	 private int key3Presses=0;
	 private static final char[] KEY_NUM3_CHARS = { 'd', 'e', 'f', '3', 'D', 'E', 'F' };
	 private int key4Presses=0;
	 private static final char[] KEY_NUM4_CHARS = { 'g', 'h', 'i', '4' , 'G', 'H', 'I'};
	 private int key5Presses=0;
	 private static final char[] KEY_NUM5_CHARS = { 'j', 'k', 'l', '5' ,'J', 'K', 'L' };
	 private int key6Presses=0;
	 private static final char[] KEY_NUM6_CHARS = { 'm', 'n', 'o', '6' , 'M', 'N', 'O'};
	 private int key7Presses=0;
	 private static final char[] KEY_NUM7_CHARS = { 'p', 'q', 'r', 's', '7' ,'P', 'Q', 'R', 'S'};
	 private int key8Presses=0;
	 private static final char[] KEY_NUM8_CHARS = { 't', 'u', 'v', '8' , 'T', 'U', 'V'};
	 private int key9Presses=0;
	 private static final char[] KEY_NUM9_CHARS = { 'w', 'x', 'y', 'z', '9' ,'W', 'X', 'Y', 'Z'};
	 private static final char[] KEY_NUM0_CHARS = { ' ', '0' };
	 Font font;
	 Thread tapTimer;
	 /**
	  * Letters built from the tap counters in keyPressed, kept apart from currentText; paint draws
	  * currentString, not this.
	  */
	 private String text = "";
	 /**
	  * Name of the last pressed key; run reads it to pick which counter to reset.
	  */
	 String keyName = "";
	 /**
	  * The buffer every edit goes through; currentString is refreshed from it after each change.
	  */
	 private StringBuffer currentText = new StringBuffer();
	 /**
	  * Each instance keeps its own entered string and caret.
	  */
	 public String currentString = new String();
	 /**
	  * Key code of the previous multi-tap entry; MIN_VALUE matches no key code, so the first press
	  * starts a new character.
	  */
	 private int lastPressedKey = Integer.MIN_VALUE;
	 /**
	  * Index into the current key's table, reset to 0 for a new character and raised by one on
	  * each quick repeat.
	  */
	 private int currentKeyStep = 0;
	 private Font inputFont = null;
	 private int inputWidth = 0;
	 private int inputHeight = 0;
	 /**
	  * Horizontal shift applied in paint so the caret stays within inputWidth; updateCaretPosition
	  * adjusts it.
	  */
	 private int inputTranslationX = 4;
	 private long lastKeyTimestamp = 0; 
	 /**
	  * Window in milliseconds within which a repeat tap replaces rather than inserts.
	  */
	 private long maxKeyDelay = 500;
	 public int caretIndex = 0;//In currentText
	 private int caretLeft = 0;//Offset in pixel from  x = 0
	 private boolean caretBlinkOn = true;
	 private long caretBlinkDelay = 500; 
	 private long lastCaretBlink = 0;
	 /**
	  * True when the next keypress must insert a new character; writeKeyPressed clears it after
	  * each entry and CLEAR sets it again.
	  */
	 private boolean goToNextChar = true;
	 public boolean isSelected = false;
	 private int xPos = 3;
	 private int yPos = 3;
	 /**
	  * Length limit checked by keyPressed before each write; writeKeyPressed sets alertFlag when
	  * the length reaches it.
	  */
	 private int maxChar = 10;
	 /**
	  * Background image; its size is also what this canvas reports as its width and height.
	  */
	 private Image Text;
	 public  static final int TEXT = 1;
	 public static final int PASSWORD = 2;
	 int type = CustomPasswordTextInputCanvas.TEXT ;
	 /**
	  * Set once the text reaches maxChar; paint clears it when drawing a non-empty password while
	  * unselected.
	  */
	 boolean alertFlag = false;
	/**
	 * Text must be loaded before inputWidth is read, because getWidth is overridden to return the
	 * image's width and would fail on a null image.
	 */
	public CustomPasswordTextInputCanvas(int type){
		 
		this.type = type;
		inputFont = Constants.FONT_SMALL_BOLD;
		Text=ImageManager.getInstance().getPasswordTextImage(inputFont);
		inputWidth = this.getWidth();
		inputHeight = inputFont.getHeight();
		
	}
	
 /**
  * Sets where paint draws the image and text and the length limit; existing text and the display
  * are left unchanged.
  */
 public void setAttributes(int xPos, int yPos, int maxChar){
		 this.xPos = xPos;
		 this.yPos = yPos;
		 this.maxChar = maxChar;
	 }
	 
	 /**
	  * Returns null for any key without a table, which writeKeyPressed takes as full-keyboard
	  * input.
	  */
	 public char[] getChars(int  key){
		 switch (key){
		 		case Canvas.KEY_NUM1: return KEY_NUM1_CHARS;
		 		case Canvas.KEY_NUM2: return KEY_NUM2_CHARS;
		 		case Canvas.KEY_NUM3: return KEY_NUM3_CHARS;
		 		case Canvas.KEY_NUM4: return KEY_NUM4_CHARS;
		 		case Canvas.KEY_NUM5: return KEY_NUM5_CHARS;
		 		case Canvas.KEY_NUM6: return KEY_NUM6_CHARS;
		 		case Canvas.KEY_NUM7: return KEY_NUM7_CHARS;
		 		case Canvas.KEY_NUM8: return KEY_NUM8_CHARS;
		 		case Canvas.KEY_NUM9: return KEY_NUM9_CHARS;
		 		case Canvas.KEY_NUM0: return KEY_NUM0_CHARS; 
		 }
		 return null;
	 }

	 /**
	  * Replaces the content with the trimmed string and puts the caret at its end, or at 0 when it
	  * is blank; a null argument throws at trim.
	  */
	 public void setString(String string) {
		
		 currentString = string.trim();
		 currentText = currentText.delete(0, currentText.length());
		 
		 if(currentString.trim().equals("")){
			 caretIndex = 0;
			 clearChar();
		 }else{
			 caretIndex = currentString.length();
		 }
		  
		 currentText.append(currentString.trim());
		 myPaint();
		 // serviceRepaints makes the repaint queued by myPaint complete before this returns.
		 serviceRepaints();
	 }
	
	 /**
	  * keyPressed itself does not call this; it tests for the key name CLEAR instead.
	  */
	 public boolean isClearKey(int key) {
		 return key == Constants.CLEAR_KEY || key == 8;
		 }
	 
	 /**
	  * Deletes the character just before the caret and moves the caret back one; with an empty
	  * buffer or the caret at 0 nothing changes. The pixel offset is not updated here, so
	  * keyPressed follows with updateCaretPosition.
	  */
	 public void clearChar() {
		 if (currentText.length()>0){
			 if(caretIndex>0){
			 	caretIndex--;
			 	currentText.deleteCharAt(caretIndex);
			 	currentString = currentText.toString();
			 }
		}
	}
	 
	 /**
	  * Example: with inputWidth 120, shift 4 and a caret 130 px in, 134 exceeds 120, so the shift
	  * becomes -10 and the caret lands at 120; a caret left of 0 is pulled back to 0 the same way.
	  */
	 void updateCaretPosition(){
		 //Check seek length of key to string
		 caretLeft = inputFont.substringWidth(currentString,0,caretIndex);
		 //traslation check to show caret properly
		 if(caretLeft + inputTranslationX < 0){
			 inputTranslationX = -caretLeft; 
		 }else if(caretLeft + inputTranslationX >inputWidth){
			 inputTranslationX = inputWidth - caretLeft;
		 }
	 }
	 
	 void myPaint(){
		 repaint();
	 }
	 
	/**
	 * Overridden to report the image's size rather than the display's; the constructor relies on
	 * this for inputWidth.
	 */
	public int getHeight() {
		return Text.getHeight();
	}

	public int getWidth() {
		return Text.getWidth();
	}


/**
 * Each test below calls getKeyName on keyCode again, so changing keyCode inside a branch changes
 * which later tests match. Every write is skipped once currentString holds maxChar characters,
 * even a repeat tap that would only replace the last one.
 */
public void keyPressed( int keyCode ) 
{
	
	
	System.out.println("Key pressed value........" + getKeyName(keyCode));
	keyName = getKeyName(keyCode);
	if(getKeyName(keyCode).equals("1")){
		text = text + ".";
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		// From here on the tests compare the name of code 45 rather than the pressed key's name.
		keyCode = 45;
	}
	
	// Key 2 counts after acting, so counts 0 and 1 both append a and start a new timer, and it
	// writes only inside a matching branch, so not once the count passes 3.
	if(getKeyName(keyCode).equals("2"))
	{
		if(key2Presses==0){
			
			keyCode = Canvas.KEY_NUM2;
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "a";
		
			this.repaint();
			if(currentString.length() < maxChar)
			writeKeyPressed(keyCode);
			
		}if(key2Presses == 1){
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "a";
			keyCode = Canvas.KEY_NUM2;
			this.repaint();
			if(currentString.length() < maxChar)
			writeKeyPressed(keyCode);
		}else if(key2Presses==2 && tapTimer.isAlive()){
			keyCode = Canvas.KEY_NUM2;
			text = text.substring(0,text.length()-1) + "b";
			
			this.repaint();
			if(currentString.length() < maxChar)
			writeKeyPressed(keyCode);
			
		}
		else if(key2Presses==3 && tapTimer.isAlive()){
			keyCode = Canvas.KEY_NUM2;
		text = text.substring(0,text.length()-1) + "c";	
		this.repaint();
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
	}
		
		key2Presses++;
	}
	
	if(getKeyName(keyCode).equals("3"))
	{
		// Keys 3 to 9 share this pattern: count the tap, write through writeKeyPressed, then for
		// counts 1 to 3, or up to 4 on keys 7 and 9, append or replace the last letter of text.
		key3Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key3Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "d";
			this.repaint();
			
		}
		else if(key3Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "e";	
			this.repaint();
		}
		else if(key3Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "f";	
			this.repaint();
	}
		
	}
	
	if(getKeyName(keyCode).equals("4"))
	{
		key4Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key4Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "g";
			this.repaint();
		}
		else if(key4Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "h";	
			this.repaint();
		}
		else if(key4Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "i";	
			this.repaint();
	}
		
	}
	
	if(getKeyName(keyCode).equals("5"))
	{
		key5Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key5Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "j";
			this.repaint();
		}
		else if(key5Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "k";	
			this.repaint();
		}
		else if(key5Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "l";	
			this.repaint();
	}
			
	}
	
	if(getKeyName(keyCode).equals("6"))
	{
		key6Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key6Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "m";
			this.repaint();
		}
		else if(key6Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "n";	
			this.repaint();
		}
		else if(key6Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "o";	
			this.repaint();
	}
		
	}
	
	if(getKeyName(keyCode).equals("7"))
	{
		key7Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key7Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "p";
			this.repaint();
		}
		else if(key7Presses==2 && tapTimer.isAlive()) {
			text = text.substring(0,text.length()-1) + "q";	
			this.repaint();
		}
		else if(key7Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "r";	
			this.repaint();
	}else if(key7Presses==4 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "s";	
			this.repaint();
	}
		
	}
	
	if(getKeyName(keyCode).equals("8"))
	{
		key8Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key8Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "t";
			this.repaint();
		}
		else if(key8Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "u";	
			this.repaint();
		}
		else if(key8Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "v";	
			this.repaint();
	}
		
	}
	
	if(getKeyName(keyCode).equals("9"))
	{
		key9Presses++;
		if(currentString.length() < maxChar)
		writeKeyPressed(keyCode);
		if(key9Presses==1){
			
			tapTimer = new Thread(this);
			tapTimer.start();
			text = text + "w";
			this.repaint();
		}
		else if(key9Presses==2 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "x";	
			this.repaint();
		}
		else if(key9Presses==3 && tapTimer.isAlive()){
		text = text.substring(0,text.length()-1) + "y";	
			this.repaint();
		}else if(key9Presses==4 && tapTimer.isAlive()){
			text = text.substring(0,text.length()-1) + "z";	
				this.repaint();
	}
		
	}
	
	// Zero appends a space to text and writes, with no tap counter.
	if(getKeyName(keyCode).equals("0"))
	{text = text + " " ;
	if(currentString.length() < maxChar)
	writeKeyPressed(keyCode);
	this.repaint();
	}
	// These named keys are matched but change nothing.
	if(getKeyName(keyCode).equals("POUND"))
	{
	}
	if(getKeyName(keyCode).equals("ASTERISK"))
	{
	}
	if(getKeyName(keyCode).equals("SOFT1"))
	{
	}
	
	if(getKeyName(keyCode).equals("SOFT2"))
	{
	}	
	
	if(getKeyName(keyCode).equals("SEND"))
	{
	}
	
	if(getKeyName(keyCode).equals("END"))
	{
	}
	if(getKeyName(keyCode).equals("LEFT"))
	{
	}
	if(getKeyName(keyCode).equals("RIGHT"))
	{
	}
	if(getKeyName(keyCode).equals("SELECT"))
		{
	}
	// CLEAR shortens text and the buffer, then sets goToNextChar so the next key inserts instead
	// of overwriting the character now before the caret.
	if(getKeyName(keyCode).equals("CLEAR"))
	{
		
		if(text.length() > 0)
		text = text.substring(0,text.length()-1);	
		clearChar();
		updateCaretPosition();
		goToNextChar = true;

		repaint();
	}
	
}
 
	 /**
	  * Example with KEY_NUM2 pressed within 500 ms each time: the first press inserts a at the
	  * caret and moves it on, the second turns it into b, the third into c; the eighth reaches
	  * step 7, equal to the table length, and wraps to a.
	  */
	 public void writeKeyPressed(int key) {
		 
		// A repeat of the same key within maxKeyDelay while goToNextChar is false replaces the
		// character before the caret. Any other key starts a new character at step 0.
		if(!goToNextChar && key == lastPressedKey && System.currentTimeMillis() - lastKeyTimestamp < maxKeyDelay){
			 currentKeyStep ++;
		 }else{
			 goToNextChar = true;
			 currentKeyStep = 0;
		 }
		 char[] chars = getChars(key);
			 
		 if( chars != null){
			 isFullQwerty = false;
		 }else{
			 isFullQwerty = true;
		 }
		 
		 if(!isFullQwerty){
			 // One subtraction is enough because the step grows by only one per press.
			 if(currentKeyStep >= chars.length)
				 currentKeyStep -= chars.length;
			 
			 if(goToNextChar){
				 currentText.insert(caretIndex, chars[currentKeyStep]);
				 caretIndex ++;
			 }else{
				 // Relies on the caret still sitting just after the character written by the
				 // previous press of this key.
				 currentText.setCharAt(caretIndex-1, chars[currentKeyStep]);
			 }
			 currentString = currentText.toString();
			 updateCaretPosition();
			 lastKeyTimestamp = System.currentTimeMillis();
			 lastPressedKey = key;
			 goToNextChar = false;
		 }else{
			 // Here keys that getChars does not map are accepted only as ASCII letters or space.
			 if( (key>='a' && key<='z') ||  (key>='A' && key<='Z') || key == ' '){
				 char keyIn = (char)key;
				 if(goToNextChar){
					 currentText.insert(caretIndex, keyIn);
					 caretIndex ++;
				 }else{
					 currentText.setCharAt(caretIndex-1, keyIn);
				 }
				 currentString = currentText.toString();
				 updateCaretPosition();
				 lastKeyTimestamp = System.currentTimeMillis();
				 goToNextChar = false;
			 }
		 }
			 // Checked after every call, including calls that added nothing.
			 if(currentString.length() == maxChar){
				 
				 alertFlag = true;
				 
			 }
	}
	

	/**
	 * Each test reads the shared keyName field when it is reached. If another key was pressed during a
	 * sleep, a later branch can also run and add its own 1600 ms before resetting that key's
	 * counter.
	 */
	public void run() {
		
		if(keyName.equals("2")){
			try{
				// An interrupted or failing sleep is swallowed and leaves that counter unchanged.
				Thread.sleep(1600);
				key2Presses=0;
				
			}catch(Exception ee){
				
			}
		}
		if(keyName.equals("3")){
			try{
				Thread.sleep(1600);
				key3Presses=0;
				
			}catch(Exception ee){
				
			}
		}
		
if(keyName.equals("4")){
	try{
		Thread.sleep(1600);
		key4Presses =0;
		
	}catch(Exception ee){
		
	}
		}

if(keyName.equals("5")){
	try{
		Thread.sleep(1600);
		key5Presses =0;
		
	}catch(Exception ee){
		
	}
		}

if(keyName.equals("6")){
	try{
		Thread.sleep(1600);
		key6Presses =0;
		
	}catch(Exception ee){
		
	}
		}

if(keyName.equals("7")){
	try{
		Thread.sleep(1600);
		key7Presses =0;
		
	}catch(Exception ee){
		
	}
		}

if(keyName.equals("8")){
	try{
		Thread.sleep(1600);
		key8Presses =0;
		
	}catch(Exception ee){
		
	}
		}

if(keyName.equals("9")){
	try{
		Thread.sleep(1600);
		key9Presses =0;
		
	}catch(Exception ee){
		
	}
		}

	}
			

	/**
	 * Shifts the origin by inputTranslationX so text and caret scroll together, then shifts it
	 * back at the end so later drawing with g is not offset. Text is blue when selected, gray
	 * otherwise.
	 */
	public void paint(Graphics g){
		
		
		g.drawImage(Text, xPos, yPos, Graphics.TOP | Graphics.LEFT);
		
		g.setFont(inputFont);
		if(isSelected) {
			 g.setColor(0x3AB4FE);
		}	else {
			 
			g.setColor(0x808080);
		}
		g.translate(inputTranslationX,0);
		if(!currentString.trim().equals("")){
			if(type == TEXT){
			g.drawString(currentString,xPos, yPos,Graphics.TOP | Graphics.LEFT);
		}	
			else{
				String star = "";
				// One star per character, so the masked text's length follows the real one.
				for(int i=0; i<currentString.length(); i++){
					star = star + "*";
					
				}
				if(isSelected){	
					g.drawLine(caretLeft +xPos -3,yPos,caretLeft +xPos-3,inputHeight + yPos - 3);
					 g.drawString(star,xPos, yPos,Graphics.TOP | Graphics.LEFT);
				}
				else if(!isSelected){
					  g.drawString(star,xPos+2, yPos,Graphics.TOP | Graphics.LEFT);
					  alertFlag = false;
				}
			}	
		}else{
			
			// An empty field shows Constants.PLEASE_ENTER when unselected, or only the caret line
			// when selected, caretBlinkOn is true and goToNextChar is set.
			if(!isSelected){
				g.setColor(0x808080);
				g.drawString(Constants.PLEASE_ENTER,xPos,yPos,Graphics.TOP|Graphics.LEFT);
			}
			else if(isSelected && caretBlinkOn && goToNextChar)
				g.drawLine(caretLeft + xPos,yPos,caretLeft + xPos,inputHeight + yPos - 3);
				
		}
			
			g.translate(-inputTranslationX,0);
	}
	

	/**
	 * Returns null if currentString was set to null from outside.
	 */
	public String getString(){
		 if(currentString!=null){
			 // This also stores the trimmed value back into currentString.
			 currentString = currentString.trim();
		 }
		return currentString;
	}
}
