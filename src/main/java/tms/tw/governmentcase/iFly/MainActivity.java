/*
 * Base activity shared by the app's screens. It provides raw-resource bitmap decoding, a
 * one-button message dialog, a connectivity check that warns the user when offline, and setup of
 * the advert banner. Subclasses must set a content view containing AdLayout and AdLayout2 before
 * calling SetAdEvent.
 */
package tms.tw.governmentcase.iFly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import tw.ixteno.Ad.AdView;

public class MainActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	public Bitmap GetBitmap(int ImageId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inPurgeable lets the system reclaim the decoded pixel memory under pressure. Close
		// failures below are ignored because the bitmap has already been decoded by then.
		opt.inPurgeable = true;
		InputStream is = getResources().openRawResource(ImageId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	


	public void addAlertDialogMessage(String Title,String Message,String Positive) {

		new AlertDialog.Builder(this)
		.setTitle(Title)
		.setMessage(Message)
			.setPositiveButton(Positive, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
	}
	
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A connection that is still connecting also counts as online. Each false result also
		// shows a warning dialog as a side effect.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}else{
		new AlertDialog.Builder(this)
		.setTitle("網路異常")
		.setMessage("此裝置需要開啟網路功能，請確認網路開啟")
			.setPositiveButton("確定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		return false;
		}
	}
	

	public  AdView ad;
	public void SetAdEvent() {
		 ad = new AdView(MainActivity.this);		 		 
			ad.getSettings().setBuiltInZoomControls(true);		
			ad.getSettings().getCacheMode();
			// The ad view is created, configured and requested before the online check, so it is
			// attached even when its layout ends up hidden.
			ad.setReloadTime(10);
			ad.SetIsReloadAd(true);
			ad.Request(this, 917);
			
			RelativeLayout AdLayout= (RelativeLayout)findViewById(R.id.AdLayout);
			RelativeLayout AdLayout2= (RelativeLayout)findViewById(R.id.AdLayout2);
			AdLayout2.addView(ad);
			
			AdLayout.setVisibility(View.VISIBLE);
			
			if (isOnline()){
				AdLayout.setVisibility(View.VISIBLE);				
			}
			else { 
				AdLayout.setVisibility(View.GONE);				
			}	
		}
	
}
