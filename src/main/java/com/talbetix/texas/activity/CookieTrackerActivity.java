package com.talbetix.texas.activity;

import android.os.Bundle;

/**
 * onCreate only runs BaseActivity's onCreate, so the screen shows the bare frame.
 */
public class CookieTrackerActivity extends BaseActivity {

	 @Override 
     protected void onCreate(Bundle savedInstanceState) {         
         super.onCreate(savedInstanceState);
     }
}
