/*
 * Draws a scrollable sign-up form on a full-screen game canvas and turns key presses into field
 * focus, menu choices, text entry and a registration request. Every handled key updates shared
 * static state and then calls reload. Reload repaints the whole form into the off-screen buffer
 * from countPos, the two vertical offsets and the menu and dialog flags, and flushGraphics shows
 * the result. When all checks pass, the entered values are copied into
 * Main.currentTransactionDetails and passed to mainApp.controller.getRegistrationCheck, while
 * loadingFlag makes reload draw the wait screen over the form. Other screens also read the static
 * flags, so the constructor resets the ones this page relies on and marks registration as the
 * active flow.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.components.CustomCVVInputCanvas;
import com.alberix.paytm.components.CustomCardInputCanvas;
import com.alberix.paytm.components.CustomMobileNoInputCanvas;
import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;
import com.alberix.paytm.util.UIListenerImpl;
import com.alberix.paytm.util.Util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Registration form with three inputs, a sign-up button and a T&C link. countPos selects one of
 * them: 0 mobile, 1 password (passwordInput), 2 email (emailInput), 3 sign-up, 4 T&C. Most state
 * is static and is reset by the constructor.
 */
public class RegistrationPage extends GameCanvas
{

	Main mainApp;
	CustomMobileNoInputCanvas mobileNumberInput;
	/**
	 * Holds the email address, drawn over the card-number field image.
	 */
	CustomCardInputCanvas emailInput;
	CustomCVVInputCanvas passwordInput;
	ExitDialogScreen exitDialog;
	Image payTMLogoImage = ImageManager.getInstance().getPayTMImage();
	Image headerImage = ImageManager.getInstance().getHeaderImage();
	Image header1Image = ImageManager.getInstance().getHeader1Image();
	Image mobileNoTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
	Image cardNoTxtImg = ImageManager.getInstance().getCardNoImageTxt();
	Image passwordTxtImg = ImageManager.getInstance().getMobileNoImageTxt();
	Image singInImage = ImageManager.getInstance().getSignInImg();
	Image singInSelectedImage = ImageManager.getInstance().getSignInSelectedImg();
	Image signUpImage = ImageManager.getInstance().getSignUpImg();
	Image singUpSelectedImage = ImageManager.getInstance().getSignUpSelectedImg();
	private Menu menu;
	/*--Project specific variables--*/
	private Graphics g;

	/**
	 * When true, UP and DOWN move through the menu options and OK runs the chosen option instead
	 * of acting on the form; the left soft key opens the menu and the right soft key or OK closes
	 * it.
	 */
	public boolean isMenuActive;

	/**
	 * While false, form keys are ignored and keys go only to the exit dialog, provided keyExitFlag
	 * is set; opening the exit dialog clears it.
	 */
	public static boolean mainKeyPress = true;
	public static boolean dropDownKeyPress = false;

	public static boolean cardDropDownKeyPress = false;

	/**
	 * Static, so it outlives a page instance; the constructor resets it to 0, and reload reads it
	 * to choose the selected input and the highlighted button.
	 */
	public static int countPos = 0;
	/**
	 * Index into options while the menu is open; UP and DOWN wrap it, so DOWN from 3 with four
	 * options returns to 0.
	 */
	private int selectedOption = 0;
	/**
	 * Menu labels, reloaded from the current Menu on each key; indices 0 to 3 drive the OK switch.
	 */
	String[] options;

	/**
	 * Set when a DOWN move shifted the form up by 75 pixels; UP uses it to decide whether to shift
	 * back, and reload clears it whenever the mobile field is selected.
	 */
	public static boolean scrollFlag = false;
	public static boolean mobileNewCardFlag = false;

	/**
	 * Gates forwarding of the current key to the selected input; reload sets it back to true on
	 * every draw.
	 */
	public boolean textFieldUsed = true;

