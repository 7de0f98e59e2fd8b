/*
 * Runs the MIDlet: startApp sets up the display, the shared transaction objects and the controller
 * listener, reads device and descriptor properties, shows the splash screen and sends the first
 * server requests. The other pages reach the MIDlet through the static mainApp reference and share
 * its static display, transaction details and device fields. Each show method resets the target
 * page's static layout and focus fields, builds the page only if its reference is null, and makes
 * it current. Recharge show methods also drop the payment pages and the other recharge screens.
 * showTextInputField and the update dialogs hand their commands back to commandAction, which
 * either rebuilds the active page with the typed text or opens the install URL.
 */
package com.alberix.paytm.ui;

import com.alberix.controller.CommonFeedRetriever;
import com.alberix.controller.UIController;
import com.alberix.paytm.dto.CurrentTransactionDetails;
import com.alberix.paytm.dto.SaveMobileLastTxn;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.MYGauge;
import com.alberix.paytm.util.UIListenerImpl;
import com.alberix.paytm.util.Util;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * <b>Application Class</b>
 * <p>
 * <b>Purpose: </b> To represent the application (MIDLET).
 * 
 */
public class Main extends MIDlet implements CommandListener {
    /**
     * <i>Description: </i> The application's Display
     */

    private static Display display = null;

    /**
     * <i>Description: </i> For alert messages
     */

    private static Alert alert = null;

    /**
     * <i>Description: </i> This is a reference object
     */

    public static Main mainApp;

    /**
     * Built in startApp only after mainApp and Constants.mainApp are set.
     */
    CanvasProps props;

    /**
     * <i>Description: </i> An instance of <code>SplashScreen</code>
     */

    SplashScreen splashScreen;

    // Application page reference...

    public LoginPage loginPage;

    /**
     * Set to null by showLoginPage and setNullAllNonMainPages, and replaced by a fresh instance
     * when commandAction appends typed text.
     */
    public RegistrationPage registrationPage;

    /**
     * No method here sets this back to null, so the first instance built by
     * showTermsAndConditionPage is reused on every later visit.
     */
    public TermsAndCondition termsAndCondition;

    public AllPaymentOptions allPaymentOptions;

    public FullPaytmCashPage fullPaytmCashPage;

    public CreditCardPaymentPage creditCardPaymentPage;

    public PromoCodeInputPage promoCodeInputPage;

    /**
     * At most one of the three recharge screen references is kept, because each recharge show
     * method nulls the other two.
     */
    public MobileRecharge mobileRechargeScreen;

    /**
     * Nulled by setNullAllNonMainPages, so after any recharge show method the next
     * showOTPRechargeScreen builds a new instance.
     */
    public OTPRechargeScreen otpRechargeScreen;

    public OTPRechargeScreenCommonMsg otpRechargeScreenCommonMsg;

    public OTPDialogScreen otpDialogScreen;

    public DTHRecharge dthRechargeScreen;

    public DataCardRecharge dcRechargeScreen;

    /**
     * <i>Description: </i> An instance of {@link UIController}
     */

    public UIController controller = null;

    /**
     * <i>Description: </i> An instance of WaitScreen
     */

    public WaitScreen waitScreen = null;

    public int iTimer = 0;

    public int count = 0;

    /**
     * Searched by getForm, which matches on title and returns the first hit.
     */
    public static Vector forms = new Vector();

    /**
     * Created in startApp; commandAction reads its install URL when either update dialog's OK is
     * pressed.
     */
    public SaveMobileLastTxn saveMobileLastTxn = null;

    /**
     * Set by showTextInputField and read by commandAction when cmdOKText fires.
     */
    TextField textField;

    Form form;

    /**
     * Shared by all pages; the recharge show methods clear its promo and plan data each time they
     * run.
     */
    public static CurrentTransactionDetails currentTransactionDetails = null;

    public static String IMEI = "";

