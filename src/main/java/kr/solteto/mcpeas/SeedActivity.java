/*
 * Fills a list with seed entries taken from parallel resource arrays and owns a loading panel that
 * other code can show and hide. For each index i of the name array, one adapter entry is built
 * from item i of the maker, type, explanation and file name arrays and of both image arrays.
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

public class SeedActivity extends Activity {
	LinearLayout SEED_LOADER;
	public void onCreate(Bundle savedInstanceState) 
	   {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.main_seed);
	     
	     SEED_LOADER=(LinearLayout)findViewById(R.id.seed_loader);
	     
	     ListView lv = (ListView) findViewById(R.id.listview);
	     MCPEAdapter_SEED adapter_seed = new MCPEAdapter_SEED(this);  
	     lv.setAdapter(adapter_seed);
	     
	     TextView tv_onloading=(TextView)findViewById(R.id.seed_tv_downloading);
	     tv_onloading.setTypeface(MCSPapplication.MCPESP_FONT);
	     
	     // Every array is indexed by position in nameStr, so each string array needs at least as
	     // many items as nameStr; a shorter one makes the loop throw
	     // ArrayIndexOutOfBoundsException.
	     String[] nameStr = getResources().getStringArray(R.array.seed_name_array);
	     String[] makerStr = getResources().getStringArray(R.array.seed_maker_array);
	     String[] typeStr = getResources().getStringArray(R.array.seed_type_array);
	     String[] explainStr = getResources().getStringArray(R.array.seed_explain_array);   
	     String[] filenameStr = getResources().getStringArray(R.array.seed_filename_array);   
	     TypedArray icon_i = getResources().obtainTypedArray(R.array.seed_img_array_i);
	     TypedArray icon_ii = getResources().obtainTypedArray(R.array.seed_img_array_ii);
		 
	     int count = nameStr.length;
	     for (int i = 0; i < count; i++) {
	      // An item that is not a resource reference gives the -1 default, which is passed on to
	      // the adapter as the image id.
	      Integer img_i = icon_i.getResourceId(i, -1);
	      Integer img_ii = icon_ii.getResourceId(i, -1);
	      adapter_seed.add(nameStr[i], makerStr[i], typeStr[i], img_i, img_ii, explainStr[i], filenameStr[i]);
	      adapter_seed.notifyDataSetChanged();
	     }
	     // Both TypedArrays are recycled only after the loop has finished reading them, since a
	     // recycled TypedArray must not be used again.
	     icon_i.recycle();
	     icon_ii.recycle();
	}
	public void showLoader() {
		SEED_LOADER.setVisibility(View.VISIBLE);
    }
    public void hideLoader() {
    	// Handler() needs a Looper on the calling thread, so this belongs on the main thread. The
    	// panel stays visible for 600 ms before it is set to GONE.
    	Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				SEED_LOADER.setVisibility(View.GONE);
			}
		}, 600);
    }
}
