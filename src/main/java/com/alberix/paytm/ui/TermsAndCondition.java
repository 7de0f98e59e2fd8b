/*
 * Shows a full-screen terms screen with a notice, a proceed button, a logo header and a soft-key
 * menu, and routes key presses between that screen, its menu and an exit dialog. All drawing goes
 * to the canvas's off-screen Graphics through reload, and myPaint or the end of keyPressed pushes
 * it to the display with flushGraphics. Shared static flags steer key input: mainKeyPress sends
 * keys to the screen and menu, while exitDialogFlag together with keyExitFlag sends them to the
 * exit dialog. countPos tracks focus, and selectedOption indexes the open menu's entries.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.db.Configuration;
import com.alberix.paytm.util.Color;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class TermsAndCondition extends GameCanvas {
    
    Main mainApp;
    ExitDialogScreen exitDialog;
    Image payTMLogoImage=ImageManager.getInstance().getPayTMImage();
    Image notmalProceedBtn=ImageManager.getInstance().getProceedButtonImg();
    Image focusedProceedBtn=ImageManager.getInstance().getFocuedProceedButtonImg();
    private Menu menu;
    private Graphics g;
    public boolean isMenuActive;
    /**
     * Static, so these key-routing flags are shared across instances and other classes;
     * mainKeyPress false takes key input away from the screen and menu.
     */
    public static boolean mainKeyPress=true, dropDownKeyPress = false, cardDropDownKeyPress = false;
    /**
     * Focus position: down never raises it above 0 and up at 0 keeps it at 0, so 0 marks the
     * proceed button.
     */
    public static int countPos=0;
    /**
     * Index of the highlighted menu entry in options; keyPressed wraps it at both ends.
     */
    private int selectedOption=0;
    String options[];
    public static boolean scrollFlag=false;
    public static boolean mobileNewCardFlag=false;
    public static int firstComponentPosition=15;
    public static int attributeY=18;
    public static boolean areaDialogFlag=false,keyAreaFlag=false,exitDialogFlag=false,keyExitFlag=false,loadingFlag=false;
    public static WaitScreen waitScreen = null;
    long number = 0;
    /**
     * Set true in the constructor when the stored first-run value is empty, at which point "0" is
     * stored.
     */
    public static boolean oneTimeFlag = false;
    public static boolean promoCodeFlag = false;
    public static boolean promoCodePressed = false;

   
    public TermsAndCondition(Main mainApp) {
        // false keeps key events delivered to keyPressed rather than suppressed in favour of
        // getKeyStates.
        super(false);
        this.mainApp=mainApp;
       
        setFullScreenMode(true);
        exitDialog=new ExitDialogScreen(mainApp);
        // GameCanvas off-screen buffer; nothing drawn to it shows until flushGraphics.
        g=getGraphics();
         options=new String[]{"Go", "About", "Back", "Exit"};
        isMenuActive=false;
         // A later construction finds "0" stored and skips this branch.
         if (Configuration.Get(Constants.FIRST_FLAG).equals("") || Configuration.Get(Constants.FIRST_FLAG) == null) {
            Configuration.Add(Constants.FIRST_FLAG, "0");
            oneTimeFlag = true;
        }  
        reload(g);
    } 
    protected void reload(Graphics g) {
       Constants.CANVAS_WIDTH=getWidth();
       Constants.CANVAS_HEIGHT=getHeight();

        g.setColor(Color.WHITE);
        g.fillRect(0,0,getWidth(),getHeight());
        g.setColor(Color.BLACK);
        // Only a default branch exists, so every countPos value takes the same drawing path.
        switch(countPos) {
            
              default:
                 // A fresh Menu is built on every redraw from the current options array.
                 menu=new Menu("Menu", "Exit",options);
            Constants.hedarImgHight=payTMLogoImage.getHeight();

              g.setColor(Color.DARK_GRAY);
              g.setFont(Constants.FONT_MEDIUM_BOLD);
              // The notice lines sit 20 pixels apart at firstComponentPosition plus 50, 70 and 90;
              // with the default 15 that is y = 65, 85 and 105.
              g.drawString("Please refer our web site : ", Constants.leftPadding,firstComponentPosition+50,Graphics.TOP|Graphics.LEFT);
              g.drawString("http://m.paytm.com/terms.htm ", Constants.leftPadding,firstComponentPosition+70,Graphics.TOP|Graphics.LEFT);
              g.drawString("for detailed Terms and Condition",Constants.leftPadding,firstComponentPosition+90,Graphics.TOP|Graphics.LEFT);

             // The plain button is drawn only for negative countPos; at 0 the focused image shows,
             // at firstComponentPosition + 120 (135 by default).
             if (countPos<0) {
                   g.drawImage(notmalProceedBtn,Constants.leftPadding, firstComponentPosition+120,Graphics.TOP|Graphics.LEFT);
               } else {
                   g.drawImage(focusedProceedBtn,Constants.leftPadding, firstComponentPosition+120,Graphics.TOP|Graphics.LEFT);
               }
              
             // header strip behind the logo
             g.setColor(Color.WHITE);
             // Painted after the text, so it covers anything in the top 50 pixels before the logo
             // goes on top.
             g.fillRect(0,0,getWidth(),50);
             g.drawImage(payTMLogoImage, Constants.leftPadding, 0, Graphics.TOP|Graphics.LEFT);
              if(exitDialogFlag) {
                    // keyExitFlag is set only once the dialog has really been drawn, which is what
                    // lets keyPressed start forwarding keys to it.
                    keyExitFlag = true;
                    exitDialog.paint(g);
              }
           // The menu is drawn last so it stays on top of the dialog and the content.
           if(!isMenuActive)
           {
               menu.drawInactiveMenu(this, g);
              
           }
           else
           {
               menu.drawActiveMenu(this, g, selectedOption);
           }
              break ;
        }
    }

