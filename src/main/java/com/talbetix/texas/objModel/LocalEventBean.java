package com.talbetix.texas.objModel;

/**
 * One of the clinic's events, as the reminder parser reads it: title, date (yyyy-MM-dd), start time
 * (HH:mm) and location.
 */
public class LocalEventBean {
	private String title, date, time, location;

	public LocalEventBean(String title, String date, String time, String location) {
		this.title = title;
		this.date = date;
		this.time = time;
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}
}
