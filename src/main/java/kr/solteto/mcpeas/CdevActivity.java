/*
 * Fills the creators list by pairing each name in the name array with the drawable at the same
 * index of the image array. It adds every pair to the adapter and refreshes the adapter once after
 * the loop.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists the creators from parallel name and image resource arrays.
 */
public class CdevActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	   {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.main_cdev);

	     ListView lv = (ListView) findViewById(R.id.listview);
	     MCPEAdapter_CDEV adapter_cdev = new MCPEAdapter_CDEV(this);
	     lv.setAdapter(adapter_cdev);

	     String[] nameStr = getResources().getStringArray(R.array.cdev_name_array);
	     TypedArray icon = getResources().obtainTypedArray(R.array.cdev_img_array);

	     for (int i = 0; i < nameStr.length; i++) {
	      adapter_cdev.add(nameStr[i], icon.getResourceId(i, -1));
	     }
	     // The TypedArray is recycled only after the loop, since every getResourceId call reads
	     // from it.
	     icon.recycle();
	     adapter_cdev.notifyDataSetChanged();
	}
}