	/**
	 * variables to handle scrolling
	 */
	public static int firstComponentPosition = 70;
	/**
	 * Top offset for the input components, kept 3 pixels below firstComponentPosition, which
	 * places the labels and field images; every scroll step moves both by the same 75 pixels.
	 */
	public static int attributeY = 73;

	/**
	 * Variables for exit confirmation
	 */
	public static boolean exitDialogFlag = false;
	/**
	 * Set by reload whenever the exit dialog is drawn, so that once mainKeyPress is false,
	 * keyPressed forwards keys to the dialog.
	 */
	public static boolean keyExitFlag = false;

	/**
	 * variables to handle wait screen
	 */
	public static boolean loadingFlag = false;
	/**
	 * Created anew by each constructor; reload starts its bar once and paints it over the form
	 * while loadingFlag is set.
	 */
	public static WaitScreen waitScreen = null;

	/**
	 * Parsed mobile number for the range check. It is reparsed only when the field passes
	 * Util.isValidmobileNumber, and the checks before the range test guarantee that has happened.
	 */
	long number = 0;
	/**
	 * Set when the first-run entry in Configuration is empty at construction.
	 */
	public static boolean oneTimeFlag = false;
	/**
	 * Marks registration as the current flow; the constructor sets it and clears
	 * LoginPage.loginFlag.
	 */
	public static boolean registrationFlag = false;

	public RegistrationPage(Main mainApp)
	{
		// Passing false keeps normal key events, so keyPressed receives every key.
		super(false);
		this.mainApp = mainApp;
		this.setFullScreenMode(true);
		this.mobileNumberInput = new CustomMobileNoInputCanvas(1);
		this.passwordInput = new CustomCVVInputCanvas(2);
		this.emailInput = new CustomCardInputCanvas(2);
		this.exitDialog = new ExitDialogScreen(mainApp);
		// This off-screen buffer graphics object is reused by every reload; nothing reaches the
		// display until flushGraphics runs.
		g = this.getGraphics();
		options = new String[] { "Go", "Back", "Text Input", "Exit" };
		isMenuActive = false;
	    waitScreen = new WaitScreen(mainApp);
	    loadingFlag = false;
	    WaitScreen.isWaitScreen = false;

	    LoginPage.loginFlag = false;
	    RegistrationPage.registrationFlag = true;
	    countPos = 0;
		firstComponentPosition = 70;
		attributeY = 73;

		passwordInput.setString("");
		passwordInput.keyPressed(Constants.LEFT_KEY);
		passwordInput.keyPressed(Constants.RIGHT_KEY);
		emailInput.setString("");
		emailInput.keyPressed(Constants.LEFT_KEY);
		emailInput.keyPressed(Constants.RIGHT_KEY);
		// The mobile field starts with the user already stored in the current transaction details.
		mobileNumberInput.setString(Main.currentTransactionDetails.getUser());
		mobileNumberInput.keyPressed(Constants.LEFT_KEY);
		mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
		
		// First run is detected by an empty stored value; storing "0" makes later constructions
		// skip this block.
		if(Configuration.Get(Constants.FIRST_FLAG).equals("") || Configuration.Get(Constants.FIRST_FLAG)==null)
		{
		    Configuration.Add(Constants.FIRST_FLAG, "0");
		    oneTimeFlag = true;
		}
		// Draws without flushing; the frame appears on the next myPaint or key press.
		reload(g);
	}

	/**
	 * Lets reload start the wait-bar animation only once per loading period; a failed direct
	 * submit sets it back to true.
	 */
	public static boolean firstTime = true;

	/**
	 * Repaints the whole page in layers: background, form, header, exit dialog, wait screen and
	 * then menu, so later layers cover earlier ones. It also sets input selection and builds the
	 * Menu from countPos.
	 */
	protected void reload(Graphics g)
	{

		// Publishes the canvas size through the shared Constants.
		Constants.CANVAS_WIDTH = getWidth();
		Constants.CANVAS_HEIGHT = getHeight();
	    
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x0);