public void myPaint() {
        reload(g);
        flushGraphics();
}


protected void keyPressed(int key) {
           System.out.println("IN  KEY pressed>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+key);
           if(mainKeyPress) {
              // Read fresh so the wrap-around uses the current menu length; with 4 entries, down
              // from 3 goes to 0 and up from 0 goes to 3.
              int optlen=menu.getOptions().length;
              options=menu.getOptions();
              
              Alert alert = null;
              // The right soft key closes an open menu, otherwise it opens the exit
              // dialog and hands keys to it.
              if(key==Constants.RIGHT_SOFT_KEY) {
                  System.out.println("IN RIGHT SOFT KEY");
                  if(isMenuActive) {
                      isMenuActive=false;
                      reload(g);
                  } else {
                      // Both focus values open the exit dialog; with mainKeyPress cleared, later
                      // keys skip this block and reach the dialog branch.
                      if (countPos == -1) {
                            exitDialogFlag = true;
                            mainKeyPress = false;
                      } else if (countPos == 0) {
                        exitDialogFlag = true;
                        mainKeyPress = false;
                      }
                  }

              }
              else if(key==Constants.DOWN_KEY) {
                   if(isMenuActive) {
                        selectedOption++;
                        if(selectedOption>optlen-1){
                             selectedOption=0;
                        }
                   }else if (countPos < 0) {
                       // Down steps a negative focus toward 0; at 0 it stays there.
                       countPos = countPos + 1 ;
                   } else {
                       countPos = 0;
                   }
                   reload(g);
              }
              else if(key==Constants.UP_KEY) {
                   if(isMenuActive) {
                        selectedOption--;
                        if(selectedOption<0) {
                             selectedOption=optlen-1;
                        }
                        
                   } else if (countPos == 0) {
                        countPos = 0;
                   } else {
                        // Reached only when countPos is below 0.
                        countPos = countPos - 1 ;
                   }
                   reload(g);
              }
              else if (key==Constants.OK_KEY){
                  if(isMenuActive) {
                    isMenuActive=false;
                     switch(selectedOption) {
                        case 0:
                            // Go opens registration only while the proceed button is focused.
                            if (countPos == 0) {
                                mainApp.showRegistrationPage();
                                mainApp.registrationPage.myPaint();
                            }
                        break;
                        case 1:
                                // The version alert stays until dismissed and is handed over
                                // together with this canvas.
                                alert = new Alert("Paytm", Constants.Alert_Msg_Version, null, AlertType.INFO);
                                alert.setTimeout(Alert.FOREVER);
                                Constants.mainApp.setCurrDisp(alert, this);
                        break;
                        case 2:
                                mainApp.showRegistrationPage();
                                mainApp.registrationPage.myPaint();
                        break;
                           case 3:
                                  exitDialogFlag = true;
                                 mainKeyPress = false;
                               
                         break;
                    }
                  } else if (countPos == 0) {
                        // The reference is cleared first, so showRegistrationPage must set it
                        // again before myPaint is called on it.
                        mainApp.registrationPage = null;
                        mainApp.showRegistrationPage();
                        mainApp.registrationPage.myPaint();
                  }
              }else if(key==Constants.LEFT_SOFT_KEY) {
                    if(!isMenuActive)
                         isMenuActive=true;
                         // Redraws whether or not the menu was already open.
                         reload(g);
              }
           }else if(keyExitFlag && exitDialogFlag) {
                System.out.println("inside the exitDialogFlag");
                // Keys reach the dialog only after it has been painted once, which sets
                // keyExitFlag.
                exitDialog.keyPressed(key);
                reload(g);
           }
                // Every key, in any mode, ends with a full redraw and flush so the display matches
                // the updated flags.
                reload(g);
                flushGraphics();
          }
}
