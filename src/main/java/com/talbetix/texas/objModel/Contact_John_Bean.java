/*
 * Getters and setters pass values through with no trimming, parsing or validation, so phone, PIN
 * and email keep the service's text form. name, first_name and last_name are three independent
 * fields: setting one never updates the others, so a reader must know which ones the source
 * filled. The empty defaults let callers join strings or set view text without null checks, until
 * a setter is handed null.
 */
package com.talbetix.texas.objModel;

/**
 * The clinic doctor from the service. Every value is a string and starts empty.
 */
public class Contact_John_Bean {

	private String name = "";
	private String first_name = "";
	private String last_name = "";
	private String title = "";
	private String business = "";
	private String phone_no = "";
	private String address = "";
	private String city = "";
	private String pin = "";
	private String email = "";
	private String about = "";
	/**
	 * Stored as given; nothing here adds a host or folder, so any caller that needs a full URL
	 * builds it.
	 */
	private String image = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
