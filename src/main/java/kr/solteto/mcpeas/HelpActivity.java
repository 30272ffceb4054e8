/*
 * Inflates the help hub and wires four entries so that each tap starts its matching help activity.
 * openOnClick is the single place where a view id is bound to a target screen.
 */
package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Help hub: one entry a list, each opening that list's help screen.
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		openOnClick(R.id.help_skin, Help_Skin.class);
		openOnClick(R.id.help_texture, Help_Texture.class);
		openOnClick(R.id.help_scriptmod, Help_ScriptMod.class);
		openOnClick(R.id.help_seed, Help_Seed.class);
	}

	private void openOnClick(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// HelpActivity.this is needed because a plain this here is the anonymous listener,
				// not a Context.
				startActivity(new Intent(HelpActivity.this, screen));
			}
			});
	}
}
