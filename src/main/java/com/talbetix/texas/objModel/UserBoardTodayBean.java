/*
 * Mutable holder for one user's daily activity row; AldaLorParser.getUserBoardToday fills every
 * field from one FitbitStep entry. Counts and goals are kept as text, so any arithmetic or
 * comparison needs the caller to parse them first.
 */
package com.talbetix.texas.objModel;

public class UserBoardTodayBean {

	/**
	 * Each field stays null until its setter runs. The parser calls every setter or throws on a
	 * missing key, so parsed beans never have a null field.
	 */
	private String username;
	private String improve;
	/**
	 * step and stepgoal are both text; a progress ratio such as "6000" of "10000" needs both
	 * parsed before dividing.
	 */
	private String step;
	private String stepgoal;
	private String userimage;
	private String last_sync;
	private String calories;
	private String caloriesgoal;
	private String weight;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImprove() {
		return improve;
	}

	public void setImprove(String improve) {
		this.improve = improve;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStepgoal() {
		return stepgoal;
	}

	public void setStepgoal(String stepgoal) {
		this.stepgoal = stepgoal;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getLast_sync() {
		return last_sync;
	}

	public void setLast_sync(String last_sync) {
		this.last_sync = last_sync;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getCaloriesgoal() {
		return caloriesgoal;
	}

	public void setCaloriesgoal(String caloriesgoal) {
		this.caloriesgoal = caloriesgoal;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
