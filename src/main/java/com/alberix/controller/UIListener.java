package com.alberix.controller;

import com.alberix.util.ApplicationException;

import java.util.Vector;

/**
 * Receives the results of the requests UIController forwards. It is registered through
 * UIController.registerListener.
 */
public interface UIListener {

	/**
	 * Two notifyException overloads exist; this one also names the reporting class.
	 */
	public void notifyException(String className, ApplicationException appEx);

	public void notifyIMEICheckFeed(String appId, String appToken, String url, String feedURL, String pendingURL, 
			Vector operator, Vector circle, String imeiMobile, String avtarURL, String sServer);

	public void notifySubmitRechargeCheckFeed(String retMisg,String status, String retCode, String RefNo, String errorList, String stCode,
			 String rCode, String rMsg);

	public void notifyRechargeCheckFeed(String retMisg, String status);

	public void notifyException(ApplicationException appEx);

	public void notifyGetRechargeThroughPaytmCashFeed(String status, String retMisg);

	public void notifyLoginFeed(String status, String user_krn, String user_token, String errorlist,
			String imei);
	

	public void notifyRegistrationFeed( String intro_code,  String intro_code_status,
			 String error_description,  String status);

	public void notifyPaytmCash(String status, String walletBalance,
			 long amount, long balance, String sessionID, String error);

	public void notifyGetMobileOperators(String[] operatorList);

	public void notifyGetDTHOperators(String[] operatorList);

	public void notifyGetDataCardOperators(String[] operatorList);

	public void notifyGetCircleList(String[] circleList);

	public void notifyGetPostPaidDCOperList(String[] postPaidDCList);

	public void notifyGetPostPaidMobileOperList(String[] respnseVector);
	
	public void notifyGetDTHOperAmountList(String[] respnseVector);

	/**
	 * Promo check result: cashback is a whole number, and errorMsg accompanies a failed check.
	 */
	public void notifyGetPromoCode(boolean status, long cashback,boolean redeemSuccess,String errorMsg);

}
