/*
 * Shows the serving text under a "Serving Size" title in the same nut_change_dialog layout, with
 * the input box and Cancel hidden, so OK only closes it and nothing is changed.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talbetix.texas.activity.R;

/**
 * Shows the serving size of the food that AddFoodDetailModule shows.
 */
public class NutritionChangeDialog2 extends Dialog {

	private final String mServingStr;

	/**
	 * @param servingStr
	 *            the serving and its calories, for example "1 cup , 120 Cal"
	 */
	public NutritionChangeDialog2(Context context, String servingStr) {
		super(context);
		mServingStr = servingStr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nut_change_dialog);
		((TextView) findViewById(R.id.nut_dialog_titleTxt)).setText("Serving Size");
		((TextView) findViewById(R.id.nut_dialog_txt)).setText(mServingStr);
		// GONE removes the box and the Cancel button from the layout entirely, so the shared
		// layout shows as a plain message without empty space.
		findViewById(R.id.nut_dialog_edt).setVisibility(View.GONE);
		findViewById(R.id.nut_dialog_cancelBtn).setVisibility(View.GONE);
		((Button) findViewById(R.id.nut_dialog_okBtn)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
