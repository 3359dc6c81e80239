/*
 * Latitude and longitude are kept as text, not numbers, so a caller must parse them before using
 * them as coordinates and must handle the empty value that an unset field returns.
 */
package com.talbetix.texas.objModel;

/**
 * One clinic location from the service. Every value is a string and starts empty.
 */
public class Map_Bean {

	private String title = "";
	private String address = "";
	private String latitude = "";
	private String longitude = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
