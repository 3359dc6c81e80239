/*
 * Nineteen string fields whose getters and setters store and return values unchanged, with no
 * conversion or checks. None has an initializer, so each getter returns null until it is set.
 * Nutrient values stay text, so a caller that sums or scales them must treat null, "null" and
 * empty text as missing before calling a number parser, which would throw on any of them. Search
 * values and the diary fields nf_date, nf_type and nf_totalItem share one object, and the diary
 * fields stay null until someone sets them.
 */
package com.talbetix.texas.objModel;

/**
 * One food: its nutrients per serving as the food search returns them (a missing value may be
 * null or "null"), and, once logged, the diary date (yyyy-MM-dd), the meal type and the number
 * of servings.
 */
public class NT_FoodBean {

	private String item_id;
	private String item_name;
	/**
	 * Quantity and unit arrive as separate strings, for example "1" and "cup", and together they
	 * name the one serving that every nutrient field below refers to.
	 */
	private String nf_serving_size_qty;
	private String nf_serving_size_unit;
	private String nf_calories;
	/**
	 * Total fat and its four kinds are stored separately, as sent; nothing keeps the parts adding
	 * up to the total.
	 */
	private String nf_total_fat;
	private String nf_saturated_fat;
	private String nf_polyunsaturated_fat;
	private String nf_monounsaturated_fat;
	private String nf_trans_fatty_acid;
	private String nf_cholesterol;
	private String nf_sodium;
	private String nf_protein;
	private String nf_total_carbohydrate;
	private String nf_sugars;
	private String nf_dietary_fiber;
	/**
	 * The diary expects yyyy-MM-dd, but the setter accepts any string and does not check the
	 * pattern.
	 */
	private String nf_date;
	private String nf_type;
	/**
	 * A number of servings kept as text; zero, a fraction or null is stored just as given.
	 */
	private String nf_totalItem;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getNf_serving_size_qty() {
		return nf_serving_size_qty;
	}

	public void setNf_serving_size_qty(String nf_serving_size_qty) {
		this.nf_serving_size_qty = nf_serving_size_qty;
	}

	public String getNf_serving_size_unit() {
		return nf_serving_size_unit;
	}

	public void setNf_serving_size_unit(String nf_serving_size_unit) {
		this.nf_serving_size_unit = nf_serving_size_unit;
	}

	public String getNf_calories() {
		return nf_calories;
	}

	public void setNf_calories(String nf_calories) {
		this.nf_calories = nf_calories;
	}

	public String getNf_total_fat() {
		return nf_total_fat;
	}

	public void setNf_total_fat(String nf_total_fat) {
		this.nf_total_fat = nf_total_fat;
	}

	public String getNf_saturated_fat() {
		return nf_saturated_fat;
	}

	public void setNf_saturated_fat(String nf_saturated_fat) {
		this.nf_saturated_fat = nf_saturated_fat;
	}

	public String getNf_polyunsaturated_fat() {
		return nf_polyunsaturated_fat;
	}

	public void setNf_polyunsaturated_fat(String nf_polyunsaturated_fat) {
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
	}

	public String getNf_monounsaturated_fat() {
		return nf_monounsaturated_fat;
	}

	public void setNf_monounsaturated_fat(String nf_monounsaturated_fat) {
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
	}

	public String getNf_trans_fatty_acid() {
		return nf_trans_fatty_acid;
	}

	public void setNf_trans_fatty_acid(String nf_trans_fatty_acid) {
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
	}

	public String getNf_cholesterol() {
		return nf_cholesterol;
	}

	public void setNf_cholesterol(String nf_cholesterol) {
		this.nf_cholesterol = nf_cholesterol;
	}

	public String getNf_sodium() {
		return nf_sodium;
	}

	public void setNf_sodium(String nf_sodium) {
		this.nf_sodium = nf_sodium;
	}

	public String getNf_protein() {
		return nf_protein;
	}

	public void setNf_protein(String nf_protein) {
		this.nf_protein = nf_protein;
	}

	public String getNf_total_carbohydrate() {
		return nf_total_carbohydrate;
	}

	public void setNf_total_carbohydrate(String nf_total_carbohydrate) {
		this.nf_total_carbohydrate = nf_total_carbohydrate;
	}

	public String getNf_sugars() {
		return nf_sugars;
	}

	public void setNf_sugars(String nf_sugars) {
		this.nf_sugars = nf_sugars;
	}

	public String getNf_dietary_fiber() {
		return nf_dietary_fiber;
	}

	public void setNf_dietary_fiber(String nf_dietary_fiber) {
		this.nf_dietary_fiber = nf_dietary_fiber;
	}

	public String getNf_date() {
		return nf_date;
	}

	public void setNf_date(String nf_date) {
		this.nf_date = nf_date;
	}

	public String getNf_type() {
		return nf_type;
	}

	public void setNf_type(String nf_type) {
		this.nf_type = nf_type;
	}

	public String getNf_totalItem() {
		return nf_totalItem;
	}

	public void setNf_totalItem(String nf_totalItem) {
		this.nf_totalItem = nf_totalItem;
	}

}
