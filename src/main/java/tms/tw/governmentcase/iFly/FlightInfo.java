/*
 * Shows today's departures and arrivals in one list with two tabs, a flight-number search and a
 * single boarding reminder. InfoHttpRequest downloads comma-separated rows, adds airline and city
 * names read from two raw XML resources, and keeps today's rows as integer-keyed maps in infos_go
 * (departures) and infos_back (arrivals). FindbyNum builds subinfos from the current tab on a
 * background thread, inserting header rows, and InfoAdapter draws subinfos and handles taps. A
 * one-second Handler tick reloads the tab after more than 60 ticks and is paused while search text
 * is present. Choosing a departure sets an AlarmManager broadcast to CallAlarm and stores that one
 * reminder in the Alerts table, mirrored in the static ScheduleTime, Msg and AlertTime fields.
 */
package tms.tw.governmentcase.iFly;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tms.tw.webkit.AsyncHttpRequest;

public class FlightInfo extends MainActivity {
	Bundle bunde2;
	Intent intent2;
	ImageView take_off_Btn, Descend_Btn, Refresh_Btn, Present_Time_btn,
			Alert_Btn;
	ListView Lv;
	TextView EmptyTv, timetv;
	CheckBox cbRing, cbVibrate;
	EditText edt;
	boolean tag = false;
	/**
	 * True while UpDateRunnable is posted; SetHander checks it so the runnable is removed or
	 * posted only once for each change between empty and non-empty search text.
	 */
	boolean handerStatus = true;
	/**
	 * When true, the next non-empty search result re-attaches the adapter and scrolls to the
	 * current half hour; the tab buttons set it again.
	 */
	boolean isFirst = true;
	static Activity FlightInfoActivity;
	String strTodayDate;
	/**
	 * UseStrs[0] goes into the empty view while data loads and UseStrs[1] once it has arrived, so
	 * CreateWidget must run after this array is loaded.
	 */
	String[] UseStrs;
	/**
	 * Text prefixes: [0] and [1] go before keys 1 and 6 in the terminal/gate line, [2] before the
	 * arrival value in key 19, and [3] before the departure value in key 20.
	 */
	String[] UseStrf;
	Configuration conf;
	DisplayMetrics dm;
	/**
	 * These three mirror the single row of the Alerts table and are null when no reminder is
	 * stored; the alert button reads ScheduleTime to decide whether one exists.
	 */
	public static String ScheduleTime = null;
	public static String Msg = null;
	public static String AlertTime = null;
	/**
	 * Set only after ReadDb completes without an exception; UpdateRecord and DeleteRecord call
	 * ReadDb first while it is false.
	 */
	public static boolean dbisread = false;
	String Date;
	String tmpS;
	String tmpS2;
	TextView txtMin;
	TextView txtAlertTime;
	/**
	 * Each map is one row keyed by integers: key 0 is 1 for a flight and 0 for a header; flights
	 * hold airline code (3), name (4), flight number (5), HH:mm times (8 and 10), a localized
	 * status (14) and tab-specific text (19 for arrivals, 20 for departures). Headers hold a time
	 * label in key 1 and a flight's key 7 in key 2.
	 */
	ArrayList<HashMap<Integer, Object>> infos_go = new ArrayList<HashMap<Integer, Object>>();
	ArrayList<HashMap<Integer, Object>> infos_back = new ArrayList<HashMap<Integer, Object>>();
	ArrayList<HashMap<Integer, Object>> subinfos = new ArrayList<HashMap<Integer, Object>>();
	SeekBar seekbar;
	ImageView decrease;
	ImageView increase;
	int Trip = 0;
	int NowDay = 0;
	int n = 0;
	PendingIntent sender;
	InfoAdapter infoadapter;
	FindbyNum searchtask = null;
	InfoHttpRequest request;
	String searchstr = "";
	/**
	 * Moment of the last fetch started for each tab; setInfo refetches once this is more than two
	 * minutes old.
	 */
	Calendar time_go = Calendar.getInstance();
	Calendar time_back = Calendar.getInstance();
	/**
	 * Scheduled time of the flight whose reminder dialog is open; the +/- buttons and the confirm
	 * handler count back from it.
	 */
	Calendar time_alert = Calendar.getInstance();
	SearchTextWatcher searchWatcher = new SearchTextWatcher();
	Calendar c = Calendar.getInstance();
	Handler handler = new Handler();
	/**
	 * Counts one-second ticks; UpDateRunnable reloads when it exceeds 60, that is on the 61st
	 * tick, and then resets it.
	 */
	int UpDateX = 0;

	/**
	 * Overrides finish to parse the response text and updateview to start a new search over the
	 * parsed lists and show the list.
	 */
	private class InfoHttpRequest extends AsyncHttpRequest {
		public InfoHttpRequest() {
			super("http://www.1968.com.tw/FlightInfoAPI/GeFlightInfo.aspx?APId=YOUR_AP_ID");
		}

		/**
		 * Accepts only text starting with two digits, a colon and two digits, e.g. "08:45:00" but
		 * not "8:45"; rows failing it are skipped, so the later substring(0, 5) calls cannot
		 * throw.
		 */
		private boolean isTime(String s) {
			return s != null && s.length() >= 5
					&& s.substring(0, 5).matches("\\d{2}:\\d{2}");
		}

