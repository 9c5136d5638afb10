/*
 * Browser activity for ad links. It reads the address from the url extra and shows it in a WebView
 * under a row of back, forward, reload, close and more buttons, with load progress in the title
 * bar. onCreate requests the progress window features first. setupComponent then builds the
 * buttons and the web view and attaches their listeners, setupView places them, and only then is
 * the address loaded. The screen finishes itself when close is pressed and whenever it is paused.
 */
package tw.ixteno.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class WebBrowser extends Activity {

	private ImageButton mBtnGoBack;
	private ImageButton mBtnGoForward;
	private ImageButton mBtnReload;
	private ImageButton mBtnClose;
	private ImageButton mBtnMore;
	private String mMoreUrl = "http://adnetwork.example/";// 為了在Ad廣告的更多功能.
	private WebView mWebView;

	private String mDefaultUrl;

	private boolean mIsShowToast = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setupView calls setContentView.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// setupComponent must run before setupView, because setupView adds the buttons and web
		// view that setupComponent creates.
		setupComponent();
		setupView();

		mDefaultUrl = this.getIntent().getStringExtra("url");
		if (mIsShowToast)
			Toast.makeText(WebBrowser.this, "開啟網址：" + mDefaultUrl, Toast.LENGTH_LONG)
					.show();

		mWebView.loadUrl(mDefaultUrl);

	}

	private void setupView() {

		// The hierarchy is a ScrollView holding a vertical layout, with the button row on top and
		// the web view below it.
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		l.addView(ll);

		LayoutParams P = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		sv.addView(l, P);

		// Sizes are raw pixels: 70 by 60 for the four navigation buttons and 90 by 60 for the more
		// button.
		LayoutParams P1 = new LayoutParams(70, 60);
		ll.addView(mBtnGoBack, P1);
		ll.addView(mBtnGoForward, P1);
		ll.addView(mBtnReload, P1);
		ll.addView(mBtnClose, P1);

		LayoutParams P2 = new LayoutParams(90, 60);
		ll.addView(mBtnMore, P2);

		LayoutParams P3 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		l.addView(mWebView, P3);

		setContentView(sv, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * The ib argument is not read; a new button is always created and returned. A name without a
	 * leading slash is looked up as a class-path resource in this class's package. If it is
	 * absent, the button has no image and the miss is only logged.
	 */
	private ImageButton InitImageButton(ImageButton ib, String ImageIconName) {
		ImageButton ib1 = new ImageButton(this);

		InputStream is = getClass().getResourceAsStream(ImageIconName);
		if (is != null) {
			Drawable d = BitmapDrawable.createFromStream(is, ImageIconName);
			ib1.setImageDrawable(d);
			try {
				is.close();
			} catch (IOException e) {
			}
			Log.i("WebBrowser", ImageIconName + "='" + ImageIconName
					+ "' not null.");
		} else {
			Log.i("WebBrowser", ImageIconName + "='" + ImageIconName
					+ "' is null.");
		}

		ib1.setBackgroundColor(Color.TRANSPARENT);
		return ib1;
	}

	private void setupComponent() {

		mBtnGoBack = InitImageButton(mBtnGoBack, "ixteno_icon_left.jpg");
		mBtnGoForward = InitImageButton(mBtnGoForward,
				"ixteno_icon_right.jpg");
		mBtnReload = InitImageButton(mBtnReload, "ixteno_icon_reload.jpg");
		mBtnClose = InitImageButton(mBtnClose, "ixteno_icon_close.jpg");
		mBtnMore = InitImageButton(mBtnMore, "ixteno_icon_more.jpg");

		mWebView = new WebView(this);
		// MyWebViewClient is given the activity, the web view and the back, forward and reload
		// buttons.
		mWebView.setWebViewClient(new MyWebViewClient().setupViewComponent(
				this, mWebView, mBtnGoBack, mBtnGoForward, mBtnReload));// 需要功能按鈕
		// WebChromeClient reports progress from 0 to 100, while Activity.setProgress expects 0 to
		// 10000, so 50 becomes 5000, a half-filled bar.
		mWebView.setWebChromeClient(new WebChromeClient() {// 需要進度按鈕
					@Override
					public void onProgressChanged(WebView view, int progress) {
						WebBrowser.this.setProgress(progress * 100);
					}
				});

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);

		mBtnGoBack.setOnClickListener(mBtnGoBackClick);
		mBtnGoForward.setOnClickListener(mBtnGoForwardClick);
		mBtnMore.setOnClickListener(mBtnMoreClick);
		mBtnReload.setOnClickListener(mBtnReloadClick);
		mBtnClose.setOnClickListener(mBtnCloseClick);
	}

	private View.OnClickListener mBtnGoBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mWebView.goBack();
		}
	};
	private View.OnClickListener mBtnGoForwardClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mWebView.goForward();
		}
	};

	/**
	 * More loads the fixed mMoreUrl in the same web view, so the back button can return from it.
	 */
	private View.OnClickListener mBtnMoreClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mWebView.loadUrl(mMoreUrl);// 更多功能
		}
	};

	private View.OnClickListener mBtnReloadClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mWebView.reload();
		}
	};

	private View.OnClickListener mBtnCloseClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			WebBrowser.this.finish();// 結束這頁Activity
		}
	};

	/**
	 * Finishing on pause closes the browser whenever it leaves the foreground, so it never stays
	 * in the back stack.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