		System.out.println("In Registration check  reload, Count Pos =  "+countPos);
		// Reopens key forwarding to the inputs on each draw.
		textFieldUsed = true;
		// countPos 4 (T&C) has no case. It is reached only by DOWN from 3, so all inputs stay
		// unselected and the menu keeps the Exit right label set at 3.
		switch (countPos)
		{
		case 0:
			mobileNumberInput.isSelected = true;
			passwordInput.isSelected = false;
			emailInput.isSelected = false;
			scrollFlag = false;
			System.out.println("YOU ARE ON MOBILE NUMBER ..............."+"COUNT="+countPos);
			menu = new Menu("Menu", "Clear", options);
			break;
		case 1:
			mobileNumberInput.isSelected = false;
			passwordInput.isSelected = true;
			emailInput.isSelected = false;

			System.out.println("YOU ARE ON PASSWORD...............");
			menu = new Menu("Menu", "Clear", options);
			break;
		case 2:
			mobileNumberInput.isSelected = false;
			passwordInput.isSelected = false;
			emailInput.isSelected = true;
			System.out.println("YOU ARE ON Email...............");
			menu = new Menu("Menu", "Clear", options);
			break;
		case 3:
			System.out.println("YOU ARE ON FIRST BUTTON...............");
			mobileNumberInput.isSelected = false;
			passwordInput.isSelected = false;
			emailInput.isSelected = false;
			// On the sign-up button the right soft key opens the exit dialog, so its label changes
			// from Clear to Exit.
			menu = new Menu("Menu", "Exit", options);
			break;
		}

		Constants.hedarImgHight = payTMLogoImage.getHeight();

		// Adding Mobile Number Att
		g.setColor(0x808080);
		g.setFont(Constants.FONT_MEDIUM_BOLD);
		g.drawString("Mobile Number", Constants.leftPadding, firstComponentPosition+5, Graphics.LEFT | Graphics.TOP);
		g.drawImage(mobileNoTxtImg, Constants.leftPadding, firstComponentPosition+25, Graphics.LEFT | Graphics.TOP);
		// Fields sit at +25, +75 and +125 from attributeY; the last setAttributes argument matches
		// the 10, 15 and 30 limits used by the Text Input option.
		mobileNumberInput.setAttributes(Constants.attributeX, attributeY + 25, 10);

		// Adding Password
		g.drawString("Password", Constants.leftPadding, firstComponentPosition +  55, Graphics.LEFT | Graphics.TOP);
		g.drawImage(passwordTxtImg, Constants.leftPadding, firstComponentPosition+75, Graphics.LEFT | Graphics.TOP);
		passwordInput.setAttributes(Constants.attributeX, attributeY + 75, 15);

		// Adding Email
		g.drawString("Email", Constants.leftPadding, firstComponentPosition + 105, Graphics.LEFT | Graphics.TOP);
		g.drawImage(cardNoTxtImg, Constants.leftPadding, firstComponentPosition + 125, Graphics.LEFT | Graphics.TOP);
		emailInput.setAttributes(Constants.attributeX, attributeY + 125, 30);

		if (countPos == 3)
		{
			g.drawImage(singUpSelectedImage,Constants.leftPadding - 3, firstComponentPosition + 155, Graphics.LEFT| Graphics.TOP);
		}
		else
		{
			g.drawImage(signUpImage,Constants.leftPadding - 3, firstComponentPosition + 155, Graphics.LEFT| Graphics.TOP);
			
		}
 
