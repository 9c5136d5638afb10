/*
 * Shows the app's about screen: it places the about layout inside the shared main layout, fills in
 * the installed version name, attaches the advert banner inherited from MainActivity, and sends
 * the back key to the start-up screen instead of just closing.
 */
package tms.tw.governmentcase.iFly;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class About extends MainActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.mainlayout);
		
		RelativeLayout ctl_about = (RelativeLayout) RelativeLayout.inflate(this,R.layout.ctl_about, null);
		RelativeLayout ContentLayout = (RelativeLayout)findViewById(R.id.ContentLayout);
		ContentLayout.addView(ctl_about, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		TextView AboutTv01= (TextView)findViewById(R.id.AboutTv01);
		
		setTitle(R.string.app_name);	
		 
		 
		   try {  
               // Reads this package's own version; the NameNotFoundException branch only logs, so
               // the text keeps whatever the layout holds.
               final PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0 );  
               final String myVerName = info.versionName;    
		        // About01 is a format pattern whose placeholder receives the version name.
		        String Message = String.format(getString(R.string.About01),myVerName);
		        AboutTv01.setText(Message);
           } catch (PackageManager.NameNotFoundException e) {  
               e.printStackTrace();  
           }  
 
		
		// Called only after setContentView, because it looks up AdLayout and AdLayout2 in the
		// current layout.
		SetAdEvent();
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	
	@Override	
	public void finish() {  
	super.finish();	
	} 
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	


		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean OnKeyDown= false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			
			 SendInformatToNext(StartUp.class);
			 OnKeyDown=true;		
		} else {
			OnKeyDown= super.onKeyDown(keyCode, event);
		}
		
		return OnKeyDown;
	
	}
	
	
	@SuppressWarnings("rawtypes")
	private void SendInformatToNext(Class cls) {
		Intent intent = new Intent();
		intent.setClass(About.this, cls);
		// CLEAR_TOP returns to an existing StartUp in the task and removes the activities above it
		// rather than stacking another copy; this screen then finishes itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
	 	startActivity(intent);	
	 	About.this.finish();
	}
	
	
	
	
}
