/*
 * Declares an empty class with no fields or methods.
 */
package com.talbetix.texas.objModel;

public class MyJourneyObj {
	
}
