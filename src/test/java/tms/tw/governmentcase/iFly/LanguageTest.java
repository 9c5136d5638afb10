/*
 * Opens StartUp three times. Each pass checks the background's top-left pixel, picks a language
 * and opens FlightInfo with the intent StartUp started. It then checks the cancelled CI100 row's
 * translated texts and the time text size of the row layout in use.
 */
package tms.tw.governmentcase.iFly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void eachLanguageOpensTheBoardInThatLanguageWithItsRowLayout() throws Exception {
		Screens.serve(Screens.dep("11:10", "CI100", "NRT", "CANCELLED", ""));
		int[] choices = { R.id.CHT_Tv, R.id.JAP_Tv, R.id.ENG_Tv };
		int[] backgrounds = { 0xff2e8b57, 0xff1e6fb8, 0xffb8434b }; // English, then as last chosen
		String[] rows = { "11:10|CI100|China Airlines|11:10 取消|Tokyo Narita|航廈1 登機門A5|無報到櫃檯資訊|",
				"11:10|CI100|China Airlines|11:10 欠航|Tokyo Narita|ターミナル1 ゲートA5|チェックイン情報なし|",
				"11:10|CI100|China Airlines|11:10 Cancelled|Tokyo Narita|Terminal 1 Gate A5|No check-in information|" };
		float[] textSizes = { 15, 13, 12 }; // listitemflightinfo, _jp, list_item_flight_info_en_ja
		for (int i = 0; i < choices.length; i++) {
			StartUp startUp = Screens.open(StartUp.class, null);
			ImageView background = startUp.findViewById(R.id.bg1);
			assertEquals(backgrounds[i], ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
			Screens.click(startUp, choices[i]);
			FlightInfo board = Screens.open(FlightInfo.class, shadowOf(startUp).getNextStartedActivity());
			Screens.waitFor(() -> Screens.rows(board).size() == 2);
			// Row 0 is the header and row 1 the flight.
			assertEquals(rows[i], Screens.rows(board).get(1));
			ListView list = board.findViewById(R.id.ListLv);
			TextView time = list.getAdapter().getView(1, null, list).findViewById(R.id.txt_time);
			// getTextSize is in pixels, which equals the sp size at Robolectric's default mdpi
			// density; delta 0 demands an exact match.
			assertEquals(textSizes[i], time.getTextSize(), 0);
		}
	}
}
