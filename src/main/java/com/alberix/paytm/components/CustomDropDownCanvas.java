package com.alberix.paytm.components;

import com.alberix.paytm.ui.DataCardRecharge;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.ui.MobileRecharge;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 *	CustomDropDownCanvas class is generic dropdown component used in application.	
 */
public class CustomDropDownCanvas extends Canvas {
	/**
	 * Used only after a choice is confirmed, to repaint whichever recharge screen owns this
	 * dropdown.
	 */
	Main mainApp;
	private Font inputFont = null;
	private int inputWidth = 0;
	private int inputHeight = 0;
	// to check whether the focus is on the DropDown or not.
	public boolean isSelected = false;
	/**
	 * Top-left of the dropdown image until setAttributes is called; the option rows are drawn
	 * relative to it.
	 */
	private int xPos = 3, yPos = 3;	
	private Image DropDown;
	private Graphics g;
	// to check whether user access the DropDown for selection of operator.
	public boolean itemSelection = false;
	// to check DropDown component is used or not.
	public static final int DROPDOWN = 1;
	int type = DROPDOWN;
	// array of operators shown in the DropDown
	public static String[] choiceStrsOp = null;
	// last key code handled for scrolling down
	int keyValue = 0;
	// height of each element in DropDown.
	int itemHeight = 0;
	// integer variable used in for loop for iteration.
	int i = 0;
	// used for looping and scroll.
	int scrollYPos = 0;
	// index of the first option shown in DropDown.
	int firstVisibleOption = 1;
	// the number of options in the DropDown.
	int optionCount = 0;
	// to check whether keys are scrolling DropDown.
	private boolean itemFlag = false;
	// to check whether keys are scrolling DropDown upward.
	private boolean itemUpFlag = false;
	// it stores the index of the selected DropDown. 
	private int selectedOption = 0;
	// index of selected operator.
	public static int selectedOperatorIndex = 0;
	// allows the screen to be scrolled once when the DropDown is scrolled down
	public boolean oneTimeScrollFlag = false;	

