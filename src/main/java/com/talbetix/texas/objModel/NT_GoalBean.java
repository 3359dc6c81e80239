package com.talbetix.texas.objModel;

/**
 *
 * Class for Nutrition GOAS object
 */
public class NT_GoalBean {
	
	/**
	 * These empty defaults are always overwritten by the only constructor, so null arguments are
	 * stored as null.
	 */
	private String item_ID = "";
	private String item_Key = "";
	private String item_Value = "";
	
	
	/**
	 * @param item_ID
	 * @param item_Key
	 * @param item_Value
	 */
	public NT_GoalBean(String item_ID, String item_Key, String item_Value) {
		super();
		this.item_ID = item_ID;
		this.item_Key = item_Key;
		this.item_Value = item_Value;
	}
	
	/**
	 * @return the item_Key
	 */
	public String getItem_Key() {
		return item_Key;
	}
	/**
	 * @param item_Key the item_Key to set
	 */
	public void setItem_Key(String item_Key) {
		this.item_Key = item_Key;
	}
	/**
	 * @return the item_Value
	 */
	public String getItem_Value() {
		return item_Value;
	}
	/**
	 * @param item_Value the item_Value to set
	 */
	public void setItem_Value(String item_Value) {
		this.item_Value = item_Value;
	}
	/**
	 * @return the item_ID
	 */
	public String getItem_ID() {
		return item_ID;
	}
	/**
	 * @param item_ID the item_ID to set
	 */
	public void setItem_ID(String item_ID) {
		this.item_ID = item_ID;
	}
	

}
