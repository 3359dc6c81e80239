/*
 * Reacts to connectivity broadcasts. When a broadcast does not report lost connectivity and
 * SplashActivity is the top activity of a running task, it starts SplashActivity again in a new
 * task.
 */
package com.talbetix.texas.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;

public class ReceiverNetwork extends BroadcastReceiver
{
	static boolean finishFlag = false;
	
	public boolean isSplashOnTop( Context context)
	{
		ActivityManager mngr1 = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE);
		boolean isSplashFound = false;
		// Integer.MAX_VALUE asks for every running task, and each task's top activity is checked.
		List<ActivityManager.RunningTaskInfo> taskList = mngr1.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < taskList.size(); i++) 
		{
			// The component's string form is compared without regard to case against the splash
			// screen's fixed package and class name.
			if( taskList.get(i).topActivity.toString().equalsIgnoreCase( "ComponentInfo{com.talbetix.texas.activity/com.talbetix.texas.activity.SplashActivity}"))
			{
				isSplashFound = true;
			}
		}
		return isSplashFound;
	}
	
	public static final String TAG = "NetworkReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing extra counts as connected, so such a broadcast can also restart the splash
		// screen.
		boolean isNetworkDown = intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		if (!isNetworkDown && isSplashOnTop(context))
		{
			Intent myintent = new Intent(context, SplashActivity.class);
			// NEW_TASK is needed because the receiver's context is not an activity.
			myintent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(myintent);
		}
	}
}
