/*
 * Runs when a boarding alert fires. It reads the flight number, the scheduled and alert times, and
 * the ring and vibrate choices from the launching intent, then starts a looping vibration and
 * alarm sound as chosen and shows a dialog with the flight details. Both the dialog button and the
 * back key open FlightInfo, close the earlier FlightInfo screen, delete the stored record through
 * FlightInfo.DeleteRecord, and stop sound and vibration. onDestroy releases them again however the
 * screen closes.
 */
package tms.tw.governmentcase.iFly;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;

import java.io.IOException;

public class AlarmAlert extends Activity {

	Vibrator myVibrator;
	MediaPlayer player;
	AudioManager manager;
	String schedule_time;
	String Alert_time;
	String flight_num;
	/**
	 * These flags are filled from getBoolean, which yields false for a missing key, so an absent
	 * choice means no ring or no vibration.
	 */
	Boolean isRing, isVibrate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before any content exists; this activity shows nothing but the dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Bundle bunde = getIntent().getExtras();
		schedule_time = bunde.getString("scheduletime");
		Alert_time = bunde.getString("alertTime");
		flight_num = bunde.getString("flightnum");
		isRing = bunde.getBoolean("IsRing");
		isVibrate = bunde.getBoolean("IsVibrate");

		if (isVibrate) {
			myVibrator = (Vibrator) getApplication().getSystemService(
					Service.VIBRATOR_SERVICE);
			// The entries alternate off and on durations in milliseconds. Repeat index 2 makes it
			// loop from the third entry after one pass, so it keeps cycling 100 ms off and 400 ms
			// on until cancel is called.
			long[] pattern = { 100, 400, 100, 400 };
			myVibrator.vibrate(pattern, 2);
		}
		if (isRing) {
			
			Uri ringtoneuri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			player = new MediaPlayer();
			try {

				player.setDataSource(AlarmAlert.this, ringtoneuri);
				manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// Playback is set up only when the alarm stream is audible; at zero volume the
				// player stays unprepared.
				if (manager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					player.setAudioStreamType(AudioManager.STREAM_ALARM);
					player.setLooping(true);
					player.setVolume(1.0f, 1.0f);
					player.prepare();
					player.start();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.boardingalert))
				.setMessage(
						getString(R.string.YourFlight) + ":" + "\n"
								+ getString(R.string.RadioFlightNum) + "："
								+ flight_num + "\n"
								+ getString(R.string.ScheduleTime) + "："
								+ schedule_time + "\n"
								+ getString(R.string.AlertTime) + "："
								+ Alert_time)
				.setPositiveButton(R.string.CancelAlertTime,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent();
								intent.setClass(AlarmAlert.this,
										FlightInfo.class);
								startActivity(intent);
								// The earlier FlightInfo screen, held in a static field, is closed
								// so the instance just started replaces it.
								if (!FlightInfo.FlightInfoActivity.isFinishing()) {
									FlightInfo.FlightInfoActivity.finish(); // 關閉頁面
								}
								FlightInfo.DeleteRecord(AlarmAlert.this);
								AlarmAlert.this.finish();
								dialog.dismiss();
								if (isRing) {
									if (player.isPlaying()) { // never started at zero volume
										player.stop();
									}
									player.release();
								}
								if (isVibrate) {
									myVibrator.cancel();
								}
							}
						}).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent();
			intent.setClass(AlarmAlert.this,
					FlightInfo.class);
			startActivity(intent);
			if (!FlightInfo.FlightInfoActivity.isFinishing()) {
				FlightInfo.FlightInfoActivity.finish(); // 關閉頁面
			}
			
			System.gc();
			
			FlightInfo.DeleteRecord(AlarmAlert.this);
			if (isRing) {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
			}
			if (isVibrate) {
				myVibrator.cancel();
			}
		}

		// After the cleanup, the back key still falls through to default handling.
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		// However the screen goes, the looping sound and vibration go with it.
		if (player != null) {
			player.release();
		}
		if (myVibrator != null) {
			myVibrator.cancel();
		}
		super.onDestroy();
	}
}
