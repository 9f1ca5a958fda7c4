package com.galtedor.animaleyemask.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtedor.animaleyemask.R;

/**
 * Utility class to manage animation between Activity and page
 */
public class ViewAnimationUtility {
	/**
	 * activityOpenAnim - for starting open animation when page launched
	 */
	@SuppressLint("NewApi")
	public static void activityOpenAnim(Activity act){
		// The open animation always runs. Like the close animation, it must be requested right
		// after startActivity or finish to take effect.
		act.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

	}
	
	/**
	 * activityCloseAnim - for starting close animation when page closed
	 */
	@SuppressLint("NewApi")
	public static void activityCloseAnim(Activity act){
		// Only API 12 and above get the custom close transition; older versions keep the default.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			act.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		}
	}
	
	/**
	 * viewScrollDownAnim - for starting downwards animation
	 */
	public static void viewScrollDownAnim(Context context, View view, int animationID, Animation.AnimationListener animationListener) {
		Animation anim = AnimationUtils.loadAnimation(context, animationID);
		// The listener is attached before start so that it also receives onAnimationStart.
		anim.setAnimationListener(animationListener);
		view.startAnimation(anim);
	}
}