		@Override
		public void finish(String result) {
			// Today as zero-padded yyyy/MM/dd; only rows whose field 8 equals this exact text are
			// kept.
			String strToday = String.format("%04d/%02d/%02d", Calendar
					.getInstance().get(Calendar.YEAR), Calendar.getInstance()
					.get(Calendar.MONTH) + 1, Calendar.getInstance().get(
					Calendar.DATE));
			ArrayList<HashMap<Integer, Object>> tempinfosD = new ArrayList<HashMap<Integer, Object>>();
			ArrayList<HashMap<Integer, Object>> tempinfosA = new ArrayList<HashMap<Integer, Object>>();
			ArrayList<HashMap<Integer, Object>> tempinfosAirline = new ArrayList<HashMap<Integer, Object>>();
			ArrayList<HashMap<Integer, Object>> tempinfosCity = new ArrayList<HashMap<Integer, Object>>();
			String lineSeparator = System.getProperty("line.separator");
			// Rows are split on the platform line separator, which is "\n" on Android.
			String[] rows = result.split(lineSeparator);
			// Both resources are read fully into one string each; an exception leaves the lookup
			// lists empty or partial, and parsing goes on with rows that simply lack keys 4 and
			// 13.
			try {
				InputStream inreaderAirline = getResources().openRawResource(
						R.raw.airline);
				InputStream inreaderCity = getResources().openRawResource(
						R.raw.city);
				StringBuilder sbAirline = new StringBuilder();
				StringBuilder sbCity = new StringBuilder();
				BufferedReader bufreaderAirline = new BufferedReader(
						new InputStreamReader(inreaderAirline));
				BufferedReader bufreaderCity = new BufferedReader(
						new InputStreamReader(inreaderCity));
				String lineAirline;
				// readLine drops line breaks and lines are joined with nothing between them, so a
				// Row element whose attributes are split across lines loses the whitespace the
				// patterns need and is not matched.
				while ((lineAirline = bufreaderAirline.readLine()) != null) {
					sbAirline.append(lineAirline);
				}
				String lineCity;
				while ((lineCity = bufreaderCity.readLine()) != null) {
					sbCity.append(lineCity);
				}
				bufreaderAirline.close();
				inreaderAirline.close();

				bufreaderCity.close();
				inreaderCity.close();

				// Both patterns need the attributes in exactly this order and a self-closing tag;
				// the city pattern also needs Group, which is captured but not stored.
				Pattern pAirline = Pattern.compile(
						"<Row\\sId=\"(.*?)\"\\sName=\"(.*?)\"\\s/>",
						Pattern.CASE_INSENSITIVE);
				Pattern pCity = Pattern
						.compile(
								"<Row\\sId=\"(.*?)\"\\sName=\"(.*?)\"\\sGroup=\"(.*?)\"\\s/>",
								Pattern.CASE_INSENSITIVE);
				Matcher mAirline = pAirline.matcher(sbAirline);
				while (mAirline.find()) {
					HashMap<Integer, Object> onedataAirline = new HashMap<Integer, Object>();
					onedataAirline.put(0, mAirline.group(1));
					onedataAirline.put(1, mAirline.group(2));
					tempinfosAirline.add(onedataAirline);
				}
				Matcher mCity = pCity.matcher(sbCity);
				while (mCity.find()) {
					HashMap<Integer, Object> onedataCity = new HashMap<Integer, Object>();
					onedataCity.put(0, mCity.group(1));
					onedataCity.put(1, mCity.group(2));
					tempinfosCity.add(onedataCity);
				}
			} catch (Exception ex) {
			}
			for (String r : rows) {
				// 每行一筆以逗號分隔的班機資料
				String[] values = r.split(",", -1);
				// Arrivals read fields 0 to 18, hence at least 19 fields; departures also read
				// field 19 and check for more than 19 further down.
				if (values.length < 19 || !isTime(values[7])
						|| !isTime(values[9])) {
					continue;
				}

				// Field 1 must be exactly "A"; the departure branch below needs exactly "D", so a
				// row can land in one list at most.
				if (values[1].compareTo("A") == 0
						&& values[8].compareTo(strToday) == 0) {// 今日抵達班機
					HashMap<Integer, Object> oneinfoA = new HashMap<Integer, Object>();

					oneinfoA.put(0, 1);// 0 group 1
					oneinfoA.put(1, values[0].trim());
					oneinfoA.put(2, values[1].trim());// 2 (D,A)
					oneinfoA.put(3, values[2].trim());// 3 航空公司 路線代號
					// Linear scan over the airline table: the last entry with the same code wins,
					// and key 4 is never set when none matches.
					for (HashMap<Integer, Object> one : tempinfosAirline) {
						if (values[2].trim().compareTo(one.get(0).toString()) == 0) {
							oneinfoA.put(4, one.get(1).toString());
						}
					}
					oneinfoA.put(5, values[4].trim());// 5 航班號
					oneinfoA.put(6, values[5].trim());// 6 登機口
					oneinfoA.put(7, values[6].trim());
					// Key 8 is the HH:mm part of field 7; FindbyNum builds its headers from it and
					// getView shows it as the row time.
					oneinfoA.put(8, values[7].substring(0, 5).trim());
					oneinfoA.put(9, values[8].trim());
					// Key 10 is the HH:mm part of field 9; getView shows it next to the status and
					// setCalendar parses it as the reminder time.
					oneinfoA.put(10, values[9].substring(0, 5).trim());
					oneinfoA.put(11, values[10].trim());
					oneinfoA.put(12, values[11].trim());
					for (HashMap<Integer, Object> one : tempinfosCity) {
						if (values[10].trim().compareTo(one.get(0).toString()) == 0) {
							oneinfoA.put(13, one.get(1).toString());
						}
					}
					// The keywords are checked in this order and the first one found wins; when
					// none is present, key 14 stays empty.
					oneinfoA.put(14, "");
					// Keywords are plain substrings of field 13, so for example "DELAYED" matches
					// "DELAY".
					if (values[13].contains("SCHEDULE")) {
						oneinfoA.put(14,
								FlightInfo.this
										.getString(R.string.flightlSCHEDULECHANGE));
					} else if (values[13].contains("ON TIME")) {
						oneinfoA.put(14,
								FlightInfo.this.getString(R.string.flightlOnTime));
					} else if (values[13].contains("CANCELLED")) {
						oneinfoA.put(14,
								FlightInfo.this.getString(R.string.flightcancel2));
					} else if (values[13].contains("DELAY")) {
						oneinfoA.put(14,
								FlightInfo.this.getString(R.string.flightdelay2));
					} else if (values[13].contains("ARRIVED")) {
						oneinfoA.put(14,
								FlightInfo.this
										.getString(R.string.flightlArrive2));
					} else if (values[13].contains("DEPARTED")) {
						oneinfoA.put(14,
								FlightInfo.this
										.getString(R.string.flightleave2));
					}
					oneinfoA.put(15, values[14].trim());
					oneinfoA.put(16, values[15].trim());
					oneinfoA.put(17, values[16].trim());
					oneinfoA.put(18, values[17].trim());
					// The prefixed value is written first and replaced when field 18 is blank, so
					// a bare prefix is never shown.
					oneinfoA.put(19, UseStrf[2] + values[18].trim());// 到盤口
					if (values[18].trim().isEmpty()) {
						oneinfoA.put(19, FlightInfo.this.getString(R.string.bagNon));// 無轉盤
																						// 資訊
					}
					// Arrivals keep key 20 empty because getView shows key 19 on tab 1 and key 20
					// on tab 0.
					oneinfoA.put(20, "");
					tempinfosA.add(oneinfoA);
				}

				// This needs more than 19 fields because field 19 is read, so a departure row with
				// exactly 19 fields is dropped while an arrival row of that size is kept.
				if (values.length > 19 && values[1].compareTo("D") == 0
						&& values[8].compareTo(strToday) == 0) {
					HashMap<Integer, Object> oneinfoD = new HashMap<Integer, Object>();
					oneinfoD.put(0, 1);// 0 group
					oneinfoD.put(1, values[0].trim());
					oneinfoD.put(2, values[1].trim());// 2 (D,A)
					oneinfoD.put(3, values[2].trim());// 3 航空公司

					for (HashMap<Integer, Object> one : tempinfosAirline) {
						if (values[2].trim().compareTo(one.get(0).toString()) == 0) {
							oneinfoD.put(4, one.get(1).toString());
						}
					}
					oneinfoD.put(5, values[4].trim());// 5 航班號
					oneinfoD.put(6, values[5].trim());// 6 登機口
					oneinfoD.put(7, values[6].trim());
					oneinfoD.put(8, values[7].substring(0, 5).trim());
					oneinfoD.put(9, values[8].trim());
					oneinfoD.put(10, values[9].substring(0, 5).trim());
					oneinfoD.put(11, values[10].trim());
					oneinfoD.put(12, values[11].trim());
					for (HashMap<Integer, Object> one : tempinfosCity) {
						if (values[10].trim().compareTo(one.get(0).toString()) == 0) {
							oneinfoD.put(13, one.get(1).toString());
						}
					}
					oneinfoD.put(14, "");
					if (values[13].contains("SCHEDULE")) {
						oneinfoD.put(14,
								FlightInfo.this
										.getString(R.string.flightlSCHEDULECHANGE));
					} else if (values[13].contains("ON TIME")) {
						oneinfoD.put(14,
								FlightInfo.this.getString(R.string.flightlOnTime));
					} else if (values[13].contains("CANCELLED")) {
						oneinfoD.put(14,
								FlightInfo.this.getString(R.string.flightcancel2));
					} else if (values[13].contains("DELAY")) {
						oneinfoD.put(14,
								FlightInfo.this.getString(R.string.flightdelay2));
					} else if (values[13].contains("ARRIVED")) {
						oneinfoD.put(14,
								FlightInfo.this
										.getString(R.string.flightlArrive2));
					} else if (values[13].contains("DEPARTED")) {
						oneinfoD.put(14,
								FlightInfo.this
										.getString(R.string.flightleave2));
					}
					oneinfoD.put(15, values[14].trim());
					oneinfoD.put(16, values[15].trim());
					oneinfoD.put(17, values[16].trim());
					oneinfoD.put(18, values[17].trim());
					oneinfoD.put(19, "");
					// A non-empty field 19 gets the UseStrf[3] prefix; an empty one shows the
					// checkinNon string instead.
					if (values[19].length() > 0)
						oneinfoD.put(20, UseStrf[3] + values[19].trim());
					else
						oneinfoD.put(20,
								FlightInfo.this.getString(R.string.checkinNon));
					tempinfosD.add(oneinfoD);
				}
			}
			// The stored lists change only when at least one row was parsed. Then both directions
			// are replaced.
			if (tempinfosD.size() > 0 || tempinfosA.size() > 0) {

				// Rows keep the order of the response; FindbyNum inserts headers in that order, so
				// the list appears grouped only when rows arrive sorted by time.
				infos_back = tempinfosA;
				infos_go = tempinfosD;
			}

		}

