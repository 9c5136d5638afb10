/*
 * Checks StartUp's visible choices and its About button, then About's version text and its Back
 * key. Both screens move on by starting the next activity and finishing themselves.
 */
package tms.tw.governmentcase.iFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void startUpOffersThreeLanguagesAndAbout() throws Exception {
		Screens.serve();
		StartUp startUp = Screens.open(StartUp.class, null);
		// The visible TextViews of ContentLayout in layout order, each followed by '|'.
		assertEquals("中文|English|日本語|", Screens.texts(startUp.findViewById(R.id.ContentLayout)));
		Screens.click(startUp, R.id.AboutBtn1);
		Intent next = shadowOf(startUp).getNextStartedActivity();
		assertEquals(About.class.getName(), next.getComponent().getClassName());
		assertTrue(startUp.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndBackReturnsToStartUp() throws Exception {
		Screens.serve();
		About about = Screens.open(About.class, null);
		assertTrue(Screens.text(about, R.id.AboutTv01).endsWith("Version 1.0"));
		// The key goes straight to onKeyDown, not through the window.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartUp.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertTrue(about.isFinishing());
	}
}
