/*
 * Shared steps for the Robolectric tests. serve writes the feed file that the loopback server
 * reads and sets the default time zone so the local clock reads noon, while dep and arr build feed
 * rows dated today. The other helpers open screens, click, and read back what rows and views show.
 * Every step that starts work idles the main looper afterwards, and waitFor adds real sleeps
 * because the app fetches on background threads.
 */
package tms.tw.governmentcase.iFly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Servers;

/** The loopback feed and the screen steps that the tests share. */
final class Screens {
	/**
	 * Created once per JVM on the first serve, which also points the proxy at it; later calls only
	 * rewrite its contents.
	 */
	static Path feed;

	/** Serves these feed rows through the stand-ins; the local clock reads about noon. */
	static void serve(String... rows) throws Exception {
		long day = 24 * 3600000L, now = System.currentTimeMillis();
		FlightInfo.ScheduleTime = null; // a fresh process: no alert read yet
		FlightInfo.dbisread = false;
		// The offset is noon minus the UTC time of day, so local time reads 12:00 at this instant.
		// At 03:00 UTC it is +9 h and at 20:00 UTC −8 h, always within ±12 h; the clock runs on
		// from there.
		TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - now % day), "Noon"));
		if (feed == null) {
			feed = Files.createTempFile("flights", ".csv");
			Servers.proxy(feed);
		}
		// No rows give an empty file; rows are joined without a trailing line break.
		Files.write(feed, String.join("\n", rows).getBytes("UTF-8"));
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static String today() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	/** A departure row of the feed: 20 fields, scheduled and expected at time, today. */
	static String dep(String time, String flight, String city, String status, String checkin) {
		// The flight number splits after two characters, CI100 into CI and 100, so it needs at
		// least two; the check-in text is the last field.
		return "1,D," + flight.substring(0, 2) + ",," + flight.substring(2) + ",A5," + today() + ","
				+ time + "," + today() + "," + time + "," + city + ",,," + status + ",,,,,," + checkin;
	}

	/** An arrival row of the feed: 19 fields, with its baggage carousel. */
	static String arr(String time, String flight, String city, String status, String carousel) {
		// The same layout through the status, then the carousel comes one field earlier than
		// check-in does, as the 19th field.
		return "2,A," + flight.substring(0, 2) + ",," + flight.substring(2) + ",C3," + today() + ","
				+ time + "," + today() + "," + time + "," + city + ",,," + status + ",,,," + ","
				+ carousel;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1500 polls 10 ms apart, about 15 s. On timeout it returns quietly and the caller's
		// assertions report the failure; the final idle runs whatever was posted after the last
		// check.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the board as StartUp does; waits for it to leave its loading text and build its list. */
	static FlightInfo board() throws InterruptedException {
		FlightInfo board = open(FlightInfo.class, null);
		// The first UseStrs entry is the empty text shown while loading. The wait ends once rows
		// exist or that text has changed, and no search task is still running.
		String loading = board.getResources().getStringArray(R.array.UseStrs)[0];
		waitFor(() -> (rows(board).size() > 0 || !loading.equals(text(board, R.id.EmptyTv)))
				&& (board.searchtask == null || ((AsyncTask<?, ?, ?>) board.searchtask).getStatus() == AsyncTask.Status.FINISHED));
		return board;
	}

	/** Taps the board's row and answers the boarding-alert question with OK: the next dialog. */
	static AlertDialog offerAlert(FlightInfo board, int position) throws InterruptedException {
		ListView list = board.findViewById(R.id.ListLv);
		// The row's position doubles as its id. The first dialog asks about the alert, and after
		// OK the returned dialog is either the alert settings or a refusal message.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row of the board as the text of its visible TextViews, joined by '|'. */
	static List<String> rows(Activity board) {
		ListView list = board.findViewById(R.id.ListLv);
		List<String> rows = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A fresh view per position (null convertView), so what is read is what the adapter
			// builds now; with no adapter the list stays empty.
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Buttons and EditTexts are TextViews too, so their text counts and the walk stops there.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}
}
