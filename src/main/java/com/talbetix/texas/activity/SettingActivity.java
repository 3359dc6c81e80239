/*
 * onCreate places setting_activity inside SecondBase's content container and sets one listener.
 * Tapping the push row starts PushNotificationPage on top of this screen, which stays on the back
 * stack.
 */
package com.talbetix.texas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Settings, under SecondBase's header: the Push Notifications row opens PushNotificationPage.
 */
public class SettingActivity extends SecondBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.sebase_layout_content);
		// sebase_layout_content comes from SecondBase's layout, so super.onCreate must run before
		// this lookup.
		ll_content.addView(getLayoutInflater().inflate(R.layout.setting_activity, null));

		findViewById(R.id.setting_push_notification_row).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingActivity.this, PushNotificationPage.class));
					}
				});
	}
}