    /**
     * Holds the part of microedition.platform before the first "/", and is sent with the IMEI
     * check.
     */
    public static String deviceModel = "";

    public static String devicePlatform = "";

    public static String app_Version = "";

    public static String app_Vendor = "";

    public static boolean loadingFlag = false;

    public static boolean responseFlag = false;

    public static boolean isSignedIn = false;

    public static boolean upperSignedInPressed = false;

    
    /**
     * <i>Description: </i> An instance of Command
     */

    Command cmdOk;
    
    /**
     * commandAction matches commands by identity, so only the instance made by the latest
     * showDialogUpdateVer1 call is recognised.
     */
    Command cmdOk1;

    Command cmdCancel;

    /**
     * Replaced on every showTextInputField call; only the newest instance matches in
     * commandAction.
     */
    Command cmdOKText;
    
    /**
     * <b>Function name: </b> startApp
     * <p>
     * <b>Description: </b> Sets up the application.
     * <p>
     * <b>Function Type: </b> public
     */

    public void startApp() {

        // startApp can run again after a pause; the display is looked up only the first time, but
        // every later step repeats on each call.
        if (display == null)
            display = Display.getDisplay(this);
        // New transaction objects on every start, so any earlier transaction state is dropped.
        saveMobileLastTxn = new SaveMobileLastTxn();
        currentTransactionDetails = new CurrentTransactionDetails();

        // The listener is registered before any request below is sent, so replies have a receiver.
        UIListenerImpl listener = new UIListenerImpl(this);
        controller = UIController.getInstance();
        controller.registerListener(listener);

        loadingFlag = true;

        // Null when the descriptor has no MIDlet-Version attribute.
        app_Version = this.getAppProperty("MIDlet-Version");
        devicePlatform = "java";
        app_Vendor = "Paytm";

        deviceModel = System.getProperty("microedition.platform");
        // Keeps element 0 of Util.Split on "/"; if that splits at each slash, "X200/1.0" gives
        // "X200".
        deviceModel = Util.Split(deviceModel, "/")[0];

        // Set before any page or CanvasProps is built, so code that reaches the MIDlet through
        // Constants or mainApp finds it already set.
        Constants.mainApp = this;
        mainApp = this;

        // The Server-URL attribute, when present, points every request at another server.
        String serverURL = getAppProperty("Server-URL");
        if (serverURL != null)
            CommonFeedRetriever.serverURL = serverURL.trim();

        // Built after both MIDlet references are set; see the comment above.
        props = new CanvasProps();

        // These two requests sit outside the try below, so an exception here ends startApp before
        // the splash screen is shown.
        controller.getDTHOperatorAmounts();
        controller.getPostPaidDataCardOperator();
        showSplashScreen();
        // The IMEI check, mobile operator and circle requests are wrapped so a failure is only logged; the
        // splash screen is already showing by then.
        try
        {
        	// Sent before the mobile operator request, whose feed ends on the Mobile Recharge
        	// screen after this one has shown the sign-in page, unless this one asks for an update.
        	controller.getIMEICheck(getIMEIAddress(), devicePlatform, deviceModel, app_Version, app_Vendor);
        	// Sent only if the IMEI check call above did not throw; a throw skips both remaining
        	// requests.
        	controller.getPostPaidMobileOperator();
        	controller.getCircleList();
        }catch(Exception e){
        	e.printStackTrace();
        	
        }
    }

