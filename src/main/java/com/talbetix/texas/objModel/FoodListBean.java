/*
 * Holds one meal entry: an int id plus eight strings for name, content, picture, user id, month,
 * date-time, sort date-time and share picture. The fields are public and also have getters and
 * setters, so callers can use either way to reach them. There are three constructors. The empty
 * one leaves every string null and the id 0. One takes all nine values. The last takes everything
 * except the id, which then stays 0 until setMealId is called.
 */
package com.talbetix.texas.objModel;

public class FoodListBean {


	/**
	 * An int, so it defaults to 0 when an object is built without an id.
	 */
	public  int mealId;
	public String mealName;
	public String mealContent;
	public String mealPic;
	public String mealUserId;
	public String mealMonth;
	public String mealDateTime;
	public String mealSortDateTime;
	public String mealSharePic;
	
	public FoodListBean(){}
	
	/**
	 * The parameter mealShare_pic is stored in mealSharePic, and id is stored in mealId.
	 */
	public FoodListBean(int id,String mealName,String mealContent,String mealPic,String mealUserId,String mealMonth,String mealDateTime,String mealSortDateTime,String mealShare_pic)
	{
		this.mealId=id;
		this.mealName=mealName;
		this.mealContent=mealContent;
		this.mealPic=mealPic;
		this.mealUserId=mealUserId;
		this.mealMonth=mealMonth;
		this.mealDateTime=mealDateTime;
		this.mealSortDateTime=mealSortDateTime;
		this.mealSharePic=mealShare_pic;
	}
	
	/**
	 * Same order as the full constructor, minus the leading id.
	 */
	public FoodListBean(String mealName,String mealContent,String mealPic,String mealUserId,String mealMonth,String mealDateTime,String mealSortDateTime,String mealShare_pic)
	{
		this.mealName=mealName;
		this.mealContent=mealContent;
		this.mealPic=mealPic;
		this.mealUserId=mealUserId;
		this.mealMonth=mealMonth;
		this.mealDateTime=mealDateTime;
		this.mealSortDateTime=mealSortDateTime;
		this.mealSharePic=mealShare_pic;
	}
	
	
	
	
	public int getMealId() {
		return mealId;
	}
	public void setMealId(int mealId) {
		this.mealId = mealId;
	}
	public String getMealName() {
		return mealName;
	}
	public void setMealName(String mealName) {
		this.mealName = mealName;
	}
	public String getMealContent() {
		return mealContent;
	}
	public void setMealContent(String mealContent) {
		this.mealContent = mealContent;
	}
	public String getMealPic() {
		return mealPic;
	}
	public void setMealPic(String mealPic) {
		this.mealPic = mealPic;
	}
	public String getMealUserId() {
		return mealUserId;
	}
	public void setMealUserId(String mealUserId) {
		this.mealUserId = mealUserId;
	}
	public String getMealMonth() {
		return mealMonth;
	}
	public void setMealMonth(String mealMonth) {
		this.mealMonth = mealMonth;
	}
	public String getMealDateTime() {
		return mealDateTime;
	}
	public void setMealDateTime(String mealDateTime) {
		this.mealDateTime = mealDateTime;
	}
	public String getMealSortDateTime() {
		return mealSortDateTime;
	}
	public void setMealSortDateTime(String mealSortDateTime) {
		this.mealSortDateTime = mealSortDateTime;
	}
	public String getMealSharePic() {
		return mealSharePic;
	}
	public void setMealSharePic(String mealSharePic) {
		this.mealSharePic = mealSharePic;
	}
	
}
