package com.talbetix.texas.objModel;

/**
 * One surgeon from the service. length is the number of surgeons in the whole answer, so any
 * element gives the count; a new bean has length 0.
 */
public class Surgeons_Bean {

	private int length = 0;
	private String name = "";
	private String title = "";
	private String business = "";
	private String image = "";
	private String about = "";

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

}
