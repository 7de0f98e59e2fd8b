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
	UIListener listener = null;
	public static Vector vecCCNumbers;
	public static Vector vecCCExpiry;
	public static long transactionamount;
	/**
	 * The base of every request URL; Main.startApp replaces it with the Server-URL attribute.
	 */
	public static String serverURL = "https://api.paytm.com/";
	
	public CommonFeedRetriever(UIListener listener) {
		this.listener = listener;
	}

	public void getIMEI(String imei,String platform,String handset,String appVersion,String app_vendor) {
		sendRequestToUrl(new StringBuffer().append(serverURL + "services/imeiCheck?imei=").append(
				encodeParam(imei)).append("&platform=").append(encodeParam(platform)).append("&handset=").append(encodeParam(handset)).append("&appVersion=").append(encodeParam(appVersion)).append("&app_vendor=").append(encodeParam(app_vendor)).toString(),
				1,null);
		
	}

	public void getSubmitRechargeCheck(String imei,String msisdn,String rcv,String operatorName,String ccNo,String expDate,String cvv,String promoCode,String sType,String plan,String circle,String specialRecharge) {
		// The card number, expiry and CVV go in the POST body, not in the URL that servers and proxies log
		Request request = new Request(urlEncode(new StringBuffer().append(serverURL + "services/submitRechargeTransaction?customerID=").append(
				encodeParam(imei)).append("&msisdn=").append(encodeParam(msisdn)).append("&rcv=").append(encodeParam(rcv)).append("&operatorName=").append(encodeParam(operatorName)).append("&stype=").append(encodeParam(sType)).append("&plan=").append(encodeParam(plan)).append("&promoCode=").append(encodeParam(promoCode)).append("&circle=").append(encodeParam(circle)).append("&recharge=").append(encodeParam(specialRecharge)).append("&client=javaapp").toString()),
				2);
		request.setRequestMethod("POST");
		request.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		request.addValue("ccNo=" + encodeParam(ccNo) + "&expDate=" + encodeParam(expDate) + "&cvv=" + encodeParam(cvv));
		new Connect(request).send(this, false);

	}
	
	public void getRechargeCheck(String imei,String paytmId,String otp) {
				sendRequestToUrl(new StringBuffer().append(serverURL + "services/doRecharge?customerID=").append(
						encodeParam(imei)).append("&paytmId=").append(encodeParam(paytmId)).append("&otp=").append(encodeParam(otp)).append("&client=javaapp").toString(),
						3,null);

	}
	public void getRechargeThroughPaytmCash(String customerRgistrationID,String mobileNumber,String transactionAmount,String operatorName,String promoCode,String sType,String plan,String circle,String pwd,String specialRecharge) {
				sendRequestToUrl(new StringBuffer().append(serverURL + "services/doRechargeThrouPaytmcash?customerID=").append(
						encodeParam(customerRgistrationID)).append("&msisdn=").append(encodeParam(mobileNumber)).append("&rcv=").append(encodeParam(transactionAmount)).append("&operatorName=").append(encodeParam(operatorName)).append("&stype=").append(encodeParam(sType)).append("&plan=").append(encodeParam(plan)).append("&promoCode=").append(encodeParam(promoCode)).append("&circle=").append(encodeParam(circle)).append("&pswd=").append(encodeParam(pwd)).append("&recharge=").append(encodeParam(specialRecharge)).append("&client=javaapp").toString(),
						12,null);

	}
	public void getLoginCheck(String user, String pswd) {
		sendRequestToUrl(new StringBuffer().append(serverURL + "auth/ws/xsfr4Uew/user/").append(encodeParam(user)).append("/pswd/").append(encodeParam(pswd)).toString(),
				4, null);

	}
	public void getRegistrationCheck(String user, String pswd,String eMail) {
		 sendRequestToUrl(new StringBuffer().append(serverURL + "auth/ws/xsfr4Uew/user/").append(encodeParam(user)).append("/pswd/").append(encodeParam(pswd)).append("/getfields&email=").append(encodeParam(eMail)).toString(),
			5, null);
		
	}
	public void checkPaytmCash(String userRegID,long amount,String parameterName,String sessionID,String plan,String specialRecharge,String sType,String operator,String mobileNumber) {
		transactionamount=amount;
		sendRequestToUrl(new StringBuffer().append(serverURL + "getPaytmCashDetails.html?customerID=").append(encodeParam(userRegID)).append("&sessionID=").append(encodeParam(sessionID)).append("&client=javaapp").toString(),
				6, null);

	}
	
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
		
		sendRequestToUrl(new StringBuffer().append(serverURL + "process_promocode.html?promocode=").append(encodeParam(promocode)).append("&customerid=").append(encodeParam(customerid)).append("&circle=").append(encodeParam(circle)).append("&operator=").append(encodeParam(operator)).append("&product=").append(encodeParam(product)).append("&plan=").append(encodeParam(plan)).append("&channel=").append(encodeParam(channel)).append("&totalAmount=").append(encodeParam(totalAmount)).append("&recharge_amount=").append(encodeParam(recharge_amount)).append("&paytmcash=").append(encodeParam(paytmcash)).append("&mobilenumber=").append(encodeParam(mobilenumber)).append("&emailid=").append(encodeParam(emailid)).toString(),
				11, null);		
	}
	
	/*
	 * Handles the server response; the request id selects how the data is parsed.
	 */
	public void receive(Request request, Response response) throws Exception {
		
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
				
				
				String totalStr = new String(b);
				
				vecCCNumbers = new Vector();
				vecCCExpiry = new Vector();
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
				String mobileNo = getFieldName(lastTxn, "mobileNumber");
				String operatorName = getFieldName(lastTxn, "operatorName");
				String rechargeValue = getFieldName(lastTxn, "rechargeValue");
				
				while(totalStr.indexOf("<cardDetail>") != -1)
				{
					int index1 = totalStr.indexOf("<cardDetail>");
					int index2 = totalStr.indexOf("</cardDetail>");
					
					if(index1 < 0 || index2 < 0)
						break;
					
					index2 += "</cardDetail>".length();
					
					String data = totalStr.substring(index1, index2);
					totalStr = totalStr.substring(index2);
					String cardNumber = getFieldName(data, "cardNumber");
					String cardExpiry = getFieldName(data, "cardExpiry");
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
				
				String otpDetails =  getFieldName(totalStr_SubmitRecharge,"otpDetails");
				String bankName = getFieldName(otpDetails,"bankName");
				String cardNumber1 = getFieldName(otpDetails,"cardNumber");
				String payTMTransactionId = getFieldName(otpDetails,"payTMTransactionId");
				String smsNumber  = getFieldName(otpDetails,"smsNumber");
				String smsKeyword = getFieldName(otpDetails,"smsKeyword");
				String otpValidity = getFieldName(otpDetails,"otpValidity");
				String defaultMsg = getFieldName(otpDetails,"defaultmessage");
				
				listener.notifySubmitRechargeCheckFeed(submitStatus,bankName,cardNumber1,payTMTransactionId,smsNumber,smsKeyword,otpValidity,defaultMsg);
				break;
			
			case 3:
				
				String totalStr_Recharge = new String(b);
				
				String reStatus = getFieldName(totalStr_Recharge,"status");

				String statusMsg = getFieldName(totalStr_Recharge,"statusMessage");
				listener.notifyRechargeCheckFeed(reStatus,statusMsg);
				break;
			case 4:
				
				String totalStr1 = new String(b);
				
				String statusLogin = "";
				String sessionID = "";
				String curtRegistrationID = "";
				String nickName = "";
				String reason = "";
				JSONObject object = null;
				try {
					object = new JSONObject(totalStr1);
				
			
					if (object.length() > 3) {
						sessionID = object.getString("sessionID");
						if (sessionID == null || sessionID.equals(""))

						{
						} else {
							statusLogin = "Success";
							curtRegistrationID = object.getString("customer_registrationID");
							nickName = object.getString("nickName");
							
						}
					} else {
						if (object.length() == 1) {
							reason = object.getString("failed");
							statusLogin = "Failure";
							
						} else {
							reason=object.getString("failed");
							statusLogin = object.getString("status");
						}
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
					
				}
				
				
				listener.notifyLoginFeed(statusLogin, sessionID, curtRegistrationID,nickName,reason);
				break;
			case 5:
				
				String totalStr2 = new String(b);
				
				String statusLogin2 = "";
				String sessionID2 = "";
				
				String reason2 = "";
				String curtRegistrationID2 = "";
				JSONObject object2 = null;
				try {
					object2 = new JSONObject(totalStr2);
					try {
						if (object2.length() > 3) {

							sessionID2 = object2.getString("sessionID");
							statusLogin2 = "Success";

							curtRegistrationID2 = object2.getString("customer_registrationID");
						} else {
							
							reason2=object2.getString("message");
							statusLogin2 = object2.getString("status");
						}
					} catch (NullPointerException e) {

						reason2=object2.getString("message");
						statusLogin2 = object2.getString("status");
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
					reason2=object2.getString("message");
					statusLogin2 = object2.getString("status");
				}
				
				
				listener.notifyRegistrationFeed(statusLogin2, sessionID2, curtRegistrationID2, reason2);

				break;

			case 6:
				
				String totalStr3 = new String(b);
				
				String statusLogin3 = "";
				JSONObject object3 = null;
				long PayTMCashBalanceLong = 0;
				try {
					object3 = new JSONObject(totalStr3);
					object3 = object3.getJSONObject("0");

					try {
						String payTMCashBalanceStr = null;
						payTMCashBalanceStr = object3
								.getString("PaytmcashBalance");
						if (payTMCashBalanceStr != null
								&& !payTMCashBalanceStr.equals("")
								&& !payTMCashBalanceStr.equals("null"))

							PayTMCashBalanceLong = Long
									.parseLong(payTMCashBalanceStr);

						else
							PayTMCashBalanceLong = 0;
						statusLogin3 = "Success";
					} catch (NullPointerException e) {
						statusLogin3 = "Failure";
						PayTMCashBalanceLong = 0;
						e.printStackTrace();
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				listener.notifyPaytmCash(statusLogin3, "mobileNo",PayTMCashBalanceLong,transactionamount,"nickName", "reason");
				break;
				
				
			case 7:
				
				String totalStr4 = new String(b);
				
				JSONObject object4 = null;
				
				object4 = new JSONObject(totalStr4);
				
				JSONArray nameArray = object4.names();
				JSONArray valArray = object4.toJSONArray(nameArray);
				String [] list = new String[object4.length ()];
				list[0] = new String("Select");
				for(int i = valArray.length()-1, j= 1; i >= 0; i--)
				{
					if(!valArray.getString(i).equals("operator_name"))
					{
					list[j] = valArray.getString(i);
					j++;
					}
				}
					
				listener.notifyGetMobileOperators(list);
				break;
				
				
			case 8:
				
				String totalStr5 = new String(b);
				
				JSONObject object5 = null;
				
				object5 = new JSONObject(totalStr5);
				
				String [] list_DTH = new String[object5.length ()+1];
				list_DTH[0] = new String("Select");
				
				int j_DTH = 1;
				JSONArray valArray2 = null;
				JSONObject object5_1 = null;
				JSONArray nameArray1 = object5.names();
				valArray2  = object5.toJSONArray(nameArray1);
					
				for(int i = valArray2.length()-1; i >= 0; i--)
				{
					
					object5_1 = new JSONObject(valArray2.getString(i));
					
					list_DTH[j_DTH] = object5_1.getString("operator");
					
					j_DTH++;
				}
				
				listener.notifyGetDTHOperators(list_DTH);
				break;
				
				
			case 9:
				
				String totalStr6 = new String(b);
				
				JSONObject object6 = null;
				
				object6 = new JSONObject( totalStr6);
				JSONArray nameArray2 = object6.names();
				JSONArray valArray3 = object6.toJSONArray(nameArray2);
				String [] _list = new String [object6.length ()];
				
				_list[0] = new String("Select");
				
				for(int i = valArray3.length() -1, k = 1; i >= 0; i --)
				{
					if(!valArray3.getString(i).equals("operator_name"))
					{
					_list[k] = valArray3.getString(i);
					
					k++;
					}
				}
				
				listener.notifyGetDataCardOperators(_list);
			
				break;
				
			case 10:
				String totalStr7 = new String(b);
				JSONObject object7 = null;
				
				object7 = new JSONObject(totalStr7);
				JSONArray nameArray3 = object7.names();
				JSONArray valArray4 = object7.toJSONArray(nameArray3);
				String [] list7 = new String[object7.length()];
				list7[0]  = new String("Select");
				for(int i = 0, k = 1; i < valArray4.length(); i++)
				{
					if(!valArray4.getString(i).equals("Circle Name"))
					{
						
						if(valArray4.getString(i).equalsIgnoreCase("Madhya Pradesh Chhattisgarh"))
						{
						
							list7[k] = "MP CG" ;
						}
						else
						list7[k] = valArray4.getString(i);
						
						k ++;
					}
				}
				
				
				listener.notifyGetCircleList(list7);
				break;
				
				
				
			case 11:
				String totalStr8 = new String(b);
				JSONObject object8 = null;
				System.out.println("IN Case GetPromoCode : "+totalStr8);
				object8 = new JSONObject(totalStr8);
		
				listener.notifyGetPromoCode(object8.getBoolean("valid"),Long.parseLong(object8.getString("discount")),object8.getBoolean("instant"),object8.getString("promo_id"));
				break;
				
				
			case 12:
				
				String totalStrRechargePaytmCash = new String(b);
				
				String reStatusThrPaytmCash = getFieldName(totalStrRechargePaytmCash,"status");
				String statusMsgThrPaytmCash = getFieldName(totalStrRechargePaytmCash,"statusMessage");
				listener.notifyGetRechargeThroughPaytmCashFeed(reStatusThrPaytmCash,statusMsgThrPaytmCash);
				break;
				
			case 13:
			{
				String dataCardPostPaidOper = new String(b);
				JSONObject dcPostPaidOper = new JSONObject(dataCardPostPaidOper);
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

	public void error(Request request, Exception exception) {
	System.out.println("error() called..requestId:" + request.getId()+ "eXCEPTION:" + exception.toString());
	listener.notifyException(new ApplicationException(6,request.getId()));
}

	public void authentication(Request request, Response response) {
		listener.notifyException(new ApplicationException(
				8, request.getId()));

	}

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

		Connect connect = new Connect(request);
		connect.send(this, false);
	}
	
	public void networkError(Request request, Exception exception) {
		System.out.println("networkError() called..requestId:" + request.getId());
		listener.notifyException(new ApplicationException(
		7, request.getId()));
	}

	// Percent-encodes a single URL parameter value (UTF-8)
	public static String encodeParam(String value) {
		if (value == null)
			return "null";
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		String hex = "0123456789ABCDEF";
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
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
		int index1 = data.indexOf("<" + field + ">");
		int index2 = data.indexOf("</" + field + ">");
		if (index1 >= 0 && index2 >= 0)
			return data.substring(index1 + field.length() + 2, index2);
		return "";
	}

	/**
	 * Encodes the spaces in the URL as %20
	 */
	public static String urlEncode(String sUrl) {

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
