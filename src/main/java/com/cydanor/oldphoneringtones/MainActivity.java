/*
 * Plays a set of vintage telephone sounds and can install any of them as the phone's default
 * ringtone. Four tab buttons re-skin six sound buttons, and each sound button works out its sound
 * from the drawable it currently shows. That index, kept in soundIndex, selects a raw resource
 * that playSounds hands to a single shared MediaPlayer. A long press copies the same resource to a
 * file on external storage, registers it with MediaStore and makes it the default ringtone. At
 * creation a one-time network check decides whether a background task loads a list of apps, and
 * the back-button exit dialog then shows two of them.
 */
package com.cydanor.oldphoneringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds all playback and ringtone state in instance fields that the anonymous listeners share: the
 * sound index, the player, the loop flag and the ringtone directory. The only cross-instance state
 * is the static apps list.
 */
public class MainActivity extends Activity{
	
	/**
	 * Screen size in pixels, captured once in onCreate and used only to size the exit dialog in
	 * onBackPressed.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Built once in onCreate and reused by both app icons in the exit dialog.
	 */
	private Animation pulseAnimation;
	/**
	 * One builder is shared by every long-press handler; each press overwrites its title and
	 * buttons before calling show.
	 */
	private AlertDialog.Builder dialogBuilder;
	private NetworkChecker networkChecker;
	/**
	 * Read only in onBackPressed, where null or fewer than two entries leave the app slots without
	 * names or images. Shuffling it there reorders the shared list in place.
	 */
	public static List<AppInfo> apps;
	private Dialog exitDialog;
	/**
	 * Set once from the network check in onCreate and never refreshed, so the exit dialog reflects
	 * connectivity at creation time. It is a boxed Boolean, and each comparison with true unboxes
	 * it.
	 */
	private Boolean internetConnected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is initialised before the layout is set and before the slider is shown on the
		// next lines.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID", true);
		setContentView(R.layout.activity_main);
		StartAppAd.showSlider(this);
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills metrics with the default display's pixel size; screenHeight and screenWidth are
		// derived from it below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		// Scales from 100% down to 90% around the view's centre (pivot 0.5, 0.5 of its own size).
		// With 300 ms per pass, infinite repeats and REVERSE mode, one full shrink-and-grow pulse
		// takes 600 ms.
		pulseAnimation=new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		
		// The tab buttons that switch between the four pages of sounds; their listeners are
		// attached in functionalbar.
		funnyButton1 = findViewById(R.id.funny1);
		funnyButton2 = findViewById(R.id.funny2);
		funnyButton3 = findViewById(R.id.funny3);
		funnyButton4 = findViewById(R.id.funny4);
		dialogBuilder = new AlertDialog.Builder(this);
		imageButton1 = findViewById(R.id.img1);
		imageButton2 = findViewById(R.id.img2);
		imageButton3 = findViewById(R.id.img3);
		imageButton4 = findViewById(R.id.img4);
		imageButton5 = findViewById(R.id.img5);
		imageButton6 = findViewById(R.id.img6);
		
		// These first-page backgrounds are required, because the click handlers identify each
		// sound by comparing against these exact drawables. With them, the buttons map to indices
		// 0 to 5.
		imageButton1.setBackgroundResource(R.drawable.antique);
		imageButton2.setBackgroundResource(R.drawable.britishbell);
		imageButton3.setBackgroundResource(R.drawable.cheap);
		imageButton4.setBackgroundResource(R.drawable.german);
		imageButton5.setBackgroundResource(R.drawable.longring);
		imageButton6.setBackgroundResource(R.drawable.makecall);
		
