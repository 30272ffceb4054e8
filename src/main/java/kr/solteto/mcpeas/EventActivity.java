/*
 * Shows the event screen. Its button opens an email chooser with a prefilled event subject and a
 * body asking for a review post link.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class EventActivity extends Activity {
	
	TextView btntv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_event);	
		
		btntv = (TextView) findViewById(R.id.event_btntv);
		
		btntv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// SENDTO with a mailto URI limits the choice to email apps; the chooser lets the
				// user pick one.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@support.example", null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "[MCPE ASSISTANT]-[EVENT]");
				intent.putExtra(Intent.EXTRA_TEXT, "REVIEW POST URL:\n\n (Screenshot allowed)");
				startActivity(Intent.createChooser(intent, "Send Email")); 				
			}
			});
		}
}
