// Stands in for the capricorn ArcMenu library view (com.capricorn.ArcMenu, a modified copy with
// setDialog and doExpand): a small working replacement with only the called members. Items are
// hidden until doExpand(); a tap on an item collapses the menu and runs its listener; a tap on the
// menu's own area outside the items closes the dialog that holds it.
package com.capricorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {

	private Dialog mDialog;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
	}

	public void setDialog(Dialog dialog, Activity activity) {
		mDialog = dialog;
	}

	public void addItem(View item, final OnClickListener listener) {
		item.setVisibility(View.GONE);
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				collapse();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		addView(item);
	}

	public void doExpand() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	private void collapse() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
	}
}