        g.drawString("By signing up you agree with",Constants.leftPadding - 7,firstComponentPosition + 180,Graphics.LEFT| Graphics.TOP);
        // The T&C link sits 225 pixels right of the left padding on screens at least 320 wide and
        // 192 otherwise; it is orange when focused and blue when not.
        if (getWidth() >= 320)
		{
        	if (countPos == 4)
    		{
        		g.setColor(0xFD9500);
        		g.drawString("T&C",Constants.leftPadding+ 225,firstComponentPosition + 180,Graphics.LEFT | Graphics.TOP);
        	
    		}
    		else
    		{
    			g.setColor(0x3AB4FE);
    			g.drawString("T&C",Constants.leftPadding+ 225,firstComponentPosition + 180,Graphics.LEFT | Graphics.TOP);
    			
    		}
		}
		else
		{
			if (countPos == 4)
	    		{
	        		g.setColor(0xFD9500);
	        		g.drawString("T&C",Constants.leftPadding+ 192,firstComponentPosition + 180,Graphics.LEFT | Graphics.TOP);
	    		}
	    		else
	    		{
	    			g.setColor(0x3AB4FE);
	    			g.drawString("T&C",Constants.leftPadding+ 192,firstComponentPosition + 180,Graphics.LEFT | Graphics.TOP);
	    			
	    		}
			
		}

        g.setFont(Constants.FONT_SMALL_BOLD);
        g.setColor(0x3AB4FE);
        g.drawString("(Menu->TextInput,can be used for Text inputs)",Constants.leftPadding-7,firstComponentPosition + 200,Graphics.LEFT | Graphics.TOP);

		// Inputs are painted after their field images so they sit on top.
		mobileNumberInput.paint(g);
		emailInput.paint(g);
		passwordInput.paint(g);
		
		

		// Blanks the top 50 pixels after the form is drawn, so content scrolled above the header
		// is hidden under the logo and header bar.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), 50);

