/*
 * Holds the analytics API key as a compile-time constant for callers.
 */
package com.talbetix.texas.util.flurry;

public class FlurryUtils
{
	public final static String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
}
