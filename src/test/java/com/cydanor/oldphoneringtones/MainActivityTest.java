/*
 * Robolectric tests that drive MainActivity through its views and lifecycle. They cover the four
 * tabs that swap the six tone buttons' images, tone playback with the loop toggle, and the volume
 * bar. They also cover stopping on pause and stop, and the long-press dialog that saves a tone as
 * the default ringtone. Each test gets a fresh, fully set-up activity, a shadow media player that
 * can play any raw tone, and a cleared shared app list.
 */
package com.cydanor.oldphoneringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final int[] TABS = {R.id.funny1, R.id.funny2, R.id.funny3, R.id.funny4};
	static final int[] TONE_BUTTONS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
	/**
	 * Row n holds the images the tone buttons show, in TONE_BUTTONS order, while tab n is
	 * selected.
	 */
	static final int[][] SET_IMAGES = {
			{R.drawable.antique, R.drawable.britishbell, R.drawable.cheap, R.drawable.german, R.drawable.longring, R.drawable.makecall},
			{R.drawable.ring, R.drawable.us, R.drawable.widget_normal_1, R.drawable.widget_normal_2, R.drawable.widget_normal_3, R.drawable.widget_normal_4},
			{R.drawable.widget_normal_5, R.drawable.widget_normal_6, R.drawable.widget_normal_7, R.drawable.widget_normal_8, R.drawable.widget_normal_9, R.drawable.widget_normal_10},
			{R.drawable.widget_normal_11, R.drawable.widget_normal_12, R.drawable.widget_normal_13, R.drawable.widget_normal_14, R.drawable.widget_normal_15, R.drawable.widget_normal_16}};

	/**
	 * Kept so tests can drive the activity through pause, stop and destroy.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// Every data source gets a 300 ms duration and no preparation delay, so the shadow player
		// can prepare and play raw tones.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		MainActivity.apps = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void assertShows(int viewId, int drawableId) {
		// Drawables loaded from the same resource share one constant state, so equal states mean
		// the view shows that resource.
		assertSame(activity.getResources().getDrawable(drawableId).getConstantState(),
				activity.findViewById(viewId).getBackground().getConstantState());
	}

	void assertPlaying(int rawId) {
		// Passes only if the activity's player was last given this raw resource and is playing.
		assertEquals(rawId, shadowOf(activity.mediaPlayer).getSourceResId());
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void startShowsSetOneAndTheControls() {
		for (int i = 0; i < 6; i++) {
			assertShows(TONE_BUTTONS[i], SET_IMAGES[0][i]);
		}
		// At start the first tab shows the funny_deselect image, which marks the selected tab, and
		// the loop toggle is off.
		assertShows(R.id.funny1, R.drawable.funny_deselect);
		assertShows(R.id.select_loop, R.drawable.star);
		assertTrue(activity.findViewById(R.id.seekbar).isShown());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void eachTabMarksItselfAndShowsItsSet() {
		// Walking the sets from last to first makes every click change the selection, including
		// the final return to set one.
		for (int set = 3; set >= 0; set--) {
			click(TABS[set]);
			for (int tab = 0; tab < 4; tab++) {
				assertShows(TABS[tab], tab == set ? R.drawable.funny_deselect : R.drawable.funny_select);
			}
			for (int i = 0; i < 6; i++) {
				assertShows(TONE_BUTTONS[i], SET_IMAGES[set][i]);
			}
		}
	}

	@Test
	public void toneButtonPlaysTheSoundOfTheShownSet() {
		click(R.id.img2);
		// Button two in set one plays britishbell; after switching to set two, button four plays
		// sound2.
		assertPlaying(R.raw.britishbell);
		click(R.id.funny2);
		click(R.id.img4);
		assertPlaying(R.raw.sound2);
	}

	@Test
	public void loopTurnsOnAndOff() {
		click(R.id.select_loop);
		assertShows(R.id.select_loop, R.drawable.star_down);
		click(R.id.select_loop);
		assertShows(R.id.select_loop, R.drawable.star);
		// Turning loop on and off again leaves the first tone of set one playing, though no tone
		// button was pressed.
		assertPlaying(R.raw.antique);

		click(R.id.select_loop);
		click(R.id.img3);
		assertTrue(activity.mediaPlayer.isLooping());
		click(R.id.select_loop);
		// Turning loop off while a looping tone plays stops the player.
		assertEquals(State.STOPPED, shadowOf(activity.mediaPlayer).getState());
	}

	@Test
	public void volumeBarSetsTheMusicVolume() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volumeBar = activity.findViewById(R.id.seekbar);
		// The bar's range matches the music stream's maximum, and progress maps one to one onto
		// that stream's volume.
		assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volumeBar.getMax());
		volumeBar.setProgress(2);
		assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pauseAndStopStopTheTone() {
		click(R.id.img1);
		controller.pause();
		assertFalse(activity.mediaPlayer.isPlaying());
		click(R.id.img1);
		controller.stop();
		assertFalse(activity.mediaPlayer.isPlaying());
		controller.destroy();
		// Destroy releases the player, leaving it in the END state.
		assertEquals(State.END, shadowOf(activity.mediaPlayer).getState());
	}

	File ringtoneFile() {
		// The saved tone is expected as examplefile.ogg in a folder named after the package, under
		// external storage.
		return new File(Environment.getExternalStorageDirectory(), "com.cydanor.oldphoneringtones/examplefile.ogg");
	}

	AlertDialog longPress(int id) {
		activity.findViewById(id).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want set as a Ringtone?", shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void okSavesTheToneAsTheDefaultRingtone() throws Exception {
		// Tab three, button five selects sound9, and a long press on the same button then offers
		// to save it.
		click(R.id.funny3);
		click(R.id.img5);
		longPress(R.id.img5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work queued by the OK button, so the file, rows and
		// toast exist before they are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(State.STOPPED, shadowOf(activity.mediaPlayer).getState());
		byte[] tone = new byte[8192];
		int length = activity.getResources().openRawResource(R.raw.sound9).read(tone);
		// The saved file must hold exactly the bytes of sound9, read here with one read into an
		// 8192-byte buffer.
		assertArrayEquals(Arrays.copyOf(tone, length), Files.readAllBytes(ringtoneFile().toPath()));
		// The host numbers inserted rows from 1: the handler's is the second, after saveRingtoneFromRaw's.
		List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		InsertStatement handlerRow = inserts.get(1);
		assertEquals(ringtoneFile().getAbsolutePath(), handlerRow.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		// The handler's row is not marked as a notification sound.
		assertFalse(handlerRow.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		// Row id 2 appended to the URI the handler inserted into must be the default ringtone.
		assertEquals(Uri.withAppendedPath(handlerRow.getUri(), "2"),
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		assertEquals("set the ringtone sucessfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelKeepsTheRingtone() {
		longPress(R.id.img1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Cancelling writes no file and leaves the default ringtone unset.
		assertFalse(ringtoneFile().exists());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}
}
