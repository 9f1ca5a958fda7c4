package com.example.adslibrary;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ads library's screen, which MainActivity starts when it is destroyed. The ads
 * service is not rebuilt here: this screen shows no ads and finishes at once.
 */
public class AdsActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