		@Override
		public void updateview() {
			// Starts a fresh search so subinfos is rebuilt from the lists finish just replaced,
			// then shows the list in place of the empty view.
			setNumInfo();
			Lv.setVisibility(View.VISIBLE);
			EmptyTv.setVisibility(View.GONE);
			EmptyTv.setText(UseStrs[1]);
		}
	}

	/**
	 * Builds the list for the current tab from infos_go or infos_back and searchstr off the UI
	 * thread; onPostExecute then swaps the result into subinfos.
	 */
	private class FindbyNum extends AsyncTask<String, Void, Void> {
		boolean mRun = true;
		ArrayList<HashMap<Integer, Object>> found;

		@Override
		protected Void doInBackground(String... params) {
			ArrayList<HashMap<Integer, Object>> tempinfos = new ArrayList<HashMap<Integer, Object>>();
			int bfMinute = 0;
			String hour;
			String Minute0;
			String bfhour = "";
			int Minute1;
			String Date;
			// Search mode: only flight rows are tested and each new hour among the matches gets an
			// "HH:00" header; e.g. matches at 08:10, 08:50 and 09:05 yield "08:00", 08:10, 08:50,
			// "09:00", 09:05.
			if (searchstr.length() > 0) {
				for (HashMap<Integer, Object> oneinfo : (Trip == 1 ? infos_back
						: infos_go)) {
					if (((Integer) oneinfo.get(0)) == 1) {
						String Flightnum = oneinfo.get(3).toString()
								+ oneinfo.get(5).toString();
						// Matches against the airline code plus flight number, lowercased;
						// searchstr is already trimmed and lowercased by SearchTextWatcher.
						// A header is added only when the hour changes between matches.
						if (Flightnum.toLowerCase().contains(searchstr)) {
							hour = ((String) oneinfo.get(8)).substring(0, 2);
							Date = (String) oneinfo.get(7);
							if (bfhour.compareTo(hour) != 0) {
								HashMap<Integer, Object> onedata = new HashMap<Integer, Object>();
								onedata.put(0, 0);
								onedata.put(1, hour + ":00");
								onedata.put(2, Date);
								tempinfos.add(onedata);
							}
							tempinfos.add(oneinfo);
							bfhour = hour;
						}
					}
				}
			} else {
				// Browse mode inserts half-hour headers; e.g. rows 08:10, 08:40, 09:05: 08:10
				// changes the hour, sets bfMinute to 30 and adds "08:00"; 08:40 is at least 30
				// with bfMinute 0 and adds "08:30"; 09:05 changes the hour and adds "09:00".
				for (HashMap<Integer, Object> oneinfo : (Trip == 0 ? infos_go
						: infos_back)) {
					hour = ((String) oneinfo.get(8)).substring(0, 2);
					Minute0 = ((String) oneinfo.get(8)).substring(3, 5);
					// The minute digits are known to be digits because isTime filtered the row, so
					// valueOf cannot fail here.
					Minute1 = Integer.valueOf(Minute0);
					Date = (String) oneinfo.get(7);
					if ((bfMinute == 0 || bfhour.compareTo(hour) != 0) && Minute1 >= 30) {
						bfMinute = 30;
						HashMap<Integer, Object> onedata = new HashMap<Integer, Object>();
						onedata.put(0, 0);
						onedata.put(1, hour + ":30");
						onedata.put(2, Date);
						tempinfos.add(onedata);
						bfhour = hour;
					}
					if (bfhour.compareTo(hour) != 0) {
						bfMinute = 30;
					}
					if (bfMinute == 30 && Minute1 < 30) {
						bfMinute = 0;
						HashMap<Integer, Object> onedata = new HashMap<Integer, Object>();
						onedata.put(0, 0);
						onedata.put(1, hour + ":00");
						onedata.put(2, Date);
						tempinfos.add(onedata);
						bfhour = hour;
					}
					tempinfos.add(oneinfo);
				}
			}
			// The list is handed to the UI thread, which alone swaps it in; a cancelled search
			// never does.
			found = tempinfos;
			return null;
		}

