/*
 * WebViewClient for the ad view that opens every link the ad navigates to in the WebBrowser
 * activity rather than inside the ad. It can also show a progress dialog while a page loads.
 */
package tw.ixteno.Ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class AdWebViewClient extends WebViewClient
{


	private Activity mActivity;

	private boolean mIsShowProgressDialog = false;
	private ProgressDialog d;

	public AdWebViewClient setComponent(Activity act){
		this.mActivity = act;
		if(mIsShowProgressDialog)d = new ProgressDialog(act);
		return this;
	}
	
	private boolean mIsShowToast = false;

	/**
	 * setComponent must already have set mActivity. Returning true keeps the ad view on its
	 * current page.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if(mIsShowToast)Toast.makeText(mActivity, "載入WebBrowser", Toast.LENGTH_LONG).show();
		
		Intent it = new Intent();
		it.setClass(mActivity, WebBrowser.class);
		it.putExtra("url", url);
		mActivity.startActivity(it);
		
		return true;// 返回true代表本身就有自己的處理
	}

	// 網頁載入完成.
	@Override
	public void onPageFinished(WebView view, String url)
	{
		// The dialog exists only if the flag was on at setComponent, and both callbacks test the
		// same flag before touching it.
		if(mIsShowProgressDialog)d.dismiss();
		super.onPageFinished(view, url);
	}

	// 網頁開始載入.
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		if (mIsShowProgressDialog) {
			d.setTitle("ProgressDialog");
			d.setMessage("載入中");
			d.show();
		}
	}
}
