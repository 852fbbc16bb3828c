/*
 * Robolectric tests of the app-list fetch and of the exit dialog built from that list. Each test
 * clears the shared MainActivity.apps first. Tests that need the list start the local list server
 * before building the activity, so the synchronous fetch during setup finds it, and the server is
 * stopped afterwards.
 */
package com.cydanor.oldphoneringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;

import appserver.AppListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	/**
	 * Set only by startWithServer, and stays null in tests that never call it.
	 */
	HttpServer server;

	@Before
	public void setUp() {
		// The list is static, so a value left by an earlier test would otherwise hide a failed or
		// skipped fetch.
		MainActivity.apps = null;
		// AppListTask's work runs on the calling thread, so a started activity has read the list.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	MainActivity startWithServer() throws Exception {
		// Listens on the port the http.proxyPort property names, so the app's list and icon
		// requests reach it through the JVM proxy setting. The property must be set, or unboxing
		// its null value fails.
		server = AppListServer.start(Integer.getInteger("http.proxyPort"));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void onlineLoadsTheListedApps() throws Exception {
		startWithServer();
		// The served list has three apps, and the second is checked field by field, including the
		// top-left pixel of its decoded icon.
		assertEquals(3, MainActivity.apps.size());
		AppInfo bells = MainActivity.apps.get(1);
		assertEquals("Bells", bells.getAppName());
		assertEquals("http://apps.example/bells", bells.getAppUrl());
		assertEquals(0xFFFDD835, bells.getImage().getPixel(0, 0));
	}

	@Test
	public void offlineFetchesNothing() throws Exception {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the checker reports offline, so no fetch is made even though the
		// server is up.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		startWithServer();
		assertNull(MainActivity.apps);
	}

	@Test
	public void unreachableListLeavesAppsNull() {
		// No server is running, so the fetch fails; the list stays null and the activity keeps
		// running.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(MainActivity.apps);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitDialogShowsTwoAppsThatOpenTheirLinks() throws Exception {
		MainActivity activity = startWithServer();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String name1 = ((TextView) dialog.findViewById(R.id.app1name)).getText().toString();
		String name2 = ((TextView) dialog.findViewById(R.id.app2name)).getText().toString();
		// The dialog must offer two different apps out of the three served.
		assertTrue(Arrays.asList("Sirens", "Bells", "Chimes").containsAll(Arrays.asList(name1, name2)));
		assertNotEquals(name1, name2);

		dialog.findViewById(R.id.app1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Each served link is its app's name in lower case, so the expected link of the first
		// shown app can be derived from its name.
		assertEquals("http://apps.example/" + name1.toLowerCase(), intent.getDataString());

		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitWorksWithFewerThanTwoApps() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-entry list is set after setup, the case where two distinct apps cannot be picked.
		MainActivity.apps = new ArrayList<AppInfo>(Arrays.asList(new AppInfo("Solo", null, "http://apps.example/solo")));
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
