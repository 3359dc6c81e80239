/*
 * Serializable holder for one exercise's values, all kept as strings. The constructor sets every
 * field except KEY_ID, and there are no setters, so the values can only be read after
 * construction.
 */
package com.talbetix.texas.objModel;

import java.io.Serializable;

public class AllExerciseBean implements Serializable {
	/**
	 * The initializers act as defaults. The constructor overwrites each of them except KEY_ID.
	 */
	private String KEY_ID = "id";
	private String KEY_CODES = "Codes";
	private String KEY_METS = "Mets";
	private String KEY_DESCRIPTION = "Description";
	private String KEY_CALORIES_BURNED = "CaloriesBurned";
	private String KEY_CURRENT_WEIGHT = "CurrentWeight";
	private String KEY_MINUTES = "Minutes";
	private String KEY_FREQUENCY = "Frequency";

	/**
	 * Arguments are stored as given, with no parsing or checks. Their order is codes, METs,
	 * description, calories burned, current weight, minutes, frequency.
	 */
	public AllExerciseBean(String kEY_CODES, String kEY_METS,
			String kEY_DESCRIPTION, String kEY_CALORIES_BURNED,
			String kEY_CURRENT_WEIGHT, String kEY_MINUTES, String kEY_FREQUENCY) {
		super();
		KEY_CODES = kEY_CODES;
		KEY_METS = kEY_METS;
		KEY_DESCRIPTION = kEY_DESCRIPTION;
		KEY_CALORIES_BURNED = kEY_CALORIES_BURNED;
		KEY_CURRENT_WEIGHT = kEY_CURRENT_WEIGHT;
		KEY_MINUTES = kEY_MINUTES;
		KEY_FREQUENCY = kEY_FREQUENCY;
	}

	/**
	 * No constructor argument or setter assigns KEY_ID, so this returns its initializer value.
	 */
	public String getKEY_ID() {
		return KEY_ID;
	}

	public String getKEY_CODES() {
		return KEY_CODES;
	}

	public String getKEY_METS() {
		return KEY_METS;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public String getKEY_CALORIES_BURNED() {
		return KEY_CALORIES_BURNED;
	}

	public String getKEY_CURRENT_WEIGHT() {
		return KEY_CURRENT_WEIGHT;
	}

	public String getKEY_MINUTES() {
		return KEY_MINUTES;
	}

	public String getKEY_FREQUENCY() {
		return KEY_FREQUENCY;
	}

}
