/*
 * Draws a loading animation into a caller's Graphics: a centred background, one of twelve spinner
 * frames and a "Processing..." caption. runWaitBar starts a thread that, while the static
 * isWaitScreen flag stays true, advances the frame every 100 ms and asks the page chosen by
 * cardFlag to repaint. Frames are loaded from numbered resources the first time getWait runs, and
 * instance hands out one shared WaitScreen.
 */
package com.alberix.paytm.ui;

import com.alberix.paytm.util.Color;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaitScreen extends Canvas {

    Main mainApp;
    private static WaitScreen sharedInstance;
    /**
     * Captured at construction; later only width is read, to pick the caption font.
     */
    private int width;
    private int height;
    public boolean isShowList = false;
    private Image wait[] = new Image[12];
    /**
     * Frame index from 0 to 11, written by the animation thread and read by showWaitScreen.
     */
    private int waitCounter = 0;
    /**
     * Loop guard for runWaitBar; clearing it ends the thread after its current tick.
     */
    public static boolean isWaitScreen = false;
    /**
     * Values 1 to 11 each pick one page to repaint; any other value repaints nothing while the
     * loop keeps ticking.
     */
    public static int cardFlag = 0;
    Image loadingBGImage= ImageManager.getInstance().getLoadingBGImage();


    public WaitScreen(Main mainApp) {
        setFullScreenMode(true);
        this.mainApp = mainApp;
        width = getWidth();
        height = getHeight();
    }

    /**
     * Creates the shared instance on first call; the mainApp passed on later calls is ignored.
     */
    public static WaitScreen instance(Main mainApp) {
        if (sharedInstance == null) {
            sharedInstance = new WaitScreen(mainApp);
        }
        return sharedInstance;
    }

   public void showWaitScreen(Graphics g) {
       g.drawImage(loadingBGImage, getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
        // A frame that failed to load is skipped, leaving the background and caption.
        if (getWait()[waitCounter] != null) {
          g.drawImage(getWait()[waitCounter], getWidth() / 2, getHeight() / 2 -10, Graphics.HCENTER|Graphics.VCENTER);
        }
        System.out.println("waitCounter  : "+waitCounter);
         // Exactly 320-pixel-wide screens get the small bold font, all others medium bold.
         if (width==320){
        g.setFont(Constants.FONT_SMALL_BOLD);
         }else{
             g.setFont(Constants.FONT_MEDIUM_BOLD);
         }
        g.setColor(Color.DARK_GRAY);
        // Anchor 0 acts as top-left, so the text starts 40 pixels left of centre.
        g.drawString("Processing...", getWidth() / 2 - 40, getHeight() / 2 +10, 0);
    }

    public void runWaitBar() {
        // advances the animation frame and repaints the screen selected by cardFlag
        Thread t = new Thread(new Runnable() {

            public void run() {
                try {
                    // Each tick steps the frame, sleeps 100 ms, then repaints, so a 12-frame cycle
                    // takes about 1.2 s plus drawing time.
                    while (isWaitScreen) {
                        waitCounter++;
                        // Wraps 11 back to 0, keeping the index inside the 12-slot array.
                        if (waitCounter == 12) {
                            waitCounter = 0;
                        }
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) {
                        }
                        if (cardFlag == 1) {
                            mainApp.loginPage.myPaint();
                        } else if (cardFlag == 2) {
                            mainApp.registrationPage.myPaint();
                        } else if (cardFlag == 3) {
                            System.out.println("Mobile Recharge Wait Screen");
                            mainApp.mobileRechargeScreen.myPaint();
                        } else if (cardFlag == 4) {
                            mainApp.dthRechargeScreen.myPaint();
                        } else if (cardFlag == 5) {
                            mainApp.dcRechargeScreen.myPaint();
                        } else if (cardFlag == 6) {
                            mainApp.allPaymentOptions.myPaint();
                        } else if (cardFlag == 7) {
                            mainApp.creditCardPaymentPage.myPaint();
                        } else if (cardFlag == 8) {
                            mainApp.otpRechargeScreen.myPaint();
                        } else if (cardFlag == 9) {
                            mainApp.fullPaytmCashPage.myPaint();
                        } else if (cardFlag == 10) {
                            mainApp.promoCodeInputPage.myPaint();
                        } else if (cardFlag == 11) {
                             mainApp.otpRechargeScreenCommonMsg.myPaint();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Exception:------------------------- "+e);
                }
            }
        });
        t.start();
    }

  public Image[] getWait() {
        try {
            // Loading runs once, keyed on the first slot; files /res/wait/1.png to 12.png fill
            // slots 0 to 11.
            if (wait[0]== null) {
                for (int i = 0; i < wait.length; i++) {
                    int j = i + 1;
                    wait[i] = Image.createImage("/res/wait/"+j+".png");
                }
            }
        } catch (IOException e) {
            System.out.println("exception: " + e);
        }
        return wait;
    }    

      private void myPaint() {
        // serviceRepaints blocks until the pending paint has run.
        repaint();
        serviceRepaints();
    }
    
    /**
     * Draws nothing; the wait visuals appear only where other code calls showWaitScreen with its
     * own Graphics.
     */
    protected void paint(Graphics g) {
    }
}
