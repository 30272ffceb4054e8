/*
 * Displays the static help_scriptmod layout; the activity has no other behavior.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.os.Bundle;

public class Help_ScriptMod extends Activity {
	
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	        
	     setContentView(R.layout.help_scriptmod);
	 }
	
}
