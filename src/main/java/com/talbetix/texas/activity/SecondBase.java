/*
 * Base screen with three header icons. Back finishes this activity, settings opens SettingActivity
 * on top of it, and home returns to DashboardActivity. setContentView must run before the
 * findViewById calls, since the icons are looked up in base_second.
 */
package com.talbetix.texas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity {
    ImageView sebase_layout_back_imageview1, sebase_layout_my_setting_imageview1,
            sebase_layout_my_Home_imageview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_second);

        sebase_layout_my_setting_imageview1 = (ImageView) findViewById(R.id.sebase_layout_my_setting_imageview);
        sebase_layout_my_Home_imageview1 = (ImageView) findViewById(R.id.sebase_layout_my_Home_imageview);
        sebase_layout_back_imageview1 = (ImageView) findViewById(R.id.sebase_layout_back_imageview);
        sebase_layout_back_imageview1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Settings is started without finishing this screen, so pressing back there returns here.
        sebase_layout_my_setting_imageview1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SecondBase.this, SettingActivity.class);
                startActivity(mIntent);
            }
        });

        sebase_layout_my_Home_imageview1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, the activities above an existing DashboardActivity in the task
                // are removed instead of a second dashboard being stacked; finish() then closes
                // this screen too.
                Intent mIntent = new Intent(SecondBase.this, DashboardActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
            }
        });
    }
}
