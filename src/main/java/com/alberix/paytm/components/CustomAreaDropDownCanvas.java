/*
 * Implements a drop-down picker over the area names in Constants.area. paint draws the closed box
 * with the committed name and, while itemSelection is set, a four-row list window with a highlight
 * and a scroll marker. keyPressed only acts while DataCardRecharge.dropDownKeyPress is true. Up
 * and down move selectedOption and, past the fourth row, scroll the window through
 * firstVisibleOption. OK commits the choice to the static selectedAreaIndex and hands keys back by
 * setting DataCardRecharge.mainKeyPress. Paint and key handling share itemFlag: paint sets it when
 * row 4 is highlighted, so the next DOWN scrolls.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.ui.DataCardRecharge;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomAreaDropDownCanvas extends Canvas {

    Main mainApp = null;
    private Font inputFont = null;
    private int inputWidth = 0;
    private int inputHeight = 0;
    public boolean isSelected = false;
    private int xPos = 3;
    private int yPos = 3;
    private Image DropDown;
    public boolean itemSelection = false;
    public static final int DROPDOWN = 1;
    int type = 1;
    public String[] choiceStrsArea = null;
    int keyValue = 0;
    int itemHeight = 0;
    /**
     * A field, not a local, reused as the row counter in paint.
     */
    int i = 0;
    int scrollYPos = 0;
    /**
     * Index of the top row in the list window; starting at 1 keeps index 0 out of the first
     * window.
     */
    int firstVisibleOption = 1;
    /**
     * Set once at construction, and setOptions does not update it; keyPressed reads
     * getOptions().length instead.
     */
    int optionCount = 0;
    private boolean itemFlag = false;
    private boolean itemUpFlag = false;
    /**
     * The highlighted row while the list is open; it becomes the committed choice only on OK.
     */
    private int selectedOption = 0;
    /**
     * Static, so the committed area is shared by every instance and outlives any one canvas.
     */
    public static int selectedAreaIndex = 0;
    /**
     * Limits the DataCardRecharge layout shift to once per opening: it is set on the first DOWN
     * from row 0, cleared when the shift is applied, and set again on OK.
     */
    public boolean oneTimeScrollFlag = false;

    public CustomAreaDropDownCanvas(Main mainApp, int type) {
        this.type = type;
        this.mainApp = mainApp;

        inputFont = Constants.FONT_SMALL_BOLD;
        DropDown = ImageManager.getInstance().getDropDownTextImage(inputFont);

        inputWidth = getWidth();
        inputHeight = inputFont.getHeight();

        // Each pass assigns the same array, so choiceStrsArea ends up referring to Constants.area
        // itself.
        for (int ii = 0; ii <= Constants.area.length; ii++) {
            choiceStrsArea = Constants.area;
        }

        optionCount = choiceStrsArea.length;
    }

    public void setAttributes(int xPos, int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }

    public void keyPressed(int keyCode) {

        // Read on every press, so a list given through setOptions takes effect here.
        int optlen = getOptions().length;

        System.out.println("inside before key: " + keyCode);
        if (DataCardRecharge.dropDownKeyPress == true) {
            System.out.println("inside key: " + keyCode);

            switch (keyCode) {
                case Constants.DOWN_KEY:
                    // selectedOption may reach optlen and is then pulled back to the last index,
                    // with itemFlag cleared so the window does not scroll past the end. Example:
                    // with 10 options, a DOWN from 9 gives 10, which is set back to 9, and nothing
                    // scrolls.
                    if (selectedOption < optlen) {
                        selectedOption++;
                        if (selectedOption == 1) {
                            oneTimeScrollFlag = true;
                        }
                    }

                    if (selectedOption == optlen) {
                        itemFlag = false;
                        selectedOption = optlen - 1;
                    }

                    // Scrolls one row. itemFlag is set by paint on reaching row 4, or by UP when
                    // the selection is above row 3.
                    if (itemFlag) {
                        firstVisibleOption++;
                        if (choiceStrsArea.length > 15) {
                            if (selectedOption % 2 == 0) {
                                scrollYPos += 2;
                            } else {
                                scrollYPos += 2;
                            }
                        } else {
                            scrollYPos += 10;
                        }
                    }

                    // On the first DOWN of an opening, moves the DataCardRecharge layout up 55 px
                    // when the list would run past the screen bottom. Screens up to 240 px tall
                    // allow 165 px below attributeY, and taller ones allow 220. Example: with
                    // height 220 and attributeY 40, 190 is less than 205, so attributeY becomes
                    // -15.
                    if (getHeight() <= 240 && DataCardRecharge.dcFlag == true && oneTimeScrollFlag == true && (getHeight() - 30) < (DataCardRecharge.attributeY + 165)) {
                        DataCardRecharge.attributeY -= 55;
                        DataCardRecharge.firstComponentPosition -= 55;
                        oneTimeScrollFlag = false;
                        repaint();
                    } else if (getHeight() > 240 && DataCardRecharge.dcFlag == true && oneTimeScrollFlag == true && (getHeight() - 30) < (DataCardRecharge.attributeY + 220)) {
                        DataCardRecharge.attributeY -= 55;
                        DataCardRecharge.firstComponentPosition -= 55;
                        oneTimeScrollFlag = false;
                        repaint();
                    }

                    keyValue = keyCode;
                    break;
                case Constants.UP_KEY:
                    // Stops at 1, so UP never returns to index 0. Rows 1 to 3 fit without
                    // scrolling, which is why itemFlag is cleared there.
                    if (selectedOption > 1) {
                        selectedOption--;
                    }

                    if (selectedOption <= 3) {
                        itemFlag = false;
                    } else {
                        itemFlag = true;
                    }

                    if (itemFlag) {
                        firstVisibleOption--;
                        if (choiceStrsArea.length > 15) {
                            if (selectedOption % 2 == 0) {
                                scrollYPos -= 2;
                            } else {
                                scrollYPos -= 2;
                            }
                        } else {
                            scrollYPos -= 10;
                        }
                    }
                    break;
                case Constants.OK_KEY:

                    // An entry whose trimmed text is "Select" cannot be committed; OK is then
                    // ignored and the list stays open.
                    if (!choiceStrsArea[selectedOption].trim().equals("Select")) {
                        selectedAreaIndex = selectedOption;
                        System.out.println("option: " + choiceStrsArea[selectedAreaIndex]);
                        DataCardRecharge.dropDownKeyPress = false;
                        oneTimeScrollFlag = true;
                        DataCardRecharge.mainKeyPress = true;
                        itemSelection = false;
                    }
                    break;
            }
        }
    }

    /**
     * Draws a border box with a lighter inset 2 px in on each side, plus a 10 px wide strip
     * starting at x = awidth.
     */
    void drawDropDown(Graphics g, int ax, int ay, int awidth, int aheight) {
        g.setColor(0x808080);
        g.fillRect(ax, ay, awidth, aheight);//border
        g.setColor(0xD3D3D3);//base
        g.fillRect(ax + 2, ay + 2, awidth - 4, aheight - 4);
        g.setColor(0x808080);
        if ((getWidth() == 320)) {
            g.fillRect(awidth, ay + 2, 10, aheight - 4);
        } else {
            g.fillRect(awidth, ay + 2, 10, aheight - 4);
        }
    }

    /**
     * The highlight spans awidth - 15 px and sits 2 px inside the row's top and bottom.
     */
    void drawSelectionDropDown(Graphics g, int ax, int ay, int awidth, int aheight) {
        g.setColor(0x3AB4FE);
        g.fillRect(ax, ay + 2, awidth - 15, aheight - 4);
    }

    /**
     * The scroll marker is drawn 24 px below ay, and callers pass scrollYPos as ay.
     */
    void drawScrollDropDown(Graphics g, int ax, int ay, int awidth, int aheight) {
        g.setColor(255, 255, 255);

        if ((getWidth() == 320)) {
            g.fillRect(ax, ay + 24, awidth - 2, aheight);
        } else {
            g.fillRect(ax, ay + 24, awidth - 2, aheight);
        }
    }

    /**
     * The closed box always shows the committed choice, choiceStrsArea[selectedAreaIndex], not the
     * row that is currently highlighted.
     */
    public void paint(Graphics g) {
        g.drawImage(DropDown, xPos, yPos, g.TOP | g.LEFT);
        g.setFont(inputFont);

        if (!isSelected) {
            g.setColor(0x808080);
            g.drawString(choiceStrsArea[selectedAreaIndex], xPos + 5, yPos, g.TOP | g.LEFT);
        } else if (isSelected) {
            g.setColor(0x3AB4FE);
            g.drawString(choiceStrsArea[selectedAreaIndex], xPos + 5, yPos, g.TOP | g.LEFT);

            // for item selection
            if (itemSelection) {
                // The list box starts 20 px below yPos and is 80 px tall, which is room for four
                // 20 px rows.
                drawDropDown(g, xPos - 3, yPos + 20, (DropDown.getWidth() + 65), 80);
                itemHeight = 20;

                // Draws rows firstVisibleOption to firstVisibleOption + 3; each of these indices must exist in
                // choiceStrsArea.
                for (i = firstVisibleOption; i < (firstVisibleOption + 4); i++) {
                    if (i != selectedOption) {
                        g.setColor(0);
                    } else {
                        // Without scrolling, the highlight sits at yPos + selectedOption * 20, so
                        // row 2 is at yPos + 40; once scrolled, it stays on the bottom row at yPos
                        // + 80.
                        if (selectedOption >= 1 && selectedOption < 4) {
                            // While the highlight is in rows 1 to 3, scrollYPos is reset to yPos,
                            // undoing any offset that key presses added.
                            scrollYPos = yPos;
                            drawSelectionDropDown(g, xPos, yPos + selectedOption * itemHeight, (DropDown.getWidth() + 65), itemHeight);
                            drawScrollDropDown(g, (DropDown.getWidth() + 65), scrollYPos, 13, 16);
                        }

                        if (selectedOption == 4) {
                            drawSelectionDropDown(g, xPos, yPos + selectedOption * itemHeight, (DropDown.getWidth() + 65), itemHeight);
                            drawScrollDropDown(g, (DropDown.getWidth() + 65), scrollYPos, 13, 16);
                            itemFlag = true;
                        }

                        if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsArea.length) {
                            drawSelectionDropDown(g, xPos, yPos + (4) * itemHeight, (DropDown.getWidth() + 65), itemHeight);
                            drawScrollDropDown(g, (DropDown.getWidth() + 65), scrollYPos, 13, 16);
                        }
                    }

                    // Scrolled rows are placed relative to firstVisibleOption. Example: firstVisibleOption 3,
                    // row i = 3 is drawn at yPos + 20.
                    if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsArea.length) {
                        g.setColor(0);
                        g.drawString(choiceStrsArea[i], xPos + 5, yPos + (i + 1 - firstVisibleOption) * itemHeight, g.TOP | g.LEFT);
                    } else {
                        g.setColor(0);
                        // Unscrolled rows are placed by index, so row 1 sits at yPos + 20, just
                        // under the closed box.
                        g.drawString(choiceStrsArea[i], xPos + 5, yPos + i * itemHeight, g.TOP | g.LEFT);
                    }
                }
            }
        }

    }

    /**
     * Returns the array itself, so changes to its elements show up in this picker.
     */
    public String[] getOptions() {
        return choiceStrsArea;
    }

    public void setOptions(String[] menuOptions) {
        choiceStrsArea = menuOptions;
    }
}
