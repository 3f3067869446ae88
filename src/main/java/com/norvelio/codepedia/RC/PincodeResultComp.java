package com.norvelio.codepedia.RC;

/**
 * Search criteria of the pincode screen: state, district and the optional post office prefix.
 */
public class PincodeResultComp {
	/**
	 * Setters store values as given; nothing checks for null, empty or spaces.
	 */
	private String mStatename;
	private String mDistrictname;
	private String mPOname;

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

	public String getPOname() {
		return mPOname;
	}

	public void setPOname(String poname) {
		mPOname = poname;
	}
}
