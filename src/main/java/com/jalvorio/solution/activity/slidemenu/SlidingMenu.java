/*
 * Lays out two frames: mBehind holds the menu, pinned at the left and as wide as the view minus
 * the behind offset, and mAbove holds the content at full width. mMenuShowing decides where the
 * content sits: at 0 while hidden, and shifted right by the menu's width while shown. showMenu and
 * showContent set that flag and the menu's visibility, then ask for a new layout and redraw.
 * dispatchDraw adds the shadow at the content's left edge while the menu shows.
 */
package com.jalvorio.solution.activity.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content. toggle() slides the content to the right, leaving the
 * behind offset of it on screen with the shadow at its left edge, and slides it back.
 */
public class SlidingMenu extends ViewGroup {

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private Drawable mShadowDrawable;
	private int mShadowWidth;
	private int mBehindOffset;
	private float mFadeDegree;
	private int mTouchModeAbove;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		// The menu starts invisible to match mMenuShowing starting false.
		mBehind.setVisibility(View.INVISIBLE);
		mAbove = new FrameLayout(context);
		// mAbove is added after mBehind so that it draws on top of the menu.
		addView(mBehind);
		addView(mAbove);
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view);
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * The offset changes the menu's width, so this needs a new layout; the shadow setters change
	 * only drawing and just invalidate.
	 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		requestLayout();
		invalidate();
	}

	public void showContent() {
		mMenuShowing = false;
		mBehind.setVisibility(View.INVISIBLE);
		requestLayout();
		invalidate();
	}

	public void toggle() {
		if (mMenuShowing)
			showContent();
		else
			showMenu();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// A 480 px wide view with a 60 px offset gives a 420 px menu; an offset wider than the
		// view clamps the menu to 0.
		int behindWidth = Math.max(0, width - mBehindOffset);
		mBehind.measure(MeasureSpec.makeMeasureSpec(behindWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mBehind.layout(0, 0, mBehind.getMeasuredWidth(), height);
		// With the menu shown, the content starts at the menu's width, 420 in the example, leaving
		// 60 px of the content on screen.
		int left = mMenuShowing ? mBehind.getMeasuredWidth() : 0;
		// The content keeps its full width, so the part past the right edge is clipped.
		mAbove.layout(left, 0, left + width, height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after the children so it lies over the menu.
		super.dispatchDraw(canvas);
		// the shadow falls from the content's left edge onto the menu
		if (mMenuShowing && mShadowDrawable != null && mShadowWidth > 0) {
			int left = mAbove.getLeft();
			// A 10 px shadow against content starting at 420 covers x from 410 to 420, over the
			// menu's right edge.
			mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
