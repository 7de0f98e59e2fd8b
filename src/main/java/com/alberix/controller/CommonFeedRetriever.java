/*
 * Sends HTTP requests to the server named by serverURL for a device check, recharges, login,
 * registration, a cash balance, promo codes and operator or circle lists, and turns each reply
 * into calls on a UIListener. Each request method builds a URL from values passed through
 * encodeParam and hands it, with a numeric request id, to sendRequestToUrl, which wraps it in a
 * Request and sends it through Connect with this object as the Listener. The reply comes back to
 * receive, where the same id picks the parser: the tag reader getFieldName for ids 1, 2, 3 and 12,
 * and JSON for the rest. Failures reported through error, networkError and authentication reach
 * the UI as notifyException calls. The static card vectors and transaction amount are shared by
 * all instances.
 */
package com.alberix.controller;

import com.alberix.communication.Connect;
import com.alberix.communication.Listener;
import com.alberix.communication.Request;
import com.alberix.communication.Response;
import com.alberix.util.ApplicationException;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CommonFeedRetriever implements Listener {
	/**
	 * Receives every parsed result and every failure; set once by the constructor and called with
	 * no null check, so it must be non-null before any request is sent.
	 */
	UIListener listener = null;
	/**
	 * Card numbers and expiries from the latest id-1 reply; both Vectors are replaced with new
	 * ones at the start of parsing each such reply.
	 */
	public static Vector vecCCNumbers;
	public static Vector vecCCExpiry;
	/**
	 * Written by checkPaytmCash before its request goes out and read back when the id-6 reply
	 * arrives; being static, a second balance check started before the first reply overwrites it.
	 */
	public static long transactionamount;
	/**
	 * The base of every request URL; Main.startApp replaces it with the Server-URL attribute.
	 */
	public static String serverURL = "https://api.paytm.com/";
	
	public CommonFeedRetriever(UIListener listener) {
		this.listener = listener;
	}

	/**
	 * Device check, request id 1; each value goes through encodeParam, so a null argument is sent
	 * as the text null.
	 */
	public void getIMEI(String imei,String platform,String handset,String appVersion,String app_vendor) {
		sendRequestToUrl(new StringBuffer().append(serverURL + "services/imeiCheck?imei=").append(
				encodeParam(imei)).append("&platform=").append(encodeParam(platform)).append("&handset=").append(encodeParam(handset)).append("&appVersion=").append(encodeParam(appVersion)).append("&app_vendor=").append(encodeParam(app_vendor)).toString(),
				1,null);
		
	}

	/**
	 * Card recharge, request id 2. It builds its own Request instead of using sendRequestToUrl
	 * because it needs POST, a form content type and a body, so it also skips that helper's
	 * null-URL check; the imei argument is sent as customerID.
	 */
	public void getSubmitRechargeCheck(String imei,String msisdn,String rcv,String operatorName,String ccNo,String expDate,String cvv,String promoCode,String sType,String plan,String circle,String specialRecharge) {
		// The card number, expiry and CVV go in the POST body, not in the URL that servers and proxies log
		Request request = new Request(urlEncode(new StringBuffer().append(serverURL + "services/submitRechargeTransaction?customerID=").append(
				encodeParam(imei)).append("&msisdn=").append(encodeParam(msisdn)).append("&rcv=").append(encodeParam(rcv)).append("&operatorName=").append(encodeParam(operatorName)).append("&stype=").append(encodeParam(sType)).append("&plan=").append(encodeParam(plan)).append("&promoCode=").append(encodeParam(promoCode)).append("&circle=").append(encodeParam(circle)).append("&recharge=").append(encodeParam(specialRecharge)).append("&client=javaapp").toString()),
				2);
		request.setRequestMethod("POST");
		request.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Body values are escaped like query values, e.g. an expDate of ab/cd is sent as ab%2Fcd.
		request.addValue("ccNo=" + encodeParam(ccNo) + "&expDate=" + encodeParam(expDate) + "&cvv=" + encodeParam(cvv));
		new Connect(request).send(this, false);

	}
	
	/**
	 * Confirms a card recharge with the OTP, request id 3; receive reads status and statusMessage
	 * from the reply tags.
	 */
	public void getRechargeCheck(String imei,String paytmId,String otp) {
				sendRequestToUrl(new StringBuffer().append(serverURL + "services/doRecharge?customerID=").append(
						encodeParam(imei)).append("&paytmId=").append(encodeParam(paytmId)).append("&otp=").append(encodeParam(otp)).append("&client=javaapp").toString(),
						3,null);

	}
	/**
	 * Recharge paid from the account's cash balance, request id 12; the amount goes out as rcv and
	 * the password as pswd.
	 */
	public void getRechargeThroughPaytmCash(String customerRgistrationID,String mobileNumber,String transactionAmount,String operatorName,String promoCode,String sType,String plan,String circle,String pwd,String specialRecharge) {
				sendRequestToUrl(new StringBuffer().append(serverURL + "services/doRechargeThrouPaytmcash?customerID=").append(
						encodeParam(customerRgistrationID)).append("&msisdn=").append(encodeParam(mobileNumber)).append("&rcv=").append(encodeParam(transactionAmount)).append("&operatorName=").append(encodeParam(operatorName)).append("&stype=").append(encodeParam(sType)).append("&plan=").append(encodeParam(plan)).append("&promoCode=").append(encodeParam(promoCode)).append("&circle=").append(encodeParam(circle)).append("&pswd=").append(encodeParam(pwd)).append("&recharge=").append(encodeParam(specialRecharge)).append("&client=javaapp").toString(),
						12,null);

	}
	/**
	 * Login, request id 4; user and password are path segments, and encodeParam turns any / in
	 * them into %2F so they cannot add path levels.
	 */
	public void getLoginCheck(String user, String pswd) {
		sendRequestToUrl(new StringBuffer().append(serverURL + "auth/ws/xsfr4Uew/user/").append(encodeParam(user)).append("/pswd/").append(encodeParam(pswd)).toString(),
				4, null);

	}
	/**
	 * Registration, request id 5: the login path with /getfields and the email appended.
	 */
	public void getRegistrationCheck(String user, String pswd,String eMail) {
		 sendRequestToUrl(new StringBuffer().append(serverURL + "auth/ws/xsfr4Uew/user/").append(encodeParam(user)).append("/pswd/").append(encodeParam(pswd)).append("/getfields&email=").append(encodeParam(eMail)).toString(),
			5, null);
		
	}
	/**
	 * Balance check, request id 6; of its nine parameters only userRegID and sessionID reach the
	 * URL, and amount is kept in the static field.
	 */
	public void checkPaytmCash(String userRegID,long amount,String parameterName,String sessionID,String plan,String specialRecharge,String sType,String operator,String mobileNumber) {
		transactionamount=amount;
		sendRequestToUrl(new StringBuffer().append(serverURL + "getPaytmCashDetails.html?customerID=").append(encodeParam(userRegID)).append("&sessionID=").append(encodeParam(sessionID)).append("&client=javaapp").toString(),
				6, null);

	}
	
	/**
	 * The list requests (ids 7, 8, 9, 10, 13, 14, 15) use fixed URLs with no variable parts, so
	 * none of them calls encodeParam.
	 */
	public void getMobileOperatorList()
	{
		
		sendRequestToUrl(serverURL + "getoplist",
				7,null);
	}
	
	public void getDTHOperatorList()
	{
		
		sendRequestToUrl(serverURL + "getdthlist",
				8,null);
	}
	public void getDataCardOperatorList()
	{
		sendRequestToUrl(serverURL + "getdclist",
				9,null);
		
	}
	public void getCircleList()
	{
		sendRequestToUrl(serverURL + "getCircleList.html?client=javaapp",
				10,null);
		
	}
	public void getPostPaidDataCardOperator()
	{
		// Ids 13, 14 and 15 differ here only in product_type (3, 1, 2); their replies share one
		// JSON shape.
		sendRequestToUrl(serverURL + "getOperCircleList.html?product_type=3&operator=ALL&client=javaapp",
				13,null);
	}
	public void getPostPaidMobileOperator()
	{
		sendRequestToUrl(serverURL + "getOperCircleList.html?product_type=1&operator=ALL&client=javaapp",
				14,null);
	}
	public void getDTHOperatorAmounts()
	{
		sendRequestToUrl(serverURL + "getOperCircleList.html?product_type=2&operator=ALL&client=javaapp",
				15,null);
	}
	public void checkPromoCode(String promocode,String customerid,String circle,String operator,String product,
			                   String plan,String channel,String totalAmount,String recharge_amount,String paytmcash,
							   String mobilenumber,String emailid){
		
		// Promo check, request id 11; all twelve values are escaped with encodeParam.
		sendRequestToUrl(new StringBuffer().append(serverURL + "process_promocode.html?promocode=").append(encodeParam(promocode)).append("&customerid=").append(encodeParam(customerid)).append("&circle=").append(encodeParam(circle)).append("&operator=").append(encodeParam(operator)).append("&product=").append(encodeParam(product)).append("&plan=").append(encodeParam(plan)).append("&channel=").append(encodeParam(channel)).append("&totalAmount=").append(encodeParam(totalAmount)).append("&recharge_amount=").append(encodeParam(recharge_amount)).append("&paytmcash=").append(encodeParam(paytmcash)).append("&mobilenumber=").append(encodeParam(mobilenumber)).append("&emailid=").append(encodeParam(emailid)).toString(),
				11, null);		
	}
	
	/*
	 * Handles the server response; the request id selects how the data is parsed.
	 */
	public void receive(Request request, Response response) throws Exception {
		
		// Codes 400–408 and 500–505 and an empty body throw before any parsing and before any
		// listener call; other codes, e.g. 302 or 410, fall through and the body is parsed as
		// usual.
		int respcode = response.getResponseCode();
		byte b[] = response.getData();
		int requestId = request.getId();
		System.out.println("****requestId:responseCode:dataLength..."+ requestId+":"+respcode+":"+ b.length);  
		
		if (respcode >= 400 && respcode <= 408)
			throw new Exception("Server Error.........");
		if (respcode >= 500 && respcode <= 505)
			throw new Exception("GetWay Error....");
		if (b.length == 0)
			throw new Exception("Error. No data found....");

		switch(requestId)
		{
			case 1:
				
				
				// new String(b) decodes with the platform default charset; every case below does
				// the same.
				String totalStr = new String(b);
				
				vecCCNumbers = new Vector();
				vecCCExpiry = new Vector();
				// These are read from the whole reply, so the first tag of each name in document
				// order wins, even one inside a card block.
				String status = getFieldName(totalStr, "status");
				String userType = getFieldName(totalStr, "userType");
				String upgrade=getFieldName(totalStr, "upgrade");
				String newAppVer=getFieldName(totalStr, "newAppVer");
				String installURL=getFieldName(totalStr, "installURL");
				String lastTxn = getFieldName(totalStr, "lastTransaction");
				System.out.println("lastTxn: "+lastTxn);
				if(lastTxn == null)
				{
					return;
				}
				// If lastTransaction is absent, getFieldName gives "" for it and so "" for all
				// three fields.
				String mobileNo = getFieldName(lastTxn, "mobileNumber");
				String operatorName = getFieldName(lastTxn, "operatorName");
				String rechargeValue = getFieldName(lastTxn, "rechargeValue");
				
				// Consumes the reply one cardDetail block at a time: each pass drops everything up
				// to and including the first closing tag, so the next indexOf finds the following
				// block. E.g. "<cardDetail>A</cardDetail><cardDetail>B</cardDetail>" yields A,
				// then B, then the loop ends.
				while(totalStr.indexOf("<cardDetail>") != -1)
				{
					int cardStart = totalStr.indexOf("<cardDetail>");
					int cardEnd = totalStr.indexOf("</cardDetail>");
					
					if(cardStart < 0 || cardEnd < 0)
						break;
					
					// Moves cardEnd past the closing tag so both the block and the cut include it.
					cardEnd += "</cardDetail>".length();
					
					String data = totalStr.substring(cardStart, cardEnd);
					totalStr = totalStr.substring(cardEnd);
					String cardNumber = getFieldName(data, "cardNumber");
					String cardExpiry = getFieldName(data, "cardExpiry");
					// Blank values are skipped, and numbers and expiries go into separate vectors,
					// each added on its own test.
					if(!cardNumber.trim().equals("") || cardNumber.trim().length() != 0)
						vecCCNumbers.addElement(cardNumber.trim());
					
					if(cardExpiry.trim().equals("") && cardExpiry.trim().length() == 0)
					{
						
					}
					else
						vecCCExpiry.addElement(cardExpiry.trim());
						
				}
				
				listener.notifyIMEICheckFeed(status,userType,mobileNo,operatorName,rechargeValue,vecCCNumbers,vecCCExpiry,upgrade,newAppVer,installURL);
				break;
				
			case 2:
				
				String totalStr_SubmitRecharge = new String(b);
				String submitStatus = getFieldName(totalStr_SubmitRecharge,"status");
				
				// If otpDetails is absent it is "", so every lookup inside it also gives "".
				String otpDetails =  getFieldName(totalStr_SubmitRecharge,"otpDetails");
				String bankName = getFieldName(otpDetails,"bankName");
				String otpCardNumber = getFieldName(otpDetails,"cardNumber");
				String payTMTransactionId = getFieldName(otpDetails,"payTMTransactionId");
				String smsNumber  = getFieldName(otpDetails,"smsNumber");
				String smsKeyword = getFieldName(otpDetails,"smsKeyword");
				String otpValidity = getFieldName(otpDetails,"otpValidity");
				String defaultMsg = getFieldName(otpDetails,"defaultmessage");
				
				listener.notifySubmitRechargeCheckFeed(submitStatus,bankName,otpCardNumber,payTMTransactionId,smsNumber,smsKeyword,otpValidity,defaultMsg);
				break;
			
			case 3:
				
				String totalStr_Recharge = new String(b);
				
				String reStatus = getFieldName(totalStr_Recharge,"status");

				String statusMsg = getFieldName(totalStr_Recharge,"statusMessage");
				listener.notifyRechargeCheckFeed(reStatus,statusMsg);
				break;
			case 4:
				
				String totalStr_Login = new String(b);
				
				String statusLogin = "";
				String sessionID = "";
				String curtRegistrationID = "";
				String nickName = "";
				String reason = "";
				JSONObject loginJson = null;
				try {
					loginJson = new JSONObject(totalStr_Login);
				
			
					// Key count picks the reply shape: more than three keys is a session reply,
					// exactly one carries only "failed", and two or three carry "failed" and
					// "status". A session reply with an empty sessionID leaves every value empty.
					if (loginJson.length() > 3) {
						sessionID = loginJson.getString("sessionID");
						if (sessionID == null || sessionID.equals(""))

						{
						} else {
							statusLogin = "Success";
							curtRegistrationID = loginJson.getString("customer_registrationID");
							nickName = loginJson.getString("nickName");
							
						}
					} else {
						if (loginJson.length() == 1) {
							reason = loginJson.getString("failed");
							statusLogin = "Failure";
							
						} else {
							reason=loginJson.getString("failed");
							statusLogin = loginJson.getString("status");
						}
					}

				} catch (JSONException ex) {
					// On a parse error or a missing key the listener still gets the values set so
					// far, which may all be empty.
					ex.printStackTrace();
					
				}
				
				
				listener.notifyLoginFeed(statusLogin, sessionID, curtRegistrationID,nickName,reason);
				break;
			case 5:
				
				String totalStr_Registration = new String(b);
				
				String statusRegistration = "";
				String registrationSessionID = "";
				
				String registrationReason = "";
				String registrationCustomerID = "";
				JSONObject registrationJson = null;
				try {
					registrationJson = new JSONObject(totalStr_Registration);
					try {
						// More than three keys counts as success; otherwise message and status are
						// read.
						if (registrationJson.length() > 3) {

							registrationSessionID = registrationJson.getString("sessionID");
							statusRegistration = "Success";

							registrationCustomerID = registrationJson.getString("customer_registrationID");
						} else {
							
							registrationReason=registrationJson.getString("message");
							statusRegistration = registrationJson.getString("status");
						}
					} catch (NullPointerException e) {

						registrationReason=registrationJson.getString("message");
						statusRegistration = registrationJson.getString("status");
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
					registrationReason=registrationJson.getString("message");
					statusRegistration = registrationJson.getString("status");
				}
				
				
				listener.notifyRegistrationFeed(statusRegistration, registrationSessionID, registrationCustomerID, registrationReason);

				break;

			case 6:
				
				String totalStr_PaytmCash = new String(b);
				
				String statusPaytmCash = "";
				JSONObject paytmCashJson = null;
				long PayTMCashBalanceLong = 0;
				try {
					paytmCashJson = new JSONObject(totalStr_PaytmCash);
					// The balance sits in a nested object under the key "0".
					paytmCashJson = paytmCashJson.getJSONObject("0");

					try {
						String payTMCashBalanceStr = null;
						payTMCashBalanceStr = paytmCashJson
								.getString("PaytmcashBalance");
						// Empty text or the literal text null counts as zero; non-numeric text
						// makes parseLong throw NumberFormatException, which neither catch
						// handles, so it leaves receive.
						if (payTMCashBalanceStr != null
								&& !payTMCashBalanceStr.equals("")
								&& !payTMCashBalanceStr.equals("null"))

							PayTMCashBalanceLong = Long
									.parseLong(payTMCashBalanceStr);

						else
							PayTMCashBalanceLong = 0;
						statusPaytmCash = "Success";
					} catch (NullPointerException e) {
						statusPaytmCash = "Failure";
						PayTMCashBalanceLong = 0;
						e.printStackTrace();
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				// Returns the amount stored when the request was sent; the status stays empty
				// after a JSONException.
				listener.notifyPaytmCash(statusPaytmCash, "mobileNo",PayTMCashBalanceLong,transactionamount,"nickName", "reason");
				break;
				
				
			case 7:
				
				String totalStr_MobileList = new String(b);
				
				JSONObject mobileListJson = null;
				
				mobileListJson = new JSONObject(totalStr_MobileList);
				
				// names() and toJSONArray give values in the same key order. The loop walks them
				// last to first, skips the header value "operator_name" and fills from slot 1
				// after "Select". The array has one slot per key, which holds "Select" plus the
				// names when exactly one value is the header: three keys with one header give
				// Select and two names.
				JSONArray mobileKeys = mobileListJson.names();
				JSONArray mobileValues = mobileListJson.toJSONArray(mobileKeys);
				String [] list_Mobile = new String[mobileListJson.length ()];
				list_Mobile[0] = new String("Select");
				for(int i = mobileValues.length()-1, j= 1; i >= 0; i--)
				{
					if(!mobileValues.getString(i).equals("operator_name"))
					{
					list_Mobile[j] = mobileValues.getString(i);
					j++;
					}
				}
					
				listener.notifyGetMobileOperators(list_Mobile);
				break;
				
				
			case 8:
				
				String totalStr_DTHList = new String(b);
				
				JSONObject dthListJson = null;
				
				dthListJson = new JSONObject(totalStr_DTHList);
				
				// Here every value is itself JSON text with an "operator" field and none is
				// skipped, so the array needs one slot per key plus one for "Select".
				String [] list_DTH = new String[dthListJson.length ()+1];
				list_DTH[0] = new String("Select");
				
				int j_DTH = 1;
				JSONArray dthValues = null;
				JSONObject dthOperatorJson = null;
				JSONArray dthKeys = dthListJson.names();
				dthValues  = dthListJson.toJSONArray(dthKeys);
					
				for(int i = dthValues.length()-1; i >= 0; i--)
				{
					
					dthOperatorJson = new JSONObject(dthValues.getString(i));
					
					list_DTH[j_DTH] = dthOperatorJson.getString("operator");
					
					j_DTH++;
				}
				
				listener.notifyGetDTHOperators(list_DTH);
				break;
				
				
			case 9:
				
				String totalStr_DataCardList = new String(b);
				
				JSONObject dataCardListJson = null;
				
				dataCardListJson = new JSONObject( totalStr_DataCardList);
				JSONArray dataCardKeys = dataCardListJson.names();
				JSONArray dataCardValues = dataCardListJson.toJSONArray(dataCardKeys);
				String [] list_DataCard = new String [dataCardListJson.length ()];
				
				list_DataCard[0] = new String("Select");
				
				// Same walk as id 7: reverse key order, the "operator_name" value skipped, filling
				// from slot 1.
				for(int i = dataCardValues.length() -1, k = 1; i >= 0; i --)
				{
					if(!dataCardValues.getString(i).equals("operator_name"))
					{
					list_DataCard[k] = dataCardValues.getString(i);
					
					k++;
					}
				}
				
				listener.notifyGetDataCardOperators(list_DataCard);
			
				break;
				
			case 10:
				String totalStr_CircleList = new String(b);
				JSONObject circleListJson = null;
				
				circleListJson = new JSONObject(totalStr_CircleList);
				JSONArray circleKeys = circleListJson.names();
				JSONArray circleValues = circleListJson.toJSONArray(circleKeys);
				String [] list_Circle = new String[circleListJson.length()];
				list_Circle[0]  = new String("Select");
				// Unlike ids 7 and 9, circles keep forward key order; the header value "Circle
				// Name" is skipped.
				for(int i = 0, k = 1; i < circleValues.length(); i++)
				{
					if(!circleValues.getString(i).equals("Circle Name"))
					{
						
						// The long circle name is matched without regard to case and shortened to
						// "MP CG".
						if(circleValues.getString(i).equalsIgnoreCase("Madhya Pradesh Chhattisgarh"))
						{
						
							list_Circle[k] = "MP CG" ;
						}
						else
						list_Circle[k] = circleValues.getString(i);
						
						k ++;
					}
				}
				
				
				listener.notifyGetCircleList(list_Circle);
				break;
				
				
				
			case 11:
				String totalStr_PromoCode = new String(b);
				JSONObject promoCodeJson = null;
				System.out.println("IN Case GetPromoCode : "+totalStr_PromoCode);
				promoCodeJson = new JSONObject(totalStr_PromoCode);
		
				// discount arrives as text and is parsed to long; a missing key or non-integer
				// text throws out of receive.
				listener.notifyGetPromoCode(promoCodeJson.getBoolean("valid"),Long.parseLong(promoCodeJson.getString("discount")),promoCodeJson.getBoolean("instant"),promoCodeJson.getString("promo_id"));
				break;
				
				
			case 12:
				
				String totalStrRechargePaytmCash = new String(b);
				
				// Same tags as the id-3 reply.
				String reStatusThrPaytmCash = getFieldName(totalStrRechargePaytmCash,"status");
				String statusMsgThrPaytmCash = getFieldName(totalStrRechargePaytmCash,"statusMessage");
				listener.notifyGetRechargeThroughPaytmCashFeed(reStatusThrPaytmCash,statusMsgThrPaytmCash);
				break;
				
			case 13:
			{
				String dataCardPostPaidOper = new String(b);
				JSONObject dcPostPaidOper = new JSONObject(dataCardPostPaidOper);
				// Each operator becomes one string "name:min#amounts$kind@type". E.g. name X,
				// min_recharge 10, amounts [10, 20], isPostPaid true and isSpecial false give
				// "X:10#10,20$postpaid@topupOnly".
				JSONArray dcPostPaidOperArray = dcPostPaidOper.getJSONArray("operators");
				String [] postPaidDCOper = new String[dcPostPaidOperArray.length()];
				JSONArray innerArray; 
				for(int i = 0; i<dcPostPaidOperArray.length(); i++)
				{
					JSONObject innerObj = dcPostPaidOperArray.getJSONObject(i);
					postPaidDCOper[i] = innerObj.getString("name") + ":" + innerObj.getString("min_recharge") + "#";
					
					innerArray = innerObj.getJSONArray("recharge_amount");
					for(int jdc = 0; jdc < innerArray.length(); jdc++)
					{
						// A comma goes before every amount but the first; an empty amount list
						// leaves "X:10#" before the $ part.
						if(jdc > 0)
							postPaidDCOper[i] = postPaidDCOper[i] + ",";
						
						postPaidDCOper[i] = postPaidDCOper[i] + innerArray.getString(jdc);
					}
					
					if(innerObj.getBoolean("isPostPaid"))
						postPaidDCOper[i]+= "$" + "postpaid";
					else
						postPaidDCOper[i]+= "$" + "prepaid";
					
					if(innerObj.getBoolean("isSpecial"))
						postPaidDCOper[i]+= "@" + "special";
					else
						postPaidDCOper[i]+= "@" + "topupOnly";
				
				}
				
				listener.notifyGetPostPaidDCOperList(postPaidDCOper);
			}
				break;
				
			case 14:
			{
				// Built exactly as for id 13; only the listener method differs.
				String mobilePostPaidOper = new String(b);
				JSONObject mobilePostPaidOperJson = new JSONObject(mobilePostPaidOper);
				JSONArray mobilePostPaidOperArray = mobilePostPaidOperJson.getJSONArray("operators");
				String [] postPaidMobileOper =	new String[mobilePostPaidOperArray.length()];
			
				JSONArray innerArray;
				
				for(int i = 0; i < mobilePostPaidOperArray.length(); i++)
				{
					JSONObject innerObj = mobilePostPaidOperArray.getJSONObject(i);
					
					postPaidMobileOper[i] = innerObj.getString("name") + ":" + innerObj.getString("min_recharge") + "#";
					innerArray = innerObj.getJSONArray("recharge_amount");
					
					for(int jdc = 0; jdc < innerArray.length(); jdc++)
					{
						if(jdc > 0)
							postPaidMobileOper[i] = postPaidMobileOper[i] + ",";
						
						postPaidMobileOper[i] = postPaidMobileOper[i] + innerArray.getString(jdc);
					}
					
					if(innerObj.getBoolean("isPostPaid"))
						postPaidMobileOper[i]+= "$" + "postpaid";
					else
						postPaidMobileOper[i]+= "$" + "prepaid";
					
					if(innerObj.getBoolean("isSpecial"))
						postPaidMobileOper[i]+= "@" + "special";
					else
						postPaidMobileOper[i]+= "@" + "topupOnly";
					System.out.println("Mobile post paid operator info : "+ postPaidMobileOper[i]);
				}
				
				listener.notifyGetPostPaidMobileOperList(postPaidMobileOper);
				
			}
				
				break;
				
			case 15:
			{
				String dthOper = new String(b);
				JSONObject dthOperJson = new JSONObject(dthOper);
				JSONArray dthOperArray = dthOperJson.getJSONArray("operators");
				String [] dthOperAmount =	new String[dthOperArray.length()];
			
				JSONArray innerArray;
				
				for(int i = 0; i < dthOperArray.length(); i++)
				{
					JSONObject innerObjDth = dthOperArray.getJSONObject(i);
					
					// Same name:min#amounts prefix as ids 13 and 14 but with no $ or @ parts, e.g.
					// "X:10#10,20".
					dthOperAmount[i] = innerObjDth.getString("name") + ":" + innerObjDth.getString("min_recharge") + "#";
					innerArray = innerObjDth.getJSONArray("recharge_amount");
					
					for(int jdth = 0; jdth < innerArray.length(); jdth++)
					{
						if(jdth > 0)
							dthOperAmount[i] = dthOperAmount[i] + ",";
						
						dthOperAmount[i] = dthOperAmount[i] + innerArray.getString(jdth);
					}
					
					System.out.println("DTH Operator info : "+dthOperAmount[i] );
				
				}
				
				listener.notifyGetDTHOperAmountList(dthOperAmount);
			}
				
				break;
		}

	}

	/**
	 * Reports code 6 with the failing request's id; the exception itself is only printed.
	 */
	public void error(Request request, Exception exception) {
	System.out.println("error() called..requestId:" + request.getId()+ "eXCEPTION:" + exception.toString());
	listener.notifyException(new ApplicationException(6,request.getId()));
}

	/**
	 * Reports code 8 with the request id; the response is not read.
	 */
	public void authentication(Request request, Response response) {
		listener.notifyException(new ApplicationException(
				8, request.getId()));

	}

	/**
	 * Common send path for every GET request in the class. A null url reports code 5 and sends
	 * nothing; otherwise spaces become %20, and the bean, which every caller here passes as null,
	 * is attached only when present.
	 */
	private void sendRequestToUrl(String url, int requestId, Object bean) {
		// The URL carries passwords, so only the request id is logged
		System.out.println("CommonFeedRetriver :   REQUEST ID: " + requestId);

		if (url == null) {
			listener.notifyException(new ApplicationException(
					5,
					requestId));
			return;
		}

		Request request = null;
		String requestURL = url;

		requestURL = urlEncode(requestURL);
		request = new Request(requestURL, requestId);

		if (bean != null)
			request.setBean(bean);

		new Connect(request).send(this, false);
	}
	
	/**
	 * Reports code 7 with the request id; the exception is not passed on.
	 */
	public void networkError(Request request, Exception exception) {
		System.out.println("networkError() called..requestId:" + request.getId());
		listener.notifyException(new ApplicationException(
		7, request.getId()));
	}

	// Percent-encodes a single URL parameter value (UTF-8)
	public static String encodeParam(String value) {
		// A null value becomes the four letters null, not an empty value.
		if (value == null)
			return "null";
		byte[] bytes;
		try {
			// UTF-8 is asked for; if unsupported, the platform default charset is used instead.
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		String hex = "0123456789ABCDEF";
		StringBuffer out = new StringBuffer();
		// Letters, digits and - _ . ~ pass through; every other byte becomes %XX in uppercase hex,
		// e.g. a space gives %20 and the two UTF-8 bytes of é give %C3%A9.
		for (int i = 0; i < bytes.length; i++) {
			// The mask turns the signed byte into 0–255 so c >> 4 indexes hex correctly; without
			// it, bytes above 127 would be negative.
			int c = bytes[i] & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '~') {
				out.append((char) c);
			} else {
				out.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 0x0f));
			}
		}
		return out.toString();
	}

	// To get fieldValue of "field" from xmlString
	public static String getFieldName(String data, String field) {
		// Text between the first opening tag and the first closing tag; e.g. data
		// "<status>OK</status>" with field status gives start 0, end 10 and substring(8, 10) =
		// "OK", the +2 skipping < and >. A missing tag gives "", a tag with attributes is not
		// matched, and nested same-name tags end at the first close.
		int start = data.indexOf("<" + field + ">");
		int end = data.indexOf("</" + field + ">");
		if (start >= 0 && end >= 0)
			return data.substring(start + field.length() + 2, end);
		return "";
	}

	/**
	 * Encodes the spaces in the URL as %20
	 */
	public static String urlEncode(String sUrl) {

		// Only spaces change; every other character passes through unchanged, so parameter values
		// must already be escaped by encodeParam.
		StringBuffer urlOK = new StringBuffer();

		for (int i = 0; i < sUrl.length(); i++) {
			char ch = sUrl.charAt(i);
			switch (ch) {
			case ' ':
				urlOK.append("%20");
				break;
			default:
				urlOK.append(ch);
			}
		}
		return urlOK.toString();
	}
}
