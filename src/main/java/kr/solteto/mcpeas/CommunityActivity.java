/*
 * Only inflates the community layout; it holds no state and wires no listeners.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the fixed community layout.
 */
public class CommunityActivity extends Activity {

	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);

	     setContentView(R.layout.main_community);
	 }

}
