/*
 * Declares the callbacks through which request results reach the UI; UIController hands the
 * registered implementation to CommonFeedRetriever. Outcomes arrive as plain values (strings,
 * string arrays, longs, booleans), and errors come in through either notifyException overload.
 */
package com.alberix.controller;

import com.alberix.util.ApplicationException;

import java.util.Vector;

public interface UIListener {

	/**
	 * This overload also names the reporting class; the one-argument form below carries only the
	 * exception.
	 */
	public void notifyException(String className, ApplicationException appEx);

	/**
	 * cardNumbers and cardExpiries are raw Vectors, so an implementation must cast their elements.
	 */
	public void notifyIMEICheckFeed(String status, String userType, String mobileNo, String operatorName, String rechargeValue, 
			Vector cardNumbers, Vector cardExpiries, String upgrade, String newAppVer, String installURL);

	public void notifySubmitRechargeCheckFeed(String status,String bankName, String cardNumber, String payTMTransactionId, String smsNumber, String smsKeyword,
			 String otpValidity, String defaultMsg);

	public void notifyRechargeCheckFeed(String status, String statusMsg);

	public void notifyException(ApplicationException appEx);

	public void notifyGetRechargeThroughPaytmCashFeed(String status, String retMisg);

	public void notifyLoginFeed(String status, String sessionID, String custRegID, String nickName,
			String reason);
	

	public void notifyRegistrationFeed( String status,  String sessionID,
			 String custRegID,  String reason);

	/**
	 * The balance and the transaction amount arrive as long values, while most other results here
	 * are strings.
	 */
	public void notifyPaytmCash(String status, String mobileNumber,
			 long paytmCashBalance, long transactionAmount, String nickName, String reason);

	public void notifyGetMobileOperators(String[] operatorList);

	public void notifyGetDTHOperators(String[] operatorList);

	public void notifyGetDataCardOperators(String[] operatorList);

	public void notifyGetCircleList(String[] circleList);

	public void notifyGetPostPaidDCOperList(String[] postPaidDCList);

	public void notifyGetPostPaidMobileOperList(String[] operatorList);
	
	public void notifyGetDTHOperAmountList(String[] amountList);

	/**
	 * Promo check result: discountAmount is a whole number, and promoID names the promo checked.
	 */
	public void notifyGetPromoCode(boolean isValid, long discountAmount,boolean isInstant,String promoID);

}
