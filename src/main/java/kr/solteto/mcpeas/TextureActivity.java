/*
 * Fills a list with texture entries and keeps a loading panel that can be shown at once and hidden
 * after a delay. It uses the main_map layout, the map_loader panel and the map_* resource arrays.
 * Entry i is built from item i of each array: name, maker, type, two image ids, explanation and
 * file name.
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

public class TextureActivity extends Activity {
	LinearLayout TEXTURE_LOADER;
	public void onCreate(Bundle savedInstanceState) 
	   {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.main_map);
	     
	     TEXTURE_LOADER=(LinearLayout)findViewById(R.id.map_loader);
	     ListView lv = (ListView) findViewById(R.id.listview);
	     MCPEAdapter_TEXTURE adapter_texture = new MCPEAdapter_TEXTURE(this);  
	     lv.setAdapter(adapter_texture);
	     
	     TextView tv_onloading=(TextView)findViewById(R.id.map_tv_downloading);
	     tv_onloading.setTypeface(MCSPapplication.MCPESP_FONT);
	     
	     // The map_* string arrays are parallel and are read by position in nameStr, so each must
	     // have at least as many items as nameStr, or indexing throws
	     // ArrayIndexOutOfBoundsException.
	     String[] nameStr = getResources().getStringArray(R.array.map_name_array);
	     String[] makerStr = getResources().getStringArray(R.array.map_maker_array);
	     String[] typeStr = getResources().getStringArray(R.array.map_type_array);
	     String[] explainStr = getResources().getStringArray(R.array.map_explain_array);   
	     String[] filenameStr = getResources().getStringArray(R.array.map_filename_array);   
	     TypedArray icon_i = getResources().obtainTypedArray(R.array.map_img_array_i);
	     TypedArray icon_ii = getResources().obtainTypedArray(R.array.map_img_array_ii);
	     
	     
	     int count = nameStr.length;
	     for (int i = 0; i < count; i++) {
	      // getResourceId returns -1 when the item is not a resource reference, and that -1 is
	      // passed to the adapter unchanged.
	      Integer img_i = icon_i.getResourceId(i, -1);
	      Integer img_ii = icon_ii.getResourceId(i, -1);
	      adapter_texture.add(nameStr[i], makerStr[i], typeStr[i], img_i, img_ii, explainStr[i], filenameStr[i]);
	      adapter_texture.notifyDataSetChanged();
	     }
	     // Recycling is done only after every getResourceId call, since a TypedArray cannot be
	     // read once it is recycled.
	     icon_i.recycle();
	     icon_ii.recycle();
	}
	public void showLoader() {
		TEXTURE_LOADER.setVisibility(View.VISIBLE);
    }
    public void hideLoader() {
    	// A no-argument Handler posts to the calling thread's Looper, so the caller must be on a
    	// thread that has one. The panel goes away 600 ms after the call.
    	Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				TEXTURE_LOADER.setVisibility(View.GONE);
			}
		}, 600);
    }
}
