/*
 * Holds one shared controller that passes each UI request, unchanged, to a single
 * CommonFeedRetriever. Results are not returned from these methods; they go to the UIListener
 * given at registration. registerListener must be called before any request method, because
 * commonFeedRetriever is only created there and is null until then.
 */
package com.alberix.controller;

public class UIController{
	
	/**
	 * Static, so the class holds one listener at a time, and each registerListener call replaces
	 * it.
	 */
	static UIListener listener;
	CommonFeedRetriever commonFeedRetriever;

	/**
	 * Created when the class loads; with the private constructor, this is the only instance, and
	 * getInstance hands it out.
	 */
	private static UIController uic = new UIController();
	
	
	private UIController (){
	}
	
	
	public static UIController getInstance(){
		return uic;
	}
	
	/**
	 * Each call builds a new CommonFeedRetriever bound to this listener and drops the previous
	 * one, so a later registration redirects every later result.
	 */
	public void registerListener(UIListener listener){
		
		UIController.listener = listener;
		
		commonFeedRetriever = new CommonFeedRetriever(listener) ;
		
	}


	public void getIMEICheck(String imei, String platform, String handset,
			String appVersion, String app_vendor) {
		commonFeedRetriever.getIMEI(imei, platform, handset, appVersion, app_vendor);
	}


	/**
	 * All twelve strings are passed through in the same order, and the compiler cannot catch two
	 * of them being swapped.
	 */
	public void getSubmitRechargeCheck(String imei, String msisdn, String rcv,
			String operatorName, String ccNo, String expDate,String cvv, String promoCode, String sType,
			String plan, String circle,String specialRecharge) {
		commonFeedRetriever.getSubmitRechargeCheck( imei,  msisdn,  rcv,
				 operatorName,  ccNo,  expDate, cvv,  promoCode,  sType,
				 plan,  circle,specialRecharge);
		
	}


	public void getRechargeCheck(String imei, String paytmId,
			String otp) {
		commonFeedRetriever.getRechargeCheck(imei, paytmId,otp);
	}


	public void getRechargeThroughPaytmCash(String customerRgistrationID, String mobileNumber,
			String transactionAmount, String operatorName, String promoCode, String sType,
			String plan, String circle, String pwd,
			String specialRecharge) {
		commonFeedRetriever.getRechargeThroughPaytmCash(customerRgistrationID,mobileNumber,transactionAmount,operatorName,promoCode,sType,plan,
				circle,pwd,specialRecharge);
		
	}


	public void getLoginCheck(String user,String pswd) {
		System.out.println("In UI Controller.......getLoginCheck");
		commonFeedRetriever.getLoginCheck(user,pswd);
	}


	public void getRegistrationCheck(String user, String pswd,
			String eMail) {
		commonFeedRetriever.getRegistrationCheck(user,pswd,eMail);
	}


	/**
	 * amount stays a long from the UI to the retriever, while the other recharge calls pass
	 * amounts as strings.
	 */
	public void checkPaytmCash(String user, long amount, String parameterName,
			String sessionID, String plan, String specialRecharge, String sType, String operator, String mobileNumber) {
		commonFeedRetriever.checkPaytmCash(user,amount,parameterName,sessionID,plan,specialRecharge,sType,operator,mobileNumber);
	}
	
	public void getMobileOperatorList() {
		commonFeedRetriever.getMobileOperatorList();
	}


	public void getDTHOperatorList() {
		commonFeedRetriever.getDTHOperatorList();
	}


	public void getDataCardOperatorList() {
		commonFeedRetriever.getDataCardOperatorList();
	}


	public void getCircleList() {
		commonFeedRetriever.getCircleList();
		
	}


	public void getPostPaidDataCardOperator() {
		commonFeedRetriever.getPostPaidDataCardOperator();
	}


	public void getPostPaidMobileOperator() {
		commonFeedRetriever.getPostPaidMobileOperator();
	}


	public void getDTHOperatorAmounts() {
		commonFeedRetriever.getDTHOperatorAmounts();
		
	}


	public void checkPromoCode(String promocode, String customerid,
			String circle, String operator, String product,
			String plan, String channel, String totalAmount,
			String recharge_amount, String paytmcash,
			String mobilenumber, String emailid) {
		commonFeedRetriever.checkPromoCode(promocode, customerid, circle, operator, product, plan, channel, totalAmount, recharge_amount, paytmcash, mobilenumber, emailid);
		
	}

}
