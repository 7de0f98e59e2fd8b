package com.alberix.ui;

import com.alberix.controller.UIController;
import com.alberix.controller.UIListener;
import com.alberix.util.ApplicationException;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class UiApp extends MIDlet implements UIListener
{
	
	/**
	 * Registration happens here rather than in startApp, which the platform calls again on every
	 * resume, so the listener is registered once per instance.
	 */
	public UiApp() {
		registerWithController();
	}

	/**
	 * starts the different parts of the App
	 */
	private void registerWithController() {
		/* The Basic Initialization Starts here */
		/*
		 * 1. Initialize the UI & Network Module
		 * 2. Register the class as the UIListener
		 */
		UIController con = UIController.getInstance();
		// The controller is the shared instance from getInstance, and this MIDlet is the object
		// handed to it as listener. The notify methods below are its UIListener implementations.
		con.registerListener(this);
	
		
	}

	
	
	
	/* Error Handling */

	/**
	 * This method would be called by the UI Module if any Error has occurred
	 * and provides context information and ApplicationException which would
	 * hold prompt error message along with Error Code
	 * 
	 * @param className Context
	 * @param applicationException
	 *            ApplicationException Object with error code and prompt error
	 *            message
	 */
	public void notifyException(String className, ApplicationException applicationException) {
		// The className context is not printed; only the exception's toString, or "null", appears.
		System.out.println("ApplicationException1: "+applicationException);
	}

	/**
	 * This method would be called by the UI Module if any Error has occurred
	 * and provides ApplicationException which would hold prompt error message
	 * along with Error Code
	 * 
	 * @param applicationException
	 *            ApplicationException Object with error code and prompt error
	 *            message
	 */
	public void notifyException(ApplicationException applicationException) {
		// This gives the same output as the two-argument form but without context, and a null
		// exception prints as "null".
		System.out.println("ApplicationException: "+applicationException);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	protected void startApp() throws MIDletStateChangeException {

		/* App Entry point; Starting and Resuming code of the App */
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	protected void pauseApp() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	
	

	
	public void notifyIMEICheckFeed(String status, String userType, String mobileNo, String operatorName, String rechargeValue, Vector cardNumber, Vector cardExpiry, String upgrade, String newAppVer, String installURL) {
		// Both Vectors print their elements through Vector.toString, and null arguments print as
		// "null" in this concatenation.
		System.out.println("resultCode:"+status+":"+userType+":"+mobileNo+":"+operatorName+":"+rechargeValue+":"+cardNumber+":"+cardExpiry+":"+upgrade+":"+newAppVer+":"+installURL);
	}

	
	public void notifySubmitRechargeCheckFeed(String status, String bankName, String cardNumber, String payTMTransactionId, String smsNumber, String smsKeyword, String otpValidity,String defaultMsg) {
		System.out.println("resultCode in SubmitRechargecheck:"+status+":"+bankName+":"+cardNumber+":"+payTMTransactionId+":"+smsNumber+":"+smsKeyword+":"+otpValidity+":"+defaultMsg);
		// defaultMsg must not be null, since trim is called on it. A message of only whitespace
		// counts as empty and is not printed again.
		if(defaultMsg.trim().length()!=0){
			System.out.println("defaultMsg..."+defaultMsg.trim());
			System.out.println("defaultMsg.trim().length()..."+defaultMsg.trim().length());
		}
	}
	
	public void notifyRechargeCheckFeed(String status, String statusMsg) {
		System.out.println("resultCode in rechargecheck:"+status+":"+statusMsg);
	}
	
	public void notifyLoginFeed(String statusLogin, String sessionID, String CustRegID, String nickName,String reason) {
		System.out.println("notifyLoginFeed >>>>> resultCode:"+statusLogin+":"+sessionID+":"+CustRegID+":"+nickName+":"+reason);
	}

	public void notifyRegistrationFeed(String statusLogin, String sessionID, String CustRegID,String reason) {
		System.out.println("NotifyRegistrationFeed >>>>> resultCode:"+statusLogin+":"+sessionID+":"+CustRegID+":"+reason);
		
		
	}
	
	
	public void notifyPaytmCash(String status, String mobileNumber, long paytmCashamount, long transationAmount ,String nickName,String reason) {
		System.out.println("notifyPaytmCash >>>>> resultCode:"+mobileNumber+":"+paytmCashamount+":"+":"+transationAmount+nickName+":"+reason);
		
		
	}

	
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetMobileOperators(java.lang.String[])
	 */
	public void notifyGetMobileOperators(String[] operatorList) {
		// Concatenating an array prints its type and identity hash, not its elements. A null list
		// throws NullPointerException here, and the same holds for the other list callbacks below.
		System.out.println("notifyGetMobileOperators >>>>>"+operatorList.toString());
		
	}
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetDTHOperators(java.lang.String[])
	 */
	public void notifyGetDTHOperators(String[] operatorList) {
		System.out.println("notifyGetDTHOperators >>>>>"+operatorList.toString());
		
	}
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetDataCardOperators(java.lang.String[])
	 */
	public void notifyGetDataCardOperators(String[] operatorList) {
		System.out.println("notifyGetDataCardOperators >>>>>"+operatorList.toString());
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetCircleList(java.lang.String[])
	 */
	public void notifyGetCircleList(String[] circleList) {
		System.out.println("notifyGetCircleList >>>>>"+circleList.toString());
		
	}

	
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetPostPaidDCOperList(java.lang.String[])
	 */
	public void notifyGetPostPaidDCOperList(String[] operatorList) {
		System.out.println("notifyGetPostPaidDCOperList >>>>>"+operatorList.toString());
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetPostPaidMobileOperList(java.lang.String[])
	 */
	public void notifyGetPostPaidMobileOperList(String[] operatorList) {
		System.out.println("notifyGetPostPaidMobileOperList >>>>>"+operatorList.toString());
		
	}
	
	
	public void notifyGetPromoCode(boolean isValid, long discountAmount, boolean isInstant, String promoID) {
		System.out.println("notifyGetPromoCode Discount Amount = >>>>> "+discountAmount);
		
		
	}
	
	public void notifyGetRechargeThroughPaytmCashFeed(String _status, String _statusMessage) {
		System.out.println("notifyGetRechargeThroughPaytmCashFeed status : statusMessage = >>>>> "+_status+":"+ _statusMessage);
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.alberix.controller.UIListener#notifyGetDTHOperAmountList(java.lang.String[])
	 */
	public void notifyGetDTHOperAmountList(String[] amountList) {
		System.out.println("notifyGetDTHOperAmountList >>>>>"+amountList.toString());
		
	}
	
}
