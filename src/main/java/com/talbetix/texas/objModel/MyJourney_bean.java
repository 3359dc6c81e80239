/*
 * The parser fills it and MyJourneyScreenFirst reads it, showing the names, both weights, the
 * surgery date and type, and patient_type, but not email or phone. Values are stored as text with
 * no unit or date conversion, so weights and the surgery date appear exactly as the service sent
 * them.
 */
package com.talbetix.texas.objModel;

/**
 * The user's journey from the service: profile, weights, surgery and the journey stage (patient
 * type). Every value is a string and starts empty.
 */
public class MyJourney_bean {

	private String name = "";
	private String last_name = "";
	private String email = "";
	private String phone_no = "";
	private String startWeight = "";
	private String endWeight = "";
	private String surgery_date = "";
	private String surgery_type = "";
	/**
	 * Shown on screen under the label "Journey stage"; no set of allowed values is checked here.
	 */
	private String patient_type = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getStartWeight() {
		return startWeight;
	}

	public void setStartWeight(String startWeight) {
		this.startWeight = startWeight;
	}

	public String getEndWeight() {
		return endWeight;
	}

	public void setEndWeight(String endWeight) {
		this.endWeight = endWeight;
	}

	public String getSurgery_date() {
		return surgery_date;
	}

	public void setSurgery_date(String surgery_date) {
		this.surgery_date = surgery_date;
	}

	public String getSurgery_type() {
		return surgery_type;
	}

	public void setSurgery_type(String surgery_type) {
		this.surgery_type = surgery_type;
	}

	public String getPatient_type() {
		return patient_type;
	}

	public void setPatient_type(String patient_type) {
		this.patient_type = patient_type;
	}
}