		public void Stop() {
			mRun = false;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			subinfos = found;
			// On the first non-empty result after a tab change the adapter is set again and the
			// list scrolls to now; other results just notify the adapter.
			if ((subinfos.size() != 0) && (isFirst)) {
				Lv.setAdapter(infoadapter);
				isFirst = false;
				setNowFlight();
			} else {
				infoadapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		conf = res.getConfiguration();
		FlightInfoActivity = this;
		setContentView(R.layout.mainlayout);
		setTitle(R.string.app_name);
		UseStrs = getResources().getStringArray(R.array.UseStrs);
		UseStrf = getResources().getStringArray(R.array.UseStr_f);
		infoadapter = new InfoAdapter(this);
		strTodayDate = String.format("%04d/%02d/%02d",
				Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar
						.getInstance().get(Calendar.DATE));
		// CreateWidget finds the views that SetEvent and the adapter setup then use, so these
		// calls must stay in this order.
		CreateWidget();
		SetEvent();
		SetAdEvent();
		infoadapter = new InfoAdapter(this);
		Lv.setAdapter(infoadapter);
		Lv.setOnItemClickListener(infoadapter);
		// Loads any stored reminder into the static fields so the alert button can offer to cancel
		// it.
		ReadDb(this);
		System.gc();
	}

	/**
	 * Every change, including the setText("") calls from buttons and the refresh tick, restarts
	 * the search and switches auto refresh off or back on.
	 */
	private class SearchTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			searchstr = s.toString().trim().toLowerCase();
			setNumInfo();
			SetHander();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * Each top bar is 9% of the screen height, truncated, e.g. 1920 px gives 172 px; the flight
	 * list fills the content area.
	 */
	private void CreateWidget() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int vHeight = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		LinearLayout toplayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.top_layout, null);
		((RelativeLayout) this.findViewById(R.id.TopLayout)).addView(toplayout,
				new LayoutParams(LayoutParams.FILL_PARENT,
						(int) (vHeight * 0.09)));
		LinearLayout ctl_flightinfo_btn = (LinearLayout) LinearLayout.inflate(
				this, R.layout.ctl_flightinfo_btn, null);
		((RelativeLayout) findViewById(R.id.TopLayout2)).addView(
				ctl_flightinfo_btn, new LayoutParams(LayoutParams.FILL_PARENT,
						(int) (vHeight * 0.09)));
		LinearLayout flightinfo = (LinearLayout) LinearLayout.inflate(this,
				R.layout.ctl_flightinfo, null);
		((RelativeLayout) findViewById(R.id.ContentLayout)).addView(flightinfo,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));