		g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.LEFT | Graphics.TOP);
		if (getWidth() >= 320)
		{
			g.drawImage(header1Image, 0, 42, Graphics.LEFT| Graphics.TOP);
		}
		else
		{
			g.drawImage(headerImage, 0, 42, Graphics.LEFT | Graphics.TOP);
		}

		// The exit dialog is drawn over the form and sets keyExitFlag so that keys are routed to
		// it.
		if (exitDialogFlag)
		{
			keyExitFlag = true;
			exitDialog.paint(g);
		}

		WaitScreen.cardFlag = 2;
		// Starts the wait bar only on the first draw after loadingFlag is set; later draws just
		// paint its current state.
		if (loadingFlag && firstTime)
		{
			firstTime = false;
			WaitScreen.isWaitScreen = true;
			waitScreen.runWaitBar();

		}
		if (loadingFlag)
		{
			waitScreen.showWaitScreen(g);
		}

		/**
		 * Drawing Menu Screen
		 */

		if (!isMenuActive)
		{
			// The menu is drawn last so it stays above the wait screen and the dialog; the active
			// form highlights selectedOption.
			menu.drawInactiveMenu(this, g);
		}
		else
		{
			menu.drawActiveMenu(this, g, selectedOption);
		}

	}

	/**
	 * Paints the registration page
	 */

	public void myPaint()
	{

		// Unlike reload alone, this also flushes the buffer to the display.
		reload(g);
		flushGraphics();

	}

	/**
	 * Dispatches one key. Soft keys and OK act on the menu or the focused item, UP and DOWN move
	 * focus or the menu selection, and then the key is also offered to the selected input. With
	 * mainKeyPress false, only the exit dialog gets the key.
	 */
	protected void keyPressed(int key)
	{
		System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + key);

		if (mainKeyPress)
		{

			
			// Taken from the Menu built by the last reload, so the wrap limits follow its option
			// list.
			int optlen = menu.getOptions().length;

			options = menu.getOptions();
			Alert alert = null;

			if (key == Constants.RIGHT_SOFT_KEY)
			{
				System.out.println("IN RIGHT SOFT KEY");
				if (isMenuActive)
				{
					isMenuActive = false;
					reload(g);
				}
				else
				{

					// On a field, the right soft key sends CLEAR_KEY to that input; on the sign-up
					// button it opens the exit dialog and stops form key handling; on T&C it does
					// nothing.
					if (countPos == 0 || countPos == 1 || countPos == 2)
					{
						if(countPos == 0)
						{
							mobileNumberInput.keyPressed(Constants.CLEAR_KEY);
						}
						else if(countPos == 1)
						{
							passwordInput.keyPressed(Constants.CLEAR_KEY);
						}
						else
						{
							emailInput.keyPressed(Constants.CLEAR_KEY);
						}
					}
					else if (countPos == 3)
					{
						exitDialogFlag = true;
						mainKeyPress = false;
					}

				}

			}
			else if (key == Constants.DOWN_KEY)
			{

				if (isMenuActive)
				{

					// Wraps past the last option to 0.
					selectedOption++;
					if (selectedOption > (optlen - 1))
					{
						selectedOption = 0;
					}
				}
				else if (countPos < 4)
				{

					// Focus moves no further than 4 (T&C); DOWN at 4 leaves it there.
					countPos++;

					// Scrolls the form up 75 pixels when the newly focused row would fall within
					// 65 pixels of the bottom. On a 240-high screen the limit is 175; from offset
					// 73, focus 1 gives 128 and does not scroll, while focus 2 gives 183, so
					// attributeY becomes -2 and firstComponentPosition -5.
					if (countPos < 3
							&& ((getHeight() - 65 < attributeY
									+ (countPos * 55)) || (getHeight() - 65 < RegistrationPage.firstComponentPosition
									+ countPos * 55)))
					{

						attributeY -= 75;
						firstComponentPosition -= 75;
						scrollFlag = true;
						this.repaint();
					}

				}
				else if (countPos == 4)
				{
					countPos = 4;
				}
				
				System.out.println(" before Reload 280 line>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+RegistrationPage.countPos);
				reload(g);

			}
			else if (key == Constants.UP_KEY)
			{
				if (isMenuActive)
				{
					// Wraps below 0 to the last option.
					selectedOption--;
					if (selectedOption < 0)
					{
						selectedOption = optlen - 1;
					}

				}
				else if (countPos == 0)
				{
					countPos = 0;
				}
				else
				{

					// Decrementing first means the checks below test the newly focused row.
					countPos--;

					// The first test reduces to countPos < 1, so it restores the layout when focus
					// returns to the mobile field after a scroll.
					if (scrollFlag
							&& ((attributeY + 55) > (attributeY + (countPos * 55)) && (firstComponentPosition + 55) > (firstComponentPosition + (countPos * 55))))
					{

						attributeY += 75;
						firstComponentPosition += 75;
						scrollFlag = false;

						this.repaint();
					} 
					 else if(scrollFlag && (attributeY ==  73) && (firstComponentPosition ==  70))
				    {
				        attributeY += 75;
                        firstComponentPosition += 75;
                        scrollFlag = false;
                        this.repaint();
				    }	
					else if (scrollFlag
							&& ((attributeY + (countPos * 55)) < 73 && (firstComponentPosition + (countPos * 55)) < 70))
					{
						// Restores the layout when the focused row would sit above the start
						// offsets. Continuing the 240-high example, UP from 2 to 1 gives -2 + 55 =
						// 53 < 73 and -5 + 55 = 50 < 70, so both offsets return to 73 and 70.
						attributeY += 75;
						firstComponentPosition += 75;
						scrollFlag = false;
						this.repaint();
					}

				}
				reload(g);
			}
			else if (key == Constants.OK_KEY)
			{
				// With the menu open, OK closes it and runs the selected option; otherwise OK acts
				// on the focused item.
				if (isMenuActive)
				{
					isMenuActive = false;

					switch (selectedOption)
					{
					case 0:
					{

						// Go submits only from the sign-up button and opens the terms from T&C; on
						// a field it only closes the menu.
						if (countPos == 3)
						{

							if (!mobileNumberInput.getString().trim().equals("")&& mobileNumberInput.getString().trim()!= null && Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
							{
								number = Long.parseLong(mobileNumberInput.getString().trim());
							}
						
							
							// Checks run in a fixed order and stop at the first failure, each
							// showing one dialog: startup failure, empty or short mobile number,
							// mobile format, mobile range (strictly between 7000000000 and
							// 9999999999), password presence and format, then email presence and
							// format.
							if(UIListenerImpl.exceptionFlag)
							{
								mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");
							}
							else if (mobileNumberInput.getString().trim().length() == 0
									)
							{
								mainApp.showDialog("Please enter a valid 10-digit mobile number!");
						
							}
							else if (mobileNumberInput.getString().trim().length() < 10)
							{
								mainApp.showDialog("Please enter a valid 10-digit mobile number!");
						
							}
							else if (!Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
							{
								mainApp.showDialog(Util.message);
							}
							else if( !(number > 7000000000l && number < 9999999999l))
							{
								mainApp.showDialog("Mobile Number is invalid");
							}
							else if (passwordInput.getString().trim().length() == 0)
							{
								mainApp.showDialog("Password should be between 4 to 15 characters");
							}
							else if (!Util.isValidPassword(passwordInput.getString().trim()))
							{
								mainApp.showDialog(Util.message);
							}
							else if (emailInput.getString().trim().length() == 0)
							{
								mainApp.showDialog("Please enter a valid Email Id! ");
							}
							else if (!Util.isValidEmail(emailInput.getString().trim()))
							{
								mainApp.showDialog(Util.message);

							}
							else
							{

								try
								{
									// Set before the request so that the next reload paints the
									// wait screen.
									loadingFlag = true;

									// The submitted values come from each input class's static
									// currentString, not from the instance getString used in the
									// checks.
									Main.currentTransactionDetails.setUser(CustomMobileNoInputCanvas.currentString.trim());
									Main.currentTransactionDetails.setEmail(CustomCardInputCanvas.currentString.trim());
									Main.currentTransactionDetails.setPwd(CustomCVVInputCanvas.currentString.trim());
									mainApp.controller.getRegistrationCheck(CustomMobileNoInputCanvas.currentString.trim(),
																			CustomCVVInputCanvas.currentString,
																			CustomCardInputCanvas.currentString);

								}
								catch (Exception e)
								{
									// If starting the request throws, hides the wait screen and
									// shows the communication error.
									loadingFlag = false;
									mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
								}

							}

						}
						else if (countPos == 4)
						{
							mainApp.showTermsAndConditionPage();
							mainApp.termsAndCondition.myPaint();
						}

					}

						break;
					case 1:
					{
						// The held login page is dropped first, and the next line depends on
						// showLoginPage having set mainApp.loginPage again.
						mainApp.loginPage = null;
						mainApp.showLoginPage();
						mainApp.loginPage.myPaint();

					}
						break;
					case 2:
					{
						// Opens a text box sized to the room left in the focused field; for
						// example, with 4 digits already in the mobile field it allows 10 - 4 = 6
						// more. A full field or a non-field focus gets the info alert instead.
						if ((countPos == 0) && (mobileNumberInput.getString().length() < 10))
						{
							textFieldUsed = true;
							mainApp.showTextInputField((10 - mobileNumberInput.getString().length()),
														"Mobile Number");
						}
						else if (countPos == 1
								&& (passwordInput.getString().length() < 15))
						{
							textFieldUsed = true;
							mainApp.showTextInputField((15 - passwordInput.getString().length()),
														"Password");
						}
						else if ((countPos == 2) && (emailInput.getString().length() < 30))
						{
							textFieldUsed = true;
							mainApp.showTextInputField((30 - emailInput.getString().length()),
														"Email");
						}
						else
						{
							// Keeps this key from the fields; the next repaint lets keys reach
							// them again.
							textFieldUsed = false;
							alert = new Alert(
									"Paytm",
									"Text Input option can only be used to enter input text field as per limit of fields",
									null, AlertType.INFO);
							alert.setTimeout(Alert.FOREVER);
							Constants.mainApp.setCurrDisp(alert, this);
						}
					}
						break;
					case 3:
					{
						// Exit opens the confirmation dialog and hands later keys to it.
						exitDialogFlag = true;
						mainKeyPress = false;
					}
						break;

					}

				}
				else
				{
					// Without the menu, OK on the sign-up button runs the same checks and request
					// as the Go option.
					if (countPos == 3)
					{

						if (!mobileNumberInput.getString().trim().equals("")
								&& mobileNumberInput.getString().trim() != null
								&& Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
						{
							number = Long.parseLong(mobileNumberInput.getString().trim());
						}

						if (UIListenerImpl.exceptionFlag)
						{
							mainApp.showForeverDialog("A problem is encountered while initializing application. Please restart application to proceed. Our Apologies for inconvenience.");
						}
						else if (mobileNumberInput.getString().trim().length() == 0)
						{
							mainApp.showDialog("Please enter a valid 10-digit mobile number!");

						}
						else if (mobileNumberInput.getString().trim().length() < 10)
						{
							mainApp.showDialog("Please enter a valid 10-digit mobile number!");

						}
						else if (!Util.isValidmobileNumber(mobileNumberInput.getString().trim()))
						{
							mainApp.showDialog(Util.message);
						}
						else if (!(number > 7000000000l && number < 9999999999l))
						{
							mainApp.showDialog("Mobile Number is invalid");
						}
						else if (passwordInput.getString().trim().length() == 0)
						{
							mainApp.showDialog("Password should be between 4 to 15 characters");
						}
						else if (!Util.isValidPassword(passwordInput.getString().trim()))
						{
							mainApp.showDialog(Util.message);
						}
						else if (emailInput.getString().trim().length() == 0)
						{
							mainApp.showDialog("Please enter a valid Email Id! ");
						}
						else if (!Util.isValidEmail(emailInput.getString().trim()))
						{
							mainApp.showDialog(Util.message);

						}
						else
						{

							try
							{
								loadingFlag = true;

								// Unlike the Go option, this path draws the wait screen before the
								// request starts.
								reload(g);

								Main.currentTransactionDetails.setUser(CustomMobileNoInputCanvas.currentString.trim());
								Main.currentTransactionDetails.setEmail(CustomCardInputCanvas.currentString.trim());
								Main.currentTransactionDetails.setPwd(CustomCVVInputCanvas.currentString.trim());
								mainApp.controller.getRegistrationCheck(CustomMobileNoInputCanvas.currentString.trim(),
																		CustomCVVInputCanvas.currentString,
																		CustomCardInputCanvas.currentString);

							}
							catch (Exception e)
							{
								loadingFlag = false;
								// Lets a later attempt start the wait bar again.
								firstTime = true;
								mainApp.showDialog(com.alberix.util.Constants.ERROR_IN_COMMUNICATION_MSG);
							}

						}

					}
					else if (countPos == 4)
					{
						mainApp.showTermsAndConditionPage();
						mainApp.termsAndCondition.myPaint();
					}
				}
			}

			else if (key == Constants.LEFT_SOFT_KEY)
			{
				// The left soft key only opens the menu; the right soft key or OK closes it.
				if (!isMenuActive)
				{
					isMenuActive = true;
				}
				reload(g);
			}

			// Runs after the branches above, so every key, including UP and DOWN, also reaches the
			// input selected by the preceding reload; each input type has its own key method.
			if (mobileNumberInput.isSelected && !isMenuActive && !exitDialogFlag
					&& textFieldUsed)
			{
				mobileNumberInput.keyPressed(key);
				reload(g);
			}

			if (passwordInput.isSelected && !isMenuActive && !exitDialogFlag
					&& textFieldUsed)
			{
				passwordInput.keyPressedPwd(key);
				reload(g);
			}

			if (emailInput.isSelected && !isMenuActive
					&& !exitDialogFlag && textFieldUsed)
			{
				emailInput.keyPressedEmail(key);
				reload(g);
			}

		}
		else if (keyExitFlag)
		{
			System.out.println("inside the keyExitFlag");
			if (exitDialogFlag)
			{
				exitDialog.keyPressed(key);
				reload(g);
			}
		}
		// Every key, handled or not, ends with a full redraw and flush.
		reload(g);
		flushGraphics();
	}

}
