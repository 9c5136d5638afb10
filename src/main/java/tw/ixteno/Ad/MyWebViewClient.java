/*
 * Keeps the browser's Back and Forward buttons in step with the WebView's history and drives the
 * title-bar progress spinner. setupViewComponent must fill its fields, and its result must be set
 * as the WebView's client, before any page loads, since both callbacks dereference those fields.
 */
package tw.ixteno.Ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/**
 * WebBrowser's WebViewClient: once a page has loaded, keeps Back and Forward enabled only when
 * the page can go that way, and shows the activity's progress indicator while a page loads.
 */
public class MyWebViewClient extends WebViewClient {

	private Activity mActivity;
	private ImageButton mBtnGoBack;
	private ImageButton mBtnGoForward;

	public MyWebViewClient setupViewComponent(Activity act, WebView wv,
			ImageButton back, ImageButton forward, ImageButton reload) {
		this.mActivity = act;
		this.mBtnGoBack = back;
		this.mBtnGoForward = forward;
		return this;
	}

	// 網頁開始載入.
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Has a visible effect only if the activity requested
		// Window.FEATURE_INDETERMINATE_PROGRESS before setting its content.
		mActivity.setProgressBarIndeterminateVisibility(true);
	}

	// 網頁載入完成.
	@Override
	public void onPageFinished(WebView view, String url) {
		mActivity.setProgressBarIndeterminateVisibility(false);
		mBtnGoBack.setEnabled(view.canGoBack());
		mBtnGoForward.setEnabled(view.canGoForward());
	}
}
