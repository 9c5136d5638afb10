/*
 * Start screen that shows a background picked for the current language and lets the user choose
 * Traditional Chinese, English or Japanese, or open the about screen. onCreate disposes of the
 * inherited ad and sets the layout. CreateWidget then finds the views and loads the background,
 * and SetEvent attaches the four listeners; this order matters because SetEvent uses the views
 * CreateWidget finds. Each language listener changes the app-wide resource locale, starts
 * FlightInfo, then drops and recycles the background bitmap. The about listener does the same
 * without touching the locale.
 */
package tms.tw.governmentcase.iFly;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class StartUp extends MainActivity
{
	/**
	 * Shared by the three language listeners, which each reload res, conf and dm before changing
	 * the locale.
	 */
	Configuration conf;
	DisplayMetrics dm;
	Resources res;
	ImageView BG;
	TextView CHT;
	TextView ENG;
	TextView JAP;
	ImageView AboutBtn;
	Bitmap bg_bitmap;	
	Handler handler = new Handler();
	
	 /**
	  * updateConfiguration changes the locale of the app's Resources, so the activity started next
	  * resolves its strings in the chosen language. BG is cleared before recycle so the view does
	  * not keep drawing a recycled bitmap.
	  */
	 View.OnClickListener CHTBtnClick = new View.OnClickListener()
	 {
			@Override
			public void onClick(View arg0)
			{
				res = getResources(); 
				conf = res.getConfiguration(); 
				conf.locale = Locale.TRADITIONAL_CHINESE; 
				dm = res.getDisplayMetrics(); 
				res.updateConfiguration(conf, dm); 	

		        SendInformatToNext(FlightInfo.class);
				
		        BG.setImageDrawable(null);
		        bg_bitmap.recycle();
			}
		};
	  View.OnClickListener ENGBtnClick = new View.OnClickListener()
	 {
			@Override
			public void onClick(View arg0)
			{
				res = getResources(); 
				conf = res.getConfiguration(); 
				conf.locale = Locale.ENGLISH;
				dm = res.getDisplayMetrics(); 
				res.updateConfiguration(conf, dm); 	
				
		        SendInformatToNext(FlightInfo.class);
		        BG.setImageDrawable(null);
		        bg_bitmap.recycle();
			}
		};
	  View.OnClickListener JAPBtnClick = new View.OnClickListener()
	 {
			@Override
			public void onClick(View arg0)
			{
				res = getResources(); 
				conf = res.getConfiguration(); 
				conf.locale = Locale.JAPANESE; 
				dm = res.getDisplayMetrics(); 
				res.updateConfiguration(conf, dm); 	
				
		        SendInformatToNext(FlightInfo.class);
		        BG.setImageDrawable(null);
		        bg_bitmap.recycle();
			}
		};
	    View.OnClickListener AboutBtnClick = new View.OnClickListener()
	 {
			@Override
			public void onClick(View arg0)
			{		
			    SendInformatToNext(About.class);
			    BG.setImageDrawable(null);
			    bg_bitmap.recycle();
			}
		};
     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          if(ad!=null){
              ad.SetIsAutoDestroyAd(true);
              ad.destroy();
              ad.destroyDrawingCache();
          }
          // Window features must be requested before setContentView adds content, so this call has
          // to stay above the next one.
          requestWindowFeature(Window.FEATURE_NO_TITLE);//去標題
          setContentView(R.layout.mainlayout);	
          CreateWidget();
          SetEvent();
          SetAdEvent();
     }
	 private void CreateWidget()
	 {
		// This res and the dm below are locals that shadow the fields; only conf is stored on the
		// object.
		Resources res = getResources();
		conf = res.getConfiguration();
		
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int mScreenHeight = dm.heightPixels;
	    int mScreenWidth = dm.widthPixels;
	    try 
	    {
	    	 // The start-up layout is added to ContentLayout first, because the findViewById calls
	    	 // below search the activity's content and only find bg1 and the text views once the
	    	 // layout is attached.
	    	 RelativeLayout rl = (RelativeLayout) RelativeLayout.inflate(this, R.layout.ctl_start_up, null);
	    	 ((RelativeLayout)findViewById(R.id.ContentLayout)).addView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

	   		 BG = (ImageView)findViewById(R.id.bg1);
	   		 // Locale.equals compares language and country. zh_TW gives the Chinese image, and en,
	   		 // ja or ja_JP give their own images. Anything else, such as en_US or zh_CN, falls
	   		 // through to the English image.
	   		 if (conf.locale.equals(Locale.TRADITIONAL_CHINESE))
	   		 {
	   			bg_bitmap = GetBitmap(R.drawable.startup_cht);
	   		 }
	   		 else if (conf.locale.equals(Locale.ENGLISH)) 
	   		 {
	   			 bg_bitmap = GetBitmap(R.drawable.startup_en);
	   		 }
	   		 else if (conf.locale.equals(Locale.JAPAN) || conf.locale.equals(Locale.JAPANESE)) 
	   		 {
	   			 bg_bitmap = GetBitmap(R.drawable.startup_jp);
	   		 }
	   		 else
	   		 {
	   			 bg_bitmap = GetBitmap(R.drawable.startup_en);
	   		 }
	    	BG.setImageBitmap(bg_bitmap);	
	    	
	   		CHT = (TextView)findViewById(R.id.CHT_Tv);
	   		ENG = (TextView)findViewById(R.id.ENG_Tv);
	   		JAP = (TextView)findViewById(R.id.JAP_Tv); 
	   		AboutBtn = (ImageView)findViewById(R.id.AboutBtn1);
	     } catch (Exception e) 
	     {
	     }
	}
	/**
	 * Requires CreateWidget to have assigned CHT, ENG, JAP and AboutBtn; any of them still null
	 * here throws.
	 */
	private void SetEvent()
	{
		CHT.setOnClickListener(CHTBtnClick);
		ENG.setOnClickListener(ENGBtnClick);
		JAP.setOnClickListener(JAPBtnClick);
		AboutBtn.setOnClickListener(AboutBtnClick);
	}
	 @Override
    protected void onDestroy()
    {
		 bg_bitmap.recycle();
		 AboutBtn.destroyDrawingCache();
        if(ad!=null){
            ad.SetIsAutoDestroyAd(true);
            ad.destroy();
            ad.destroyDrawingCache();
        }
        super.onDestroy();
    }
     @Override
     protected void onResume()
     {
          super.onResume();
     }
    private void SendInformatToNext(Class<?> Next)
    {
        Intent i = new Intent();
        i.setClass(StartUp.this ,Next);
        // CLEAR_TOP removes the activities above an existing instance of Next. Finishing this
        // activity keeps the start screen off the back stack, so Back from Next does not return
        // here.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i);
	    StartUp.this.finish();
    }
}
