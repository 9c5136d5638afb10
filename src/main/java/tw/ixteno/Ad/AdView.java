/*
 * WebView that fetches an HTML ad for a numeric zone id, rewrites its span styling and
 * protocol-relative links, and shows the result. Request configures the view and, when a network
 * is up, calls LoadAd. LoadAd downloads the page on a worker thread in GetWebPageData, which posts
 * the result back through mHandlerTime for display. LoadAd also schedules timerRun, which either
 * destroys the view or calls LoadAd again, so reloading keeps repeating itself.
 * onDetachedFromWindow cancels any pending run. Request must come first, because the connectivity
 * check needs mAct.
 */
package tw.ixteno.Ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * 廣告Image取得功能.
 *
 */
public class AdView extends WebView{
	
	private Activity mAct;
	private int mAdvertiseId;

	private boolean mIsShowToast=false;
	
	/**
	 * Both timer values are in seconds and are read when LoadAd posts its delay, so a new value
	 * applies from the next load; 20 becomes 20000 ms.
	 */
	private int mReloadTime=20;//預設刷新時間為20秒.
	private boolean mIsReloadAd=false;
	
	private int mDestoryTime=10;//預設自動銷毀時間為10秒.
	private boolean mIsAutoDestory=false;
	
	private int fontSize=16;
	private String fontColor="#9999";
	/**
	 * 設定字型大小
	 * @param t 
	 */
	public void SetfontSize(int t){
		fontSize = t;
	}
	
	/**
	 * 設定字型顏色
	 * @param t #999999 #9999
	 */
	public void Setfontcolor(String t){
		fontColor = t;
	}
	
	/**
	 * 代表自動銷毀廣告.
	 * @param b true 代表無論如何多少秒後都會自動銷毀廣告.(不會釋放廣告佔用的資源)false代表不會自動銷毀
	 */
	public void SetIsAutoDestroyAd(boolean b){
		mIsAutoDestory = b;
	}
	public void SetAutoDestroyAd(int t){
		mDestoryTime=t;
	}

	/**
	 * 代表廣告重新整理的功能.
	 * @param b true 代表需要重新整理 false代表不需要重新整理.
	 */
	public void SetIsReloadAd(boolean b){
		mIsReloadAd = b;
	}
	public void setReloadTime(int ReloadTime){
		mReloadTime=ReloadTime;
	}

	
	public AdView(Context context) {
		super(context);
	}

	/**
	 * 請求廣告
	 * @param act 存在的Activity.
	 */
	public AdView Request(Activity act,int AdvertiseId){
		this.mAct = act;
		this.mAdvertiseId = AdvertiseId;
		this.setWebViewClient(new AdWebViewClient().setComponent(act));
		this.getSettings().setPluginsEnabled(true);
		this.getSettings().setJavaScriptEnabled(true);//開啟JS
		this.getSettings().setSupportZoom(true);//使用縮放功能
		this.getSettings().setBuiltInZoomControls(true);//使用內建縮放功能.
		this.setBackgroundColor(Color.TRANSPARENT);//設定透明.
		
		// Without a network nothing is loaded and no timer is posted, so no later reload happens
		// either.
		if(haveInternet()){
			LoadAd();
		}
		if(!haveInternet() && mIsShowToast){
			Toast.makeText(mAct, "無網路，中止載入廣告", Toast.LENGTH_LONG).show();
		}
		
		return this;
	}
	