    /**
     * Tries a fixed list of system properties in order and keeps the first non-blank value. For
     * example, if phone.imei is null and com.nokia.imei returns "123", then "123" is returned and
     * no later property is queried. If none is found, the result is whatever the last lookup gave,
     * which may be null or blank. An exception is printed, and the value found so far is returned.
     */
    public static String getIMEIAddress() {
        String imei = "";
        try {
            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("phone.imei");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.nokia.imei");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.nokia.mid.imei");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.sonyericsson.imei");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.samsung.imei");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("IMEI");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.motorola.IMEI");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.siemens.IMEI");
            }

            if (imei == null || imei.trim().equals("")) {
                imei = System.getProperty("com.lge.imei");
            }
        } catch (Exception e) {
            System.out.println("Exception in getting IMEI: " + e);

        }

        return imei;
    }

    public void showmaincanvas() {

        // Resets nothing and builds nothing, unlike showMobileRechargeScreen; it shows whatever
        // mobileRechargeScreen currently holds.
        Display.getDisplay(this).setCurrent(mainApp.mobileRechargeScreen);
    }

    /**
     * <b>Function name: </b> pauseApp
     * <p>
     * <b>Description: </b> Pauses the application.
     * <p>
     * <b>Function Type: </b> public
     */

    public void pauseApp() {

        // No-Op
    }

    /**
     * <b>Function name: </b> destroyApp
     * <p>
     * <b>Description: </b> Destroys the application.
     * <p>
     * <b>Function Type: </b> public
     */

    public void destroyApp(boolean unconditional) {
        // Prepare to be destroyed
        notifyDestroyed();
    }

    /**
     * <b>Function name: </b> getDisplay
     * <p>
     * <b>Description: </b> To get the current Display object for the midlet.
     * <p>
     * <b>Function Type: </b> public static
     * 
     * @return a Display object
     */

    public static Display getDisplay() {

        // Null until startApp has run.
        return display;
    }

    /**
     * <b>Function name: </b> getImage
     * <p>
     * <b>Description: </b> Creates a ImageItem from a path.
     * <p>
     * <b>Function Type: </b> public static
     * 
     * @param path
     *            the file path containing the image.
     * @return the ImageItem, or null if the image could not be loaded
     */

    public static ImageItem getImage(String path) {

        ImageItem img = null;

        // Image.createImage throws IOException when the resource cannot be read; the catch prints
        // it and the method returns null.
        try {

            img = new ImageItem(null, Image.createImage(path), 2048,
                    "Pay-TM");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    /**
     * <b>Function name: </b> getLogo
     * <p>
     * <b>Description: </b> Reads the header logo image.
     * <p>
     * <b>Function Type: </b> public static
     * 
     * @return the logo
     */

    public static ImageItem getLogo() {

        return getImage("/res/header1.JPG");
    }

    /**
     * <b>Function name: </b> stopApp
     * <p>
     * <b>Description: </b> Exits the application.
     * <p>
     * <b>Function Type: </b> public static
     */

    public static void stopApp() {

        // Uses the static display and mainApp, so this requires startApp to have run.
        Alert al = new Alert("Exiting...", "Closing application!!", null, AlertType.INFO);

        getDisplay().setCurrent(al);

        mainApp.notifyDestroyed();
    }

    /**
     * <b>Function name: </b> showAlert
     * <p>
     * <b>Description: </b> Displays a alert on screen.
     * <p>
     * <b>Function Type: </b> public
     * 
     * @param title
     *            title for the alert
     * @param mesg
     *            message to be displayed
     * @param type
     *            type of alert
     * @param nextForm
     *            the form that will by displayed
     */

    public static void showAlert(String title, String mesg, AlertType type,
            Form nextForm) {

        // One Alert is shared by all calls; each call overwrites its text, type and title.
        if (alert == null) {
            alert = new Alert("");
        }

        alert.setString(mesg);
        alert.setType(type);
        alert.setTitle(title);

        // With nextForm, the display moves to nextForm once the alert is dismissed; without it,
        // the previous screen returns. The 2000 ms timeout is set after setCurrent in both
        // branches.
        if (nextForm != null) {
            display.setCurrent(alert, nextForm);
            alert.setTimeout(2000);
        } else {
            display.setCurrent(alert);
            alert.setTimeout(2000);
        }
    }

    public static synchronized void startProgressBar(Form reqForm) {

        // The flag is cleared before the gauge is built, so a new gauge does not see the previous
        // run as finished.
        MYGauge.isProcessDone = false;

        // The method is synchronized on the class, so two threads cannot start gauges at the same
        // moment.
        MYGauge pb = new MYGauge(reqForm);

        pb.runProgress();

    }

    public void showDialog(String message) {
        // Memory is collected before the Alert is allocated; every show method here follows the
        // same pattern.
        System.gc();
        Runtime.getRuntime().gc();

        // A local Alert, so the shared alert used by showAlert keeps its state.
        Alert alert = new Alert("");
        // Set timeout...
        alert.setTimeout(2000);
        // Set the message...
        alert.setString(message);
        try {
            display.setCurrent(alert);
        } catch (Exception e) {
        }
    }

    public void showForeverDialog(String message) {
        System.gc();
        Runtime.getRuntime().gc();

        Alert alert = new Alert("");
        // Set timeout...
        alert.setTimeout(-2);
        // Set the message...
        alert.setString(message);
        try {
            display.setCurrent(alert);
        } catch (Exception e) {
        }
    }

    public void showDialogUpdateVer(String message) {
        System.gc();
        Runtime.getRuntime().gc();
        // The field is replaced before it is attached, so commandAction's identity check matches
        // this alert's OK.
        cmdOk = new Command("OK", Command.OK, 1);
        Alert alert = new Alert("");
        // Set timeout...
        alert.setTimeout(-2);
        // Set the message...
        alert.setString(message);
        alert.addCommand(cmdOk);
        // Both update dialogs route their commands to commandAction on this MIDlet.
        alert.setCommandListener(this);
        try {
            display.setCurrent(alert);
        } catch (Exception e) {
        }
    }
    
    public void commandAction(javax.microedition.lcdui.Command c,
            Displayable d) {

        if (c == cmdOk) {
            // The install URL is trimmed and handed to the platform, then the MIDlet ends. If
            // platformRequest throws, the exception is printed and the app stays open.
            String downloadLink = saveMobileLastTxn.getInstallURL().trim();
            try {

                platformRequest(downloadLink);
                notifyDestroyed();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if(c==cmdOk1) {
        	// Same as the OK branch above, but for the two-button dialog from
        	// showDialogUpdateVer1.
        	String downloadLink = saveMobileLastTxn.getInstallURL().trim();
        	try {
        		
        		platformRequest(downloadLink);
        		notifyDestroyed();
        	} catch (ConnectionNotFoundException ex) {
        		ex.printStackTrace();
        	}
        }
        else if (c == cmdCancel) {
            // Cancel leads to the mobile recharge screen, with all its resets.
            showMobileRechargeScreen();
        }

        else if (c == cmdOKText) {
            // Rebuild the active page and append the entered text to the focused field
            String text = textField.getString();
            // The page flags are checked in order: promo code, then registration, then login. The
            // first one set decides which page receives the text.
            if (PromoCodeInputPage.promoCodeFlag == true) {

                // Read before the page is dropped, because the rebuild below starts the field
                // empty.
                String promCodeField = promoCodeInputPage.promoCodeInput
                        .getString();

                // Nulling forces showPromoCodePage to build a new page. The saved text plus the
                // typed text is then written in; for example "AB" plus "12" gives "AB12".
                promoCodeInputPage = null;
                showPromoCodePage();

                promCodeField += text;

                promoCodeInputPage.promoCodeInput.setString(promCodeField);
                promoCodeInputPage.promoCodeInput.keyPressed(Constants.LEFT_KEY);
                promoCodeInputPage.promoCodeInput.keyPressed(Constants.RIGHT_KEY);

                display.setCurrent(promoCodeInputPage);
                promoCodeInputPage.myPaint();
            }

            else if (RegistrationPage.registrationFlag == true) {

                // countPos says which field had focus: 0 is mobileNumberInput, 1 is passwordInput and 2
                // is emailInput. After the rebuild countPos is set back, because
                // showRegistrationPage resets it to 0.
                if (RegistrationPage.countPos == 0) {
                    // All three fields are saved before the rebuild, because the new page starts
                    // with them empty.
                    String mobileNumber = registrationPage.mobileNumberInput
                            .getString();
                    String pwdField = registrationPage.passwordInput.getString();
                    String emailField = registrationPage.emailInput
                            .getString();

                    registrationPage = null;
                    showRegistrationPage();
                    RegistrationPage.countPos = 0;

                    mobileNumber += text;

                    registrationPage.passwordInput.setString(pwdField);
                    registrationPage.emailInput.setString(emailField);
                    registrationPage.mobileNumberInput.setString(mobileNumber);
                    registrationPage.mobileNumberInput.keyPressed(Constants.LEFT_KEY);
                    registrationPage.mobileNumberInput.keyPressed(Constants.RIGHT_KEY);
                } else if (RegistrationPage.countPos == 1) {
                    String mobileNumber = registrationPage.mobileNumberInput
                            .getString();
                    String pwdField = registrationPage.passwordInput.getString();
                    String emailField = registrationPage.emailInput
                            .getString();

                    registrationPage = null;
                    showRegistrationPage();
                    RegistrationPage.countPos = 1;

                    pwdField += text;

                    registrationPage.emailInput.setString(emailField);
                    registrationPage.mobileNumberInput.setString(mobileNumber);
                    registrationPage.passwordInput.setString(pwdField);
                    registrationPage.passwordInput.keyPressed(Constants.LEFT_KEY);
                    registrationPage.passwordInput.keyPressed(Constants.RIGHT_KEY);
                } else if (RegistrationPage.countPos == 2) {
                    String mobileNumber = registrationPage.mobileNumberInput
                            .getString();
                    String pwdField = registrationPage.passwordInput.getString();
                    String emailField = registrationPage.emailInput
                            .getString();

                    // Only this branch saves and restores the scroll values, because
                    // showRegistrationPage resets them to 70 and 73.
                    int firstComPos = RegistrationPage.firstComponentPosition;
                    int attY = RegistrationPage.attributeY;

                    registrationPage = null;
                    showRegistrationPage();
                    RegistrationPage.countPos = 2;

                    RegistrationPage.firstComponentPosition = firstComPos;
                    RegistrationPage.attributeY = attY;

                    emailField += text;

                    registrationPage.mobileNumberInput.setString(mobileNumber);
                    registrationPage.passwordInput.setString(pwdField);
                    registrationPage.emailInput.setString(emailField);
                    registrationPage.emailInput.keyPressed(Constants.LEFT_KEY);
                    registrationPage.emailInput.keyPressed(Constants.RIGHT_KEY);
                }

                // Each branch ends here with the rebuilt page current and repainted.
                display.setCurrent(registrationPage);
                registrationPage.myPaint();
            } else if (LoginPage.loginFlag) {

                // showLoginPage clears passwordInput, so the saved password must be written back after
                // the rebuild.
                if (LoginPage.countPos == 0) {
                    // Both fields are saved first, then the page is rebuilt and the typed text is
                    // appended to the login id.
                    String mobileNumber = loginPage.userLoginId.getString();
                    String pwdField = loginPage.passwordInput.getString();

                    loginPage = null;
                    showLoginPage();
                    LoginPage.countPos = 0;

                    mobileNumber += text;

                    // The other field is filled first, and the focused field last, before its key
                    // presses.
                    loginPage.passwordInput.setString(pwdField);
                    loginPage.userLoginId.setString(mobileNumber);
                    loginPage.userLoginId.keyPressed(Constants.LEFT_KEY);
                    loginPage.userLoginId.keyPressed(Constants.RIGHT_KEY);
                } else if (LoginPage.countPos == 1) {
                    String pwdField = loginPage.passwordInput.getString();
                    String mobileNumber = loginPage.userLoginId.getString();

                    loginPage = null;
                    showLoginPage();
                    LoginPage.countPos = 1;

                    pwdField += text;

                    loginPage.userLoginId.setString(mobileNumber);
                    loginPage.passwordInput.setString(pwdField);
                    loginPage.passwordInput.keyPressed(Constants.LEFT_KEY);
                    loginPage.passwordInput.keyPressed(Constants.RIGHT_KEY);
                }

                display.setCurrent(loginPage);
                loginPage.myPaint();
            }
        }
    }
    /**
     * Like showDialogUpdateVer, but adds Cancel, which commandAction maps to the mobile recharge
     * screen.
     */
    public void showDialogUpdateVer1(String message) {
        System.gc();
        Runtime.getRuntime().gc();
        cmdOk1 = new Command("OK", Command.OK, 1);
        cmdCancel = new Command("Cancel", Command.CANCEL, 2);
        Alert alert = new Alert("");
        // Set timeout...
        alert.setTimeout(-2);
        // Set the message...
        alert.setString(message);
        alert.addCommand(cmdOk1);
        alert.addCommand(cmdCancel);
        alert.setCommandListener(this);
        try {
            display.setCurrent(alert);
        } catch (Exception e) {
        }
    }

    /**
     * Linear search of forms by exact title; returns null when no title matches.
     */
    public static Form getForm(String formName) {
        Form f = null;

        for (int i = 0; i < forms.size(); i++) {

            Form temp = (Form) forms.elementAt(i);
            if (temp.getTitle().equals(formName)) {
                f = temp;
                temp = null;
                break;
            }

        }
        return f;
    }

    public void showSplashScreen() {
        System.gc();
        Runtime.getRuntime().gc();

        splashScreen = new SplashScreen(this);
        display.setCurrent(splashScreen);

    }

    public void showMobileRechargeScreen() {
        // Clears the subscriber id, the other screens' promo flags and the transaction's promo and
        // plan data. It then drops every non-main page and the other two recharge screens.
        // mobileRechargeScreen itself is kept, so an existing instance is reused with reset static
        // layout and focus.
        currentTransactionDetails.setSubscriberId("");
        DTHRecharge.promoCodePressed = false;
        DataCardRecharge.promoCodePressed = false;
        PromoCodeInputPage.promoCodeFlag = false;
        currentTransactionDetails.setIsCreditCard(true);
        currentTransactionDetails.resetPromoData();
        currentTransactionDetails.resetCirclePlanPaytmCashTransData();
        setNullAllNonMainPages();
        dthRechargeScreen = null;
        dcRechargeScreen = null;
        MobileRecharge.firstTime = true;
        MobileRecharge.countPos = 0;
        MobileRecharge.attributeY = 73;
        MobileRecharge.firstComponentPosition = 70;
        System.gc();
        Runtime.getRuntime().gc();
        // After any recharge show method, exactly one of the three mode flags is true.
        MobileRecharge.mobileFlag = true;
        DTHRecharge.dthFlag = false;
        DataCardRecharge.dcFlag = false;
        if (mobileRechargeScreen == null) {
            mobileRechargeScreen = new MobileRecharge(this);
        }
        display.setCurrent(mobileRechargeScreen);

    }
    public void showOTPRechargeScreen() {
        System.gc();
        Runtime.getRuntime().gc();

      if(otpRechargeScreen == null)
      {
          otpRechargeScreen = new OTPRechargeScreen(this);
      }
      display.setCurrent(otpRechargeScreen) ;

    }
    public void showOTPRechargeScreenCommonMsg() {
        System.gc();
        Runtime.getRuntime().gc();

      if(otpRechargeScreenCommonMsg == null)
      {
    	  otpRechargeScreenCommonMsg = new OTPRechargeScreenCommonMsg(this);
      }
      display.setCurrent(otpRechargeScreenCommonMsg) ;

    }
    public void showDTHRechargeScreen() {
        // The DTH screen clears the mobile number; the mobile and data card screens clear the
        // subscriber id instead.
        currentTransactionDetails.setMobileNumber("");
        MobileRecharge.promoCodePressed = false;
        DataCardRecharge.promoCodePressed = false;
        PromoCodeInputPage.promoCodeFlag = false;
        currentTransactionDetails.setIsCreditCard(true);
        currentTransactionDetails.resetPromoData();
        currentTransactionDetails.resetCirclePlanPaytmCashTransData();
        setNullAllNonMainPages();
        mobileRechargeScreen = null;
        dcRechargeScreen = null;
        DTHRecharge.firstTime = true;
        DTHRecharge.dthFlag = true;
        DTHRecharge.attributeY = 73;
        DTHRecharge.firstComponentPosition = 70;
        DTHRecharge.countPos = 0;
        MobileRecharge.mobileFlag = false;
        DataCardRecharge.dcFlag = false;
        System.gc();
        Runtime.getRuntime().gc();

        if (dthRechargeScreen == null) {

            dthRechargeScreen = new DTHRecharge(this);

        }
        display.setCurrent(dthRechargeScreen);

    }

    public void showDataCardRechargeScreen() {
        DTHRecharge.promoCodePressed = false;
        MobileRecharge.promoCodePressed = false;
        PromoCodeInputPage.promoCodeFlag = false;
        // Same reset sequence as showMobileRechargeScreen, with the data card screen kept and the
        // other two recharge screens dropped.
        currentTransactionDetails.resetPromoData();
        currentTransactionDetails.setIsCreditCard(true);
        currentTransactionDetails.resetCirclePlanPaytmCashTransData();
        setNullAllNonMainPages();
        mobileRechargeScreen = null;
        dthRechargeScreen = null;
        DataCardRecharge.firstTime = true;
        DataCardRecharge.dcFlag = true;
        DataCardRecharge.attributeY = 73;
        DataCardRecharge.firstComponentPosition = 70;
        DataCardRecharge.countPos = 0;
        MobileRecharge.mobileFlag = false;
        DTHRecharge.dthFlag = false;
        currentTransactionDetails.setSubscriberId("");
        System.gc();
        Runtime.getRuntime().gc();

        if (dcRechargeScreen == null) {

            dcRechargeScreen = new DataCardRecharge(this);

        }
        display.setCurrent(dcRechargeScreen);

    }

    /**
     * Looks up the Display again instead of reading the static field; MIDP returns the same
     * Display for the same MIDlet.
     */
    public Display getCurrDisp() {

        return Display.getDisplay(this);
    }

    public Displayable getCurrDisplayable() {

        return getCurrDisp().getCurrent();

    }

    public void setCurrDisp(Displayable d) {

        getCurrDisp().setCurrent(d);

    }

    public void setCurrDisp(Alert al, Displayable d) {

        getCurrDisp().setCurrent(al, d);

    }

    public void setCurrItem(Item i) {

        getCurrDisp().setCurrentItem(i);

    }

    public void showLoginPage() {
        System.gc();
        Runtime.getRuntime().gc();
        // Drops the payment pages and the registration page, but not loginPage, so an existing
        // login page is reused.
        allPaymentOptions = null;
        fullPaytmCashPage = null;
        promoCodeInputPage = null;
        creditCardPaymentPage = null;
        registrationPage = null;
        LoginPage.firstTime = true;
        LoginPage.loadingFlag = false;
        LoginPage.firstComponentPosition = 15;
        LoginPage.attributeY = 18;
        LoginPage.countPos = 0;

        if (loginPage == null)
            loginPage = new LoginPage(this);
        // The password is cleared on every show, which is why commandAction writes it back after
        // rebuilding the page.
        loginPage.passwordInput.setString("");
        display.setCurrent(loginPage);

    }

    public void showRegistrationPage() {
        System.gc();
        Runtime.getRuntime().gc();
        // Resets focus and scroll so a reused page starts at the top with the first field focused.
        RegistrationPage.countPos = 0;
        RegistrationPage.firstComponentPosition = 70;
        RegistrationPage.attributeY = 73;
        RegistrationPage.firstTime = true;

        if (registrationPage == null) {

            registrationPage = new RegistrationPage(this);

        }
        display.setCurrent(registrationPage);

    }

    public void showUseOnlyPaytmCashPage() {
        System.gc();
        Runtime.getRuntime().gc();
        // Only the focus index is reset; the page keeps its other state if it already exists.
        FullPaytmCashPage.countPos = 0;

        if (fullPaytmCashPage == null) {

            fullPaytmCashPage = new FullPaytmCashPage(this);

        }
        display.setCurrent(fullPaytmCashPage);

    }

    public void showUseAllPayOptionsPage() {
        System.gc();
        Runtime.getRuntime().gc();
        AllPaymentOptions.countPos = 0;
        AllPaymentOptions.firstTime = true;
        AllPaymentOptions.loadingFlag = false;
        // Cleared before the page is shown, as showCreditCardPaymentPage also does.
        WaitScreen.isWaitScreen = false;
        if (allPaymentOptions == null) {

            allPaymentOptions = new AllPaymentOptions(this);

        }
        display.setCurrent(allPaymentOptions);

    }

    public void showCreditCardPaymentPage() {
        System.gc();
        Runtime.getRuntime().gc();
        CreditCardPaymentPage.firstTime = true;
        WaitScreen.isWaitScreen = false;
        CreditCardPaymentPage.loadingFlag = false;
        CreditCardPaymentPage.countPos = 0;

        if (creditCardPaymentPage == null) {

            creditCardPaymentPage = new CreditCardPaymentPage(this);

        }
        display.setCurrent(creditCardPaymentPage);

    }

    public void showPromoCodePage() {
        System.gc();
        Runtime.getRuntime().gc();
        PromoCodeInputPage.firstTime = true;
        PromoCodeInputPage.countPos = 0;

        if (promoCodeInputPage == null) {

            promoCodeInputPage = new PromoCodeInputPage(this);

        }
        display.setCurrent(promoCodeInputPage);

    }

    /**
     * Leaves termsAndCondition and the three recharge screens untouched; the recharge show methods
     * null the unneeded recharge screens themselves.
     */
    public void setNullAllNonMainPages() {
        loginPage = null;
        registrationPage = null;
        promoCodeInputPage = null;
        creditCardPaymentPage = null;
        allPaymentOptions = null;
        fullPaytmCashPage = null;
        otpRechargeScreen = null;
        otpRechargeScreenCommonMsg = null;
    }

    public void showTermsAndConditionPage() {
        System.gc();
        Runtime.getRuntime().gc();
        TermsAndCondition.countPos = 0;

        if (termsAndCondition == null) {

            termsAndCondition = new TermsAndCondition(this);

        }
        display.setCurrent(termsAndCondition);

    }

    /**
     * Shows a plain Form with one TextField limited to length characters; for example, fieldName
     * "Email" gives the title "Text Input (Email)". MIDP's TextField rejects a length of zero or
     * less with IllegalArgumentException.
     */
    public void showTextInputField(int length, String fieldName) {
        System.gc();
        Runtime.getRuntime().gc();
        form = new Form("Text Input (" + fieldName + ")");
        cmdOKText = new Command("OK", Command.OK, 1);

        textField = new TextField("Enter text (" + fieldName + ") and press OK", "",
                length, javax.microedition.lcdui.TextField.ANY);
        form.append(textField);
        form.addCommand(cmdOKText);
        // Pressing OK reaches commandAction, which uses the page flags to decide where the text
        // goes.
        form.setCommandListener(this);

        try {
            display.setCurrent(form);
        } catch (Exception e) {
        }

    }
}
