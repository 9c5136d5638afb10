/*
 * Tests of the boarding alert. Tapping a flight row offers a dialog whose lead time moves in
 * five-minute steps, and OK schedules an AlarmManager alarm that carries the flight's extras and
 * saves the alert. The alert button shows or cancels the saved alert. The fired alarm opens
 * AlarmAlert, which rings and vibrates until its dialog, Back or destruction stops both.
 * Screens.serve puts the local clock near noon, which decides which flights count as past.
 */
package tms.tw.governmentcase.iFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
	}

	static String text(View layout, int id) {
		return ((TextView) layout.findViewById(id)).getText().toString();
	}

	/** Sets an alert 10 minutes before CI100's 13:00, ringing and vibrating as asked. */
	static FlightInfo setAlert(boolean ring, boolean vibrate) throws Exception {
		Screens.serve(Screens.dep("13:00", "CI100", "NRT", "ON TIME", "7"));
		FlightInfo board = Screens.board();
		// With the clock near 12:00 the 13:00 departure is an hour ahead; row 0 is its half-hour
		// header and row 1 the flight.
		AlertDialog dialog = Screens.offerAlert(board, 1);
		View layout = shadowOf(dialog).getView();
		// The lead starts at 5 minutes (12:55); two increases make it 15 (12:45) and one decrease
		// brings it to 10 (12:50).
		assertEquals("12:55 5", text(layout, R.id.textView2) + " " + text(layout, R.id.timetv));
		layout.findViewById(R.id.increase).performClick();
		layout.findViewById(R.id.increase).performClick();
		assertEquals("12:45 15", text(layout, R.id.textView2) + " " + text(layout, R.id.timetv));
		layout.findViewById(R.id.decrease).performClick();
		assertEquals("12:50 10", text(layout, R.id.textView2) + " " + text(layout, R.id.timetv));
		((CheckBox) layout.findViewById(R.id.checkBox1)).setChecked(ring);
		((CheckBox) layout.findViewById(R.id.checkBox2)).setChecked(vibrate);
		Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
		return board;
	}

	@Test
	public void setAlertSchedulesTheAlarmAndSavesIt() throws Exception {
		setAlert(true, false);
		// Today at 12:50:00.000 in the default zone that Screens.serve set, the instant the alarm
		// should carry.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 12);
		at.set(Calendar.MINUTE, 50);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		// Each default is the opposite of the expected value, so a missing IsRing or IsVibrate
		// extra fails the check.
		assertEquals("CI100 13:00 12:50 true false", sent.getStringExtra("flightnum") + " "
				+ sent.getStringExtra("scheduletime") + " " + sent.getStringExtra("alertTime") + " "
				+ sent.getBooleanExtra("IsRing", false) + " " + sent.getBooleanExtra("IsVibrate", true));
		assertEquals("Alert set at 12:50", ShadowToast.getTextOfLatestToast());
		FlightInfo.ScheduleTime = null; // a restart: the board reads the alert back
		FlightInfo.dbisread = false;
		FlightInfo again = Screens.board();
		// The rebuilt board's alert button shows the saved flight, its scheduled time and the
		// alert time.
		Screens.click(again, R.id.alert);
		assertEquals("Flight：CI100\nScheduled time：13:00\nAlert time：12:50",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void alertIsRefusedOnlyForCancelledDelayedDepartedAndPastFlights() throws Exception {
		Screens.serve(Screens.dep("11:00", "CI100", "NRT", "ON TIME", "7"),
				Screens.dep("12:07", "CI102", "NRT", "ON TIME", "7"),
				Screens.dep("12:20", "BR198", "HKG", "CANCELLED", "8"),
				Screens.dep("12:25", "CX450", "LAX", "DELAY", "9"),
				Screens.dep("12:28", "JL96", "KIX", "DEPARTED", "1"),
				Screens.dep("12:40", "NH852", "HND", "BOARDING", "3"));
		// Rows with the noon clock: 0 header 11:00, 1 CI100 (past), 2 header 12:00, 3 CI102, 4
		// cancelled, 5 delayed, 6 departed, 7 header 12:30, 8 NH852 (boarding).
		FlightInfo board = Screens.board();
		assertNotNull(shadowOf(Screens.offerAlert(board, 8)).getView()); // a status of no keyword
		int[] rows = { 1, 4, 5, 6 };
		int[] says = { R.string.TimeElapse, R.string.boardingalertCancelled,
				R.string.boardingalertDelay, R.string.boardingalertLeave };
		for (int i = 0; i < rows.length; i++) {
			AlertDialog dialog = Screens.offerAlert(board, rows[i]);
			assertEquals(board.getString(says[i]), shadowOf(dialog).getMessage().toString());
		}
		// At 12:07, a 10-minute lead means an alert at 11:57, already behind the clock, so OK only
		// reports the 7 minutes left and schedules nothing.
		AlertDialog dialog = Screens.offerAlert(board, 3);
		shadowOf(dialog).getView().findViewById(R.id.increase).performClick();
		Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.format(board.getString(R.string.boardingalertAlmost), 7),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void alertButtonCancelsTheSavedAlertOrSaysNoneIsSet() throws Exception {
		FlightInfo board = setAlert(false, false);
		Screens.click(board, R.id.alert);
		Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(board.getString(R.string.CancelAlertTime), ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Cleared as for a fresh process, so the ScheduleTime checked next comes from what was
		// saved.
		FlightInfo.dbisread = false;
		FlightInfo.ReadDb(board);
		assertNull(FlightInfo.ScheduleTime);
		Screens.click(board, R.id.alert);
		assertEquals(board.getString(R.string.NonAlertTime), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firedAlarmRingsVibratesAndStopsHoweverItsScreenEnds() throws Exception {
		FlightInfo board = setAlert(true, true);
		Context app = RuntimeEnvironment.getApplication();
		// Registers the default alarm ringtone with the player shadow (1000 ms long, no
		// preparation delay) so that the alert can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		// Firing delivers the alarm's PendingIntent; after idling, the application has started
		// AlarmAlert.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmAlert.class.getName(), started.getComponent().getClassName());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// The first pass ends the alert with the dialog's OK and the second with the Back key.
		// Both must stop the sound and vibration, clear the saved alert, start the board and
		// finish.
		for (boolean back : new boolean[] { false, true }) {
			// Saved again on each pass, since the previous pass cleared it.
			FlightInfo.UpdateRecord(app, "13:00", "CI100", "12:50");
			AlarmAlert alert = Screens.open(AlarmAlert.class, started);
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alert.player).getState());
			assertTrue(shadowOf(vibrator).isVibrating());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains("CI100"));
			if (back) {
				alert.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
			}
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(alert.player).getState());
			assertFalse(shadowOf(vibrator).isVibrating());
			assertNull(FlightInfo.ScheduleTime);
			assertEquals(FlightInfo.class.getName(),
					shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
			assertTrue(alert.isFinishing() && board.isFinishing());
		}
		// Destroyed without any answer, the alert still stops the sound and vibration.
		AlarmAlert left = Robolectric.buildActivity(AlarmAlert.class, started).setup().destroy().get();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left.player).getState());
		assertFalse(shadowOf(vibrator).isVibrating());
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
		// At alarm volume 0, with ASSERT making any call that is invalid for the player's current
		// state fail the test, OK must still leave the player at END.
		AlarmAlert silent = Screens.open(AlarmAlert.class, started);
		shadowOf(silent.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a real player
		Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent.player).getState());
	}
}
