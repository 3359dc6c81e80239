package com.talbetix.texas.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetix.texas.R;
import com.talbetix.texas.util.PreferenceUtils;

public class BariVideoViewActivity extends BaseActivity
{

    /**
     * Intent extra keys: B_KEY_URL holds the video URL string and B_KEY_SHOW_POP_UP a boolean,
     * both read in onCreate.
     */
    public static final String B_KEY_URL = "B_KEY_URL";
    public static final String B_KEY_SHOW_POP_UP = "B_KEY_POP_UP";

    private boolean mShowPopUp = false;

    private LinearLayout onLineSeminarinflate, onLineSeminarBasell;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        base_LY_top.setVisibility(View.GONE);

        onLineSeminarBasell = (LinearLayout)findViewById(R.id.baseLinearLayout);
        onLineSeminarBasell.setBackgroundColor(Color.BLACK);
        onLineSeminarBasell.setGravity(Gravity.CENTER_VERTICAL);

        onLineSeminarinflate = (LinearLayout) getLayoutInflater().inflate(
                R.layout.bari_webview, null);
        onLineSeminarBasell.addView(onLineSeminarinflate);

        // getExtras is used without a null check, so launching without extras throws a
        // NullPointerException here.
        Bundle bundle = getIntent().getExtras();
        String URL = bundle.getString(B_KEY_URL);
        mShowPopUp = bundle.getBoolean(B_KEY_SHOW_POP_UP);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(URL), "video/*");
        // onActivityResult does not look at the request or result code, so any way of leaving the
        // viewer leads to the same decision.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        boolean FrstTymPopup = PreferenceUtils
                .getUserVideoPopUpFrstTym(BariVideoViewActivity.this);
        boolean INFoNotSetPreviouSly = PreferenceUtils
                .getINFoNotSetPreviouSly(BariVideoViewActivity.this);

        if (FrstTymPopup
                && INFoNotSetPreviouSly)
        {
                forceFullyCalledBackPress();
        }
        else
        {
            // With this flag set, a later return takes the close path whenever the second flag is
            // also true.
            PreferenceUtils.setUserVideoPopUpFrstTym(BariVideoViewActivity.this, true);
            showCustomPopUp();
        }

    }

    /**
     * Calls the onBackPressed that BaseActivity inherits or defines, through super, so it skips
     * any override in subclasses.
     */
    protected void forceFullyCalledBackPress()
    {
        super.onBackPressed();
    }


}
