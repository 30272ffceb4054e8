/*
 * Builds the home screen of tiles. onCreate wires each tile and footer item to a click action,
 * then runs showAnim, which fades the top section and the first six tiles in one by one and starts
 * a timer that slowly moves the horizontal scroller sideways. It then checks connectivity, and
 * without Wi-Fi or mobile data the screen closes at once. Otherwise NotiTask fetches a notice text
 * in the background, and respondChecker shows it in a dialog only when its version tag is higher
 * than the one saved in the "prefNoti" preferences. Tile clicks go through GoActivity, which maps
 * an index to the screen to open, and onDestroy stops the scroll timer.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import kr.solteto.mcpeas.dialog.BaseDialog;
import kr.solteto.mcpeas.dialog.CustomDialog;
import kr.solteto.mcpeas.widget.CustomHorizontalScrollView;

public class DoorActivity extends Activity{   
	
	/**
	 * Scroller that each timer tick moves one pixel to the right.
	 */
	private CustomHorizontalScrollView chs;
	/**
	 * Timer driving the auto-scroll; it is created in startScroll and cancelled in onDestroy.
	 */
	private Timer scrolltimer;
	
	/**
	 * Connection flags filled by getNETWORK. They start false and are only ever set to true, so
	 * NETWORK means Wi-Fi or mobile was connected when checked.
	 */
	public boolean NETWORK_WIFI = false;
	public boolean NETWORK_MOBILE = false;
	public boolean NETWORK = false;
	
	/**
	 * Slide animations loaded in onCreate; the outgoing ones are set to keep their final position
	 * once they end.
	 */
	Animation ANI_SLIDE_IN_LEFT, ANI_SLIDE_IN_RIGHT, ANI_SLIDE_IN_TOP, ANI_SLIDE_IN_BOT,
	ANI_SLIDE_OUT_LEFT, ANI_SLIDE_OUT_RIGHT, ANI_SLIDE_OUT_TOP, ANI_SLIDE_OUT_BOT;
	
	TextView tv_door_i,tv_door_ii,tv_door_iii,
	tv_door_iv,tv_door_v,tv_door_vi,
	tv_door_i_up,tv_door_ii_up,tv_door_iii_up,
	tv_door_iv_up,tv_door_v_up,tv_door_vi_up;
	
	private ImageView bgimg;
	
	/**
	 * LAY_TOP and LAY_I to LAY_VI are hidden and faded in by showAnim, LAY_I to LAY_X open screens
	 * through GoActivity, and lay_i to lay_iii are the footer items.
	 */
	LinearLayout LAY_TOP,LAY_I,LAY_II,LAY_III,LAY_IV,LAY_V,LAY_VI,
	LAY_VII,LAY_VIII,LAY_IX,LAY_X,
	lay_i,lay_ii,lay_iii;
	
	Animation f_ani;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.door);
		
		chs = (CustomHorizontalScrollView) findViewById(R.id.door_scrollv);
		bgimg = (ImageView) findViewById(R.id.door_bgimg);
		
		lay_i = (LinearLayout) findViewById(R.id.door_bot_i);
		lay_ii = (LinearLayout) findViewById(R.id.door_bot_ii);
		lay_iii = (LinearLayout)findViewById(R.id.door_bot_iii);
		
		lay_i.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Credits dialog built from string resources. The colors are ARGB hex, so
				// #96ffffff is white at partial opacity. After showing it, the app's Achieve_vii
				// is called.
				CustomDialog.Builder builder =
						new CustomDialog.Builder(DoorActivity.this,getResources().getString(R.string.dev_dialog_title), getResources().getString(R.string.dev_dialog_pbtn));
		        
		        builder.content(getResources().getString(R.string.developers));
		        builder.darkTheme(true);
		        builder.titleTextSize(12); // for title
		        builder.contentTextSize(11); // for content
		        builder.buttonTextSize(11); // for both buttons
		        builder.titleAlignment(BaseDialog.Alignment.LEFT); // for title
		        builder.titleColor(Color.parseColor("#ffffff")); // for title
		        builder.contentColor(Color.parseColor("#96ffffff")); // for content
		        builder.positiveColor(Color.parseColor("#ffffff"));
		        builder.rightToLeft(false);
		        
		        builder.build().show();
		        
		        ((MCSPapplication)getApplication()).Achieve_vii();
			}
			});
		
		lay_ii.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// ACTION_SENDTO with a mailto URI is handled only by email apps, and the chooser
				// lets the user pick one with the subject and body prefilled.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@support.example", null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "[MCPE ASSISTANT]");
				intent.putExtra(Intent.EXTRA_TEXT, "PLEASE USE ENGLISH TO GET RESPOND!");
				startActivity(Intent.createChooser(intent, "Send Email"));
			}
			});
	
		tv_door_i = (TextView) findViewById(R.id.door_tv_i);
		tv_door_i_up = (TextView) findViewById(R.id.door_tv_i_up);
		tv_door_ii = (TextView) findViewById(R.id.door_tv_ii);
		tv_door_ii_up = (TextView) findViewById(R.id.door_tv_ii_up);
		tv_door_iii = (TextView) findViewById(R.id.door_tv_iii);
		tv_door_iii_up = (TextView) findViewById(R.id.door_tv_iii_up);
		tv_door_iv = (TextView) findViewById(R.id.door_tv_iv);
		tv_door_iv_up = (TextView) findViewById(R.id.door_tv_iv_up);
		tv_door_v = (TextView) findViewById(R.id.door_tv_v);
		tv_door_v_up = (TextView) findViewById(R.id.door_tv_v_up);
		tv_door_vi = (TextView) findViewById(R.id.door_tv_vi);
		tv_door_vi_up = (TextView) findViewById(R.id.door_tv_vi_up);
		
		// The small caption views take the light face and the main labels take the regular one;
		// both are static fonts held by MCSPapplication.
		tv_door_i_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		tv_door_ii_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		tv_door_iii_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		tv_door_iv_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		tv_door_v_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		tv_door_vi_up.setTypeface(MCSPapplication.MCPESP_FONT_LIGHT);
		
		tv_door_i.setTypeface(MCSPapplication.MCPESP_FONT);
		tv_door_ii.setTypeface(MCSPapplication.MCPESP_FONT);
		tv_door_iii.setTypeface(MCSPapplication.MCPESP_FONT);
		tv_door_iv.setTypeface(MCSPapplication.MCPESP_FONT);
		tv_door_v.setTypeface(MCSPapplication.MCPESP_FONT);
		tv_door_vi.setTypeface(MCSPapplication.MCPESP_FONT);
	
		ANI_SLIDE_IN_LEFT = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		ANI_SLIDE_IN_RIGHT = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		ANI_SLIDE_IN_TOP = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		ANI_SLIDE_IN_BOT = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
		
		ANI_SLIDE_OUT_LEFT = AnimationUtils.loadAnimation(this, R.anim.slide_out_left0);
		ANI_SLIDE_OUT_RIGHT = AnimationUtils.loadAnimation(this, R.anim.slide_out_right0);
		ANI_SLIDE_OUT_TOP = AnimationUtils.loadAnimation(this, R.anim.slide_out_top0);
		ANI_SLIDE_OUT_BOT = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom0);
		
		// Fill-after keeps a view at the end state of the slide-out instead of snapping back when
		// the animation finishes.
		ANI_SLIDE_OUT_LEFT.setFillAfter(true);
		ANI_SLIDE_OUT_RIGHT.setFillAfter(true);		
		ANI_SLIDE_OUT_TOP.setFillAfter(true);
		ANI_SLIDE_OUT_BOT.setFillAfter(true);
		
		LAY_TOP = (LinearLayout) findViewById(R.id.door_top);
		LAY_I = (LinearLayout) findViewById(R.id.door_box_one);
		// Each tile calls clearAnim and then GoActivity with its index. Tile nine passes 10 and
		// tile ten passes 9, opening EventActivity and CdevActivity respectively.
		LAY_I.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					clearAnim();
					GoActivity(1);
			}
			});

		LAY_II = (LinearLayout) findViewById(R.id.door_box_two);
		LAY_II.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(2);
			}
			});
		
		LAY_III = (LinearLayout) findViewById(R.id.door_box_three);
		LAY_III.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(3);
			}
			});
		
		LAY_IV = (LinearLayout) findViewById(R.id.door_box_four);
		LAY_IV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(4);
			}
			});
		
		LAY_V = (LinearLayout) findViewById(R.id.door_box_five);
		LAY_V.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(5);		
			}
			});
		
		LAY_VI = (LinearLayout) findViewById(R.id.door_box_six);
		LAY_VI.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(6);
			}
			});
		
		LAY_VII = (LinearLayout) findViewById(R.id.door_box_seven);
		LAY_VII.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(7);
			}
			});
		
		LAY_VIII = (LinearLayout) findViewById(R.id.door_box_eight);
		LAY_VIII.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(8);		
			}
			});
		
		LAY_IX = (LinearLayout) findViewById(R.id.door_box_nine);
		LAY_IX.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(10);
			}
			});
		
		LAY_X = (LinearLayout) findViewById(R.id.door_box_ten);
		LAY_X.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clearAnim();
				GoActivity(9);
			}
			});
		
		f_ani = AnimationUtils.loadAnimation(this, R.anim.float_mini);
		ImageView door_logo = (ImageView) findViewById(R.id.door_logo);
		door_logo.startAnimation(f_ani);
		// showAnim runs before the network check, so startScroll has already created scrolltimer
		// even when the screen closes below, and onDestroy can cancel it.
		showAnim();
		
		getNETWORK();
		// With no connection, a toast is shown and the screen closes; returning here keeps
		// NotiTask from starting.
		if(!NETWORK){
			Toast.makeText(this, "NETWORK NOT CONNECTED!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// Fetches the notice off the main thread; the text reaches respondChecker through
		// onPostExecute.
		new NotiTask().execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scroll ticks, which would otherwise keep running on the timer's own thread
		// after the activity is gone.
		scrolltimer.cancel();
	}
	
	public void getNETWORK(){
		
		// Wi-Fi and mobile are queried separately. getNetworkInfo can return null for a network
		// type the device does not support, and a null leaves that flag false.
		ConnectivityManager cM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(wifi != null){
		NETWORK_WIFI = wifi.isConnected();
		}
		
		NetworkInfo mobile = cM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if(mobile != null){
		NETWORK_MOBILE = mobile.isConnected();
		}
		
		if(NETWORK_WIFI || NETWORK_MOBILE){
			NETWORK = true;
		}
		
	}
	
	/**
	 * Picks the notice file by the locale's country code; getCountry() returns the code, such as
	 * "KR".
	 */
	public String getNotiUrl(){
		
		   String country = getResources().getConfiguration().locale.getCountry();
		   
		   String returnUrl = "";
		   
		   // Only the country code KR selects the Korean file; every other code gets the default
		   // notice.
		   if(!"KR".equals(country)){
			   returnUrl = "http://www.notices.example/mcas/noti.txt";
		   }else{
			   returnUrl = "http://www.notices.example/mcas/noti-ko.txt";
		   }
		   
		   return returnUrl;
		
	}
	
	/**
	 * Parses the notice and its version, then shows it only if that version is newer than the
	 * saved one. Example: for "Hello<Ver:3>", the version is the text from index 5+5=10 up to the
	 * '>' at 11, which is "3". The message is everything before the '<' at 5, which is "Hello".
	 * With 2 stored, the notice is shown.
	 */
	public void respondChecker(String response){
		
		SharedPreferences sp_noti = getSharedPreferences("prefNoti", MODE_PRIVATE);
		
		String rMessage = "";
		int cVer = 0;
		int sVer = 0;
		
		// The stored version is compared below, so each notice shows once.
		sVer = sp_noti.getInt("Notiver", 0);
		
		// the notice text is followed by a "<Ver:n>" tag
		try{
		
		String tempver = response.substring(response.indexOf("<Ver:")+5, response.indexOf(">"));
		cVer = Integer.valueOf(tempver);
		
		rMessage = response.substring(0, response.indexOf("<"));
		
		}catch (Exception e) {
			// A response without the tag, such as the "NO" that NotiTask returns on failure, makes
			// substring throw, since both indexOf calls give -1 and the range becomes 4 to -1.
			// Setting cVer to sVer makes the check below false, so nothing is shown.
			cVer = sVer;
			rMessage = "";
		}
		
		if(cVer > sVer){
			doAlert(rMessage, cVer);
		}
	}
	
	/**
	 * Shows the notice in a dialog and saves ver as the seen version. The save does not depend on
	 * any button callback, so the same notice is not shown again on a later launch.
	 */
	public void doAlert(String noti, int ver){
		
		SharedPreferences sp_noti = getSharedPreferences("prefNoti", MODE_PRIVATE);
		
			CustomDialog.Builder builder =
					new CustomDialog.Builder(this,getResources().getString(R.string.noti_title), getResources().getString(R.string.noti_ok));
	        
	        builder.content(noti);
	        builder.darkTheme(true);
	        builder.titleTextSize(12); // for title
	        builder.contentTextSize(11); // for content
	        builder.buttonTextSize(11); // for both buttons
	        builder.titleAlignment(BaseDialog.Alignment.LEFT); // for title
	        builder.titleColor(Color.parseColor("#ffffff")); // for title
	        builder.contentColor(Color.parseColor("#99ffffff")); // for content
	        builder.positiveColor(Color.parseColor("#ffffff"));
	        builder.rightToLeft(false);
	        
	        builder.build().show();
									
			Editor ed = sp_noti.edit();
			ed.putInt("Notiver", ver);
			ed.commit();
		
	}
	
	/**
	 * Each call makes a new Timer without cancelling the previous one; onDestroy cancels the last
	 * one when the activity closes.
	 */
	public void startScroll()
	{  
		ScrollTask scrollTask = new ScrollTask();
		
		scrolltimer = new Timer();
		// The first tick runs at once and then every 90 ms, about 11 pixels per second. A
		// fixed-rate schedule runs missed ticks in quick succession after a delay.
		scrolltimer.scheduleAtFixedRate (scrollTask, 0, 90);
	}
	
	private void doScroll()
	{
	    // A TimerTask runs on the timer's background thread, and views may only be changed on the
	    // UI thread, so each scroll step is posted there.
	    runOnUiThread(new Runnable() 
	    {
	        public void run() 
	        {
	        	chs.scrollBy(1, 0);	            
	        }
	    });
	    
	}
	
	class ScrollTask extends TimerTask
	{
	    public void run() 
	    {
	        doScroll();	          
	    }
	}
	
	private class NotiTask extends AsyncTask<String, Void, String>{
		
		String sResult;
		
		/**
		 * Starts at "NO", so any failure in connecting, writing or reading returns that marker,
		 * which respondChecker cannot parse and so ignores.
		 */
		protected String doInBackground(String... params) {
			sResult="NO";
			HttpURLConnection con = null;
			
			try{
				
				URL url = new URL(getNotiUrl());
				con = (HttpURLConnection)url.openConnection();
								
				// Connecting and reading each give up after 4 seconds, ending in the catch with
				// the "NO" result.
				con.setReadTimeout(4000);
				con.setConnectTimeout(4000);
				// The request is a POST with an empty form body; setDoOutput is what allows
				// getOutputStream below.
				con.setRequestMethod("POST");
				con.setDoInput(true);
					
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				
				String data = "";
				
				OutputStream os = con.getOutputStream();
				os.write(data.getBytes("utf-8"));
				os.flush();
				os.close();
									
				// The body is decoded as EUC-KR and read one char at a time into the buffer until
				// the end of the stream.
				BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "euc-kr"));
				
				StringBuffer sb = new StringBuffer();
				int chr;
				
				while((chr=br.read())!=-1){
					sb.append((char)chr);
				}
				
				br.close();
				sResult = sb.toString();
				
			}catch(Exception e){
			}finally{
				// Also releases the stream when a read fails.
				if(con != null) con.disconnect();
			}
			
			return sResult;	
		}		
				
		@Override
		   protected void onPostExecute(String result) {
		   super.onPostExecute(result); 	   			  
		     
			// Uses the field rather than the result argument; both hold the same value once
			// doInBackground has returned. A screen that is closing shows no notice.
			if(!isFinishing()) respondChecker(sResult);	    
		 }
		
		
	}
	
	 /**
	  * Hides the top and the first six tiles, then reveals them one after another. LAY_TOP appears
	  * at 100 ms, LAY_I at 200 ms, and so on up to LAY_VI at 700 ms, each fading in from above
	  * over 400 ms. The Handler is made on the main thread, so the posted runnables run there.
	  * LAY_VII to LAY_X are not hidden and show at once. The method ends by starting the
	  * auto-scroll.
	  */
	 public void showAnim(){
		 
		 LAY_TOP.setVisibility(View.INVISIBLE);
		 LAY_I.setVisibility(View.INVISIBLE); 
		 LAY_II.setVisibility(View.INVISIBLE); 
		 LAY_III.setVisibility(View.INVISIBLE);		 
         LAY_IV.setVisibility(View.INVISIBLE);
         LAY_V.setVisibility(View.INVISIBLE);
         LAY_VI.setVisibility(View.INVISIBLE);
         
         Handler h = new Handler();
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_TOP.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_TOP);
			  }
			 }, 100);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_I.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_I);
			  }
			 }, 200);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_II.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_II);
			  }
			 }, 300);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_III.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_III);
			  }
			 }, 400);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_IV.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_IV);
			  }
			 }, 500);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_V.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_V);
			  }
			 }, 600);
         
         h.postDelayed(new Runnable(){            
			  public void run()
			  {
				  LAY_VI.setVisibility(View.VISIBLE);
				  YoYo.with(Techniques.FadeInDown).duration(400).playOn(LAY_VI);
			  }
			 }, 700);
         
         startScroll();
    }
	 
	 public void clearAnim(){
		 
	 }
	 
	 /**
	  * Maps 1 to 10 to the screen to open: skins, textures, scripts, seeds, help, MYMCPE (which
	  * also calls Achieve_viii), community and achievements, then 9 for CdevActivity and 10 for
	  * EventActivity. indexnum must be 1 to 10, since no other value gets an intent.
	  */
	 public void GoActivity(int indexnum){
		Intent mIntent = null;
		
		if(indexnum==1){
		mIntent = new Intent(this, SkinActivity.class);
		}else if(indexnum==2){
		mIntent = new Intent(this, TextureActivity.class);
		}else if(indexnum==3){
		mIntent = new Intent(this, ScriptActivity.class);
		}else if(indexnum==4){
		mIntent = new Intent(this, SeedActivity.class);
		}else if(indexnum==5){
		mIntent = new Intent(this, HelpActivity.class);
		}else if(indexnum==6){
		mIntent = new Intent(this, MYMCPEActivity.class);
		((MCSPapplication)getApplication()).Achieve_viii();		
		}else if(indexnum==7){
		mIntent = new Intent(this, CommunityActivity.class);		
		}else if(indexnum==8){
		mIntent = new Intent(this, AchievementActivity.class);
		}else if(indexnum==9){
		mIntent = new Intent(this, CdevActivity.class);
		}else if(indexnum==10){
		mIntent = new Intent(this, EventActivity.class);		
		}		
		
		startActivity(mIntent);
		// Passing 0 for both animations right after startActivity turns off the screen switch
		// transition.
		overridePendingTransition(0, 0);
	 }
	
}
