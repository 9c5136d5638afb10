/*
 * Tests of the FlightInfo board against feed rows served by Screens, with the local clock near
 * noon. They cover how rows on both tabs are filtered, translated and grouped under headers, and
 * where the list scrolls. They also cover how refresh, the one-minute auto-refresh and search
 * behave, and what going offline and Back do.
 */
package tms.tw.governmentcase.iFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightInfoTest {

	/**
	 * A header row as Screens.rows renders it: the slot's start, three spaces, today's date, then
	 * the '|' that Screens.texts appends.
	 */
	static String header(String time) {
		return time + "   " + Screens.today() + "|";
	}

	@Test
	public void departuresBoardShowsTodaysDeparturesUnderHalfHourHeaders() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "DEPARTED", "7-9"),
				Screens.dep("11:40", "BR198", "HKG", "CANCELLED", ""),
				Screens.dep("12:45", "CX450", "LAX", "DELAY 13:30", "12"),
				Screens.dep("12:50", "JL96", "KIX", "ON TIME", "1").replace(Screens.today(), "2000/01/01"),
				Screens.arr("12:15", "JL802", "KIX", "ARRIVED", "5"));
		FlightInfo board = Screens.board();
		// Only today's departures appear, so the 2000/01/01 flight and the arrival are left out.
		// Headers appear only for half-hours that have flights, so 12:00 gets none. An empty
		// check-in field becomes a notice.
		assertEquals(Arrays.asList(header("11:00"),
				"11:10|CI100|China Airlines|11:10 Departed|Tokyo Narita|Terminal 1 Gate A5|Counter 7-9|",
				header("11:30"),
				"11:40|BR198|EVA Air|11:40 Cancelled|Hong Kong|Terminal 1 Gate A5|No check-in information|",
				header("12:30"),
				"12:45|CX450|Cathay Pacific|12:45 Delayed|Los Angeles|Terminal 1 Gate A5|Counter 12|"),
				Screens.rows(board));
		assertTrue(board.findViewById(R.id.btn_departure).isSelected());
	}

	@Test
	public void arrivalsTabShowsTheBaggageCarousel() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7-9"),
				Screens.arr("12:15", "JL802", "KIX", "ARRIVED", "5"),
				Screens.arr("12:20", "BR17", "LAX", "SCHEDULE", ""));
		FlightInfo board = Screens.board();
		Screens.click(board, R.id.btn_arrival);
		// Switching tabs loads again in the background, so the test waits for the header and two
		// rows.
		Screens.waitFor(() -> Screens.rows(board).size() == 3);
		// SCHEDULE reads as a schedule change, and an empty carousel field becomes a notice.
		assertEquals(Arrays.asList(header("12:00"),
				"12:15|JL802|Japan Airlines|12:15 Arrived|Osaka Kansai|Terminal 2 Gate C3|Carousel 5|",
				"12:20|BR17|EVA Air|12:20 Schedule changed|Los Angeles|Terminal 2 Gate C3|No baggage carousel information|"),
				Screens.rows(board));
		assertTrue(board.findViewById(R.id.btn_arrival).isSelected());
		assertFalse(board.findViewById(R.id.btn_departure).isSelected());
	}

	@Test
	public void boardAndPresentTimeGoToTheCurrentHalfHour() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7"),
				Screens.dep("12:05", "BR198", "HKG", "ON TIME", "8"));
		FlightInfo board = Screens.board();
		ListView list = board.findViewById(R.id.ListLv);
		// Rows are header 11:00, CI100, header 12:00 and BR198; with the clock at noon the board
		// selects 2, the current half-hour's header.
		assertEquals(2, list.getSelectedItemPosition());
		list.setSelection(0);
		// Idling lets the layout that applies setSelection run before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getSelectedItemPosition());
		Screens.click(board, R.id.present_time);
		assertEquals(2, list.getSelectedItemPosition());
		assertEquals(board.getString(R.string.OnTheHour), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshFetchesTheFeedAgain() throws Exception {
		// An empty feed gives the No flights text; the rows written next reach the board on its
		// next request, because the server reads the file again each time.
		Screens.serve();
		FlightInfo board = Screens.board();
		assertEquals("No flights", Screens.text(board, R.id.EmptyTv));
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7"));
		Screens.click(board, R.id.refresh);
		Screens.waitFor(() -> Screens.rows(board).size() == 2);
		assertEquals(2, Screens.rows(board).size());
		assertEquals(board.getString(R.string.FlightSchedulesUpdated), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchByFlightNumberShowsHourHeadersAndPausesAutoRefresh() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7"),
				Screens.dep("11:40", "CI102", "HKG", "ON TIME", "8"),
				Screens.dep("12:05", "BR198", "HKG", "ON TIME", "9"));
		FlightInfo board = Screens.board();
		EditText search = board.findViewById(R.id.edtsearch);
		// Spaces and case are ignored, and results group under hour headers, so 11:10 and 11:40
		// share 11:00 instead of being split between 11:00 and 11:30.
		search.setText(" ci1 ");
		Screens.waitFor(() -> Screens.rows(board).size() == 3);
		assertEquals(Arrays.asList(header("11:00"),
				"11:10|CI100|China Airlines|11:10 On time|Tokyo Narita|Terminal 1 Gate A5|Counter 7|",
				"11:40|CI102|China Airlines|11:40 On time|Hong Kong|Terminal 1 Gate A5|Counter 8|"),
				Screens.rows(board));
		// Sixty-five seconds of looper time pass the one-minute auto-refresh, yet the query text
		// is left as typed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		assertEquals(" ci1 ", search.getText().toString());
		search.setText("ZZ9");
		((AsyncTask<?, ?, ?>) board.searchtask).get(); // searched, not yet shown: the list still holds what it was told of
		ListView list = board.findViewById(R.id.ListLv);
		// The ListView's stored count still matches its adapter; a mismatch is the state in which
		// ListView throws on its next layout.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		Screens.waitFor(() -> Screens.rows(board).isEmpty());
		assertTrue(Screens.rows(board).isEmpty());
		assertEquals("No flights", Screens.text(board, R.id.EmptyTv));
	}

	@Test
	public void autoRefreshAfterAMinute() throws Exception {
		Screens.serve();
		FlightInfo board = Screens.board();
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7"));
		// Sixty-one seconds of looper time trigger a fetch without any click; the toast is
		// compared with the exact text the app shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Screens.waitFor(() -> Screens.rows(board).size() == 2);
		assertEquals(2, Screens.rows(board).size());
		assertEquals("即時班表已更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineBoardSaysSo() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "ON TIME", "7"));
		// With no active network, the served row is never shown and the empty text changes.
		Screens.offline();
		FlightInfo board = Screens.board();
		assertEquals(board.getString(R.string.checkWiFi2), Screens.text(board, R.id.EmptyTv));
		assertTrue(Screens.rows(board).isEmpty());
	}

	@Test
	public void backReturnsToStartUp() throws Exception {
		Screens.serve();
		FlightInfo board = Screens.board();
		// Back leaves by starting StartUp and finishing the board.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartUp.class.getName(),
				shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertTrue(board.isFinishing());
	}
}
