package com.mirilix.app.eneity;

/**
 * One location fix, copied from an AMapLocation by gdlocation.Utils.getLocationStr. str holds the
 * readable summary Utils builds from the fix (or from its error).
 */
public class LoctionMassageEtntity {
	private double latitude;
	private double longitude;
	private float accuracy;
	private double altitude;
	private float bearing;
	private float speed;
	private int satellites;
	private int locationType;
	private String address;
	private String country;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNum;
	private String cityCode;
	private String adCode;
	private String poiName;
	private String aoiName;
	private String locationDetail;
	private String errorInfo;
	private String errorCode;
	private String loacltionTime;//定位时间
	private String str;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSatellites(int satellites) {
		this.satellites = satellites;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public void setAoiName(String aoiName) {
		this.aoiName = aoiName;
	}

	public void setLocationDetail(String locationDetail) {
		this.locationDetail = locationDetail;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setLoacltionTime(String loacltionTime) {
		this.loacltionTime = loacltionTime;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
