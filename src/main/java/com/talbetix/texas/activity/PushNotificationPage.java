/*
 * Lets the user switch push notifications on and off with a single image button. The state lives
 * in the default shared preferences under "tgpref": "1" means off, and any other value, including
 * the absent default "nothing", means on. Each tap flips checkValue, writes the new preference,
 * swaps the button image, and then registers with or unregisters from GCM.
 */
package com.talbetix.texas.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;
import com.talbetix.texas.util.PushNotificationUtils;

public class PushNotificationPage extends BaseActivity {
	/**
	 * The same default preferences that "tgpref" is read from in onCreate.
	 */
	SharedPreferences preferences2;
	ImageView push_notification_btn;
	String tgpref="";
	LinearLayout pushBaseLayout;
	RelativeLayout inflatedLayout;
	/**
	 * "0" while the button shows off, so a tap registers, and "1" while it shows on, so a tap
	 * unregisters; onCreate sets it from "tgpref".
	 */
	String checkValue="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		
		pushBaseLayout = (LinearLayout)findViewById(R.id.baseLinearLayout);
		inflatedLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.push_notificaton, null);
		pushBaseLayout.addView(inflatedLayout);
		
		push_notification_btn = (ImageView)pushBaseLayout.findViewById(R.id.push_notification_btn);	
		
		preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
		// A user who has never tapped gets "nothing" and is shown as on, although no registration
		// happens here.
		tgpref = PreferenceManager.getDefaultSharedPreferences(this).getString("tgpref", "nothing");		
		if(tgpref.equals("1"))
		{
			// checkValue keeps its initial "0", so the next tap turns notifications on.
			push_notification_btn.setBackgroundResource(R.drawable.off);		
		}
		else
		{
			
		push_notification_btn.setBackgroundResource(R.drawable.on);		
		checkValue="1";
		
		}
	
		push_notification_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(checkValue.equals("0"))
				{
					checkValue="1";
					SharedPreferences.Editor editor = preferences2.edit();
					editor.putString("tgpref", "0");
					push_notification_btn.setBackgroundResource(R.drawable.on);
					// commit writes synchronously, so the preference is saved before registration
					// starts.
					editor.commit();
					// Registration uses the sender id from PushNotificationUtils. Only the off
					// branch unregisters.
					GCMRegistrar.register(PushNotificationPage.this, PushNotificationUtils.GCM_SENDERID);
				}
				else if(checkValue.equals("1"))
				{
					checkValue="0";
					SharedPreferences.Editor editor = preferences2.edit();
					// Storing "1" makes the next onCreate show the off image.
					editor.putString("tgpref", "1");
					editor.commit();
					push_notification_btn.setBackgroundResource(R.drawable.off);
					GCMRegistrar.unregister(PushNotificationPage.this);
				}				
			}
		});
	}

}
