/*
 * Serializable, mutable record of one logged exercise: id, codes, calories burned, minutes, log
 * time and description, all as strings. The constructor assigns all six, so the field initializers
 * are never visible on a built object. Each setter replaces one value directly, with no checks.
 */
package com.talbetix.texas.objModel;

import java.io.Serializable;

public class Exercise_LogBean implements Serializable {

	private String id = "id";
	private String KEY_CODES = "Codes";
	private String KEY_CALORIES_BURNED = "CaloriesBurned";

	private String KEY_MINUTES = "Minutes";
	private String KEY_LOG_TIME = "Log_Time";
	private String KEY_DESCRIPTION = "Description";

	/**
	 * The arguments follow field order: id, codes, calories burned, minutes, log time,
	 * description. Passing them in a different order silently stores values in the wrong fields,
	 * because all six are strings.
	 */
	public Exercise_LogBean(String id, String kEY_CODES,
			String kEY_CALORIES_BURNED, String kEY_MINUTES, String kEY_LOG_TIME, String kEY_DESCRIPTION) {
		super();
		// Only id needs this, because the parameter has the same name as the field. The other
		// parameters are spelled differently from their fields.
		this.id = id;
		KEY_CODES = kEY_CODES;
		KEY_CALORIES_BURNED = kEY_CALORIES_BURNED;
		KEY_MINUTES = kEY_MINUTES;
		KEY_LOG_TIME = kEY_LOG_TIME;
		KEY_DESCRIPTION = kEY_DESCRIPTION;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKEY_CODES() {
		return KEY_CODES;
	}

	public void setKEY_CODES(String kEY_CODES) {
		KEY_CODES = kEY_CODES;
	}

	public String getKEY_CALORIES_BURNED() {
		return KEY_CALORIES_BURNED;
	}

	public void setKEY_CALORIES_BURNED(String kEY_CALORIES_BURNED) {
		KEY_CALORIES_BURNED = kEY_CALORIES_BURNED;
	}

	public String getKEY_MINUTES() {
		return KEY_MINUTES;
	}

	public void setKEY_MINUTES(String kEY_MINUTES) {
		KEY_MINUTES = kEY_MINUTES;
	}

	public String getKEY_LOG_TIME() {
		return KEY_LOG_TIME;
	}

	public void setKEY_LOG_TIME(String kEY_LOG_TIME) {
		KEY_LOG_TIME = kEY_LOG_TIME;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public void setKEY_DESCRIPTION(String kEY_DESCRIPTION) {
		KEY_DESCRIPTION = kEY_DESCRIPTION;
	}

}
