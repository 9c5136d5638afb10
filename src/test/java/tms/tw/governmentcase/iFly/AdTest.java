/*
 * Robolectric tests of the StartUp ad banner and of the WebBrowser screen. The first checks that
 * the banner page is fetched off the main thread and arrives rewritten, that it loads again after
 * ten seconds of looper time, and that a tapped link starts WebBrowser. The second checks that the
 * banner is gone offline, and the third drives WebBrowser's buttons through a short history.
 */
package tms.tw.governmentcase.iFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import tw.ixteno.Ad.AdView;
import tw.ixteno.Ad.WebBrowser;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Test
	public void bannerLoadsTheRewrittenAdPageReloadsItAndOpensItsLinkInTheBrowser() throws Exception {
		Screens.serve();
		// A one-slot array, since the anonymous selector can only capture effectively final
		// locals.
		Thread[] fetchedOn = new Thread[1];
		ProxySelector proxies = ProxySelector.getDefault();
		// Each HttpURLConnection asks the default ProxySelector for a proxy, so this wrapper
		// records the thread of the latest request while still returning the existing proxies that
		// lead to the loopback server.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				fetchedOn[0] = Thread.currentThread();
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		StartUp startUp = Screens.open(StartUp.class, null);
		AdView ad = (AdView) ((ViewGroup) startUp.findViewById(R.id.AdLayout2)).getChildAt(0);
		Screens.waitFor(() -> shadowOf(ad).getLastLoadDataWithBaseURL() != null);
		// Restored before any assertion, so a failing check does not leave the recorder installed
		// for later tests in this JVM.
		ProxySelector.setDefault(proxies);
		assertNotSame(Looper.getMainLooper().getThread(), fetchedOn[0]);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(ad).getLastLoadDataWithBaseURL();
		// Compared with what the server sends, line breaks became spaces, the protocol-relative
		// links gained http:, and the span's style was replaced.
		assertEquals("<html><body> <a href=\"http://adserver.example/click/917\">"
				+ "<span style=\"font-size:16px;color:#9999;\">Ad zone 917</span>"
				+ "<img src=\"http://adserver.example/images/917.png\"></a> </body></html> ", page.data);
		assertEquals(View.VISIBLE, startUp.findViewById(R.id.AdLayout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Compared by identity, because the reload loads equal data and only a new
		// LoadDataWithBaseURL object shows that it happened.
		Screens.waitFor(() -> page != shadowOf(ad).getLastLoadDataWithBaseURL());
		assertNotSame(page, shadowOf(ad).getLastLoadDataWithBaseURL());
		assertEquals(page.data, shadowOf(ad).getLastLoadDataWithBaseURL().data);
		// True means the banner's WebView does not follow the link itself; instead the app starts
		// WebBrowser with the link in its url extra.
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://adserver.example/click/917"));
		Intent next = shadowOf(startUp).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
		assertEquals("http://adserver.example/click/917", next.getStringExtra("url"));
	}

	@Test
	public void bannerIsHiddenOffline() throws Exception {
		Screens.serve();
		Screens.offline();
		StartUp startUp = Screens.open(StartUp.class, null);
		assertEquals(View.GONE, startUp.findViewById(R.id.AdLayout).getVisibility());
	}

	@Test
	public void browserButtonsFollowTheHistory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class)
				.putExtra("url", "http://adserver.example/click/917");
		WebBrowser browser = Screens.open(WebBrowser.class, intent);
		ViewGroup page = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
		WebView web = (WebView) ((ViewGroup) page.getChildAt(0)).getChildAt(1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://adserver.example/click/917", shadow.getLastLoadedUrl());
		// Button order in the bar, as the clicks below use it: 0 Back, 1 Forward, 2 reload, 3
		// finishes the screen, 4 More.
		View back = buttons.getChildAt(0), forward = buttons.getChildAt(1);
		WebViewClient client = shadow.getWebViewClient();
		View progress = browser.getWindow().getDecorView().findViewById(
				browser.getResources().getIdentifier("progress_circular", "id", "android"));
		client.onPageStarted(web, shadow.getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(web, shadow.getLastLoadedUrl());
		assertTrue(progress.getVisibility() != View.VISIBLE);
		// Trace: step 0 only records the first page, so both buttons are off. Step 1 opens the
		// More page, so Back turns on. Step 2 goes back, so only Forward is on. Step 3 goes
		// forward, so only Back is on again.
		String[] steps = { "", "http://adnetwork.example/", "http://adserver.example/click/917",
				"http://adnetwork.example/" };
		int[] clicks = { -1, 4, 0, 1 }; // none, More, Back, Forward
		for (int i = 0; i < steps.length; i++) {
			if (clicks[i] >= 0) {
				buttons.getChildAt(clicks[i]).performClick();
				assertEquals(steps[i], web.getUrl());
			}
			// Only newly opened pages are pushed; Back and Forward move within the entries already
			// there.
			if (i < 2) {
				shadow.pushEntryToHistory(web.getUrl()); // what the WebView's own history does
			}
			client.onPageFinished(web, web.getUrl());
			assertEquals(i % 2 == 1, back.isEnabled());
			assertEquals(i == 2, forward.isEnabled());
		}
		buttons.getChildAt(2).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		buttons.getChildAt(3).performClick();
		assertTrue(browser.isFinishing());
	}
}
