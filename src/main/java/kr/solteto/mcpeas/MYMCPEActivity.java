/*
 * Builds a screen of tappable boxes and text links, each of which hands off to another app through
 * an Intent. Three boxes open an email chooser with a preset subject and body, and the fourth box,
 * the donate box and the two links open store pages through market: URIs. Two of the box handlers
 * also call methods on the application object. At creation the screen checks whether two given
 * packages are installed and shows the version name of each one found; each helper returns the
 * flag and leaves the version in a field that onCreate reads right after the call.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MYMCPEActivity extends Activity {
	
	TextView tv_link_i,tv_link_ii,tv_ver_i,tv_ver_ii;
	LinearLayout box_one,box_two,box_three,box_four,donater;
	
	/**
	 * Version name set by appInstalledOrNot_one, or the empty string when the package is missing;
	 * it is only meaningful right after that call returns.
	 */
	private String pversion_one;
	/**
	 * Same role as pversion_one, but filled by appInstalledOrNot_two.
	 */
	private String pversion_two;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mymcpe);
        
        box_one = (LinearLayout) findViewById(R.id.mype_btn_i);
        box_one.setOnClickListener(new LinearLayout.OnClickListener(){
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
				// addresses, and the subject tag marks the mail as a request.
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "support@helpdesk.example", null));
				it.putExtra(Intent.EXTRA_SUBJECT, "[MCPE ASSISTANT]-[REQUEST]");
				it.putExtra(Intent.EXTRA_TEXT, "PLEASE USE ENGLISH TO GET RESPOND!\n\nTELL US THE FILE NAME YOU WANT!");
				// createChooser makes the user pick the mail app on each tap instead of going
				// straight to a default handler.
				startActivity(Intent.createChooser(it, "Send Email"));
			}
        });
        
        box_two = (LinearLayout) findViewById(R.id.mype_btn_ii);
        box_two.setOnClickListener(new LinearLayout.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "support@helpdesk.example", null));
				it.putExtra(Intent.EXTRA_SUBJECT, "[MCPE ASSISTANT]-[COPYRIGHT]");
				it.putExtra(Intent.EXTRA_TEXT, "PLEASE USE ENGLISH TO GET RESPOND!\n\nINTRODUCE YOURSELF AND YOUR SKIN NAME\n\n\nTELL US IF YOU WANT TO STOP SHARING IN THIS APP");
				startActivity(Intent.createChooser(it, "Send Email"));
			}
        });
        box_three = (LinearLayout) findViewById(R.id.mype_btn_iii);
        box_three.setOnClickListener(new LinearLayout.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "support@helpdesk.example", null));
				it.putExtra(Intent.EXTRA_SUBJECT, "[MCPE ASSISTANT]-[UPLOAD]");
				it.putExtra(Intent.EXTRA_TEXT, "PLEASE USE ENGLISH TO GET RESPOND!\n\nINTRODUCE YOUR FILE\n\n\n\nATTACH FILE AND SEND");
				startActivity(Intent.createChooser(it, "Send Email"));
				// startActivity only launches the chooser and returns, so Achieve_iv runs on every
				// tap, whether or not a mail is sent afterwards.
				MCSPapplication m = (MCSPapplication)getApplication();
				m.Achieve_iv();
			}
        });
        box_four = (LinearLayout) findViewById(R.id.mype_btn_iv);
        box_four.setOnClickListener(new LinearLayout.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The store id here matches this class's package name; Achieve_v then runs in the
				// same tap, right after the store page is launched.
				intent.setData(Uri.parse("market://details?id=kr.solteto.mcpeas"));
				startActivity(intent);
				MCSPapplication m = (MCSPapplication)getApplication();
				m.Achieve_v();
			}
        });
        
        tv_link_i=(TextView) findViewById(R.id.mype_tv_link_i);
        tv_link_ii=(TextView) findViewById(R.id.mype_tv_link_ii);
        
        tv_ver_i = (TextView) findViewById(R.id.mype_version_mcpe);
        tv_ver_ii = (TextView) findViewById(R.id.mype_version_blauncher);
        
        // Each check fills its version field before returning, so the field is read only after its
        // own call returned true; when a package is missing, the label keeps the text it got from
        // the layout.
        if(appInstalledOrNot_one("com.mojang.minecraftpe")){
        	tv_ver_i.setText(pversion_one);
	    }
        if(appInstalledOrNot_two("net.zhuoweizhang.mcpelauncher")){
        	tv_ver_ii.setText(pversion_two);
        }
	    
	    donater = (LinearLayout) findViewById(R.id.mype_donate);
	    donater.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        Intent intent = new Intent(Intent.ACTION_VIEW);
			// The donate box opens the store page of a different package id from the one box four
			// opens.
			intent.setData(Uri.parse("market://details?id=kr.solteto.mcpeassist"));
			startActivity(intent);
			}
		});
        
        // Each link opens the store page of the same package whose version its label shows.
        tv_link_i.setOnClickListener(new TextView.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(Uri.parse("market://details?id=com.mojang.minecraftpe"));
	        	startActivity(intent);
			}
		}); 
        
        tv_link_ii.setOnClickListener(new TextView.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=net.zhuoweizhang.mcpelauncher"));
				startActivity(intent);
			}
		});   
    }
	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed, and that
	 * exception is turned into false. pversion_one is reset to the empty string first, so a failed
	 * lookup never leaves behind a version from an earlier call.
	 */
	private boolean appInstalledOrNot_one(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		pversion_one="";
		try {
			PackageInfo pinfo = pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
		    pversion_one =  pinfo.versionName;
		    app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e){
		    app_installed = false;
		}
		return app_installed ;
	}
	
	/**
	 * Works the same way as appInstalledOrNot_one but writes pversion_two, so the two checks never
	 * overwrite each other's version.
	 */
	private boolean appInstalledOrNot_two(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		pversion_two="";
		try {
			PackageInfo pinfo = pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
		    pversion_two =  pinfo.versionName;
		    app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e){
		    app_installed = false;
		}
		return app_installed ;
	}
}
