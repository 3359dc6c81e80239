package com.talbetix.texas.objModel;

/**
 * One stored weight of the user from graph_show: the weight and its date (yyyy-MM-dd).
 */
public class Graph_Bean {

	private String weight = "";
	private String date = "";

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
