/*
 * Turns the results of network calls, delivered through the UIListener callbacks, into screen
 * changes on the Main object given to the constructor. Most callbacks copy reply values into
 * public static fields or into Main's shared transaction records, and clear the loading and wait
 * flags of the screens involved. They then pick a screen from static flags such as
 * MobileRecharge.mobileFlag or DTHRecharge.dthFlag, repaint it, and open a dialog last so the
 * message sits over the new screen. Operator and circle lists go into Constants. Some of those
 * lists replace arrays built by earlier callbacks, so the order in which replies arrive decides
 * what the menus hold.
 */
package com.alberix.paytm.util;

import com.alberix.controller.UIListener;
import com.alberix.paytm.ui.AllPaymentOptions;
import com.alberix.paytm.ui.CreditCardPaymentPage;
import com.alberix.paytm.ui.DTHRecharge;
import com.alberix.paytm.ui.DataCardRecharge;
import com.alberix.paytm.ui.FullPaytmCashPage;
import com.alberix.paytm.ui.LoginPage;
import com.alberix.paytm.ui.Main;
import com.alberix.paytm.ui.MobileRecharge;
import com.alberix.paytm.ui.OTPRechargeScreen;
import com.alberix.paytm.ui.OTPRechargeScreenCommonMsg;
import com.alberix.paytm.ui.PromoCodeInputPage;
import com.alberix.paytm.ui.RegistrationPage;
import com.alberix.paytm.ui.WaitScreen;
import com.alberix.util.ApplicationException;

import java.util.Vector;

/**
 * Nearly all recorded values are static, so all instances share them and each reply overwrites
 * what the previous one stored.
 */
public class UIListenerImpl implements UIListener {
	
	/**
	 * Application object whose screen fields and show methods most callbacks drive. The
	 * constructor sets it once.
	 */
	Main mainApp = null;
	
	public static String responseCode = "";
	public static String circleName = "";
	
	//versioning
	public static String responseCode1 = "";
	public static String description = "";
	
	public static String recommended_rcv = "";
	public static String responseCode2 = "";
	
	//to check api exception
	public static boolean exceptionFlag = false;
	
	/**
	 * Last status string received, compared after trim() so surrounding spaces do not change the
	 * branch. notifyPaytmCash does not write it, because its parameter of the same name hides this
	 * field.
	 */
	public static String status = "";
	public static String userType = "";
	public static String mobileNo = "";
	public static String operatorName = "";
	public static String rechargeValue = "";
	public static String cardNumberStr = "";
	/**
	 * Card numbers and expiries from an existing-device check, copied out of the reply Vectors
	 * into arrays of matching size. Both stay null until such a reply arrives.
	 */
	public static String[] cardNumber = null;
	public static String[] cardExpiry = null;
	/**
	 * These payment fields, down to defaultMsg, are stored only when the submit reply reports
	 * Success. A failed submit leaves the earlier values in place.
	 */
	public static String bankName = "";
	public static String txnId = "";
	
	public static String smsNo = "";
	
	public static String smsKeyword = "";
	
	public static String otpValidity = "";
	
	public static String defaultMsg = "";
	
	/**
	 * Text of the last recharge reply, shown in the dialog for most outcomes.
	 */
	public static String statusMessage = "";
	
	/**
	 * The object passed here must not be null, since most callbacks dereference it.
	 */
	public UIListenerImpl(Main mainApp){
		this.mainApp = mainApp;
	}
	
