/*
 * Fills a list with script entries built from parallel resource arrays, one entry per item of the
 * name array. Entry i takes the name, maker, type, two image ids, explanation and file name found
 * at index i of each array. A loading panel on the same screen can be shown at once and hidden
 * after a short delay.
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

public class ScriptActivity extends Activity {
	LinearLayout SCRIPT_LOADER;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	   {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.main_script);
	     
	     SCRIPT_LOADER=(LinearLayout)findViewById(R.id.script_loader);
	     ListView lv = (ListView) findViewById(R.id.listview);
	     MCPEAdapter_SCRIPT adapter_script = new MCPEAdapter_SCRIPT(this);  
	     lv.setAdapter(adapter_script);
	     TextView tv_onloading=(TextView)findViewById(R.id.script_tv_downloading);
	     tv_onloading.setTypeface(MCSPapplication.MCPESP_FONT);
	     
	     // The string arrays are parallel, and the loop indexes each of them by position in
	     // nameStr. Each one must have at least as many items as nameStr, or indexing throws
	     // ArrayIndexOutOfBoundsException.
	     String[] nameStr = getResources().getStringArray(R.array.script_name_array);
	     String[] makerStr = getResources().getStringArray(R.array.script_maker_array);
	     String[] typeStr = getResources().getStringArray(R.array.script_type_array);
	     String[] explainStr = getResources().getStringArray(R.array.script_explain_array);   
	     String[] filenameStr = getResources().getStringArray(R.array.script_filename_array);   
	     TypedArray icon_i = getResources().obtainTypedArray(R.array.script_img_array_i);
	     TypedArray icon_ii = getResources().obtainTypedArray(R.array.script_img_array_ii);
		 
	     int count = nameStr.length;
	     for (int i = 0; i < count; i++) {
	      // getResourceId returns the -1 default when the item at i is not a resource reference,
	      // so the adapter can receive -1 as an image id.
	      Integer img_i = icon_i.getResourceId(i, -1);
	      Integer img_ii = icon_ii.getResourceId(i, -1);
	      adapter_script.add(nameStr[i], makerStr[i], typeStr[i], img_i, img_ii, explainStr[i], filenameStr[i]);
	      adapter_script.notifyDataSetChanged();
	     }
	     // recycle hands the TypedArrays back for reuse, and they must not be read after that, so
	     // it comes only after the loop.
	     icon_i.recycle();
	     icon_ii.recycle();
	}
	public void showLoader() {
		SCRIPT_LOADER.setVisibility(View.VISIBLE);
    }
    public void hideLoader() {
    	// The no-argument Handler binds to the calling thread's Looper, so this must run on a
    	// thread that has one, such as the main thread. The panel is then hidden 600 ms later, not
    	// at once.
    	Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				SCRIPT_LOADER.setVisibility(View.GONE);
			}
		}, 600);
    }
}
