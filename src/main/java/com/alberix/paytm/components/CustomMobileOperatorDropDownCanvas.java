/*
 * Draws a one-line operator selector on a Canvas and, when opened, a four-row list below it that
 * the user walks with up and down keys and commits with OK. The constructor takes the option array
 * from Constants.operator. keyPressed moves selectedOption, firstVisibleOption and scrollYPos, and
 * paint reads those fields to place the rows, the highlight bar and the scroll thumb. Keys are
 * handled only while MobileRecharge.dropDownKeyPress is set; a commit clears it and sets
 * MobileRecharge.mainKeyPress, which hands keys back to the form. The committed choice sits in the
 * static selectedOperatorIndex, so every instance shares it and the constructor does not reset it.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.ui.Main;
import com.alberix.paytm.ui.MobileRecharge;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomMobileOperatorDropDownCanvas extends Canvas {

	Main mainApp;
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	/**
	 * When true, paint draws the header text in blue and, if itemSelection is also set, the open
	 * list.
	 */
	public boolean isSelected = false;
	private int xPos = 3;
	private int yPos = 3;
	private Image DropDown;
	private Graphics g;
	/**
	 * Marks the list as open; an accepted OK clears it, which closes the list on the next paint.
	 */
	public boolean itemSelection = false;
	public static final int DROPDOWN = 1;
	int type = DROPDOWN;
	public String[] choiceStrsOp = null;
	int keyValue = 0;
	int itemHeight = 0;
	int i = 0;
	int scrollYPos = 0;
	/**
	 * Index of the topmost list row. It starts at 1, so while the list is unscrolled, entry 0
	 * appears only as header text.
	 */
	int firstVisibleOption = 1;
	int optionCount = 0;
	/**
	 * paint sets this once the highlight reaches the fourth row; while it is true, DOWN moves the
	 * visible window rather than only the highlight.
	 */
	private boolean itemFlag = false;
	private boolean itemUpFlag = false;
	/**
	 * Highlighted list index, kept apart from selectedOperatorIndex, which changes only when OK is
	 * accepted.
	 */
	private int selectedOption = 0;
	public static int selectedOperatorIndex = 0;
	/**
	 * Allows at most one 55-pixel form shift per arming; DOWN onto entry 1 or an accepted OK arms
	 * it, and the height check below consumes it.
	 */
	public boolean oneTimeScrollFlag = false;

	public CustomMobileOperatorDropDownCanvas(Main mainApp, int type) {
		this.type = type;
		this.mainApp = mainApp;
		inputFont = Constants.FONT_SMALL_BOLD;
		DropDown = ImageManager.getInstance().getDropDownTextImage(inputFont);
		inputWidth = getWidth();
		inputHeight = inputFont.getHeight();
		/**
		 * Take the mobile operator list from the constants
		 */
		for (int ii = 0; ii <= Constants.operator.length; ii++) {
			choiceStrsOp = Constants.operator;
		}
		optionCount = choiceStrsOp.length;
	}

	public void setAttributes(int xPos, int yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
	}

	/**
	 * When one of the drop-down dialog is clicked
	 * */
	public void keyPressed(int keyCode) {
		int optlen = getOptions().length;
		System.out.println("inside before key: " + keyCode);
		if (MobileRecharge.dropDownKeyPress == true) {
			System.out.println("inside key: " + keyCode);
			switch (keyCode) {
			/**
			 * When Select button is pressed
			 * */
			case Constants.OK_KEY:
				// OK on an entry whose trimmed text is "Select" is ignored, so the list stays open
				// and dropDownKeyPress stays set.
				if (!choiceStrsOp[selectedOption].trim().equals("Select")) {
					selectedOperatorIndex = selectedOption;
					System.out.println("option: "
							+ choiceStrsOp[selectedOperatorIndex]);
					MobileRecharge.dropDownKeyPress = false;
					oneTimeScrollFlag = true;
					MobileRecharge.mainKeyPress = true;
					itemSelection = false;
				}
				break;

			/**
			 * When down button is pressed
			 * */
			case Constants.DOWN_KEY:
				if (selectedOption < optlen) {
					selectedOption++;
					if (selectedOption == 1) {
						oneTimeScrollFlag = true;
					}
				}
				// With 8 options, DOWN from 7 gives 8, which equals optlen and is pulled back to 7
				// with itemFlag cleared, so the window stops at the last entry.
				if (selectedOption == optlen) {
					itemFlag = false;
					selectedOption = optlen - 1;
				}
				if (itemFlag) {
					firstVisibleOption++;

					// Both parity branches add the same amount: the thumb moves 2 pixels per step
					// for lists longer than 15 entries and 10 pixels otherwise.
					if (choiceStrsOp.length > 15) {
						if (selectedOption % 2 == 0) {
							scrollYPos += 2;
						} else {
							scrollYPos += 2;
						}
					} else {
						scrollYPos += 10;
					}
				}
				// On screens 280 pixels tall or less, an armed flag shifts the form up 55 pixels
				// once attributeY + countPos * 55 + yPos passes height - 30. If attributeY is
				// already 18 or less, the flag is only consumed.
				if (getHeight() <= 280) {
					/**
					 * form already near the top: no further scrolling
					 * */
					if ((MobileRecharge.mobileFlag)
							&& (MobileRecharge.attributeY <= 18)
							&& (oneTimeScrollFlag)
							&& (getHeight() - 30 < MobileRecharge.attributeY
									+ MobileRecharge.countPos * 55 + yPos)) {
						oneTimeScrollFlag = false;
					}
					/**
					 * scroll the form up by one component
					 * */
					else if ((MobileRecharge.mobileFlag)
							&& (oneTimeScrollFlag)
							&& (getHeight() - 30 < MobileRecharge.attributeY
									+ MobileRecharge.countPos * 55 + yPos)) {

						MobileRecharge.attributeY -= 55;
						MobileRecharge.firstComponentPosition -= 55;
						oneTimeScrollFlag = false;
						repaint();
					}
				}
				keyValue = keyCode;
				break;

			/**
			 * When Up button is pressed
			 * */
			case Constants.UP_KEY:
				if (selectedOption > 1) {
					selectedOption--;
				}
				// Example: selectedOption 6 with firstVisibleOption 3; UP gives 5, itemFlag stays
				// true, and the window moves back to start at 2.
				if (selectedOption <= 3) {
					itemFlag = false;
				} else {
					itemFlag = true;
				}
				if (itemFlag) {
					firstVisibleOption--;
					if (choiceStrsOp.length > 15) {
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
			}

		}
	}

	/**
	 * Draws a grey frame with a 2-pixel border and a light-grey interior, plus a 10-pixel grey
	 * strip that starts at x = awidth and serves as the scroll track.
	 */
	void drawDropDown(Graphics g, int ax, int ay, int awidth, int aheight) {
		g.setColor(0x808080);
		g.fillRect(ax, ay, awidth, aheight);
		g.setColor(0xd3d3d3);
		g.fillRect(ax + 2, ay + 2, awidth - 4, aheight - 4);
		g.setColor(0x808080);
		if (getWidth() == 320) {
			g.fillRect(awidth, ay + 2, 10, aheight - 4);
		} else {
			g.fillRect(awidth, ay + 2, 10, aheight - 4);
		}
	}

	/**
	 * for selected item at drop-down
	 * */
	void drawSelectionDropDown(Graphics g, int ax, int ay, int awidth,
			int aheight) {
		g.setColor(0x3ab4fe);
		// The bar is 15 pixels narrower than the box so it stops short of the scroll strip, and it
		// is inset 2 pixels top and bottom.
		g.fillRect(ax, ay + 2, awidth - 15, aheight - 4);
	}

	/**
	 * for drop-down scroll button color
	 * */
	void drawScrollDropDown(Graphics g, int ax, int ay, int awidth, int aheight) {
		g.setColor(0xffffff);
		if (getWidth() == 320) {
			// The thumb is drawn 24 pixels below the given y, which callers pass as scrollYPos.
			g.fillRect(ax, ay + 24, awidth - 2, aheight);
		} else {
			g.fillRect(ax, ay + 24, awidth - 2, aheight);
		}

	}

	public void paint(Graphics g) {
		g.drawImage(DropDown, xPos, yPos, Graphics.TOP | Graphics.LEFT);
		g.setFont(inputFont);
		if (!isSelected) {
			g.setColor(0x808080);
			g.drawString(choiceStrsOp[selectedOperatorIndex], xPos + 5, yPos,
					Graphics.TOP | Graphics.LEFT);
		} else if (isSelected == true) {

			g.setColor(0x3ab4fe);
			g.drawString(choiceStrsOp[selectedOperatorIndex], xPos + 5, yPos,
					Graphics.TOP | Graphics.LEFT);
			if (itemSelection) {

				// The box starts 20 pixels under the header and is 80 pixels tall, room for
				// exactly four 20-pixel rows.
				drawDropDown(g, xPos - 3, yPos + 20,
						DropDown.getWidth() + 65, 80);
				itemHeight = 20;
				// Reads rows firstVisibleOption to firstVisibleOption + 3, so the list needs at least
				// firstVisibleOption + 4 entries.
				for (i = firstVisibleOption; i < (firstVisibleOption + 4); i++) {

					if (i != selectedOption) {

						g.setColor(0x000000);
					} else {
						// Unscrolled example: selectedOption 2 puts the bar at yPos + 40, the same
						// y as row 2, and resets the thumb to the top.
						if (selectedOption >= 1 && selectedOption < 4) {
							scrollYPos = yPos;
							drawSelectionDropDown(g, xPos, yPos + selectedOption
									* itemHeight, DropDown.getWidth() + 65,
									itemHeight);
							drawScrollDropDown(g, DropDown.getWidth() + 65,
									scrollYPos, 13, 16);
						}
						if (selectedOption == 4) {
							drawSelectionDropDown(g, xPos, yPos + selectedOption
									* itemHeight, DropDown.getWidth() + 65,
									itemHeight);
							drawScrollDropDown(g, DropDown.getWidth() + 65,
									scrollYPos, 13, 16);
							// Reaching the fourth row arms scrolling, so the next DOWN shifts the
							// window.
							itemFlag = true;
						}
						// Once scrolled, the bar sits on the fourth row. For example, with
						// selectedOption 5 and firstVisibleOption 2, row 5 is drawn at (5 + 1 - 2)
						// * 20 = 80 pixels below yPos.
						if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsOp.length) {
							drawSelectionDropDown(g, xPos, yPos + (4) * itemHeight,
									DropDown.getWidth() + 65, itemHeight);
							drawScrollDropDown(g, DropDown.getWidth() + 65,
									scrollYPos, 13, 16);
						}
					}

					// Once scrolled, row i is drawn at (i + 1 - firstVisibleOption) * 20 below yPos. With
					// firstVisibleOption 3, row 3 appears at yPos + 20, just under the header.
					if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsOp.length) {
						g.setColor(0x000000);
						g.drawString(
								choiceStrsOp[i],
								xPos + 5,
								yPos + (i + 1 - firstVisibleOption) * itemHeight,
								Graphics.TOP | Graphics.LEFT);
					} else {
						g.setColor(0x000000);
						g.drawString(choiceStrsOp[i], xPos + 5, yPos
								+ (i) * itemHeight, Graphics.TOP
								| Graphics.LEFT);
					}
				}
			}
		}
	}

	/**
	 * get values from Dropdown array
	 * 
	 * @return options
	 */
	public String[] getOptions() {

		// Returns the live array; keyPressed takes its length as the bound for selectedOption.
		return choiceStrsOp;
	}

	/**
	 * set values of Dropdown array
	 * 
	 * @param menuOptions options
	 */
	public void setOptions(String[] menuOptions) {
		// keyPressed bounds follow the new array through getOptions, but selectedOption,
		// firstVisibleOption and selectedOperatorIndex are left as they were.
		this.choiceStrsOp = menuOptions;
	}
}
