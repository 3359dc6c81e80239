/*
 * Abstract base for activities with a sliding left menu. On creation it hides the title bar, sets
 * the menu layout behind the main content, and fills that layout's container with a LeftMenuModule
 * fragment, either new or the one restored by the fragment manager. It then styles the sliding
 * menu.
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.talbetix.texas.activity.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.LeftMenuModule;

public abstract class BaseActivity extends SlidingFragmentActivity implements SlideMenuDelegate {


	protected FragmentManager mFragmentManager;

	protected Fragment attachedModule;
	
	protected LeftMenuModule mLeftMenuModule;
	
	protected ImageView toggleButton;

	/**
	 * This code sets up the left menu view
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		/**
		 * Sets up the Left Menu view.
		 * */
		this.setBehindContentView(R.layout.nut_home1);
		
		mFragmentManager = getSupportFragmentManager();
		
		// After recreation the fragment manager has already restored the menu fragment, so it is
		// looked up by container id instead of being added again.
		if (savedInstanceState == null) {
			mLeftMenuModule = new LeftMenuModule();
			
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			
			t.replace(R.id.fragmentController_1, mLeftMenuModule);
			t.commit();
			
		} else {
			mLeftMenuModule = (LeftMenuModule) this.getSupportFragmentManager().findFragmentById(R.id.fragmentController_1);
		}
		
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
	}

	/**
	 * Opens or closes the menu through toggle(); it is not attached here, so subclasses must set
	 * it on their own button.
	 */
	protected View.OnClickListener toggleButtonListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			BaseActivity.this.toggle();
		}
	};
}
