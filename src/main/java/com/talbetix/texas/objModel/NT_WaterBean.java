/*
 * Holds one day's water record as fourteen strings that are all set once by the constructor. There
 * are no setters, so an instance never changes after it is built, and a different day or an edited
 * glass needs a new bean.
 */
package com.talbetix.texas.objModel;

/**
 * One day's row of WATER_TABLE: the row id, the twelve glasses w0 to w11 ("1" drunk, "0" not)
 * and the date (yyyy-MM-dd).
 */
public class NT_WaterBean {

	private String KEY_itemID;
	/**
	 * w0 to w11 keep the twelve glasses in order. The strings are stored as given, so any "1"/"0"
	 * check falls on the reader.
	 */
	private String KEY_w0;
	private String KEY_w1;
	private String KEY_w2;
	private String KEY_w3;
	private String KEY_w4;
	private String KEY_w5;
	private String KEY_w6;
	private String KEY_w7;
	private String KEY_w8;
	private String KEY_w9;
	private String KEY_w10;
	private String KEY_w11;
	private String KEY_date;

	/**
	 * Takes its arguments by position: itemID, then w0 through w11, then date. All fourteen are
	 * String, so swapping two of them still compiles and is not caught. Nothing is checked, and
	 * null or odd values are stored unchanged.
	 */
	public NT_WaterBean(String itemID, String w0, String w1, String w2, String w3,
			String w4, String w5, String w6, String w7, String w8,
			String w9, String w10, String w11, String date) {
		this.KEY_itemID = itemID;
		this.KEY_w0 = w0;
		this.KEY_w1 = w1;
		this.KEY_w2 = w2;
		this.KEY_w3 = w3;
		this.KEY_w4 = w4;
		this.KEY_w5 = w5;
		this.KEY_w6 = w6;
		this.KEY_w7 = w7;
		this.KEY_w8 = w8;
		this.KEY_w9 = w9;
		this.KEY_w10 = w10;
		this.KEY_w11 = w11;
		this.KEY_date = date;
	}

	public String getKEY_itemID() {
		return KEY_itemID;
	}

	public String getKEY_w0() {
		return KEY_w0;
	}

	public String getKEY_w1() {
		return KEY_w1;
	}

	public String getKEY_w2() {
		return KEY_w2;
	}

	public String getKEY_w3() {
		return KEY_w3;
	}

	public String getKEY_w4() {
		return KEY_w4;
	}

	public String getKEY_w5() {
		return KEY_w5;
	}

	public String getKEY_w6() {
		return KEY_w6;
	}

	public String getKEY_w7() {
		return KEY_w7;
	}

	public String getKEY_w8() {
		return KEY_w8;
	}

	public String getKEY_w9() {
		return KEY_w9;
	}

	public String getKEY_w10() {
		return KEY_w10;
	}

	public String getKEY_w11() {
		return KEY_w11;
	}

	public String getKEY_date() {
		return KEY_date;
	}

}
