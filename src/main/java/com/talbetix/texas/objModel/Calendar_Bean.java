/*
 * Getters return exactly what the last setter stored, with no parsing or checks, so date and time
 * stay in whatever text form the service sends. A null passed to a setter makes that getter return
 * null despite the empty default.
 */
package com.talbetix.texas.objModel;

/**
 * One clinic event from the service. Every value is a string and starts empty.
 */
public class Calendar_Bean {

	private String title = "";
	private String date = "";
	private String time = "";
	private String location = "";
	private String description = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
