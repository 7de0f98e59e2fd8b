/*
 * Holds the details of one transaction as it is built up: target number, operator, amounts,
 * promo-code outcome, payment choice, session and user identity. The accessors store and return
 * values without checks or conversions. No method derives one value from another. The two reset
 * methods clear separate groups of fields so the same instance can be reused for a new selection.
 */
package com.alberix.paytm.dto;

public class CurrentTransactionDetails {
	
	private int launchFlag = 0;
	
	/**
	 * String fields start as empty strings rather than null, so getters on a fresh instance never
	 * return null unless a setter stored null.
	 */
	private String mobileNumber = "";
	private String operatorName = "";
	/**
	 * The amounts are plain longs, and nothing here computes balanceAmountToPay from the others.
	 * After changing the transaction amount, Paytm cash or promo discount, callers must set it
	 * themselves.
	 */
	private long paytmCashamount = 0;
	private long transactionAmount = 0;
	private long promoCodeDiscount = 0;
	private long balanceAmountToPay = 0;
	private boolean validPromo = false;
	private boolean instantPromo = false;
	/**
	 * Defaults to true, so a new instance reports a credit card until setIsCreditCard(false) is
	 * called.
	 */
	private boolean isCreditCard = true;
	
	private String promoCode = "";
	
	private String pwd = "";
    private String cardType = "";
    private String cardNumber = "";
    private String cardDate = "";
    private String upgrade = "";
    private String newAppVer = "";
    private String installURL = "";
    private String user = "";
    private String eMail = "";
	private String sessionID = "";
	private String customerRegistrationID = "";
	private String nickName = "";
	private String dcNumber = "";
	
	private String plan = "";
	private String product = "";
	
	private String promoID = "";
	
    private String circle = "";
    private String recharge = "";
    
    private String dthOperatorName ="";
    private String subscriberId = "";
	
	/** Creates a new instance of CurrentTransactionDetails */
	public CurrentTransactionDetails() {
	}
	
	/**
	 * The accessor name differs in case from the field paytmCashamount, but both refer to the same
	 * value.
	 */
	public long getPaytmcashAmount() {
		return paytmCashamount;
	}

	public void setPaytmcashAmount(long amount) {
		this.paytmCashamount = amount;
	}
	
	public long getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(long amount) {
		this.transactionAmount = amount;
	}
	
	public long getPromoCodeDiscount() {
		return promoCodeDiscount;
	}

	public void setPromoCodeDiscount(long amount) {
		this.promoCodeDiscount = amount;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getOperatorName() {
		return operatorName;
	}
	
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	
	public String getSessionID() {
		return this.sessionID;
	}
	public void setSessionID(String s) {
		this.sessionID = s;
	}
	
	public String getCustomerRegistrationID() {
		return this.customerRegistrationID;
	}
	public void setCustomerRegistrationID(String s) {
		this.customerRegistrationID = s;
	}

	public String getNickName() {
		return this.nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getUser() {
		return user;
	}

	public void setUser(String s) {
		this.user = s;
	}
	public String getEmail() {
		return eMail;
	}

	public void setEmail(String s) {
		this.eMail = s;
	}


	
	public String getDthOperatorName() {
		return dthOperatorName;
	}
	
	public void setDthOperatorName(String dthOperatorName) {
		this.dthOperatorName = dthOperatorName;
	}
	
	public String getSubscriberId() {
		return subscriberId;
	}
	
	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}

	/**
	 * These accessors read and write the field dcNumber.
	 */
	public String getDataCardNumber() {
		return dcNumber;
	}
	
	public void setDataCardNumber(String dcNumber) {
		this.dcNumber = dcNumber;
	}

	
	public String getPromoCode() {
		return promoCode;
	}
	
	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}
	
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	public String getPlan() {
		return plan;
	}
	
	public void setPlan(String plan) {
		this.plan = plan;
	}
	
	public String getProduct() {
		return product;
	}
	
	public void setProduct(String product) {
		this.product = product;
	}
	/**
	 * Boolean accessors use the get prefix rather than is.
	 */
	public boolean getValidPromo() {
		return this.validPromo;
	}
	
	public void setValidPromo(boolean validPromo) {
		this.validPromo = validPromo;
	}
	
	public boolean getInstantPromo() {
		return this.instantPromo;
	}
	
	public void setInstantPromo(boolean instantPromo) {
		this.instantPromo = instantPromo;
	}
	
	public boolean getIsCreditCard() {
		return this.isCreditCard;
	}
	
	public void setIsCreditCard(boolean isCreditCard) {
		this.isCreditCard = isCreditCard;
	}

	public String getPromoID() {
		return promoID;
	}
	
	public void setPromoID(String promoID) {
		this.promoID = promoID;
	}
	
	public long getBalanceAmountToPay() {
		return this.balanceAmountToPay;
	}
	
	public void setBalanceAmountToPay(long balanceAmountToPay) {
		this.balanceAmountToPay = balanceAmountToPay;
	}
	/**
	 * Returns only the five promo fields to their defaults; balanceAmountToPay and the other
	 * amounts are not touched.
	 */
	public void resetPromoData() {
		promoCode = "";
		promoCodeDiscount = 0;
		promoID = "";
		validPromo = false;
		instantPromo = false;					
	}
	
	/**
	 * Clears circle, plan, transactionAmount and paytmCashamount, leaving the promo fields,
	 * balanceAmountToPay, operator and target numbers as they were. Call resetPromoData as well to
	 * clear both groups.
	 */
	public void resetCirclePlanPaytmCashTransData() {
		circle = "";
		plan = "";
		transactionAmount = 0;
		paytmCashamount = 0;					
	}

	public String getCircle() {
		return circle;
	}
	
	public void setCircle(String circle) {
		this.circle = circle;
	}
	
	/**
	 * These accessors read and write the field recharge.
	 */
	public String getRechargeType() {
		return recharge;
	}
	
	public void setRechargeType(String recharge) {
		this.recharge = recharge;
	}
	

}
