/*
 * Serializable, mutable holder for one strength exercise entry, with every value kept as a string.
 * The constructor sets six fields. KEY_Type is not a constructor argument, so it keeps its initial
 * string until setKEY_Type is called. Each field has a matching getter and setter that read and
 * write it directly, with no validation or conversion.
 */
package com.talbetix.texas.objModel;

import java.io.Serializable;

public class AllStrengthBean implements Serializable {
	private String KEY_ID = "id";
	private String KEY_DESCRIPTION = "Description";
	private String KEY_NO_OF_SETS = "No_Of_Sets";
	private String KEY_REPETITION = "Repetition";
	private String KEY_WEIGHT_PER_REPETITION = "Weight_Per_Repetition";
	private String KEY_FREQUENCY = "Frequency";
	/**
	 * The only field left out of the constructor, so it can change only through setKEY_Type.
	 */
	private String KEY_Type = "Type";

	/**
	 * The parameters share the field names, so each assignment uses this to reach the field rather
	 * than the parameter. Their order is id, description, sets, repetition, weight per repetition,
	 * frequency.
	 */
	public AllStrengthBean(String KEY_ID, String KEY_DESCRIPTION,
			String KEY_NO_OF_SETS, String KEY_REPETITION,
			String KEY_WEIGHT_PER_REPETITION, String KEY_FREQUENCY) {
		super();
		this.KEY_ID = KEY_ID;
		this.KEY_DESCRIPTION = KEY_DESCRIPTION;
		this.KEY_NO_OF_SETS = KEY_NO_OF_SETS;
		this.KEY_REPETITION = KEY_REPETITION;
		this.KEY_WEIGHT_PER_REPETITION = KEY_WEIGHT_PER_REPETITION;
		this.KEY_FREQUENCY = KEY_FREQUENCY;
	}

	/**
	 * Returns whatever id the constructor or setKEY_ID stored, with no default applied.
	 */
	public String getKEY_ID() {
		return KEY_ID;
	}

	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public void setKEY_DESCRIPTION(String kEY_DESCRIPTION) {
		KEY_DESCRIPTION = kEY_DESCRIPTION;
	}

	public String getKEY_NO_OF_SETS() {
		return KEY_NO_OF_SETS;
	}

	public void setKEY_NO_OF_SETS(String kEY_NO_OF_SETS) {
		KEY_NO_OF_SETS = kEY_NO_OF_SETS;
	}

	public String getKEY_REPETITION() {
		return KEY_REPETITION;
	}

	public void setKEY_REPETITION(String kEY_REPETITION) {
		KEY_REPETITION = kEY_REPETITION;
	}

	public String getKEY_WEIGHT_PER_REPETITION() {
		return KEY_WEIGHT_PER_REPETITION;
	}

	public void setKEY_WEIGHT_PER_REPETITION(String kEY_WEIGHT_PER_REPETITION) {
		KEY_WEIGHT_PER_REPETITION = kEY_WEIGHT_PER_REPETITION;
	}

	public String getKEY_FREQUENCY() {
		return KEY_FREQUENCY;
	}

	public void setKEY_FREQUENCY(String kEY_FREQUENCY) {
		KEY_FREQUENCY = kEY_FREQUENCY;
	}

	public String getKEY_Type() {
		return KEY_Type;
	}

	public void setKEY_Type(String kEY_Type) {
		KEY_Type = kEY_Type;
	}

}
