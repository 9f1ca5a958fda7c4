package com.galtedor.animaleyemask.util;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad service that MainActivity and PasteActivity call. The ad
 * service is not rebuilt here: it shows nothing.
 */
public class AdHelper {

	/**
	 * showIntreistal - would show an interstitial ad over the given activity; shows nothing
	 */
	public static void showIntreistal(Activity activity) {
	}
}
