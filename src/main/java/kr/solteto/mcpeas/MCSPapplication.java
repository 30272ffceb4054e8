/*
 * Holds app-wide state in static fields and, at startup, loads the typeface from assets and sets
 * it as the default for three font families through FontClass. The adapters read MCPESP_FONT when
 * binding rows. Each Achieve method writes one counter or flag into the private prefAD preferences
 * file.
 */
package kr.solteto.mcpeas;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class MCSPapplication extends Application{

	static public Typeface MCPESP_FONT;
	/**
	 * Both typefaces load the same asset file.
	 */
	static public Typeface MCPESP_FONT_LIGHT;
	static public boolean MCPE_INSTALLED;
	static public boolean DONATEVERSION;
	static public int MCPE_VERSION;
	static public boolean BLAUNCHER_INSTALLED;
	@Override
	public void onCreate() {
		super.onCreate();
		MCPESP_FONT = Typeface.createFromAsset(getAssets(),"fonts/NanumGothic.otf");
		MCPESP_FONT_LIGHT = Typeface.createFromAsset(getAssets(),"fonts/NanumGothic.otf");
		FontClass.setDefaultFont(this, "DEFAULT", "NanumGothic.otf");
		FontClass.setDefaultFont(this, "MONOSPACE", "NanumGothic.otf");
		FontClass.setDefaultFont(this, "SANS_SERIF", "NanumGothic.otf");
		// DONATEVERSION is set true on every start; the other static flags and MCPE_VERSION get no
		// value here and keep false and 0.
		DONATEVERSION = true;
	}
	public void Achieve_ii(){
		SharedPreferences prefAD = getSharedPreferences("prefAD",MODE_PRIVATE);
		// Missing key reads as 0, so the first call stores 1 and each call adds one.
		int count = prefAD.getInt("Achieve_Ad", 0);
		SharedPreferences.Editor ed = prefAD.edit();
		ed.putInt("Achieve_Ad",count + 1);
		// commit writes synchronously; its boolean result is ignored.
		ed.commit();
	}
	public void Achieve_v(){
		SharedPreferences prefAD = getSharedPreferences("prefAD",MODE_PRIVATE);
		SharedPreferences.Editor ed = prefAD.edit();
		// Stores 1 as a flag; repeat calls leave it at 1.
		ed.putInt("Achieve_Review",1);
		ed.commit();
	}
	public void Achieve_iv(){
		SharedPreferences prefAD = getSharedPreferences("prefAD",MODE_PRIVATE);
		SharedPreferences.Editor ed = prefAD.edit();
		ed.putInt("Achieve_Upload",1);
		ed.commit();
	}
	public void Achieve_vii(){
		SharedPreferences prefAD = getSharedPreferences("prefAD",MODE_PRIVATE);
		SharedPreferences.Editor ed = prefAD.edit();
		ed.putInt("Achieve_Dev",1);
		ed.commit();
	}
	public void Achieve_viii(){
		SharedPreferences prefAD = getSharedPreferences("prefAD",MODE_PRIVATE);
		SharedPreferences.Editor ed = prefAD.edit();
		ed.putInt("Achieve_MCPE",1);
		ed.commit();
	}
	
	
}