	/**
	 * Handles a failed call by clearing the wait screen and the loading state of the one screen
	 * whose flag is set, then warning of a slow server. The if-else chain checks flags in a fixed
	 * order. If several screen flags are set, only the first in that order is reset and repainted.
	 * If none is set, only the dialog appears.
	 */
	public void notifyException(String message,ApplicationException ae) {
		
		System.out.println(" IN first notifyException......................");
		
		exceptionFlag = true;
		WaitScreen.isWaitScreen = false;
		
		/** Reset the loading state of the active screen and repaint it**/

		if(OTPRechargeScreen.otpScreenFlag){
			
			OTPRechargeScreen.loadingFlag = false;
			OTPRechargeScreen.firstTime = true;
			
			mainApp.otpRechargeScreen.myPaint();
			
		}else if(OTPRechargeScreenCommonMsg.otpScreenFlag){
			
			OTPRechargeScreenCommonMsg.firstTime = true;
			OTPRechargeScreenCommonMsg.loadingFlag = false;
			
			mainApp.otpRechargeScreenCommonMsg.myPaint();
			
		}else if(CreditCardPaymentPage.creditCardPaymentFlag){
			
			CreditCardPaymentPage.loadingFlag = false;
			CreditCardPaymentPage.firstTime = true;
			
			mainApp.creditCardPaymentPage.myPaint();
			
		}else if(AllPaymentOptions.allPayOptFlag){
			
			AllPaymentOptions.loadingFlag = false;
			AllPaymentOptions.firstTime = true;
			
			mainApp.allPaymentOptions.myPaint();
			
		}else if(FullPaytmCashPage.fullPaytmCash){
			
			FullPaytmCashPage.loadingFlag = false;
			FullPaytmCashPage.firstTime = true;
			
			mainApp.fullPaytmCashPage.myPaint();
			
		}else if(PromoCodeInputPage.promoCodeFlag){
			
			PromoCodeInputPage.loadingFlag = false;
			PromoCodeInputPage.firstTime = true;
			
			mainApp.promoCodeInputPage.myPaint();
			
		}else if(MobileRecharge.mobileFlag){
			
			MobileRecharge.loadingFlag = false;
			MobileRecharge.firstTime = true;
			
			mainApp.mobileRechargeScreen.myPaint();
			
		}else if(DTHRecharge.dthFlag){
			
			DTHRecharge.loadingFlag = false;
			DTHRecharge.firstTime = true;
			
			mainApp.dthRechargeScreen.myPaint();
			
		}else if(DataCardRecharge.dcFlag){
			
			DataCardRecharge.loadingFlag = false;
			DataCardRecharge.firstTime = true;
			
			mainApp.dcRechargeScreen.myPaint();
			
		}else if(LoginPage.loginFlag){
			
			LoginPage.loadingFlag = false;
			LoginPage.firstTime = true;
			
			mainApp.loginPage.myPaint();
			
		}else if(RegistrationPage.registrationFlag){
			
			RegistrationPage.loadingFlag = false;
			RegistrationPage.firstTime = true;
			
			mainApp.registrationPage.myPaint();
		}
		
		// The dialog is opened after the repaint so it is drawn over the restored screen.
		mainApp.showDialog("Aarrrgh! It's taking too long to connect to Paytm server. Please try after sometime.");
	}

	/**
	 * Performs the same screen reset as the two-argument overload, with the same flag priority,
	 * but ends with a data-connection message instead of the slow-server one. A change to either
	 * chain needs copying to the other to keep them matching.
	 */
	public void notifyException(ApplicationException ae) {
		
		System.out.println(" IN notifyException......................");
		
		WaitScreen.isWaitScreen = false;
		exceptionFlag = true;
		
		/** Reset the loading state of the active screen and repaint it**/
		
		if(OTPRechargeScreen.otpScreenFlag){
			
			OTPRechargeScreen.loadingFlag = false;
			OTPRechargeScreen.firstTime = true;
			
			mainApp.otpRechargeScreen.myPaint();
			
		}else if(OTPRechargeScreenCommonMsg.otpScreenFlag){
			
			OTPRechargeScreenCommonMsg.firstTime = true;
			OTPRechargeScreenCommonMsg.loadingFlag = false;
						
			mainApp.otpRechargeScreenCommonMsg.myPaint();
			
		}else if(CreditCardPaymentPage.creditCardPaymentFlag){
			
			CreditCardPaymentPage.loadingFlag = false;
			CreditCardPaymentPage.firstTime = true;
			
			mainApp.creditCardPaymentPage.myPaint();
			
		}else if(AllPaymentOptions.allPayOptFlag){
			
			AllPaymentOptions.loadingFlag = false;
			AllPaymentOptions.firstTime = true;
			
			mainApp.allPaymentOptions.myPaint();
			
		}else if(FullPaytmCashPage.fullPaytmCash){
			
			FullPaytmCashPage.loadingFlag = false;
			FullPaytmCashPage.firstTime = true;
			
			mainApp.fullPaytmCashPage.myPaint();
			
		}else if(PromoCodeInputPage.promoCodeFlag){
			
			PromoCodeInputPage.loadingFlag = false;
			PromoCodeInputPage.firstTime = true;
			
			mainApp.promoCodeInputPage.myPaint();
			
		}else if(MobileRecharge.mobileFlag){
			
			MobileRecharge.loadingFlag = false;
			MobileRecharge.firstTime = true;
			
			mainApp.mobileRechargeScreen.myPaint();
			
		}else if(DTHRecharge.dthFlag){
			
			DTHRecharge.loadingFlag = false;
			DTHRecharge.firstTime = true;
			
			mainApp.dthRechargeScreen.myPaint();
			
		}else if(DataCardRecharge.dcFlag){
			
			DataCardRecharge.loadingFlag = false;
			DataCardRecharge.firstTime = true;
			
			mainApp.dcRechargeScreen.myPaint();
			
		}else if(LoginPage.loginFlag){
			
			LoginPage.loadingFlag = false;
			LoginPage.firstTime = true;
			
			mainApp.loginPage.myPaint();
			
		}else if(RegistrationPage.registrationFlag){
			
			RegistrationPage.loadingFlag = false;
			RegistrationPage.firstTime = true;
			
			mainApp.registrationPage.myPaint();
		}
		// Uses showForeverDialog where the other overload uses showDialog.
		mainApp.showForeverDialog("Oops! Looks like your phone is not connected to the internet. Please switch on your GPRS/WiFi and try again.");
	}

	
	/*
	 * IMEI check listener
	 * */
	