		take_off_Btn = (ImageView) this.findViewById(R.id.btn_departure);
		Descend_Btn = (ImageView) this.findViewById(R.id.btn_arrival);
		Refresh_Btn = (ImageView) this.findViewById(R.id.refresh);
		Present_Time_btn = (ImageView) this.findViewById(R.id.present_time);
		Alert_Btn = (ImageView) this.findViewById(R.id.alert);
		edt = (EditText) this.findViewById(R.id.edtsearch);
		Lv = (ListView) this.findViewById(R.id.ListLv);
		EmptyTv = (TextView) this.findViewById(R.id.EmptyTv);
		EmptyTv.setText(UseStrs[0]);
		Lv.setEmptyView(EmptyTv);
		// The departure tab starts selected, matching the initial Trip of 0.
		take_off_Btn.setSelected(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back opens StartUp with CLEAR_TOP and closes this screen instead of doing the default
		// back action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SendInformatToNext(StartUp.class);
			this.finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		take_off_Btn.destroyDrawingCache();
		Descend_Btn.destroyDrawingCache();
		Refresh_Btn.destroyDrawingCache();
		Present_Time_btn.destroyDrawingCache();
		Alert_Btn.destroyDrawingCache();
		Lv.destroyDrawingCache();
		EmptyTv.destroyDrawingCache();
		edt.destroyDrawingCache();
		ad.destroyDrawingCache();
		ad.destroy();
		if (ad != null) {
			ad.SetIsAutoDestroyAd(true);
		}
		// Removes the pending tick so UpDateRunnable cannot run after the activity is gone.
		handler.removeCallbacks(UpDateRunnable);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches here only while both lists are empty, such as on first show or after a response
		// with no usable rows.
		if ((infos_go.size() == 0) && (infos_back.size() == 0)) {
			ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networInfo = conManager.getActiveNetworkInfo();
			if (networInfo != null && networInfo.isAvailable()) {
				try {
					// Any previous request is stopped and cancelled before the field takes a new
					// one.
					if (request != null) {
						request.Stop();
						request.cancel(true);
					}
					request = new InfoHttpRequest();
					request.execute();
					EmptyTv.setText(UseStrs[0]);
				} catch (Exception ex) {
				}

			} else {
				EmptyTv.setText(getString(R.string.checkWiFi2));
			}
		}
		// Restarts the one-second tick that onPause removed.
		handler.postDelayed(UpDateRunnable, 1000);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(UpDateRunnable);
		super.onPause();
	}

	private void SetEvent() {
		take_off_Btn.setOnClickListener(BtnClick);
		Descend_Btn.setOnClickListener(BtnClick);
		Refresh_Btn.setOnClickListener(BtnClick);
		Present_Time_btn.setOnClickListener(BtnClick);
		Alert_Btn.setOnClickListener(BtnClick);
		edt.addTextChangedListener(searchWatcher);
	}

	/**
	 * Rounds the current time down to the half hour, e.g. 14:47 to "14:30", and scrolls to the
	 * header with that label and today's date, or to the top when none exists; search results have
	 * only "HH:00" headers, so at 14:47 they scroll to the top.
	 */
	private void setNowFlight() {
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int m = Calendar.getInstance().get(Calendar.MINUTE);
		int mintag = 0;
		if (m < 30)
			mintag = 0;
		if (m >= 30)
			mintag = 30;
		String time = String.format("%02d:%02d", h, mintag);
		String strToday = String.format("%04d/%02d/%02d", Calendar
				.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(
				Calendar.MONTH) + 1, Calendar.getInstance().get(
				Calendar.DATE));
		int index = 0;
		for (int i = 0; i < subinfos.size(); i++) {
			if ((((Integer) subinfos.get(i).get(0)) == 0)
					&& ((((String) subinfos.get(i).get(1)).compareTo(time) == 0))
					&& (((String) subinfos.get(i).get(2)).compareTo(strToday) == 0)) {
				index = i;
				break;
			}
		}
		Lv.setSelection(index);
	}

	/**
	 * Cancels the running search before starting one, so a slower earlier search cannot overwrite
	 * a newer result.
	 */
	private void setNumInfo() {
		if (searchtask != null) {
			searchtask.Stop();
			searchtask.cancel(true);
		}
		searchtask = new FindbyNum();
		searchtask.execute();
	}

	/**
	 * Refetches when the chosen tab's list is empty or was fetched more than two minutes ago, e.g.
	 * time_go at 10:00:00 and now 10:02:30 gives time_s 10:00:30, which is after it; otherwise it
	 * only re-searches the data it has.
	 */
	private void setInfo(int trip) {
		Trip = trip;
		Lv.setEnabled(true);
		Calendar time_s = Calendar.getInstance();
		time_s.add(Calendar.MINUTE, -2);
		// infos_back.size() <= 0:表示沒資料
		if (((trip == 1) && (infos_back.size() == 0 || time_back
				.before(time_s))) ||
				((trip == 0) && (infos_go.size() == 0 || time_go
						.before(time_s)))) { // infos_go.size() <= 0:表示沒資料
			Lv.setVisibility(View.GONE);
			EmptyTv.setVisibility(View.VISIBLE);
			EmptyTv.setText(UseStrs[0]);
			try {
				ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networInfo = conManager.getActiveNetworkInfo();
				if (networInfo != null && networInfo.isAvailable()) {
					if (request != null) {
						request.Stop();
						request.cancel(true);
					}
					request = new InfoHttpRequest();
					request.execute();
				} else {
					new AlertDialog.Builder(this)
							.setTitle(getString(R.string.checkWiFi))
							.setPositiveButton(getString(R.string.alertOK),
									null).show();
					EmptyTv.setText(getString(R.string.checkWiFi2));
				}
			} catch (Exception ex) {
			}

			// The timestamp is reset even when no request could start; an empty list still forces
			// another attempt on the next call.
			if (Trip == 1) {
				time_back = Calendar.getInstance();
			} else {
				time_go = Calendar.getInstance();
			}
		} else {
			setNumInfo();
			Lv.setVisibility(View.VISIBLE);
			EmptyTv.setVisibility(View.GONE);
			EmptyTv.setText(UseStrs[1]);
		}

	}

