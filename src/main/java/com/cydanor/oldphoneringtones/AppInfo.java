/*
 * Holds one listed app's name, icon bitmap and link, set once by the constructor and only read
 * back through the getters.
 */
package com.cydanor.oldphoneringtones;

import android.graphics.Bitmap;

public class AppInfo {

	private String appName;
	private Bitmap image;
	private String appUrl;

	public AppInfo(String appName, Bitmap image, String appUrl) {
		this.appName = appName;
		this.image = image;
		this.appUrl = appUrl;
	}

	public String getAppName() {
		return appName;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
