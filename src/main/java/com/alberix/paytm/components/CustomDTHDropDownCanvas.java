/*
 * Shows the chosen DTH operator in a header over a background image and, when opened, a four-row
 * scrolling list of the static choiceStrsOp entries. keyPressed acts only while
 * DTHRecharge.dropDownKeyPress is set. UP and DOWN move selectedOption and the window start
 * firstVisibleOption, and OK commits the choice to the static selectedOperatorIndex and hands key
 * focus back through DTHRecharge.mainKeyPress. paint turns on itemFlag once the highlight reaches
 * row 4, and after that each move also scrolls the window.
 */
package com.alberix.paytm.components;

import com.alberix.paytm.ui.DTHRecharge;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CustomDTHDropDownCanvas extends Canvas {
	
	Main mainApp;
	
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	public boolean isSelected = false;
	private int xPos = 3;
	private int yPos = 3;
	private Image DropDown;
	private Graphics g;
	public boolean itemSelection = false;
	
	public static final int DROPDOWN = 1;
	int type = DROPDOWN;
	/**
	 * Static, so every instance shares it and setOptions replaces it for all of them; paint reads
	 * indexes firstVisibleOption to firstVisibleOption+3, so the list must reach that far.
	 */
	public static String choiceStrsOp[] = null;
	public static int selectedOperatorIndex = 0;
	int keyValue = 0;
	int itemHeight = 0;
	int i = 0;
	int scrollYPos = 0;
	int firstVisibleOption = 1;
	int optionCount = 0;
	/**
	 * Set by paint at row 4, and cleared by UP at row 3 or less and by DOWN at the end; while it
	 * is set, each move also shifts the window and scrollYPos.
	 */
	private boolean itemFlag = false;
	private boolean itemUpFlag = false;
	private int selectedOption = 0;
	public CustomDTHDropDownCanvas(Main mainApp, int type) {
		this.type = type;
		this.mainApp = mainApp;
		inputFont = Constants.FONT_SMALL_BOLD;
		DropDown = ImageManager.getInstance().getDropDownTextImage(inputFont);
		inputWidth = getWidth();
		inputHeight = inputFont.getHeight();
		selectedOption = 0;
		selectedOperatorIndex = 0;
		for (int i = 0;i <= Constants.DTHoperator.length;i++){
			choiceStrsOp = Constants.DTHoperator;
		}
		optionCount = choiceStrsOp.length;
	}

	public void setAttributes(int xPos,int yPos){
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	public void keyPressed(int keyCode){
		int optlen = getOptions().length;
		if (DTHRecharge.dropDownKeyPress) {
			switch(keyCode){
			case Constants.OK_KEY:
				// An entry reading Select, after trimming, cannot be committed, so OK then leaves
				// the list open and focus unchanged.
				if (!choiceStrsOp[selectedOption].trim().equals("Select")) {
					selectedOperatorIndex = selectedOption;
					System.out.println("option: "+choiceStrsOp[selectedOperatorIndex]);
					DTHRecharge.dropDownKeyPress = false;
					DTHRecharge.mainKeyPress = true;
					itemSelection = false;
				}
				break;
			case Constants.UP_KEY:
				// UP only decrements from 2 or more. Example: selectedOption 5 with
				// firstVisibleOption 2 becomes 4, still above 3, so the window moves to start at 1
				// and the highlight stays on the bottom row; another UP gives 3 and stops
				// scrolling.
				if (selectedOption > 1) selectedOption--;
				if (selectedOption <= 3) itemFlag = false;
				else itemFlag = true;
				if (itemFlag) {
					firstVisibleOption--;
					// With more than 15 entries the thumb moves 2 px per step; otherwise it moves
					// 20 px.
					if (choiceStrsOp.length > 15) {
						if(selectedOption%2 == 0){
							scrollYPos -= 2;
						}else{ 
							scrollYPos -= 2;
						}	
					}else{
						scrollYPos -= 20;
					}
				}
				break;
			case Constants.DOWN_KEY:
				if (selectedOption < optlen) selectedOption++;
				// Stepping past the last entry pulls selectedOption back to it and clears
				// itemFlag, so that press neither scrolls nor moves the highlight.
				if (selectedOption == optlen) {
					itemFlag = false;
					selectedOption = optlen-1;
				}
				if (itemFlag) {
					firstVisibleOption++;
					if (choiceStrsOp.length > 15) {
						if(selectedOption%2 == 0){
							scrollYPos += 2;
						}else{ 
							scrollYPos += 2;
						}	
					}else{
						scrollYPos += 20;
					}
				}
				keyValue = keyCode;
				break;
			}
		} 
				
	}
	
	/**
	 * A gray frame with a 2 px light-gray inset, plus a 10 px gray scroll track whose left edge is
	 * at x = width.
	 */
	void drawDropDown(Graphics g,int x,int y,int width,int height){
		g.setColor(0x808080);
		g.fillRect(x,y,width,height);
		g.setColor(0xd3d3d3);
		g.fillRect(x+2,y+2,width-4,height-4);
		g.setColor(0x808080);
		g.fillRect(width,y+2,10,height-4);
	}
	
	/**
	 * Blue bar 15 px narrower than the panel, so it stops before the scroll track.
	 */
	void drawSelectionDropDown(Graphics g,int x,int y,int width,int height){
		g.setColor(0x3ab4fe);
		g.fillRect(x,y+2,width-15,height-4);
	}
	
	/**
	 * White scroll thumb drawn 55 px above y, which callers pass as scrollYPos.
	 */
	void drawScrollDropDown(Graphics g,int x,int y,int width,int height){
			g.setColor(0xffffff);
			if (getWidth() == 320) g.fillRect(x,y-55,width,height);
			else g.fillRect(x,y-55,width,height);
	}
	
	public void paint(Graphics g){
		g.drawImage(DropDown, xPos, yPos, Graphics.TOP | Graphics.LEFT);
		g.setFont(inputFont);
		if (!isSelected){
			g.setColor(0x808080);
			g.drawString(choiceStrsOp[selectedOperatorIndex], xPos+5, yPos, Graphics.TOP | Graphics.LEFT);
		}else if (isSelected) {
			g.setColor(0x3ab4fe);
		    // should be add ascent or height from top
			g.drawString(choiceStrsOp[selectedOperatorIndex], xPos+5, yPos, Graphics.TOP | Graphics.LEFT);
			if(itemSelection){
			// The panel begins 20 px below the header and is 80 px tall, fitting four 20 px rows.
			drawDropDown(g,xPos-3,yPos+20,DropDown.getWidth()+65,80);
			    itemHeight = 20;
				// Four rows of 20 px starting at firstVisibleOption; for example, firstVisibleOption 3 draws
				// entries 3 to 6.
				for(i=firstVisibleOption;i<firstVisibleOption+4;i++){
				if(i==selectedOption){
					if (selectedOption >= 1 && selectedOption < 4) {
                        drawSelectionDropDown(g, xPos, yPos + selectedOption * itemHeight, DropDown.getWidth() + 65, itemHeight);
                        drawScrollDropDown(g, DropDown.getWidth() + 65, scrollYPos, 13, 16);
                    }
                    if (selectedOption == 4) { // only 4 values are shown at once; further ones scroll the list
                        drawSelectionDropDown(g, xPos, yPos + selectedOption * itemHeight, DropDown.getWidth() + 65, itemHeight);
                        drawScrollDropDown(g, DropDown.getWidth() + 65, scrollYPos, 13, 16);
                        itemFlag = true;
                    }
                    // Once scrolled, keyPressed has moved selectedOption and firstVisibleOption
                    // together, which keeps the selection on the bottom row, so the bar is pinned
                    // at row 4.
                    if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsOp.length) {
                        drawSelectionDropDown(g, xPos, yPos + 4 * itemHeight, DropDown.getWidth() + 65, itemHeight);
                        drawScrollDropDown(g, DropDown.getWidth() + 65, scrollYPos, 13, 16);
                    }
				}else{
					g.setColor(0);
				}
					// Scrolled rows are placed relative to firstVisibleOption. Unscrolled row i sits at
					// i*20, so entry 1 lands just below the header.
					if (firstVisibleOption > 1 && firstVisibleOption < choiceStrsOp.length) {
 					    g.setColor(0);	
	    				g.drawString(choiceStrsOp[i], xPos+5, yPos+(i+1-firstVisibleOption)*itemHeight, Graphics.TOP | Graphics.LEFT);
					}else{
						g.setColor(0);
	    				g.drawString(choiceStrsOp[i], xPos+5, yPos+i*itemHeight, Graphics.TOP | Graphics.LEFT);
					}
				}	
			}
		}
	}
	
	public String[] getOptions() {
		return choiceStrsOp;
	}

	public void setOptions(String[] menuOptions) {
		choiceStrsOp = menuOptions;
	}
}
