/*
 * Implements single-line text entry drawn on a canvas over a background image. keyPressed edits a
 * StringBuffer at a caret, and writeKeyPressed inserts digits, or letters and spaces for keys that
 * map to no digit. updateCaretPosition shifts the text so the caret stays in view, and paint draws
 * the text, the caret or a placeholder. Length is capped at maxChar, and once the field is full,
 * digit presses take turns arming and showing an alert. currentString is static, so every instance
 * shares the same text.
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

public class CustomAmountInputCanvas extends Canvas {

    /**
     * Static and rewritten on each writeKeyPressed, so it only reflects the last key seen by any
     * instance.
     */
    private static boolean isFullQwerty;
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
    /**
     * The buffer being edited; currentString is refreshed from it after each change, and the caret
     * math and painting rely on the two matching.
     */
    private StringBuffer currentText = new StringBuffer();
    public static String currentString = new String();
    private int lastPressedKey = Integer.MIN_VALUE;
    private int currentKeyStep = 0;
    private Font inputFont = null;
    private int inputWidth = 0;
    private int inputHeight = 0;
    /**
     * Horizontal shift applied to the text in paint; updateCaretPosition changes it so the caret
     * stays between 0 and inputWidth.
     */
    private int inputTranslationX = 4;
    private long lastKeyTimestamp = 0;
    private long maxKeyDelay = 500;
    /**
     * Insertion point in currentText, from 0 to its length; clearChar removes the char just before
     * it.
     */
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
    public static final int TEXT_AMOUNT = 1;
    int type = 1;
    boolean alertFlag = false;

    public CustomAmountInputCanvas(int type) {
        this.type = type;

        inputFont = Constants.FONT_SMALL_BOLD;
        Text = ImageManager.getInstance().getShortTextImage(inputFont);

        // Text must already be loaded here, because getWidth is overridden to return that image's
        // width.
        inputWidth = getWidth();
        inputHeight = inputFont.getHeight();

    }

    public void setAttributes(int xPos, int yPos, int maxChar) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.maxChar = maxChar;
    }

    /**
     * Each digit key maps to a one-char array holding that digit; any other key gives null, which
     * writeKeyPressed treats as a non-digit key.
     */
    public char[] getChars(int key) {
        switch (key) {
            case KEY_NUM0:
                return KEY_NUM0_CHARS;
            case KEY_NUM1:
                return KEY_NUM1_CHARS;
            case KEY_NUM2:
                return KEY_NUM2_CHARS;
            case KEY_NUM3:
                return KEY_NUM3_CHARS;
            case KEY_NUM4:
                return KEY_NUM4_CHARS;
            case KEY_NUM5:
                return KEY_NUM5_CHARS;
            case KEY_NUM6:
                return KEY_NUM6_CHARS;
            case KEY_NUM7:
                return KEY_NUM7_CHARS;
            case KEY_NUM8:
                return KEY_NUM8_CHARS;
            case KEY_NUM9:
                return KEY_NUM9_CHARS;
            default:
                return null;
        }
    }

    /**
     * Trims the text, replaces the buffer and puts the caret at the end: " 250 " becomes "250"
     * with caretIndex 3. serviceRepaints makes the new text appear before this method returns.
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
        // -8 and 8 are the clear / backspace key codes
        return (key == 8) || (key == Constants.CLEAR_KEY);
    }

    /**
     * Works as backspace. It removes the char before the caret and steps the caret back; when the
     * caret is at 0 or the text is empty, nothing changes.
     */
    public void clearChar() {
        if ((currentText.length() > 0) && (caretIndex > 0)) {
            caretIndex--;
            currentText.deleteCharAt(caretIndex);
            currentString = currentText.toString();
        }

    }

    /**
     * caretLeft is the pixel width of the text before the caret. Example: with inputWidth 100,
     * translation 4 and caretLeft 120, the sum 124 is over 100, so the translation becomes -20 and
     * the caret lands on the right edge.
     */
    void updateCaretPosition() {
        caretLeft = inputFont.substringWidth(currentString, 0, caretIndex);

        if (caretLeft + inputTranslationX < 0) {
            inputTranslationX = -caretLeft;
        } else if (caretLeft + inputTranslationX > inputWidth) {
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
     * Clear runs first, then left/right caret moves, and then every key goes to writeKeyPressed
     * while the text is under maxChar. Because clear comes first, a full field drops below the cap
     * and the clear key is not counted as an overflow press.
     */
    public void keyPressed(int key) {
        if (isClearKey(key) && (currentString.length() > 0)) {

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

        // Past the cap, presses alternate. With maxChar 4 and "1234" typed, the fifth digit shows
        // the alert and clears the flag, the sixth digit sets it again, and the seventh shows the
        // alert again.
        if (currentString.length() < maxChar) {
            writeKeyPressed(key);
        } else if (alertFlag && key != Constants.LEFT_KEY && key != Constants.RIGHT_KEY) {
            Main.showAlert("", "Please enter a valid recharge amount!", AlertType.INFO, null);
            alertFlag = false;
        } else if (key >= KEY_NUM0 && key <= KEY_NUM9) {
            alertFlag = true;
        }
        myPaint();
    }

    /**
     * A digit goes in at the caret, and the caret then moves right: with "12" and caret 1,
     * pressing 5 gives "152" and caret 2. Afterwards goToNextChar is false, so the next RIGHT
     * press only resets it and does not move the caret.
     */
    public void writeKeyPressed(int key) {

        if (!goToNextChar && (key == lastPressedKey)) {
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
        if (!isFullQwerty) {

            // Wraps the step into the key's char range; with one-char arrays, a step of 1 becomes
            // 0.
            if (currentKeyStep >= chars.length) {
                currentKeyStep -= chars.length;
            }

            if (goToNextChar) {
                currentText.insert(caretIndex, chars[currentKeyStep]);
                caretIndex++;
            } else {
                currentText.setCharAt(caretIndex - 1, chars[currentKeyStep]);
            }
            currentString = currentText.toString();

            updateCaretPosition();
            goToNextChar = false;
        } else if (((key >= 'a') && (key <= 'z')) || ((key >= 'A') && (key <= 'Z')) || (key == ' ')) {

            char keyIn = (char) key;

            if (goToNextChar) {
                currentText.insert(caretIndex, keyIn);
                caretIndex++;

            } else {
                currentText.setCharAt(caretIndex - 1, keyIn);
            }

            currentString = currentText.toString();
            updateCaretPosition();
            goToNextChar = false;
        }

        // Reaching maxChar arms the alert for the next key press other than left or right.
        if (currentString.length() == maxChar) {
            alertFlag = true;
        }
    }

    /**
     * Never returns. While isSelected, it repaints and waits 50 ms on this object's monitor on
     * each pass, so it needs a thread of its own.
     */
    public void run() {

        while (true) {
            if (isSelected) {
                repaint();
                try {
                    synchronized (this) {
                        wait(50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * The text uses the selection colour when focused and grey otherwise; the translate is undone
     * at the end so the Graphics origin is left as it was.
     */
    public void paint(Graphics g) {
        g.drawImage(Text, xPos, yPos, g.TOP | g.LEFT);
        g.setFont(inputFont);
        if (isSelected) {
            g.setColor(0x3AB4FE);
        } else {
            g.setColor(0x808080);
        }


        g.translate(inputTranslationX, 0);

        if (!(currentString.trim().equals(""))) {
            if (type == 1) {
                if (isSelected) {
                    g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos, inputHeight + yPos - 3);
                    g.drawString(currentString, xPos, yPos, g.TOP | g.LEFT);
                } else if (!isSelected) {

                    g.drawString(currentString, xPos, yPos, g.TOP | g.LEFT);
                    // Drawing the field unfocused with text clears alertFlag, so an armed alert
                    // does not carry over to the next time the field is focused.
                    alertFlag = false;
                }
            }
        } else {
            // An empty field shows Constants.PLEASE_ENTER when unfocused, and only the caret when
            // focused.
            if (!isSelected) {
                g.setColor(0x808080);
                g.drawString(Constants.PLEASE_ENTER, xPos, yPos, g.TOP | g.LEFT);
            } else if (isSelected && caretBlinkOn && goToNextChar) {

                g.drawLine(caretLeft + xPos, yPos, caretLeft + xPos, inputHeight + yPos - 3);

            }
        }
        g.translate(-inputTranslationX, 0);
    }

    public String getString() {
        if (currentString != null) {
            currentString = currentString.trim();
        }
        return currentString;
    }
}
