package com.cydanor.oldphoneringtones;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import appserver.AppListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host as Android would: `mvn test -Dtest=Launch` (README). Its name matches no
 * test pattern, so the suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		HttpServer server = AppListServer.start(Integer.getInteger("http.proxyPort"));
		// Each source gets a 300 ms length and no preparation delay, so the tone buttons can play
		// in the host.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		printButtons(activity.getWindow().getDecorView());
		// The app list loads in the background while the app is open.
		for (int i = 0; i < 50 && MainActivity.apps == null; i++) {
			Thread.sleep(100);
		}
		// The server stays up through the wait, since the background fetch needs it. After 50 ×
		// 100 ms = 5 s it is stopped anyway.
		server.stop(0);
	}

	/**
	 * Prints each button's resource name and label, walking the view tree depth first.
	 */
	void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