	/**
	 * 載入廣告
	 */
	private void LoadAd(){
		final String Url = GenUrl(mAdvertiseId);
		new Thread(new Runnable() {// 網路讀取不在UI執行緒.
			@Override
			public void run() {
				GetWebPageData(Url);//動態取得多少字型大小
			}
		}).start();
		
		// Both branches post the same runnable, and timerRun tests auto-destroy first. With the
		// defaults and both flags on, the run at 10 s destroys the view and the run at 20 s
		// destroys it again, so no reload occurs.
		if(mIsReloadAd){
			mHandlerTime.postDelayed(timerRun, mReloadTime*1000);
		}
		if(mIsAutoDestory){
			mHandlerTime.postDelayed(timerRun, mDestoryTime*1000);
		}
	}
	/**
	 * Bound to the thread that constructs the view, which lets the worker thread post the display
	 * step back to it.
	 */
	private Handler mHandlerTime = new Handler();
	private Runnable timerRun = new Runnable() {
		@Override
		public void run() {
				if (mIsAutoDestory) {
					destroy();
					if(mIsShowToast)Toast.makeText(mAct, "AdView Destroy.", Toast.LENGTH_SHORT).show();
				} else if (mIsReloadAd) {
					LoadAd();
					if(mIsShowToast)Toast.makeText(mAct, "重新載入廣告.", Toast.LENGTH_SHORT).show();
				}
		}
	};
	@Override
	protected void onDetachedFromWindow() {
		mHandlerTime.removeCallbacks(timerRun);// 離開畫面後不再重新載入或銷毀.
		super.onDetachedFromWindow();
	}
	private String GenUrl(int AdvertiseId){		
		return "http://adserver.example/delivery/?iframe&z="+AdvertiseId;
	}
	private boolean haveInternet() {
		NetworkInfo info = ((ConnectivityManager) mAct.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, a disconnected one or an unavailable one all count as offline.
		if (info == null || !info.isConnected()) {
			return false;
		}
		if(!info.isAvailable()){
			return false;
		}
		return true;
	}
	private void GetWebPageData(String urlString){
		String doc="";
		try {
			 URL url = new URL(urlString);
			 
			 URLConnection ucon = url.openConnection(); 
			 /*
				 * Define InputStreams to read from the URLConnection.
				 */
		    InputStream instr = ucon.getInputStream(); 
		    BufferedInputStream bis = new BufferedInputStream(instr); 
		    /*
				 * Read bytes to the Buffer until there is nothing more to read
				 * (-1).
				 */
		    ByteArrayBuffer baf = new ByteArrayBuffer(500); 
		    int current = 0; 
		    while ((current = bis.read()) != -1) { 
		    	baf.append((byte) current); 
		    } 
		    bis.close();
		
		    /* Convert the Bytes read to a String. */
		    doc = EncodingUtils.getString(baf.toByteArray(), "utf-8"); 
		} catch (Exception e) {
			return;// 取得失敗時保留原本的廣告.
		}
		
		Log.d("GetWebPageData_S",doc);   
		
		// Newlines become spaces so that the span pattern, whose dot does not match line breaks,
		// can reach a '>' on a later line. Each span opening tag with a style attribute is
		// replaced up to the next '>'; with the defaults it becomes <span
		// style="font-size:16px;color:#9999;">.
		doc = doc.replace("\n", " ");//進行文字替換	
		doc = doc.replaceAll("<span[^>]*style=.*?>", "<span style=\"font-size:"+fontSize+"px;color:"+fontColor+";\">");
		
		// Protocol-relative src, href and CSS url( references get an http: scheme, because the
		// page is loaded with a null base URL and has no scheme to inherit. url( uses replace
		// since a bare parenthesis would open a regex group.
		doc = doc.replaceAll("src=\"//", "src=\"http://");
		doc = doc.replace("url(//", "url(http://");
		doc = doc.replaceAll("href=\"//", "href=\"http://");//取代超連結
	
		Log.d("GetWebPageData_A",doc);
		final String page = doc;
		// WebView calls belong on the UI thread, so the rewritten page is handed to mHandlerTime
		// instead of being loaded here.
		mHandlerTime.post(new Runnable() {// 回到UI執行緒顯示.
			@Override
			public void run() {
				loadDataWithBaseURL(null,page,"text/html","utf-8",null);
			}
		});
	}
}
