/*
 * Fills a list with skin entries from parallel resource arrays and provides a loading panel that
 * can be shown at once and hidden after a delay. Unlike entries with two images, each skin entry
 * carries one image id, read from a single typed array at the same index as the name, maker, type,
 * explanation and file name.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SkinActivity extends Activity {
	LinearLayout SKIN_LOADER;
	public void onCreate(Bundle savedInstanceState) 
	   {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.main_skin);
	     
	     SKIN_LOADER=(LinearLayout)findViewById(R.id.skin_loader);
	     ListView lv = (ListView) findViewById(R.id.listview);
	     MCPEAdapter_SKIN adapter_skin = new MCPEAdapter_SKIN(this);  
	     lv.setAdapter(adapter_skin);
	     TextView tv_onloading=(TextView)findViewById(R.id.skin_tv_downloading);
	     tv_onloading.setTypeface(MCSPapplication.MCPESP_FONT);
	     
	     // All five string arrays are read at the same index as nameStr, so each must be at least
	     // as long as nameStr or the loop throws ArrayIndexOutOfBoundsException.
	     String[] nameStr = getResources().getStringArray(R.array.skin_name_array);
	     String[] makerStr = getResources().getStringArray(R.array.skin_maker_array);
	     String[] typeStr = getResources().getStringArray(R.array.skin_type_array);
	     String[] explainStr = getResources().getStringArray(R.array.skin_explain_array);   
	     String[] filenameStr = getResources().getStringArray(R.array.skin_filename_array);   
	     TypedArray icon = getResources().obtainTypedArray(R.array.skin_img_array);
		 
	     int count = nameStr.length;
	     for (int i = 0; i < count; i++) {
	      // The -1 default is what the adapter gets when the item at i is not a resource
	      // reference.
	      Integer img = icon.getResourceId(i, -1);
	      adapter_skin.add(nameStr[i], makerStr[i], typeStr[i], img, explainStr[i], filenameStr[i]);
	      adapter_skin.notifyDataSetChanged();
	     }
	     // The typed array is recycled after the loop, because it must not be read once it has
	     // been given back.
	     icon.recycle();
	}
	public void showLoader() {
		SKIN_LOADER.setVisibility(View.VISIBLE);
    }
    public void hideLoader() {
    	// The Handler binds to the calling thread's Looper, so this must be called from a Looper
    	// thread such as the main thread; hiding happens 600 ms later.
    	Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				SKIN_LOADER.setVisibility(View.GONE);
			}
		}, 600);
    }
}
