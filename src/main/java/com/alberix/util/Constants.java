package com.alberix.util;

/**
 * Fields of an interface are implicitly public, static and final, and classes implementing it can
 * use the names unqualified.
 */
public interface Constants{
	
	public int CONNECTION_PREF_WIFI = 1;
	public int CONNECTION_PREF_LET_APP_CHOOSE = 2;

	public int DEBUG = 2; // 1 - No Debug 2- Yes Debug

	/* For Caching of Images */
	// The size into which the images downloaded would be scaled down
	public int SCALED_IMG_WIDTH = 50;
	public int SCALED_IMG_HEIGHT = 50;
	
	/* Error Codes */
	public int ERROR_GENERIC = 1;
	public int ERROR_DATA_NOT_FOUND = 2;
	public int ERROR_IN_HTTP_RESPONSE = 3;
	public int ERROR_IN_PARSING = 4;
	public int ERROR_URL_IS_EMPTY = 5;
	public int ERROR_IN_COMMUNICATION = 6;
	public int ERROR_NETWORK_DOWN = 7;
	/**
	 * Error codes 1 to 8 are distinct ints, so a new code must not reuse one of them.
	 */
	public int ERROR_AUTHENTICATION_NEEDED = 8;

	/* Error Messages */
	public String ERROR_DATA_NOT_FOUND_MSG_SUFFIX=" feed is empty. Please try again later.";
	public String ERROR_NETWORK_DOWN_MSG="Network is down. Please try again later.";
	public String ERROR_IN_COMMUNICATION_MSG="Error in communication. Please try again later.";
	/**
	 * The prefix and suffix wrap a feed name and keep their spaces: "Unable to retrieve " +
	 * "Circle" + " feed. Please try again later."
	 */
	public String ERROR_MISC_MSG_PREFIX="Unable to retrieve ";
	public String ERROR_MISC_MSG_SUFFIX=" feed. Please try again later.";

	
	
	/* URL */
	public	String BASE_URL="https://api.recharge.example/services/";  
	
	/*imeiCheck*/
	public	String URL_IMEICHECK=BASE_URL+"imeiCheck?";  
	/*submitRechargeTransaction*/
	public  String URL_SUBMIT_RECHARGE_TRANSACTIONCHECK=BASE_URL+"submitRechargeTransaction?";  
	/*doRecharge*/
	public String URL_RECHARGECHECK=BASE_URL+"doRecharge?";
	
	/**
	 * These URLs are compile-time constants, so classes using them hold copied values; after
	 * changing BASE_URL, recompile those classes as well. The trailing "?" lets query parameters
	 * be appended directly.
	 */
	public String URL_RECHARGE_THROUGH_PAYTM_CASH=BASE_URL+"doRechargeThrouPaytmcash?";
	

	/* Request IDs */	
	public	int REQID_IMEICHECK_XML=1;		
	public	int REQID_SUBMIT_RECHARGE_TRANSACTIONCHECK_XML=2;
	public	int REQID_RECHARGECHECK_XML=3;
	/**
	 * Request IDs share one number space across both URL blocks. The values 1 to 15 are all taken,
	 * with 12 placed here, so a new request needs a value outside that range.
	 */
	public	int REQID_THROUGH_PAYTM_CASH_XML=12;
	
	

	
	/* URL */
	public	String BASE_URL_NEW_API="https://api.recharge.example/";  
	
	/*loginpage*/
	public	String URL_LOGINPAGE=BASE_URL_NEW_API+"auth/ws/xsfr4Uew/user/";  
	
	/* Request IDs */	
	public	int REQID_LOGINPAGE_XML=4;
	
	/*registration*/
	public	String URL_REGISTRATION=BASE_URL_NEW_API+"auth/ws/xsfr4Uew/user/";  
	
	/* Request IDs */	
	public	int REQID_REGISTRATION_XML=5;
	
	/*cash details*/
	public	String URL_CHECK_PAYTMCASH=BASE_URL_NEW_API+"getPaytmCashDetails.html?";  
	
	/* Request IDs */	
	public	int REQID_CHECK_PAYTMCASH_XML=6;
	
	/*get mobile operator list*/
	public	String URL_GET_MOBILE_OPERATOR_LIST=BASE_URL_NEW_API+"getoplist";  
	
	
	/* Request IDs */	
	public	int REQID_GET_MOBILE_OPERATOR_LIST=7;

	/*get dth operator list*/
	public	String URL_GET_DTH_OPERATOR_LIST=BASE_URL_NEW_API+"getdthlist";  
	
	/* Request IDs */	
	public	int REQID_GET_DTH_OPERATOR_LIST=8;
	
	/*get datacard operator list*/
	public	String URL_GET_DATACARD_OPERATOR_LIST=BASE_URL_NEW_API+"getdclist";
	
	/* Request IDs */	
	public	int REQID_GET_DATACARD_OPERATOR_LIST=9;
	
	/* get circle list*/
	public	String URL_GET_CIRCLE_LIST=BASE_URL_NEW_API+"getCircleList.html?client=javaapp";
	
	/* Request IDs */	
	public	int REQID_GET_CIRCLE_LIST=10;
	
	/* check promocode*/
	public	String URL_CHECK_PROMOCODE=BASE_URL_NEW_API+"process_promocode.html?";
	
	/* Request IDs */	
	public	int REQID_CHECK_PROMOCODE=11;
	
	
	/*URL to get Postpaid DataCard Operator */
	public	String URL_GET_POSTPAID_DATACARD_OPERATOR_LIST=BASE_URL_NEW_API+"getOperCircleList.html?product_type=3&operator=ALL&client=javaapp";
	
	/*Request IDs for Postpaid DataCard*/
	
	public	int REQID_GET_POSTPAID_DATACARD_OPERATOR_LIST=13;
	
	
	/*URL to get Postpaid Mobile Operator */
	public	String URL_GET_POSTPAID_MOBILE_OPERATOR_LIST=BASE_URL_NEW_API+"getOperCircleList.html?product_type=1&operator=ALL&client=javaapp";
	
	/*Request IDs for Postpaid Mobile*/
	
	public	int REQID_GET_POSTPAID_MOBILE_OPERATOR_LIST=14;
	
	
	/*URL to get DTH Operator Amount */
	public	String URL_GET_DTH_OPERATOR_AMOUNT=BASE_URL_NEW_API+"getOperCircleList.html?product_type=2&operator=ALL&client=javaapp";
	
	/*Request IDs for DTh Operator Amount*/
	
	public	int REQID_GET_DTH_OPERATOR_AMOUNT=15;

}
