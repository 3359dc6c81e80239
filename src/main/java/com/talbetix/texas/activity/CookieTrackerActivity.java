package com.talbetix.texas.activity;

import android.os.Bundle;

/**
 * onCreate has an empty body, so BaseActivity's onCreate does not run here.
 */
public class CookieTrackerActivity extends BaseActivity {

	 @Override 
     protected void onCreate(Bundle savedInstanceState) {         
     }
}