	public void notifyIMEICheckFeed(String _status, String _userType, String _mobileNo,
				String _operatorName, String _rechargeValue, Vector _cardNumber,Vector _cardExpiry,
				String upgrade,String newAppVer,String installURl) {
		
		// A "Success" status and a blank status both lead to the login page and the upgrade
		// prompts. "Failure" shows an invalid-IMEI dialog. Any other status changes only the
		// stored status and upgrade data.
		status = _status;
		
		// Kept for new and returning devices alike: the update dialog's OK opens installURL.
		mainApp.saveMobileLastTxn.setUpgrade(upgrade);
		mainApp.saveMobileLastTxn.setNewAppVer(newAppVer);
		mainApp.saveMobileLastTxn.setInstallURL(installURl);
		
		// Only a Success reply records the user. A userType other than "New" or "Existing" leaves
		// the earlier userType in place.
		if(status.trim().equals("Success")){
		
			//if new user
			if(_userType.trim().equals("New")){
				userType = _userType.trim();
			}else if(_userType.trim().equals("Existing")){
				userType = _userType.trim();
				// For a returning device, the last mobile number, operator and amount are kept
				// both in the static fields and in saveMobileLastTxn.
				mobileNo = _mobileNo.trim();
							
				operatorName = _operatorName.trim();
				rechargeValue = _rechargeValue.trim();
				
				mainApp.saveMobileLastTxn.setMobileNumber(mobileNo);
				
				// The amount is cut to whole units before saving. For example, "149.50" parses to
				// 149.5f, casts to 149 and is stored as "149". An empty value is stored unchanged.
				// Non-numeric text makes parseFloat throw NumberFormatException before the card
				// data and operator name are saved.
				if(rechargeValue.length() != 0){
					float f = Float.parseFloat(rechargeValue);
					int i = (int)f;
					mainApp.saveMobileLastTxn.setAmount("" + i);
				}else{
					mainApp.saveMobileLastTxn.setAmount(rechargeValue);
				}
				
				System.out.println("_cardNumber.size().."+_cardNumber.size());
				// Each array is sized from its Vector so copyInto fills it exactly. The Vectors
				// must hold Strings, or copyInto throws ArrayStoreException.
				cardNumber = new String[_cardNumber.size()];
				_cardNumber.copyInto(cardNumber);
				
				cardExpiry = new String[_cardExpiry.size()];
				_cardExpiry.copyInto(cardExpiry);
				
				mainApp.saveMobileLastTxn.setOperatorName(operatorName);
			}
						
			Main.responseFlag = true;
			
			/**Show the login page**/
			mainApp.showLoginPage();
		
		//to check if upgrade takes place
			if(upgrade.trim().equals("1")){
				
				//show app no longer valid
				mainApp.showDialogUpdateVer("Application current version is now unsupported, please update your app!");
			}else if(upgrade.trim().equals("2")){
				
				//show asking to upgrade or not
				mainApp.showDialogUpdateVer1("Application current version upgraded some new features, please update you app!");
			}
		
		}else if(status.trim().equals("Failure")){
			/** IMEI is not valid so show a dialog**/
			
			Main.loadingFlag = false;
			
			// Unlike the other two branches, no login page is shown here, so the user stays on the
			// current screen behind this dialog.
			mainApp.showDialog("IMEI number is not valid!");
					
		}else if(status.trim().equals("") || status.trim() == null){
			
			// A blank status is handled like Success except that no user data is stored and
			// Main.loadingFlag is also cleared. The login page and upgrade prompts still appear.
			Main.loadingFlag = false;
			Main.responseFlag = true;
			
			/**Show the login page**/
			mainApp.showLoginPage();
			
			//to check if upgrade takes place
			if(upgrade.trim().equals("1")){
				
				//show app no longer valid
				mainApp.showDialogUpdateVer("Application current version is now unsupported, please update your app!");
			}else if(upgrade.trim().equals("2")){
				
				//show asking to upgrade or not
				mainApp.showDialogUpdateVer1("Application current version upgraded some new features, please update you app!");
			}
		}
	}

	
	/*
	 * Submit recharge listener
	 * */
	
