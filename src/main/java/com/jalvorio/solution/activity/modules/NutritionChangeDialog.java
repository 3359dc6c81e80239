/*
 * Asks for a number of servings of the food that AddFoodDetailModule shows and writes it back
 * there. The box starts at the current AddFoodDetailModule.CONVERSION_COUNTER. OK parses the box
 * and refuses a value that is empty, unparsable, zero or negative with a toast. Otherwise it
 * stores the value in CONVERSION_COUNTER and calls initializeValues on the running module, so the
 * figures are recomputed before the dialog closes. Cancel closes without change.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetix.texas.activity.R;

/**
 * Asks for the number of servings of the food that AddFoodDetailModule shows; OK sets
 * AddFoodDetailModule.CONVERSION_COUNTER and rescales its values.
 */
public class NutritionChangeDialog extends Dialog {

	private final int mType;
	private final String mServingStr;

	/**
	 * @param type
	 *            the caller's dialog kind (1: number of servings)
	 * @param servingStr
	 *            the serving and its calories, for example "1 cup , 120 Cal"
	 */
	public NutritionChangeDialog(Context context, int type, String servingStr) {
		super(context);
		mType = type;
		mServingStr = servingStr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog's window features must be requested before setContentView adds content, or
		// Android throws, so this call stays above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nut_change_dialog);
		((TextView) findViewById(R.id.nut_dialog_titleTxt)).setText("Number of Servings");
		((TextView) findViewById(R.id.nut_dialog_txt)).setText(mServingStr);
		final EditText edtViewServings = (EditText) findViewById(R.id.nut_dialog_edt);
		// The decimal flag allows fractional servings such as 1.5 to be typed.
		edtViewServings.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edtViewServings.setText("" + AddFoodDetailModule.CONVERSION_COUNTER);

		((Button) findViewById(R.id.nut_dialog_okBtn)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starting at 0 means a failed parse falls into the check below, so "" or
						// "abc" shows the toast instead of escaping as an exception.
						float servings = 0;
						try {
							servings = Float.parseFloat(edtViewServings.getText().toString());
						} catch (Exception e) {
						}
						if (servings <= 0) {
							Toast.makeText(getContext(), "Please enter the number of servings.",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The counter is set before initializeValues so that the recompute reads
						// the new number; mAddFoodDetailModule must point at a live module here.
						AddFoodDetailModule.CONVERSION_COUNTER = servings;
						AddFoodDetailModule.mAddFoodDetailModule.initializeValues();
						dismiss();
					}
				});
		((Button) findViewById(R.id.nut_dialog_cancelBtn)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
