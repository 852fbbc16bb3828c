// Stand-in for the StartApp ad SDK, which can't be had here: showSlider shows no ad.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {

	public static void showSlider(Activity activity) {
	}
}