	public void notifySubmitRechargeCheckFeed(String _status, String _bankName,
			String _cardNumber, String _txnId, String _smsNo,
			String _smsKeyword, String _otpValidity, String _defaultMsg) {
		
		// Handles the card payment submission reply. On Success the bank, card, transaction id,
		// SMS details and default message are stored and a one-time-password screen opens. Any
		// other status returns to the card page and shows the status text itself as the dialog.
		status = _status;
		
		if(status.trim().equals("Success")){
			
			//show otp screen
			bankName = _bankName;
			cardNumberStr = _cardNumber;
			txnId = _txnId;
			
			smsNo = _smsNo;
			
			smsKeyword = _smsKeyword;
			
			otpValidity = _otpValidity;
			
			defaultMsg = _defaultMsg;
			
			// Loading and wait flags are cleared before switching screens, so the card page's
			// loading state does not remain set after the OTP screen opens.
			CreditCardPaymentPage.loadingFlag = false;
			WaitScreen.isWaitScreen = false;
			CreditCardPaymentPage.waitScreen.isWaitScreen = false;
			System.out.println("defaultMsg=>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+defaultMsg);
			// defaultMsg decides the screen. A blank or whitespace-only value, such as " ", picks
			// OTPRechargeScreen, and any other text picks OTPRechargeScreenCommonMsg. Either way
			// firstTime is set before the screen is shown and painted.
			if(defaultMsg.trim().length() == 0){
				System.out.println("in length  = 0, defaultMsg=>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+defaultMsg);
				OTPRechargeScreen.firstTime = true;
				mainApp.showOTPRechargeScreen();
				mainApp.otpRechargeScreen.myPaint();
				
			}else{
				System.out.println("in length  != 0, defaultMsg=>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+defaultMsg);
				OTPRechargeScreenCommonMsg.firstTime = true;
				mainApp.showOTPRechargeScreenCommonMsg();
				mainApp.otpRechargeScreenCommonMsg.myPaint();
			}
		}else{
			CreditCardPaymentPage.loadingFlag = false;
			CreditCardPaymentPage.firstTime = true;
			CreditCardPaymentPage.waitScreen.isWaitScreen = false;
							
			// The card page is repainted only while its flag marks it as the current screen. The
			// dialog is shown either way.
			if(CreditCardPaymentPage.creditCardPaymentFlag)
				mainApp.creditCardPaymentPage.myPaint();
			
			//dialog
			mainApp.showForeverDialog(status);
		}
	}

	/*
	 * recharge check listener
	 * */
	
	public void notifyRechargeCheckFeed(String _status,String _statusMessage) {
		
		// All recharge-related loading flags and the wait screen are cleared first, whatever the
		// status turns out to be.
		System.out.println("in notifyRechargeCheckFeed"+_status+" -  "+_statusMessage);
		status = _status;
		statusMessage = _statusMessage;

		OTPRechargeScreen.loadingFlag = false;
		MobileRecharge.loadingFlag = false;
		DTHRecharge.loadingFlag = false;
		DataCardRecharge.loadingFlag = false;
		CreditCardPaymentPage.loadingFlag = false;
		WaitScreen.isWaitScreen = false;
		
		// In every branch, the screen is chosen by mobileFlag, then dthFlag, and otherwise the
		// data-card screen. Data card is therefore the fallback whenever neither flag is set.
		if(status.trim().equals("Success")){
			
			//show a fresh recharge screen
			
			if(MobileRecharge.mobileFlag){
				
				// On Success the cached screen field is set to null before showing, so the myPaint
				// right after relies on showMobileRechargeScreen having assigned
				// mobileRechargeScreen again. The failure branches below reuse the existing
				// instance instead.
				mainApp.mobileRechargeScreen = null;
				
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
			}else if(DTHRecharge.dthFlag){
				
				mainApp.dthRechargeScreen = null;
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
			}else{
				mainApp.dcRechargeScreen = null;
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
			
			mainApp.showForeverDialog("SUCCESS: " + statusMessage);
		}else if(status.trim().equals("Recharge Failure")){
			
			/**It is there to checks various other errors after recharge**/
			
			if(MobileRecharge.mobileFlag){
							
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
									
			//dialog
			mainApp.showForeverDialog(statusMessage);
			
		}else if(status.trim().equals("Failure")){
			
			System.out.println("in failure"+_status+" -  "+_statusMessage);
			
			if(MobileRecharge.mobileFlag){
							
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
			
			//dialog
			mainApp.showForeverDialog(statusMessage);
			
		}else if(status.trim().equals("Payment Failure")){
			
			/**It checks various other errors after payment**/
			
			//go to payment screen

			CreditCardPaymentPage.firstTime = true;
									
			// A payment failure returns to the card payment page rather than a recharge screen,
			// with firstTime set as in the exception handlers.
			mainApp.showCreditCardPaymentPage();
			mainApp.creditCardPaymentPage.myPaint();
			
			//dialog
			mainApp.showForeverDialog(statusMessage);
			
		}else{
			// Any status not matched above, including an empty one, returns to the recharge screen
			// and shows the slow-server message instead of statusMessage.
			System.out.println("in last else"+_status+" -  "+_statusMessage);
			if(MobileRecharge.mobileFlag){
				
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
					
			//dialog
			mainApp.showForeverDialog("Aarrrgh! It's taking too long to connect to Paytm server. Please try after sometime.");
		}
	}
 	
	
//login screen listener	
	public void notifyLoginFeed(String statusLogin, String sessionID,String CustRegID,
			String nickName, String reason) {
		
		// Session id, registration id and nick name are stored before the status is checked, so a
		// failed or unrecognised reply still overwrites them. Status and reasons here are compared
		// ignoring case.
		status = statusLogin;
		
		Main.currentTransactionDetails.setSessionID(sessionID);
		Main.currentTransactionDetails.setCustomerRegistrationID(CustRegID);
		Main.currentTransactionDetails.setNickName(nickName);
		
		if(status.trim().equalsIgnoreCase("Success")){
			
			Main.responseFlag = true;
			
			Main.isSignedIn = true;
			
			/**Whether user click on already signed in or not**/
			if(Main.upperSignedInPressed){
				
				// With upperSignedInPressed set, login ends on a rebuilt mobile recharge screen.
				// Otherwise the controller is asked for the cash balance using
				// currentTransactionDetails, with "mobileNumber" and "Topup" passed as fixed
				// strings and the last two arguments empty.
				mainApp.mobileRechargeScreen = null;
				
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else{
				Main.upperSignedInPressed = false;
				
				//check paytm cash
				mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(),
						Main.currentTransactionDetails.getTransactionAmount(),
						"mobileNumber", Main.currentTransactionDetails.getSessionID(), 
						Main.currentTransactionDetails.getPlan(), "Topup", 
						Main.currentTransactionDetails.getProduct(),
						"", "");
			}
			
		}else if(statusLogin.trim().equalsIgnoreCase("failure")){
			
			// Reasons must match whole strings apart from case. "Invalid Password" rebuilds the
			// login page, "error username does not exists" rebuilds the registration page, and any
			// other reason rebuilds the login page with a generic message. A status that is
			// neither success nor failure does nothing beyond storing the session fields.
			if(reason.equalsIgnoreCase("Invalid Password")){
				
				mainApp.loginPage = null;
				
				mainApp.showLoginPage();
				mainApp.loginPage.myPaint();
				
				//show a dialogue
				mainApp.showDialog("Login Failed!....." + " " + reason);
			}else if(reason.equalsIgnoreCase("error username does not exists")){
				
				Main.responseFlag = true;
				
				/**hide the login screen and show registration screeen**/
				mainApp.registrationPage = null;
				
				mainApp.showRegistrationPage();
				mainApp.registrationPage.myPaint();
				
				mainApp.showDialog("User is not registered!....., Please signup first");
			}else {
				mainApp.loginPage = null;
				
				mainApp.showLoginPage();
				mainApp.loginPage.myPaint();
				
				mainApp.showDialog("Login Failed..............");
			}
		}
	}
	
//signup page listener	
	public void notifyRegistrationFeed(String statusLogin,String sessionID,
			String cutomerRegistrationID, String reason) {
		
		// Loading and wait flags are cleared first. The session and registration ids are saved
		// only on Success, unlike notifyLoginFeed, which saves them for every reply.
		status = statusLogin;
		
		RegistrationPage.loadingFlag = false;
		WaitScreen.isWaitScreen = false;
		
		// Status matching here is case-sensitive: "Success" and "failure" exactly as written. A
		// reply such as "SUCCESS" or "Failure" falls into the last branch, which rebuilds the page
		// with a message lacking the reason.
		if(status.trim().equals("Success")){
			
			Main.currentTransactionDetails.setSessionID(sessionID);
			Main.currentTransactionDetails.setCustomerRegistrationID(cutomerRegistrationID);
			
			Main.responseFlag = true;
			
			Main.isSignedIn = true;
			
			/**Whether user click on already signed in or not**/
			if(Main.upperSignedInPressed){
				
				// Unlike the login path, mobileRechargeScreen is not set to null first, so an
				// existing instance is reused.
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
			}else{
				Main.upperSignedInPressed = false;
				
				//check paytm cash
				mainApp.controller.checkPaytmCash(Main.currentTransactionDetails.getCustomerRegistrationID(),
						Main.currentTransactionDetails.getTransactionAmount(),
						"mobileNumber", Main.currentTransactionDetails.getSessionID(), 
						Main.currentTransactionDetails.getPlan(), "Topup", 
						Main.currentTransactionDetails.getProduct(),
									"", "");
			}

		}else if(status.trim().equals("failure")){
			
			Main.loadingFlag = false;
			Main.responseFlag = true;
			
			mainApp.registrationPage = null;
			
			mainApp.showRegistrationPage();
			mainApp.registrationPage.myPaint();
			
			//show dialogue
			mainApp.showDialog("Registration Failed!" + " " + reason);
		}else{
			
			Main.loadingFlag = false;
			Main.responseFlag = true;
			
			mainApp.registrationPage = null;
			
			mainApp.showRegistrationPage();
			mainApp.registrationPage.myPaint();
			
			//show dialogue
			mainApp.showDialog("Registration Failed!" + " ");
		}
	}

//paytm cash screen listener	
	public void notifyPaytmCash(String status, String mobileNumber,long paytmCashAmount,
			long transactionAmount, String nickName, String reason) {
		
		// Clears the loading flags of every screen that could have started the balance request
		// before any page is chosen.
		WaitScreen.isWaitScreen = false;
		
		LoginPage.loadingFlag = false;
		MobileRecharge.loadingFlag = false;
		DTHRecharge.loadingFlag = false;
		DataCardRecharge.loadingFlag = false;
		
		PromoCodeInputPage.loadingFlag = false;
		AllPaymentOptions.loadingFlag = false;
		FullPaytmCashPage.loadingFlag = false;
		
		
		// The new balance and amount are stored and resetPromoData is called before any branch, so
		// every path below starts from these values.
		Main.currentTransactionDetails.setPaytmcashAmount(paytmCashAmount);
		Main.currentTransactionDetails.setTransactionAmount(transactionAmount);
		Main.currentTransactionDetails.resetPromoData();
		
		System.out.println("notifyPaytmCash : >>>>>>> status = "+status+", mobileNumber = "+mobileNumber+
				", paytmCashamount = "+paytmCashAmount+", transationAmount = "+transactionAmount+
				", nickName = "+nickName+", reason = "+reason);
		
		// A postpaid mobile recharge adds 10 to the amount being compared, but not to the stored
		// amount. With transactionAmount 190, transAmt becomes 200, so a balance of 195 leads to
		// the all-options page and a balance of 200 to the cash-only page.
		long transAmt = transactionAmount;

		if(MobileRecharge.mobileFlag && MobileRecharge.postPaid){
			transAmt = transAmt + 10;
		}
		
		/**If a user has not logged in before checking paytm cash and wants to buy package**/
		
		if(!Main.isSignedIn){
			// A user not yet signed in goes to the login page, while the amounts stored above stay
			// in currentTransactionDetails.
			mainApp.showLoginPage();
			
		}else{ /**Already signed in user**/
			
			/**No promo code pressed**/
			if(!MobileRecharge.promoCodePressed
					&& !DTHRecharge.promoCodePressed
						&& !DataCardRecharge.promoCodePressed){
				
				// The cash-only page needs both a "Success" status and enough balance. A
				// non-Success status opens the all-options page even when the balance would cover
				// the amount.
				if(status.trim().equals("Success")
						&& transAmt <= paytmCashAmount){
							
					//to chk existing user to pay only from paytm cash
					Main.responseFlag = true;
					
					/**Show use only paytm cash payment page**/
					mainApp.showUseOnlyPaytmCashPage();
					mainApp.fullPaytmCashPage.myPaint();
					
				}else{
					Main.loadingFlag = false;
					Main.responseFlag = true;
					
					/**Show all payment options page**/
					mainApp.showUseAllPayOptionsPage();
					mainApp.allPaymentOptions.myPaint();
				}
			}else{ /**code needs to be applied**/
				
				// A promo press on any of the three recharge screens leads to a rebuilt promo page
				// whatever the balance. The balance comparison then happens in notifyGetPromoCode.
				PromoCodeInputPage.promoCodeFlag = true;
				
				mainApp.promoCodeInputPage = null;
				
				/**Show promo code page**/
				mainApp.showPromoCodePage();
				mainApp.promoCodeInputPage.myPaint();
			}
		}
	}

	/*
	 * Get Mobile Operators
	 * * */
	
	public void notifyGetMobileOperators(String[] list) {
		
		// Unlike the DTH and data-card list callbacks, this one also shows the mobile recharge
		// screen. The array is stored as given, with no "Select" entry added.
		Constants.operator = list;
		
		/**Show Mobile recharge screen**/
		mainApp.showMobileRechargeScreen();
	}

	/*
	 * Get DTH Operators
	 * * */

	public void notifyGetDTHOperators(String[] list) {
		
		// Stored as given. notifyGetDTHOperAmountList replaces this array, so whichever of the two
		// replies arrives last decides the DTH menu.
		Constants.DTHoperator = list;
	}
	
	/*
	 * Get Data Card Operators
	 * * */
	
	public void notifyGetDataCardOperators(String[] list) {
			
		Constants.dataCardOperator = list;
	}
	

	/*
	 * Get DTH Operator Amount list
	 * * */
	
	public void notifyGetDTHOperAmountList(String[] list) {
		
		// Each entry must hold an operator name before a colon, and those names fill DTHoperator
		// after a leading "Select". For example, {"Alpha:10,20", "Beta:50"} gives {"Select",
		// "Alpha", "Beta"}, and an empty list gives just {"Select"}. An entry without a colon
		// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		Constants.dthOperAmountList = list;
		
		Constants.DTHoperator = new String[Constants.dthOperAmountList.length + 1];
		
		Constants.DTHoperator[0] = "Select";
		
		for(int i = 0; i<Constants.dthOperAmountList.length; i++){
			Constants.DTHoperator[i+1] = Constants.dthOperAmountList[i].
							substring(0, Constants.dthOperAmountList[i].indexOf(":"));
		}
	}
	
	
	/*
	 * Get Circle List
	 * * */

	public void notifyGetCircleList(String[] list) {
		
		// The circle list is stored as given, with no "Select" entry added.
		Constants.area = list;
	}

	
	/*
	 * Get Post Paid Data Card Operators list
	 * * */
	
	public void notifyGetPostPaidDCOperList(String[] list) {
		
		// Follows the same colon rule as the DTH list: the names before ':' fill dataCardOperator
		// after "Select", replacing any array stored by notifyGetDataCardOperators.
		Constants.postPaidDataCardOperator = list;
		
		Constants.dataCardOperator = new String[Constants.postPaidDataCardOperator.length+1];
		
		Constants.dataCardOperator[0] = "Select";
		
		for(int i=0; i<Constants.postPaidDataCardOperator.length; i++){
			
			Constants.dataCardOperator[i+1] = Constants.postPaidDataCardOperator[i].
						substring(0, Constants.postPaidDataCardOperator[i].indexOf(":"));
		}
	}

	
	/*
	 * Get Post Paid Mobile Operators list
	 * * */
	
	public void notifyGetPostPaidMobileOperList(String[] list) {
		
		// Replaces Constants.operator, including any array set by notifyGetMobileOperators, with
		// "Select" followed by the text before the colon of each entry.
		Constants.postPaidMobileOperator = list;
		
		Constants.operator = new String[Constants.postPaidMobileOperator.length+ 1];
		
		Constants.operator[0] = "Select";
		
		for(int i=0; i<Constants.postPaidMobileOperator.length; i++){
			
			Constants.operator[i+1] = Constants.postPaidMobileOperator[i].
											substring(0, Constants.postPaidMobileOperator[i].indexOf(":"));
		}
		
		/**Show Mobile recharge screen, unless the IMEI check's update dialog waits for an answer**/
		String upgrade = mainApp.saveMobileLastTxn.getUpgrade().trim();
		if(!upgrade.equals("1") && !upgrade.equals("2"))
			mainApp.showMobileRechargeScreen();
	}

	
	/*
	 * Get promo code feed
	 * */
	
	public void notifyGetPromoCode(boolean isValid, long discountAmount, boolean isInstant,String promoID) {
		
		// Discount, validity, instant flag and promo id are stored before anything else, even for
		// an invalid code.
		WaitScreen.isWaitScreen = false;
		
		AllPaymentOptions.loadingFlag = false;
		PromoCodeInputPage.loadingFlag = false;
		
		Main.currentTransactionDetails.setPromoCodeDiscount(discountAmount);
		Main.currentTransactionDetails.setValidPromo(isValid);
		Main.currentTransactionDetails.setInstantPromo(isInstant);
		Main.currentTransactionDetails.setPromoID(promoID);
		
		long totalPaytmAndPromo = 0;
		
		// An instant promo counts toward what the user can cover. For example, a balance of 150
		// plus a discount of 50 gives 200, which covers an amount of 200, so the cash-only page
		// opens. A non-instant discount of the same size leaves 150, so the all-options page
		// opens.
		if(isInstant){
			totalPaytmAndPromo = Main.currentTransactionDetails.getPaytmcashAmount() + 
										Main.currentTransactionDetails.getPromoCodeDiscount();
		}else{
			totalPaytmAndPromo = Main.currentTransactionDetails.getPaytmcashAmount();
		}
		
		long transAmt = Main.currentTransactionDetails.getTransactionAmount();

		// The postpaid surcharge of 10 is added to the compared amount here, as in
		// notifyPaytmCash, so both callbacks pick pages by the same rule.
		if(MobileRecharge.mobileFlag && MobileRecharge.postPaid){
			transAmt = transAmt + 10;
		}
		
		// An invalid code reopens the promo page with promoCodePressed set. No dialog follows,
		// because both messages below require isValid.
		if(!isValid){
			
			//show promo code screen again
			
			PromoCodeInputPage.promoCodePressed = true;
			
			mainApp.showPromoCodePage();
			mainApp.promoCodeInputPage.myPaint();
			
		}else{
			
			if(transAmt <= totalPaytmAndPromo){
				PromoCodeInputPage.promoCodePressed = false;
				//show only paytm cash payment screen
				
				Main.responseFlag = true;
							
				mainApp.showUseOnlyPaytmCashPage();
				mainApp.fullPaytmCashPage.myPaint();
							
			}else{
				//show all pay option screen
				PromoCodeInputPage.promoCodePressed = false;
				
				mainApp.showUseAllPayOptionsPage();
				mainApp.allPaymentOptions.myPaint();
			}
		}
		
		// The dialog comes after navigation so it sits over the chosen payment page. Its wording
		// depends on whether the discount is instant or credited to the balance later.
		if(isValid && !isInstant){
			
			mainApp.showDialog("Your promo code has been applied. You will get Rs. " + discountAmount + 
					" in your Paytm cash.");
			
		}else if(isValid){
			
			mainApp.showDialog("Your promo code has been applied. You get instant discount of Rs. " + discountAmount + 
					".");
			
		}
	}

	
	/*
	 * Get recharge through paytm cash
	 * */
	
	public void notifyGetRechargeThroughPaytmCashFeed(String _status,String _statusMessage) {
		
		// Mirrors notifyRechargeCheckFeed for a recharge paid entirely from the cash balance. It
		// also clears the full-cash page's loading flag and sets its firstTime, and a "Payment
		// Failure" returns to that page instead of the card payment page.
		status = _status;
		statusMessage = _statusMessage;

		OTPRechargeScreen.loadingFlag = false;
		MobileRecharge.loadingFlag = false;
		DTHRecharge.loadingFlag = false;
		DataCardRecharge.loadingFlag = false;
		FullPaytmCashPage.loadingFlag = false;
		
		FullPaytmCashPage.firstTime = true;
		
		WaitScreen.isWaitScreen = false;
		
		if(status.trim().equals("Success")){
			
			//show a fresh recharge screen
			
			if(MobileRecharge.mobileFlag){
				
				// As in notifyRechargeCheckFeed, only Success clears the screen field, and the
				// following myPaint relies on the show method having assigned it again.
				mainApp.mobileRechargeScreen = null;
				
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
			}else if(DTHRecharge.dthFlag){
				
				mainApp.dthRechargeScreen = null;
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
			}else{
				mainApp.dcRechargeScreen = null;
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
			
			mainApp.showForeverDialog("SUCCESS: " + statusMessage);
		}else if(status.trim().equals("Failure")){
			
			System.out.println("in failure"+_status+" -  "+_statusMessage);
			
			if(MobileRecharge.mobileFlag){
							
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
			
			//dialog
			mainApp.showForeverDialog(statusMessage);
						
		}else if(status.trim().equals("Payment Failure")){
			/**It checks various other errors after payment**/
			
			//go to payment screen

			FullPaytmCashPage.firstTime = true;
									
			mainApp.showUseOnlyPaytmCashPage();
			mainApp.fullPaytmCashPage.myPaint();
			
			//dialog
			mainApp.showForeverDialog(statusMessage);
		}else if(status.trim().equals("Recharge Failure")){
			
			/**It is there to checks various other errors after recharge**/
			
			System.out.println("in failure"+_status+" -  "+_statusMessage);
			
			if(MobileRecharge.mobileFlag){
							
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
									
			//dialog
			mainApp.showForeverDialog(statusMessage);
						
		}else{
			// Any unmatched status, including an empty one, returns to the recharge screen with
			// the slow-server message rather than the reply's statusMessage.
			if(MobileRecharge.mobileFlag){
				
				mainApp.showMobileRechargeScreen();
				mainApp.mobileRechargeScreen.myPaint();
				
			}else if(DTHRecharge.dthFlag){
				
				mainApp.showDTHRechargeScreen();
				mainApp.dthRechargeScreen.myPaint();
				
			}else{
				
				mainApp.showDataCardRechargeScreen();
				mainApp.dcRechargeScreen.myPaint();
			}
			
			//dialog
			mainApp.showForeverDialog("Aarrrgh! It's taking too long to connect to Paytm server. Please try after sometime.");
		}
	}
}