	/**
	 * Constructor of the class
	 * @param mainApp
	 * @param type
	 */
	public CustomDropDownCanvas( Main mainApp, int type) {
		
		// selectedOperatorIndex is static, so building a new dropdown resets the shown operator to
		// index 0 for every instance.
		this.type = type;
		this.mainApp  = mainApp;		
		this.inputFont = Constants.FONT_SMALL_BOLD;
		//creates dropdown image and store it in Image object.
		this.DropDown = ImageManager.getInstance().getDropDownTextImage(inputFont);
		//retrieves width of the canvas and store it in integer variable.
		this.inputWidth = getWidth();
		//retrieves height of the font and store it in integer variable.
		this.inputHeight = inputFont.getHeight();
		//set selectedOption equal to zero
		selectedOption = 0;
		//set selectedOperatorIndex equal to zero
		selectedOperatorIndex = 0;
		System.out.println("TIme of call >>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		//picks the operators array available in constants class for the current screen.
		if(MobileRecharge.mobileFlag){
			// The mobile list takes precedence when both screen flags are set. choiceStrsOp is
			// static and holds a reference to the Constants array, so every instance shows the
			// last list assigned.
			for(int ii=0;ii<= Constants.operator.length; ii++){
				choiceStrsOp =  Constants.operator;
			}
		}else if(DataCardRecharge.dcFlag){
			for(int ii=0;ii<= Constants.dataCardOperator.length; ii++){
				choiceStrsOp =  Constants.dataCardOperator;
			}
		}
		System.out.println("Operator Length"+ choiceStrsOp.length);
		// Counted once here; a later setOptions call does not update it.
		optionCount = choiceStrsOp.length;		
	}

	/** 
	 * @param xPos to set the x position of the component.
	 * @param yPos to set the y position of the component.
	 */
	public void setAttributes(int xPos, int yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
	}

	/**
	 * @param keyCode is basically keyPressed event is handled here of the respective dropdowns based on the type of the form.
	 * 1. we will handle the option selection of the dropdown
	 * 2. For scrolling up and down in the dropdown
	 * 3. we will decide the position of scrolled item on the screen so that we can keep focus on it.
	 */
	public void keyPressed(int keyCode) {
		//to get the length of array present in drop down.		
		int optlen = getOptions().length;		
		System.out.println("in ok key ofcustomdropdown.....MobileRecharge.dropDownKeyPress:"+ MobileRecharge.dropDownKeyPress);
		// Keys are ignored unless one of the recharge screens has handed key control to the
		// dropdown.
		if(MobileRecharge.dropDownKeyPress || DataCardRecharge.dropDownKeyPress){
			//Switch case is used for the purpose so that we can handle different functionalities based on different keys that is pressed.				
			switch (keyCode) {
			case Constants.OK_KEY:	
				System.out.println("in ok key ofcustomdropdown.....");
				
					
					// An entry whose trimmed text is "Select" cannot be confirmed; the key is
					// ignored and the list stays open.
					if(!choiceStrsOp[selectedOption].trim().equals("Select")){
						//if enter is pressed then operator of choice of user will be selected which is set by using selectedOperatorIndex.  
						selectedOperatorIndex = selectedOption;	
						System.out.println("option: " + choiceStrsOp[selectedOperatorIndex]);						
						oneTimeScrollFlag = true;
						itemSelection = false;

						// The dropdown flag is cleared before mainKeyPress is set, so later keys
						// go to the form and not back into the list.
						if(DataCardRecharge.dropDownKeyPress){
							DataCardRecharge.dropDownKeyPress = false;
							DataCardRecharge.mainKeyPress = true;						
							mainApp.dcRechargeScreen.myPaint();
						}else if(MobileRecharge.dropDownKeyPress){
							MobileRecharge.dropDownKeyPress = false;
							MobileRecharge.mainKeyPress = true;						
							mainApp.mobileRechargeScreen.myPaint();
						}
					}					
					break;

				//to scroll downwards the dropdown option (down key).
				case Constants.DOWN_KEY:
					//If screen height is less than or equal to 280
					if(getHeight() <=280){
						//if the selected option is less than list of choice strings we will look out for the selected option.
						if (selectedOption < optlen) {
							//scrolling down means incrementing selectedoption by one.
							selectedOption++;
							// The first step down from index 0 arms oneTimeScrollFlag, so the form
							// is shifted at most once per opening.
							if (selectedOption == 1) { // selected value from first position.
								oneTimeScrollFlag = true;
							}
						}
						//if selected option is equal to the total number of strings present in dropdown.
						if (selectedOption == optlen) {
							//since,it exceeds the limit of dropdown it is made false.
							itemFlag=false;
							// Keeps selectedOption within 0..optlen-1. For example, with 8 options
							// and the selection at 7, down goes to 8 and is pulled back to 7, and
							// window scrolling stops.
							selectedOption = optlen -1;
						}
						//if true then,we will look out for scrolling position of element in dropdown.
						if(itemFlag){
							//we will have to increment the position of element by ones when pressed for next time.
							firstVisibleOption++;
							//if the dropdown has more than 15 options then this will work.
							if(choiceStrsOp.length>15){
								//when selected option value is even in the list of options of dropdowns.
								if(selectedOption%2==0){
									scrollYPos=scrollYPos+2;
								}else{
									//when selected option value is odd in the list of options of dropdowns.
									scrollYPos=scrollYPos+2;
								}
							}else{
								//if we have a shorter list in the dropdown then we will have to increment it by 7.
								scrollYPos=scrollYPos+7;
							}
						}					

						//if attributes of the selected drop down are less than or equal to 18 then also the no of elements occupied by the previews
						// or free elements in the list are equal to the height of the mobile then this will work.
						if(MobileRecharge.mobileFlag && MobileRecharge.attributeY<=18 && oneTimeScrollFlag && getHeight()-30 < MobileRecharge.attributeY+(MobileRecharge.countPos*55)+yPos ) {
							oneTimeScrollFlag = false;
							//if the dropdown is below the visible area then the screen is scrolled up by one component.
						}else if(MobileRecharge.mobileFlag && oneTimeScrollFlag && getHeight()-30< MobileRecharge.attributeY+(MobileRecharge.countPos*55)+yPos) {
							MobileRecharge.attributeY -= 55;
							// Moved by the same 55 px so the first component stays aligned with
							// attributeY.
							MobileRecharge.firstComponentPosition -= 55;
							oneTimeScrollFlag = false;
							repaint();
						}else if(DataCardRecharge.dcFlag && DataCardRecharge.attributeY<=18 && oneTimeScrollFlag && getHeight()-30 < DataCardRecharge.attributeY+(DataCardRecharge.countPos*55)+yPos ) {
							oneTimeScrollFlag = false;
							//if the dropdown is below the visible area then the screen is scrolled up by one component.
						}else if(DataCardRecharge.dcFlag && oneTimeScrollFlag && getHeight()-30< DataCardRecharge.attributeY+(DataCardRecharge.countPos*55)+yPos) {
							DataCardRecharge.attributeY -= 55;
							DataCardRecharge.firstComponentPosition -= 55;
							oneTimeScrollFlag = false;
							repaint();
						}	

					}else{//screen height is greater then 280
						//if the selected option is less than list of choice strings we will look out for the selected option.
						if (selectedOption < optlen) {
							//scrolling down means incrementing selectedoption by one.
							selectedOption++;
						}
						//if selected option is equal to the total number of strings present in dropdown.
						if (selectedOption == optlen) {
							//since,it exceeds the limit of dropdown it is made false.
							itemFlag=false;
							selectedOption = optlen -1;
						}
						//if true then,we will look out for scrolling position of element in dropdown.
						if(itemFlag){
							//we will have to increment the position of element by ones when pressed for next time.
							firstVisibleOption++;
							//if the dropdown has more than 15 options then this will work.
							if(choiceStrsOp.length>15){
								//when selected option value is even in the list of options of dropdowns.
								if(selectedOption%2==0){
									scrollYPos=scrollYPos+2;
								}else{
									//when selected option value is odd in the list of options of dropdowns.
									scrollYPos=scrollYPos+2;
								}
							}else{
								//if we have a shorter list in the dropdown then we will have to increment it by 7.
								scrollYPos=scrollYPos+7;
							}
						}							
					}					
					keyValue = keyCode;
					break;

					//to scroll upwards the dropdown option (up key).
				case Constants.UP_KEY:
					//if the selected option is greater than one we will move the selection up.
					if(selectedOption > 1){
						//scrolling up means decrementing selectedoption by one.
						selectedOption = selectedOption - 1;

					}
					//we check whether the selected option is more than three in the list or not.
					if(selectedOption <= 3){
						//if less than 3 the scolling to the upward is not possible so made it false.
						itemFlag = false;
					}else{
						//we will have to scroll to the upwards until the condition satisfies.
						itemFlag = true;
					}

					//if true then,we will look out for scrolling position of element in dropdown.
					if( itemFlag ){
						//we will have to decrement the position of element by one when pressed for next time.
						firstVisibleOption--;

						//if the dropdown has more than 15 options then this will work.
						if(choiceStrsOp.length>15){
							//when selected option value is even in the list of options of dropdowns.
							if(selectedOption%2==0){
								scrollYPos=scrollYPos-2;
							}else{
								//when selected option value is odd in the list of options of dropdowns.
								scrollYPos=scrollYPos-2;
							}
						}else{
							//if we have a shorter list in the dropdown then we will have to decrement it by 7.
							scrollYPos=scrollYPos-7;
						}
					}
					break;
			}
		}

	}

	/**
	 * here by using different colors and filledRect method we will draw the dropdown. 
	 * g: graphics object is required to draw on CustomDropDown.
	 * x,y: x-coordinate and y-coordinate of CustomeDropDown  
	 * w,h: width and height of CustomeDropDown
	 */
	void drawDropDown( Graphics g, int x, int y, int w, int h ) {
		// Grey rectangle with a light fill inset by 2 px on each side, which leaves a 2 px border.
		g.setColor( 0x808080 ); 
		g.fillRect( x, y, w , h );
		g.setColor( 0xD3D3D3 );
		g.fillRect( x+2, y+2, w-4, h-4 );
		g.setColor(0x808080);
		g.fillRect(w,y+2,10,h-4);
	}	

	/**
	 * to draw the selection of dropdown we will use different colors and filled rect object.
	 * g: graphics object is required to draw on CustomDropDown.
	 * x,y: x-coordinate and y-coordinate of CustomeDropDown  
	 * w,h: width and height of CustomeDropDown
	 */
	void drawSelectionDropDown( Graphics g, int x, int y, int w, int h ){
		//Color filled.
		g.setColor(0x3AB4FE);	
		// Narrower by 15 px so the highlight does not cover the scroll marker on the right.
		g.fillRect(x,y+2,w-15,h-4);	
	}
	

	/**
	 * as scrolling is important feature of dropDown so we will draw the scrolling dropdown and selection of dropdown during scrolling.
	 * g: graphics object is required to draw on CustomDropDown.
	 * x,y: x-coordinate and y-coordinate of CustomeDropDown  
	 * w,h: width and height of CustomeDropDown
	 */
	void drawScrollDropDown( Graphics g, int x, int y, int w, int h ){		
		g.setColor(0xFFFFFF);
		if(this.getWidth() == 320){
			g.fillRect(x,y+24,w,h);	
		}else{
			g.fillRect(x,y+24,w,h);	
		}

	}	

	/**
	 * Drawing of whole dropdown will be done here.
	 */
	public void paint(Graphics g) {
		//drawImage method of graphics class enables our component to draw out input box.
		g.drawImage(this.DropDown,xPos,yPos,Graphics.LEFT|Graphics.TOP);
		//setFont method of graphics class enables our component to set the selected font.
		g.setFont(inputFont);			
		//if DropDown is not selected by user then we will do the drawing based on condition.
		if(!isSelected){
			//setColor method of Graphics is used to set the color of the font.
			g.setColor(0x808080);
			//drawString method of Graphics enables our component to draw out message of the table.
			g.drawString(choiceStrsOp[selectedOperatorIndex],this.xPos+5,this.yPos,Graphics.LEFT|Graphics.TOP);	

		//if DropDown is selected by user then we will do the drawing based on condition.
		}else if (isSelected){
			//setColor method of Graphics is used to set the color of the font.
			g.setColor(0x3AB4FE);	
			//drawString method of Graphics enables our component to draw out message of the table.
			g.drawString(choiceStrsOp[selectedOperatorIndex],this.xPos+5,this.yPos,Graphics.LEFT|Graphics.TOP);	

			//if DropDown is for Selection of operators by user then we will do the drawing based on condition.
			if(itemSelection){									
				// Height 80 holds four rows at itemHeight 20.
				drawDropDown( g, this.xPos-3,this.yPos+20,DropDown.getWidth()+65,80);
				itemHeight=20;	
				//draws up to four visible elements starting from firstVisibleOption, as many as the list holds.
				for(i=firstVisibleOption;i<firstVisibleOption+4 && i<choiceStrsOp.length;i++){
					//comparison between two integer values.
					if(i != selectedOption){
						//setColor method of Graphics is used to set the color of the font.
						g.setColor(0x000000);						
					}else{
						//comparison between two integer values.
						if(selectedOption >=1 && selectedOption < 4){
							// For rows 1-3 the highlight sits at the row's own slot and the scroll
							// marker sits at the top.
							scrollYPos=this.yPos;
							drawSelectionDropDown( g, this.xPos,this.yPos+selectedOption*itemHeight,DropDown.getWidth()+65,itemHeight);
							drawScrollDropDown(g,DropDown.getWidth()+65,scrollYPos,13,16);
						}
						//comparison between two integer values.
						if(selectedOption ==4 ){
							drawSelectionDropDown( g, this.xPos,this.yPos+selectedOption*itemHeight,DropDown.getWidth()+65,itemHeight);
							drawScrollDropDown(g,DropDown.getWidth()+65,scrollYPos,13,16);
							// Reaching the bottom slot turns on itemFlag, so the next down key
							// advances the window.
							itemFlag=true;
						}
						if(firstVisibleOption>1){							
							// Once the window has moved (firstVisibleOption 2 and up), the highlight stays
							// pinned to the fourth slot.
							drawSelectionDropDown( g, this.xPos,this.yPos+4*itemHeight,DropDown.getWidth()+65,itemHeight);
							drawScrollDropDown(g,DropDown.getWidth()+65,scrollYPos,13,16);
						}							
					}					
					if(firstVisibleOption>1){
					    //setColor method of Graphics is used to set the color of the font.
						g.setColor(0x000000);
					    //drawString method of Graphics enables our component to draw out message of the table.
						g.drawString( choiceStrsOp[i], this.xPos+5,this.yPos+(i+1-firstVisibleOption)*itemHeight,Graphics.LEFT|Graphics.TOP);			
					}else{
						//setColor method of Graphics is used to set the color of the font.
						g.setColor(0x000000);
						//drawString method of Graphics enables our component to draw out message of the table.
						g.drawString( choiceStrsOp[i], this.xPos+5,this.yPos+i*itemHeight,Graphics.LEFT|Graphics.TOP);
					}
				}					
			}			
		}		
	}

	/**
	 * This method return the string array of options
	 * @return choiceStrsOp
	 */
	public String[] getOptions() {
		// Returns the static array shared by all instances; keyPressed uses its length as the
		// bound.
		return choiceStrsOp;
	}

	/**
	 * This method is called for setting the options in the drop down.
	 * @param menuOptions
	 */
	public void setOptions(String[] menuOptions){
		// Replaces the list for every instance; optionCount and the selection indexes are left as they
		// are.
		choiceStrsOp = menuOptions;
	}
}
