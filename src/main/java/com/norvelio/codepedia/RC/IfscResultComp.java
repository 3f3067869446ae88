package com.norvelio.codepedia.RC;

/**
 * Search criteria of the IFSC screen: bank (name and table id), state, district and the optional
 * branch prefix.
 */
public class IfscResultComp {
	/**
	 * Plain holder: setters store values as given, with no check for null, empty or spaces.
	 */
	private String mStatename;
	private String mDistrictname;
	private String mBranchName;
	private String mBankName;
	/**
	 * Boxed, so it can hold null; reading it into an int then throws.
	 */
	private Integer mBankNameId;

	public String getStatename() {
		return mStatename;
	}

	public void setStatename(String statename) {
		mStatename = statename;
	}

	public String getDistrictname() {
		return mDistrictname;
	}

	public void setDistrictname(String districtname) {
		mDistrictname = districtname;
	}

	public String getBranchName() {
		return mBranchName;
	}

	public void setBranchName(String branchName) {
		mBranchName = branchName;
	}

	public void setBankName(String bankName) {
		mBankName = bankName;
	}

	public Integer getBankNameId() {
		return mBankNameId;
	}

	public void setBankNameId(Integer bankNameId) {
		mBankNameId = bankNameId;
	}
}
