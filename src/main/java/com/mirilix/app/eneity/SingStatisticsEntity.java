/*
 * Holds one attendance sign-in record: time, site, site picture, remark and coordinates. Longitude
 * and latitude are stored as Strings with no parsing or range check here. Code that needs numbers
 * must convert them and deal with empty or malformed values itself.
 */
package com.mirilix.app.eneity;

public class SingStatisticsEntity extends BaseBean{
	private String attendTime;
	private String insite;
	private String insitepic;
	private String inremark;
	private String longitude;
	private String latitude;
	
	public String getAttendTime() {
		return attendTime;
	}
	public void setAttendTime(String attendTime) {
		this.attendTime = attendTime;
	}
	public String getInsite() {
		return insite;
	}
	public void setInsite(String insite) {
		this.insite = insite;
	}
	public String getInsitepic() {
		return insitepic;
	}
	public void setInsitepic(String insitepic) {
		this.insitepic = insitepic;
	}
	public String getInremark() {
		return inremark;
	}
	public void setInremark(String inremark) {
		this.inremark = inremark;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
}