	/**
	 * The tab buttons set isFirst so their next result scrolls to the current time; clearing edt
	 * fires SearchTextWatcher, which starts another search and resumes auto refresh.
	 */
	OnClickListener BtnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_departure:
				Trip = 0;
				isFirst = true;
				setInfo(Trip);
				edt.setText("");
				take_off_Btn.setSelected(true);
				Descend_Btn.setSelected(false);
				break;
			case R.id.btn_arrival:
				Trip = 1;
				isFirst = true;
				Lv.setClickable(true);
				setInfo(Trip);
				edt.setText("");
				Descend_Btn.setSelected(true);
				take_off_Btn.setSelected(false);
				break;
			case R.id.present_time:
				setNowFlight();
				edt.setText("");
				show(getString(R.string.OnTheHour));
				break;
			case R.id.alert:
				// The alert button only offers to cancel the stored reminder; without one it shows
				// a toast.
				if (ScheduleTime != null) {
					edt.setText("");
					AlertInfo(Msg, ScheduleTime, AlertTime);
				} else
					Toast.makeText(FlightInfo.this,
							getString(R.string.NonAlertTime), Toast.LENGTH_SHORT)
							.show();
				break;
			case R.id.refresh:
				setInfo(Trip);
				edt.setText("");
				show(getString(R.string.FlightSchedulesUpdated));
				break;
			default:
				break;
			}
		}
	};

	// format整數，轉成字串
	private String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	/**
	 * Pauses the refresh tick while a query is typed, since each reload clears edt and would wipe
	 * the query.
	 */
	public void SetHander() {
		Editable EditT = edt.getText();
		Log.d("EditT", "" + EditT);
		if (EditT.length() != 0 && handerStatus == true) {
			// 停止自動更新
			handler.removeCallbacks(UpDateRunnable);
			handerStatus = false;
		} else if (EditT.length() == 0 && handerStatus == false) {
			// 開始自動更新
			handler.postDelayed(UpDateRunnable, 1000);
			handerStatus = true;

		}
	}

	/**
	 * Draws subinfos and handles taps; selectindex keeps the tapped position for the dialog
	 * callback that runs later.
	 */
	private class InfoAdapter extends BaseAdapter implements
			OnItemClickListener {
		Context ctx;
		int selectindex = 0;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reminders are offered only on the departure tab and only for flight rows; confirming
			// cancels any earlier alarm before setCalendar sets a new one.
			if (Trip == 0) {
				selectindex = position;
				if (((Integer) subinfos.get(selectindex).get(0)) == 1) {
					new AlertDialog.Builder(FlightInfo.this)
							.setTitle(
									FlightInfo.this
											.getString(R.string.boardingalert2))
							.setPositiveButton(
									FlightInfo.this
											.getString(R.string.alertOK),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											cancelCalendar(null);
											setCalendar(subinfos
													.get(selectindex));
										}
									})
							.setNegativeButton(
									FlightInfo.this
											.getString(R.string.alertNo),
									null).show();
				}
			}
		}

		public InfoAdapter(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return subinfos.size();
		}

		@Override
		public Object getItem(int position) {
			return subinfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The locale chooses the layout only when a view is inflated; a recycled convertView keeps
		 * the layout it was created with.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout baselayout = null;
			try {
				if (convertView == null) {
					if (conf.locale.equals(Locale.TRADITIONAL_CHINESE)) {
						baselayout = (LinearLayout) LinearLayout.inflate(ctx,
								R.layout.listitemflightinfo, null);
					} else if (conf.locale.equals(Locale.JAPAN)
							|| conf.locale.equals(Locale.JAPANESE)) {
						baselayout = (LinearLayout) LinearLayout.inflate(ctx,
								R.layout.listitemflightinfo_jp, null);
					} else {
						baselayout = (LinearLayout) LinearLayout.inflate(ctx,
								R.layout.list_item_flight_info_en_ja, null);

					}
				} else {
					baselayout = (LinearLayout) convertView;
				}

				TextView txt_time = (TextView) baselayout
						.findViewById(R.id.txt_time);
				TextView txt_num = (TextView) baselayout
						.findViewById(R.id.txt_num);
				TextView txt_airline = (TextView) baselayout
						.findViewById(R.id.txt_airline);
				TextView txt_timeact_state = (TextView) baselayout
						.findViewById(R.id.txt_timeact_state);
				TextView txt_dest = (TextView) baselayout
						.findViewById(R.id.txt_dest);
				TextView txt_terminal_gate = (TextView) baselayout
						.findViewById(R.id.txt_terminal_gate);
				TextView txt_title = (TextView) baselayout
						.findViewById(R.id.txt_title);
				TextView txt_checkin = (TextView) baselayout
						.findViewById(R.id.txt_checkin);
				HashMap<Integer, Object> oneinfo = subinfos.get(position);
				// Child 0 of the row holds the header part and child 1 the flight part; exactly
				// one is made visible for each row.
				if (((Integer) oneinfo.get(0)) == 0) {

					txt_title.setText(oneinfo.get(1) + "   "
							+ oneinfo.get(2));
					baselayout.getChildAt(0)
							.setVisibility(View.VISIBLE);
					baselayout.getChildAt(1)
							.setVisibility(View.GONE);
					txt_checkin.setVisibility(View.GONE);

				} else {
					txt_time.setText((String) oneinfo.get(8));
					txt_num.setText((String) oneinfo.get(3)
							+ oneinfo.get(5));
					txt_airline.setText((String) oneinfo.get(4));
					txt_timeact_state.setText(oneinfo.get(10) + " "
							+ oneinfo.get(14));
					txt_dest.setText((String) oneinfo.get(13));
					txt_terminal_gate.setText(UseStrf[0]
							+ oneinfo.get(1) + " " + UseStrf[1]
							+ oneinfo.get(6));
					if (Trip == 1) {
						txt_checkin.setText((String) oneinfo.get(19));
					}
					if (Trip == 0) {
						txt_checkin.setText((String) oneinfo.get(20));
					}
					baselayout.getChildAt(0)
							.setVisibility(View.GONE);
					baselayout.getChildAt(1)
							.setVisibility(View.VISIBLE);
					txt_checkin.setVisibility(View.VISIBLE);

				}
				// Striping follows list position, and headers always get listitem7, so flights
				// alternate colours by position rather than by flight count.
				if (((position % 2 != 0)
						&& (((Integer) oneinfo.get(0)) != 0))) { // 單數的班機列
					baselayout.setBackgroundColor(getResources().getColor(R.color.listitem6));
				} else {
					baselayout.setBackgroundColor(getResources().getColor(R.color.listitem7));
				}
			} catch (Exception ex) {
			}
			return (baselayout);
		}
	}

	/**
	 * Builds a time for today from key 10 and refuses cancelled, delayed or departed flights by
	 * comparing key 14 to the same localized strings finish wrote there, so both places must use
	 * the same resources.
	 */
	private void setCalendar(HashMap<Integer, Object> oneinfo) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(oneinfo.get(10).toString().split(":")[0]));
		c.set(Calendar.MINUTE,
				Integer.parseInt(((String) oneinfo.get(10))
						.split(":")[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		if (((String) oneinfo.get(14))
				.contains(getString(R.string.flightcancel2))) { // 取消
			ShowAlert(getString(R.string.boardingalertCancelled));
		} else if (((String) oneinfo.get(14))
				.contains(getString(R.string.flightdelay2))) { // 延遲
			ShowAlert(getString(R.string.boardingalertDelay));
		} else if (((String) oneinfo.get(14))
				.contains(getString(R.string.flightleave2))) { // 起飛
			ShowAlert(getString(R.string.boardingalertLeave));
		} else {
			time_alert.setTimeInMillis(c.getTimeInMillis());
			Calendar ctemp = Calendar.getInstance();
			ctemp.setTimeInMillis(c.getTimeInMillis());
			final Calendar cnow = Calendar.getInstance();
			cnow.set(Calendar.SECOND, 0);
			cnow.set(Calendar.MILLISECOND, 0);
			// A scheduled time at or before the current minute is refused with the TimeElapse
			// message.
			if ((c.getTimeInMillis() - cnow.getTimeInMillis()) <= 0) {
				ShowAlert(getString(R.string.TimeElapse));
			} else {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.dlgseekbar, null);
				// n counts extra five-minute steps; the default lead is 5 minutes, so a flight at
				// 14:20 shows an alert time of 14:15.
				n = 0;
				txtMin = (TextView) layout.findViewById(R.id.timetv);
				txtMin.setText(String.valueOf(n + 5));
				txtAlertTime = (TextView) layout.findViewById(R.id.textView2);
				ctemp.add(Calendar.MINUTE, 5 * -1);
				txtAlertTime.setText(String.format("%02d:%02d",
						ctemp.get(Calendar.HOUR_OF_DAY),
						ctemp.get(Calendar.MINUTE)));
				cbRing = (CheckBox) layout.findViewById(R.id.checkBox1);
				cbVibrate = (CheckBox) layout.findViewById(R.id.checkBox2);
				((ImageView) layout.findViewById(R.id.increase))
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// After each tap the lead is (n + 1) * 5 minutes; two taps give n
								// = 2, a 15-minute lead, and 14:20 becomes 14:05.
								if (n >= 0) {
									n++;
									txtMin.setText(String.valueOf(n));
									Calendar ctemp = Calendar.getInstance();
									ctemp.setTimeInMillis(time_alert
											.getTimeInMillis());
									ctemp.add(Calendar.MINUTE, (n + 1) * -5);
									txtMin.setText(String.valueOf((n + 1) * 5));
									txtAlertTime.setText(String.format("%02d:%02d",
											ctemp.get(Calendar.HOUR_OF_DAY),
											ctemp.get(Calendar.MINUTE)));
								}
							}
						});
				((ImageView) layout.findViewById(R.id.decrease))
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stops at n = 0, so the lead never drops below 5 minutes.
								if (n > 0) {
									n--;
									txtMin.setText(String.valueOf(n));
									Calendar ctemp = Calendar.getInstance();
									ctemp.setTimeInMillis(time_alert
											.getTimeInMillis());
									ctemp.add(Calendar.MINUTE, (n + 1) * -5);
									txtMin.setText(String.valueOf((n + 1) * 5));
									txtAlertTime.setText(String.format("%02d:%02d",
											ctemp.get(Calendar.HOUR_OF_DAY),
											ctemp.get(Calendar.MINUTE)));
								}
							}
						});

				new AlertDialog.Builder(FlightInfo.this)
						.setTitle(
								FlightInfo.this
										.getString(R.string.ScheduleTime)
										+ ":" + oneinfo.get(10))
						.setView(layout)
						.setPositiveButton(
								FlightInfo.this.getString(R.string.alertOK),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The minutes are parsed back from txtMin, so that label
										// must hold only an integer.
										c.add(Calendar.MINUTE, Integer
												.parseInt(txtMin.getText()
														.toString())
												* -1);
										Calendar tempC = Calendar
												.getInstance();
										// When scheduled time minus lead is already past, the
										// reminder is refused and the message gets the minutes
										// from when the dialog opened to the flight, e.g. a flight
										// 12 minutes away with a 15-minute lead shows 12.
										if (c.before(tempC)) {
											long diff1 = (time_alert
													.getTimeInMillis() - cnow
													.getTimeInMillis()) / 60000;
											ShowAlert(String
													.format(FlightInfo.this
															.getString(R.string.boardingalertAlmost),
															diff1));
										} else {
											String tmpS = txtAlertTime.getText()
													.toString();
											String msg = oneinfo.get(3)
													.toString()
													+ oneinfo.get(5)
															.toString();
											Intent intent = new Intent(
													FlightInfo.this,
													CallAlarm.class);
											intent.putExtra("flightnum", msg);
											intent.putExtra("scheduletime",
													oneinfo.get(10).toString());
											intent.putExtra("alertTime", tmpS);
											intent.putExtra("IsRing",
													cbRing.isChecked());
											intent.putExtra("IsVibrate",
													cbVibrate.isChecked());
											// Same component and request code 0 each time, so
											// FLAG_UPDATE_CURRENT reuses one PendingIntent with
											// new extras, and AlarmManager.set replaces any alarm
											// already set for it.
											PendingIntent sender = PendingIntent
													.getBroadcast(
															FlightInfo.this,
															0, intent,
															PendingIntent.FLAG_UPDATE_CURRENT);
											AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
											am.set(AlarmManager.RTC_WAKEUP,
													c.getTimeInMillis(),
													sender);
											// Persists the reminder so the alert button and a
											// later ReadDb see it.
											UpdateRecord(FlightInfo.this,
													oneinfo.get(10).toString(),
													msg, tmpS);
											Toast.makeText(
													FlightInfo.this,
													FlightInfo.this
															.getString(R.string.SetAlertTime)
															+ tmpS,
													Toast.LENGTH_SHORT).show();
										}
									}
								})
						.setNegativeButton(
								FlightInfo.this.getString(R.string.Cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

			}
		}

	}

	private void cancelCalendar(Context ctx) {
		// Intent matching ignores extras, so this PendingIntent matches the one set in setCalendar
		// and cancel removes that alarm.
		Intent intent = new Intent(FlightInfo.this, CallAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(FlightInfo.this, 0,
				intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	private void ShowAlert(String msg) {
		new AlertDialog.Builder(this).setMessage(msg)
				.setPositiveButton(FlightInfo.this.getString(R.string.alertOK),
						null).show();
	}

	/**
	 * Shows the stored reminder and, on Yes, cancels the alarm, deletes the row and clears the
	 * static fields.
	 */
	private void AlertInfo(String flight_num, String schedule_time,
			String Alert_time) {
		final AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(this.getString(R.string.Cancel)
				+ this.getString(R.string.boardingalert));
		MyAlertDialog.setMessage(getString(R.string.RadioFlightNum) + "："
				+ flight_num + "\n" + getString(R.string.ScheduleTime) + "："
				+ schedule_time + "\n" + getString(R.string.AlertTime) + "："
				+ Alert_time);
		MyAlertDialog.setPositiveButton(getString(R.string.alertYes),
				new DialogInterface.OnClickListener() { // OK
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CanCelAlert(FlightInfo.this); // 刪除資料庫內的資料及警示
						DeleteRecord(FlightInfo.this);
						cancelCalendar(null);
						show(getString(R.string.CancelAlertTime));
					}
				});
		MyAlertDialog.setNegativeButton(getString(R.string.alertNo), null);
		MyAlertDialog.show();
	}

	public void show(String str) { // Toast Show
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	private void SendInformatToNext(Class<?> cls) { // 切換頁面
		Intent intent = new Intent();
		intent.setClass(FlightInfo.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		FlightInfo.this.finish();
	}

	/**
	 * Creates the table on first use; every row is read and the last one wins, while an empty
	 * table leaves the static fields as they were.
	 */
	public static void ReadDb(Context ctx) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = ctx.openOrCreateDatabase("Favorsit.db", Context.MODE_PRIVATE,
					null);
			db.execSQL("CREATE TABLE IF NOT EXISTS Alerts"
					+ "(ScheduleTime TEXT, Msg TEXT, AlertTime TEXT);");
			c = db.query("Alerts", new String[] { "ScheduleTime", "Msg",
					"AlertTime" }, null, null, null, null, null);
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				ScheduleTime = c.getString(0);
				Msg = c.getString(1);
				AlertTime = c.getString(2);
			}
			dbisread = true;
		} catch (Exception ex) {

		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Deletes every row before inserting, so the table never holds more than one reminder; the
	 * static fields change only after both statements succeed, and any exception returns Failed.
	 */
	public static ReturnCode UpdateRecord(Context ctx, String scheduletime,
			String msg, String alerttime) {
		if (dbisread == false)
			ReadDb(ctx);
		SQLiteDatabase db = null;
		boolean isWrite = false;
		try {
			db = ctx.openOrCreateDatabase("Favorsit.db",
					Context.MODE_PRIVATE, null);
			db.execSQL("DELETE FROM Alerts;");
			String sqlstr = "insert into Alerts(ScheduleTime,Msg,AlertTime) Values(?,?,?);";
			db.execSQL(sqlstr, new Object[] { scheduletime, msg, alerttime });
			ScheduleTime = scheduletime;
			Msg = msg;
			AlertTime = alerttime;
			isWrite = true;
		} catch (Exception ex) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isWrite ? ReturnCode.Success : ReturnCode.Failed;
	}

	/**
	 * Clears the table and the static fields; an exception before the delete completes returns
	 * Failed and leaves the fields unchanged.
	 */
	public static ReturnCode DeleteRecord(Context ctx) {
		if (dbisread == false) {
			ReadDb(ctx);
		}
		SQLiteDatabase db = null;
		boolean isWrite = false;
		try {
			db = ctx.openOrCreateDatabase("Favorsit.db", Context.MODE_PRIVATE,
					null);
			db.execSQL("DELETE FROM Alerts;");
			ScheduleTime = null;
			Msg = null;
			AlertTime = null;
			isWrite = true;
		} catch (Exception ex) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isWrite ? ReturnCode.Success : ReturnCode.Failed;
	}

	public static void CanCelAlert(Context ctx) {
		// 取消警示
		Intent intent = new Intent(ctx, CallAlarm.class);
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so none is created
		// just to be cancelled.
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_NO_CREATE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
		if (sender != null) { // none left once the alarm has fired
			am.cancel(sender);
		}
	}

	/**
	 * The methods here return only Success and Failed.
	 */
	public enum ReturnCode {
		Success, Failed, IsAvile, NotAvile, IsMax
	}

	private Runnable UpDateRunnable = new Runnable() {
		// Re-posts itself every second; on the 61st tick it reloads the current tab, clears the
		// search and resets the counter, and any exception ends the chain.
		public void run() {
			UpDateX++;
			try {
				if (UpDateX > 60) {
					// UpDate 班機資訊
					setInfo(Trip);
					edt.setText("");
					show("即時班表已更新");
					UpDateX = 0;
				}

				handler.postDelayed(this, 1000);
			} catch (Exception ex) {
				handler.removeCallbacks(UpDateRunnable);
			}
		}
	};
}
