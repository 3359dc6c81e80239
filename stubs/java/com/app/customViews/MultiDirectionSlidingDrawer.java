// Stands in for the MultiDirectionSlidingDrawer custom view (com.app.customViews), a sliding
// drawer from outside code: a small working replacement with only the called members. Its children
// are the drawer's content; closed, it is hidden, and open, it is shown (sliding up into place).
package com.app.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class MultiDirectionSlidingDrawer extends LinearLayout {

	private static final int ANIMATION_DURATION = 250;

	private boolean mExpanded = false;

	public MultiDirectionSlidingDrawer(Context context) {
		this(context, null);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	public boolean isOpened() {
		return mExpanded;
	}

	public void animateOpen() {
		mExpanded = true;
		setVisibility(VISIBLE);
		startAnimation(slide(1f, 0f));
	}

	public void animateClose() {
		mExpanded = false;
		// a view with a running animation is still drawn after it is hidden
		startAnimation(slide(0f, 1f));
		setVisibility(GONE);
	}

	public void close() {
		mExpanded = false;
		clearAnimation();
		setVisibility(GONE);
	}

	private Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}
}