		// Hardware volume keys adjust the music stream, the same stream the seek bar below reads
		// and writes.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// seekbar            
		try {  
			// The bar's range is matched to the music stream's own step count, so progress values
			// pass straight to setStreamVolume with no scaling.
			volumeBar = findViewById(R.id.seekbar);        
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));    
			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));   
			volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public final void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public final void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public final void onProgressChanged(SeekBar seekBar, int progress,  boolean fromUser) {     
					// Fires for both user drags and programmatic changes. Passing 0 as flags sets
					// the volume without showing the system volume panel.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0); 
				}       
			});
		} catch (Exception e) {
			// Any failure while wiring the seek bar is only logged; the activity goes on without
			// volume control.
			e.printStackTrace();
		} 

		loopButton = findViewById(R.id.select_loop);
		// Toggles the loop flag and its star icon. The flag only takes effect on the next
		// playSounds call, because setLooping is applied only there.
		loopButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {

				if (!looping) {

					looping = true;
					loopButton.setBackgroundResource(R.drawable.star_down);

				} else {
					// Turning looping off stops the current player, so a sound left repeating from
					// loop mode is cut off.
					looping = false;

					loopButton.setBackgroundResource(R.drawable.star);
					if (mediaPlayer != null) {

						mediaPlayer.stop();

					} else {

						// With no player created yet, this plays the sound at the current
						// soundIndex, which is 0 until a sound button is tapped.
						playSounds();

					}

				}

			}

		});
		
		// Must run after all the buttons are looked up above, since it attaches listeners to those
		// fields.
		functionalbar();

		networkChecker = new NetworkChecker(getApplicationContext());
		// This single check decides both whether the app list is fetched and, through
		// internetConnected, whether the exit dialog sizes and wires the app icons.
		internetConnected = networkChecker.isConnectingToInternet();
		if(internetConnected){
			AppListTask appListTask = new AppListTask();
			// Runs the parse off the main thread; the string argument is passed but not read by
			// doInBackground.
			appListTask.execute("");
		}
	}
	
	/**
	 * Wires the tabs and the six sound buttons. Page p (0 to 3) and button b (0 to 5) map to
	 * soundIndex = 6p + b. For example, on the third tab imageButton2 shows widget_normal_6, which
	 * maps to 6·2 + 1 = 13, the entry for sound6 in soundResIds.
	 */
	private void functionalbar()
	{
		// First tab: the active tab gets funny_deselect and the others funny_select. The six
		// buttons get the first-page drawables that the handlers map to indices 0 to 5.
		funnyButton1.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				funnyButton1
				.setBackgroundResource(R.drawable.funny_deselect);
				funnyButton2
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton3
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton4
				.setBackgroundResource(R.drawable.funny_select);
				
				imageButton1.setBackgroundResource(R.drawable.antique);
				imageButton2.setBackgroundResource(R.drawable.britishbell);
				imageButton3.setBackgroundResource(R.drawable.cheap);
				imageButton4.setBackgroundResource(R.drawable.german);
				imageButton5.setBackgroundResource(R.drawable.longring);
				imageButton6.setBackgroundResource(R.drawable.makecall);

			}
		});

		// Second tab: the buttons show ring, us and widget_normal_1 to 4, which the handlers map
		// to indices 6 to 11.
		funnyButton2.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				funnyButton1.setBackgroundResource(R.drawable.funny_select);
				funnyButton2
				.setBackgroundResource(R.drawable.funny_deselect);
				funnyButton3
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton4
				.setBackgroundResource(R.drawable.funny_select);
				
				imageButton1.setBackgroundResource(R.drawable.ring);
				imageButton2.setBackgroundResource(R.drawable.us);
				imageButton3.setBackgroundResource(R.drawable.widget_normal_1);
				imageButton4.setBackgroundResource(R.drawable.widget_normal_2);
				imageButton5.setBackgroundResource(R.drawable.widget_normal_3);
				imageButton6.setBackgroundResource(R.drawable.widget_normal_4);
			}
		});

		// Third tab: widget_normal_5 to 10, mapped to indices 12 to 17.
		funnyButton3.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				funnyButton1
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton2
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton3
				.setBackgroundResource(R.drawable.funny_deselect);
				funnyButton4
				.setBackgroundResource(R.drawable.funny_select);
				
				imageButton1.setBackgroundResource(R.drawable.widget_normal_5);
				imageButton2.setBackgroundResource(R.drawable.widget_normal_6);
				imageButton3.setBackgroundResource(R.drawable.widget_normal_7);
				imageButton4.setBackgroundResource(R.drawable.widget_normal_8);
				imageButton5.setBackgroundResource(R.drawable.widget_normal_9);
				imageButton6.setBackgroundResource(R.drawable.widget_normal_10);
			}
		});
		
		// Fourth tab: widget_normal_11 to 16, mapped to indices 18 to 23.
		funnyButton4.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				funnyButton1
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton2
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton3
				.setBackgroundResource(R.drawable.funny_select);
				funnyButton4
				.setBackgroundResource(R.drawable.funny_deselect);
				
				imageButton1.setBackgroundResource(R.drawable.widget_normal_11);
				imageButton2.setBackgroundResource(R.drawable.widget_normal_12);
				imageButton3.setBackgroundResource(R.drawable.widget_normal_13);
				imageButton4.setBackgroundResource(R.drawable.widget_normal_14);
				imageButton5.setBackgroundResource(R.drawable.widget_normal_15);
				imageButton6.setBackgroundResource(R.drawable.widget_normal_16);
			}
		});


		imageButton1.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// getDrawable returns a new Drawable each call, but drawables loaded from the same
				// resource share one ConstantState, so == on the constant states tests whether the
				// background came from that resource. If no branch matches, soundIndex keeps its
				// previous value.
				if((imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.antique).getConstantState()))
				{

					soundIndex = 0;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.ring).getConstantState()){

					soundIndex = 6;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_5).getConstantState()){

					soundIndex = 12;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_11).getConstantState()){

					soundIndex = 18;

				}

				// Plays whatever soundIndex now holds, replacing any sound already playing.
				playSounds();

			}
		});

		// Uses the same drawable-to-index mapping as the click handler, then asks for
		// confirmation. The OK handler reads soundIndex when OK is pressed, not when the dialog
		// opens.
		imageButton1.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				if((imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.antique).getConstantState()))
				{

					soundIndex = 0;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.ring).getConstantState()){

					soundIndex = 6;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_5).getConstantState()){

					soundIndex = 12;

				}else if(imageButton1.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_11).getConstantState()){

					soundIndex = 18;

				}

				// The shared builder keeps the last title and buttons set, so each long press sets
				// both again before showing.
				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// Stops playback before the file behind the ringtone is rewritten.
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Writes the chosen raw sound to ringtoneDir + "examplefile.ogg" and
						// inserts a MediaStore row for it. On false nothing below runs and no
						// message is shown.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							// The extra slash before the file name doubles the separator. File
							// collapses it, so ringtoneFile names the same file that
							// saveRingtoneFromRaw wrote.
							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							// These values replace the row that saveRingtoneFromRaw inserted. Here
							// only IS_RINGTONE is true, while notification and alarm are false.
							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Deletes every row whose DATA equals this path, including the one
							// saveRingtoneFromRaw just inserted. This keeps the table to a single
							// entry for the file before the insert below.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							// Returns the content URI of the new row, which becomes the default
							// ringtone on the next step.
							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// Points the system default ringtone at the new row. Because every
							// sound goes to the same file name, a later save replaces the audio
							// behind the earlier ringtone.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							// Reached only after the file was written and the row re-inserted.
							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				// The empty listener lets the dialog close on Cancel without changing anything.
				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// Creates and shows a new dialog from the builder each time.
				dialogBuilder.show();
				// Returning true consumes the long press, so the click listener does not also play
				// the sound.
				return true;
			}
		});

		// Second column: britishbell, us, widget_normal_6 and widget_normal_12 map to 1, 7, 13 and
		// 19.
		imageButton2.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				if((imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.britishbell).getConstantState()))
				{

					soundIndex = 1;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.us).getConstantState()){

					soundIndex = 7;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_6).getConstantState()){

					soundIndex = 13;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_12).getConstantState()){

					soundIndex = 19;

				}

				playSounds();
			}
		});

		// Long press for the second column, using the same mapping and then the same
		// confirm-save-register sequence as imageButton1.
		imageButton2.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				if((imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.britishbell).getConstantState()))
				{

					soundIndex = 1;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.us).getConstantState()){

					soundIndex = 7;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_6).getConstantState()){

					soundIndex = 13;

				}else if(imageButton2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_12).getConstantState()){

					soundIndex = 19;

				}

				// Title and both buttons are set again because the builder still holds whatever
				// the last long press left in it.
				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Same file path and MediaStore steps as for the first column; only
						// soundIndex differs.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Clears the row inserted by saveRingtoneFromRaw for this path before
							// inserting the ringtone-only row.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// The new row becomes the default ringtone.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// Return true below keeps the click listener from also firing.
				dialogBuilder.show();
				return true;
			}
		});

		// Third column: cheap and widget_normal_1, 7 and 13 map to 2, 8, 14 and 20.
		imageButton3.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				if((imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.cheap).getConstantState()))
				{

					soundIndex = 2;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_1).getConstantState()){

					soundIndex = 8;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_7).getConstantState()){

					soundIndex = 14;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_13).getConstantState()){

					soundIndex = 20;

				}

				playSounds();
			}
		});

		// Long press for the third column; mapping as in the click handler above, followed by the
		// same confirmation dialog.
		imageButton3.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				if((imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.cheap).getConstantState()))
				{

					soundIndex = 2;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_1).getConstantState()){

					soundIndex = 8;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_7).getConstantState()){

					soundIndex = 14;

				}else if(imageButton3.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_13).getConstantState()){

					soundIndex = 20;

				}

				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Saves soundResIds[soundIndex], which is 2, 8, 14 or 20 for this column.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Deletes the existing row with the same path before inserting, so the
							// table keeps one entry for the shared file.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// Sets the inserted row as the default ringtone.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// A new dialog is built from the shared builder on each press.
				dialogBuilder.show();
				return true;
			}
		});

		// Fourth column: german and widget_normal_2, 8 and 14 map to 3, 9, 15 and 21.
		imageButton4.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				if((imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.german).getConstantState()))
				{

					soundIndex = 3;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_2).getConstantState()){

					soundIndex = 9;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_8).getConstantState()){

					soundIndex = 15;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_14).getConstantState()){

					soundIndex = 21;

				}

				playSounds();
			}
		});

		// Long press for the fourth column; the same mapping, then the shared confirmation flow.
		imageButton4.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				if((imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.german).getConstantState()))
				{

					soundIndex = 3;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_2).getConstantState()){

					soundIndex = 9;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_8).getConstantState()){

					soundIndex = 15;

				}else if(imageButton4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_14).getConstantState()){

					soundIndex = 21;

				}

				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Saves the sound for index 3, 9, 15 or 21 to the shared file and inserts
						// its first MediaStore row.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Replaces the row from saveRingtoneFromRaw with one flagged only as a
							// ringtone.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// Sets the row just inserted as the default ringtone.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// The dialog is not kept; each long press builds a new one.
				dialogBuilder.show();
				return true;
			}
		});

		// Fifth column: longring and widget_normal_3, 9 and 15 map to 4, 10, 16 and 22.
		imageButton5.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				if((imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.longring).getConstantState()))
				{

					soundIndex = 4;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_3).getConstantState()){

					soundIndex = 10;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_9).getConstantState()){

					soundIndex = 16;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_15).getConstantState()){

					soundIndex = 22;

				}

				playSounds();
			}
		});

		// Long press for the fifth column, following the same steps as the other columns.
		imageButton5.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				if((imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.longring).getConstantState()))
				{

					soundIndex = 4;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_3).getConstantState()){

					soundIndex = 10;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_9).getConstantState()){

					soundIndex = 16;

				}else if(imageButton5.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_15).getConstantState()){

					soundIndex = 22;

				}

				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Copies the selected raw sound for index 4, 10, 16 or 22 to the shared
						// file.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Removes any rows for this path before inserting the ringtone-only
							// row.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// The new row becomes the system default ringtone.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// Shows the confirmation; true below stops the click listener from also running.
				dialogBuilder.show();
				return true;
			}
		});

		// Sixth column: makecall and widget_normal_4, 10 and 16 map to 5, 11, 17 and 23.
		imageButton6.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				if((imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.makecall).getConstantState()))
				{

					soundIndex = 5;

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_4).getConstantState()){

					soundIndex = 11;

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_10).getConstantState()){

					soundIndex = 17;
					
					playSounds();

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_16).getConstantState()){

					soundIndex = 23;

				}

				playSounds();
			}
		});

		// Long press for the sixth column, mapping the current background to 5, 11, 17 or 23
		// before asking for confirmation.
		imageButton6.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				if((imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.makecall).getConstantState()))
				{

					soundIndex = 5;

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_4).getConstantState()){

					soundIndex = 11;

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_10).getConstantState()){

					soundIndex = 17;
					
					playSounds();

				}else if(imageButton6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.widget_normal_16).getConstantState()){

					soundIndex = 23;

				}

				dialogBuilder.setTitle("Do you want set as a Ringtone?");

				dialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (mediaPlayer != null) {

							mediaPlayer.stop();

						}

						// Saves the sound for the chosen index to the shared file and registers
						// it.
						if(saveRingtoneFromRaw(
								soundResIds[soundIndex])){

							// success!

							ringtoneDir = Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ getClass().getPackage().getName()
									+ "/";

							String ringtonePath 
							= ringtoneDir
							+ "/examplefile.ogg";




							File ringtoneFile = new File(
									ringtonePath);

							ContentValues ringtoneValues = new ContentValues();

							ringtoneValues.put(MediaStore.MediaColumns.DATA,
									ringtoneFile.getAbsolutePath());

							ringtoneValues.put(MediaStore.MediaColumns.TITLE,
									ringtoneFile.getName());

							ringtoneValues.put(MediaStore.MediaColumns.SIZE,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");

							ringtoneValues.put(MediaStore.Audio.Media.ARTIST,
									"artist");

							ringtoneValues.put(MediaStore.Audio.Media.DURATION,
									ringtoneFile.length());

							ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE,
									true);

							ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM,
									false);

							ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC,
									false);

							//Insert it into the database


							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(ringtoneFile
											.getAbsolutePath());

							// Deletes earlier rows for the same path so only the row inserted next
							// remains.
							getApplicationContext()
							.getContentResolver()
							.delete(uri,
									MediaStore.MediaColumns.DATA
									+ "=?",
									new String[] { ringtoneFile.getAbsolutePath() });

							Uri newUri = getApplicationContext()
									.getContentResolver()
									.insert(uri,
											ringtoneValues);

							// Sets the inserted row as the default ringtone for the device.
							RingtoneManager
							.setActualDefaultRingtoneUri(getApplicationContext(),
									RingtoneManager.TYPE_RINGTONE,
									newUri);

							Toast.makeText(
									getApplicationContext(),
									"set the ringtone sucessfully"
									,
									Toast.LENGTH_LONG)
									.show();




						}

					}	

				});

				dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// remove the dialog
						// from the screen

					}

				});

				// Builds and shows the confirmation dialog from the shared builder.
				dialogBuilder.show();
				return true;
			}
		});
		
	}

	/**
	 * Assigned in onCreate; the listener holds audioManager and uses it on every progress change.
	 */
	private SeekBar volumeBar = null;
	AudioManager audioManager = null;
	
	/**
	 * Copies the raw resource toneId into external storage at <root>/<package
	 * name>/examplefile.ogg, overwriting any earlier copy. It then asks the media scanner to index
	 * the file and inserts a MediaStore row flagged as ringtone, notification and alarm. It
	 * returns false if reading the resource or writing the file throws, and true otherwise.
	 */
	final boolean saveRingtoneFromRaw(int toneId) {

		// Uses the base context's resources; toneId is expected to be one of the R.raw entries in
		// soundResIds.
		InputStream inputStream = getBaseContext().getResources().openRawResource(
				toneId);

		byte[] buffer;

		// The whole resource is buffered in memory, sized from available(), and then written in a
		// single call.
		try {

			// Get the Size of the InputStream for
			// array size
			int size = inputStream.available();

			// Define Byte Array as the Size of
			// InputStream
			buffer = new byte[size];

			// Now read data from the InputStream
			inputStream.read(buffer);

			inputStream.close();

		} catch (IOException e) {

			// A read failure returns before anything is written, so the old file, if any, is left
			// as it was.
			return false;

		}

		// The directory name comes from the package name, giving a path like <external
		// storage>/com.cydanor.oldphoneringtones/.
		String dir = Environment
				.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/";

		// path where is going to save
		// the sound file
		ringtoneDir = dir
				+ getClass().getPackage()
				.getName() + "/";

		// check if directory already
		// exists
		boolean exists = (new File(
				ringtoneDir)
				.exists());
		// The mkdirs result is not checked. If the directory still does not exist, the
		// FileOutputStream constructor throws FileNotFoundException and the method returns false.
		if (!exists) {
			new File(ringtoneDir)
			.mkdirs();
		}

		FileOutputStream fileOutputStream = null;

		try {

			// Every sound uses this one file name, so each save replaces the previous one.
			fileOutputStream = new FileOutputStream(
					ringtoneDir
					+ "examplefile.ogg");

			// Write byte array into the
			// created file
			fileOutputStream
			.write(buffer);

			fileOutputStream.flush();

			fileOutputStream.close();

		} catch (FileNotFoundException e) {

			// Raised when the file cannot be created, for example when the directory is missing or
			// not writable.
			return false;

		} catch (IOException e) {

			return false;

		}

		// MEDIA RE INDEX
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://"
						+ ringtoneDir
						+ "examplefile.ogg")));

		// Built from the same directory and name as the file just written, so DATA matches the
		// path that callers later delete by.
		File ringtoneFile = new File(ringtoneDir,
				"examplefile.ogg");

		ContentValues values = new ContentValues();

		values.put(
				MediaStore.MediaColumns.DATA,
				ringtoneFile.getAbsolutePath());

		// TITLE
		values.put(MediaStore.MediaColumns.TITLE,
				"exampletitle");

		// MIME TYPE
		values.put(
				MediaStore.MediaColumns.MIME_TYPE,
				"audio/ogg");

		// A fixed artist string is stored for every sound.
		values.put(
				MediaStore.Audio.Media.ARTIST,
				"cssounds ");

		// Tone will be a Ringtone
		values.put(
				MediaStore.Audio.Media.IS_RINGTONE,
				true);

		// Tone will be a Notification
		values.put(
				MediaStore.Audio.Media.IS_NOTIFICATION,
				true);

		// Tone will be a Alarm
		values.put(
				MediaStore.Audio.Media.IS_ALARM,
				true);

		// Tone will not be Music
		values.put(
				MediaStore.Audio.Media.IS_MUSIC,
				false);

		// The returned URI is not kept. Callers delete rows by DATA path, which removes this row
		// before they insert their own.
		getContentResolver()
				.insert(
						MediaStore.Audio.Media
						.getContentUriForPath(ringtoneFile
								.getAbsolutePath()),
								values);

		// Reached whenever the file was written; the outcome of the broadcast and the insert does
		// not affect the result.
		return true;
	}

	private Button imageButton1, imageButton2, imageButton3, imageButton4,
	imageButton5, imageButton6;

	private Button loopButton;
	/**
	 * Index into soundResIds, 0 to 23 for the buttons' drawables; it defaults to 0 and is
	 * overwritten by each tap or long press.
	 */
	int soundIndex;
	/**
	 * Set to the ringtone folder path with a trailing slash, by saveRingtoneFromRaw and again by
	 * the OK handlers.
	 */
	String ringtoneDir;

	/**
	 * The only player. It is null until the first play and is replaced, never reused, on each
	 * playSounds call.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Plays soundResIds[soundIndex] on a new MediaPlayer. Any existing player is stopped and
	 * released first, so only one sound plays at a time. If looping is set, the new player also
	 * repeats.
	 */
	public void playSounds() {
		// Indices of 24 or more are ignored, leaving the current player untouched.
		if (soundIndex < soundResIds.length) {
			if(mediaPlayer == null) {
				// MediaPlayer.create prepares the player before returning and returns null if it
				// cannot, which is why the looping branch checks for null.
				mediaPlayer = MediaPlayer.create(this,soundResIds[soundIndex]);
			} else {
				mediaPlayer.stop();
				// Releasing before replacing frees the previous player's native resources; the
				// reference is overwritten on the next line.
				mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(this,soundResIds[soundIndex]);
			}

			if (looping) {

				if (mediaPlayer != null) {

					mediaPlayer.start();
					// Setting looping just after start still applies to the playback in progress.
					mediaPlayer.setLooping(true);

				}

			} else {

				mediaPlayer.start();

			}
		}

	}

	private boolean looping = false;

	/**
	 * Tab buttons; the selected tab shows funny_deselect and the others funny_select.
	 */
	private Button funnyButton1, funnyButton2, funnyButton3, funnyButton4;

	/**
	 * 24 sounds laid out page by page: entries 6p to 6p + 5 belong to tab p + 1, in button order.
	 * For example, index 8 is sound1, the third button on the second tab.
	 */
	int[] soundResIds = {R.raw.antique,R.raw.britishbell,R.raw.cheap,R.raw.german,R.raw.longring,R.raw.makecall,
			R.raw.ring,R.raw.us,R.raw.sound1,R.raw.sound2,R.raw.sound3,R.raw.sound4,R.raw.sound5,R.raw.sound6,R.raw.sound7,
			R.raw.sound8,R.raw.sound9,R.raw.sound10,R.raw.sound11,R.raw.sound12,R.raw.sound13,R.raw.sound14,R.raw.sound15,
			R.raw.sound16};

	/**
	 * Adds nothing to the base behaviour; playback is not restarted on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stops sound when the activity leaves the foreground. The stopped player is left in place
	 * because playSounds always creates a fresh one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	/**
	 * Stops again on stop, so sound is halted even if only this callback runs.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	/**
	 * Frees the player's native resources when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * Adds the items from R.menu.main to the options menu; returning true makes the menu shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Replaces the default back behaviour with an exit dialog. The activity finishes only through
	 * the dialog's exit image. Any exception while building the dialog is caught and ignored, so
	 * back then has no further effect.
	 */
	@Override
	public void onBackPressed() {
		try {
			exitDialog = new Dialog(this);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit_layout);
			// Not cancelable, so back and outside taps do not close it; only the cancel and exit
			// images do.
			exitDialog.setCancelable(false);
			// Shown before the lookups below; the dialog's views must exist before findViewById on
			// the dialog returns them.
			exitDialog.show();
			RelativeLayout rootLayoutLy=exitDialog.findViewById(R.id.rootLayout);
			LinearLayout appsLayoutLy=exitDialog.findViewById(R.id.appsbg);
			ImageView cancelImgView=exitDialog.findViewById(R.id.cancel);
			ImageView exitImgView=exitDialog.findViewById(R.id.exit);
			ImageView app1ImgView=exitDialog.findViewById(R.id.app1);
			ImageView app2ImgView=exitDialog.findViewById(R.id.app2);
			TextView app1TxtView=exitDialog.findViewById(R.id.app1name);
			TextView app2TxtView=exitDialog.findViewById(R.id.app2name);
			// Shuffling picks which two apps take the first two slots; with one entry or none
			// there is nothing to reorder.
			if(apps!=null&&apps.size()>1){
				Collections.shuffle(apps);
			}
			// Names are filled only when at least two apps exist; otherwise the text views keep
			// their layout text.
			if(apps!=null&&apps.size()>=2){
				app1TxtView.setText(apps.get(0).getAppName());
				app2TxtView.setText(apps.get(1).getAppName());
			}
			// Sizes are scaled from a 480×800 reference layout, multiplying before dividing so the
			// integer division truncates only once. On a 1080×1920 screen the root becomes
			// 1080·450/480 = 1012 by 1920·750/800 = 1800.
			FrameLayout.LayoutParams rootLayoutLp = new FrameLayout.LayoutParams(
					screenWidth*450/480, screenHeight*750/800);
			rootLayoutLy.setLayoutParams(rootLayoutLp);

			// On 1080×1920 the exit image is 675×276, placed at left 135 and top 1920·525/800 =
			// 1260.
			RelativeLayout.LayoutParams exitButtonLp = new RelativeLayout.LayoutParams(screenWidth*300/480, screenHeight*115/800);
			exitButtonLp.setMargins(screenWidth*60/480, screenHeight*525/800, 0, 0);
			exitImgView.setLayoutParams(exitButtonLp);

			// Same size as the exit image, but 100 reference pixels lower: on 1920 height the top
			// margin is 1500.
			RelativeLayout.LayoutParams cancelButtonLp = new RelativeLayout.LayoutParams(screenWidth*300/480, screenHeight*115/800);
			cancelButtonLp.setMargins(screenWidth*60/480, screenHeight*625/800, 0, 0);
			cancelImgView.setLayoutParams(cancelButtonLp);

			// Full width, with height width/1.1 truncated to int: 1080/1.1 = 981.8 gives 981, with
			// side margins of 1080/50 = 21.
			RelativeLayout.LayoutParams appFrameLp = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth/1.1));
			appFrameLp.setMargins(screenWidth/50, 0, screenWidth/50, 0);
			appsLayoutLy.setLayoutParams(appFrameLp);

			// The icons are resized only when online; offline they keep their layout sizes.
			if(internetConnected==true){
				// Square icon with side screenHeight/4.5, for example 1920/4.5 = 426, placed at
				// left width/20 and top width/9.
				RelativeLayout.LayoutParams app1FrameLp = new RelativeLayout.LayoutParams((int)(screenHeight/4.5), (int)(screenHeight/4.5));
				app1FrameLp.setMargins(screenWidth/20, screenWidth/9,0,0);
				app1ImgView.setLayoutParams(app1FrameLp);

				RelativeLayout.LayoutParams app2FrameLp = new RelativeLayout.LayoutParams((int)(screenHeight/4.5), (int)(screenHeight/4.5));
				// The second icon sits screenHeight/3.5 lower than the first, for example 548
				// pixels lower on a 1920-pixel screen.
				app2FrameLp.setMargins(screenWidth/20, (int)(screenWidth/9+screenHeight/3.5), 0, 0);
				app2ImgView.setLayoutParams(app2FrameLp);
			}
			RelativeLayout.LayoutParams app1TextFrameLp = new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);
			// Text starts just right of the icon column, at x = width/20 + height/4.5, and
			// height/20 below the icon's top.
			app1TextFrameLp.setMargins((int)(screenWidth/20+screenHeight/4.5),screenWidth/9+screenHeight/20, 0, 0);
			app1TxtView.setLayoutParams(app1TextFrameLp);

			RelativeLayout.LayoutParams app2TextFrameLp = new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);
			// Same vertical offset for the second name as for the second icon, plus height/20.
			app2TextFrameLp.setMargins((int)(screenWidth/20+screenHeight/4.5), (int)(screenWidth/9+screenHeight/3.5+screenHeight/20), 0, 0);
			app2TxtView.setLayoutParams(app2TextFrameLp);

			// Images need at least two entries, the same rule as the names above.
			if(apps!=null&&apps.size()>=2){
				app1ImgView.setImageBitmap(apps.get(0).getImage());
				app2ImgView.setImageBitmap(apps.get(1).getImage());
			}
			// Both icons pulse whether or not app data was loaded.
			app1ImgView.startAnimation(pulseAnimation);
			app2ImgView.startAnimation(pulseAnimation);
			// Links are wired only when online with at least two apps; each listener checks these
			// conditions again when tapped, since the static list may have changed.
			if(internetConnected==true&&apps!=null&&apps.size()>=2){
				app1ImgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if(internetConnected==true&&apps!=null&&apps.size()>0){
							// Opens the app's URL with ACTION_VIEW, letting the system choose the
							// handling app.
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(apps.get(0).getAppUrl())));
						}
					}
				});
				app2ImgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if(internetConnected==true&&apps!=null&&apps.size()>=2){
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(apps.get(1).getAppUrl())));
						}
					}
				});
				app1TxtView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if(internetConnected==true&&apps!=null&&apps.size()>0){
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(apps.get(0).getAppUrl())));
						}
					}
				});
				app2TxtView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if(internetConnected==true&&apps!=null&&apps.size()>=2){
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(apps.get(1).getAppUrl())));
						}
					}
				});
			}
			// Closes the dialog and keeps the activity running.
			cancelImgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					exitDialog.dismiss();
				}
			});
			exitImgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// Dismisses before finishing so the dialog is closed before the activity goes
					// away.
					exitDialog.dismiss();
					MainActivity.this.finish();
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs the app-list parse on a background thread. The Boolean result is false if parsing threw
	 * and true otherwise.
	 */
	final class AppListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected final Boolean doInBackground(
				String... urls) {
			try {
				// A new parser is created for each run; it is not kept on the activity.
				AppXmlParser appXmlParser = new AppXmlParser();
				// Any exception from fetching or parsing is caught below and turned into a false
				// result.
				appXmlParser.parseXmlData("http://apps.example/app.xml");		
			} catch (Exception e) {
				return false;
			}
			return true;
		}	}
}
