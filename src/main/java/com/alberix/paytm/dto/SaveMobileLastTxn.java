package com.alberix.paytm.dto;

/**
 * The last completed recharge of this device and the upgrade details, as the IMEI check reports
 * them. Every value starts as "", since the screens trim them without a null check.
 */
public class SaveMobileLastTxn {

	private String mobileNumber = "";

	private String amount = "";

	private String operatorName = "";

	private String upgrade = "";

	private String newAppVer = "";

	private String installURL = "";

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	public void setNewAppVer(String newAppVer) {
		this.newAppVer = newAppVer;
	}

	public String getInstallURL() {
		return installURL;
	}

	public void setInstallURL(String installURL) {
		this.installURL = installURL;
	}
}
