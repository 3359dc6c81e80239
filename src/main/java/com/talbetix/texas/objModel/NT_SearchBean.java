package com.talbetix.texas.objModel;

/**
 * Search result row. Every value, including the date and repeat count, is held as an unparsed
 * string.
 */
public class NT_SearchBean {

	/**
	 * The empty defaults never survive construction, because the only constructor assigns all four
	 * fields, including any nulls passed in.
	 */
	private String item_id = "";
	private String item_name = "";
	private String nf_date = "";
	private String repeatCount = "";

	/**
	 * @param item_id
	 * @param item_name
	 * @param nf_date
	 * @param repeatCount
	 */
	public NT_SearchBean(String item_id, String item_name, String nf_date,
			String repeatCount) {
		super();
		this.item_id = item_id;
		this.item_name = item_name;
		this.nf_date = nf_date;
		this.repeatCount = repeatCount;
	}

	/**
	 * @return the item_id
	 */
	public String getItem_id() {
		return item_id;
	}

	/**
	 * @param item_id
	 *            the item_id to set
	 */
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	/**
	 * @return the item_name
	 */
	public String getItem_name() {
		return item_name;
	}

	/**
	 * @param item_name
	 *            the item_name to set
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	/**
	 * @return the nf_date
	 */
	public String getNf_date() {
		return nf_date;
	}

	/**
	 * @param nf_date
	 *            the nf_date to set
	 */
	public void setNf_date(String nf_date) {
		this.nf_date = nf_date;
	}

	/**
	 * @return the repeatCount
	 */
	public String getRepeatCount() {
		return repeatCount;
	}

	/**
	 * @param repeatCount
	 *            the repeatCount to set
	 */
	public void setRepeatCount(String repeatCount) {
		this.repeatCount = repeatCount;
	}

}
