package kr.solteto.mcpeas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the achievements that MCSPapplication records in prefs "prefAD": the ad count, and
 * whether each of the others is earned.
 */
public class AchievementActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_achievement);

		// A key that was never written reads as 0, so each achievement starts locked and the ad
		// count starts at 0.
		SharedPreferences prefAD = getSharedPreferences("prefAD", MODE_PRIVATE);
		((TextView) findViewById(R.id.achieve_ad)).setText(String.valueOf(prefAD.getInt("Achieve_Ad", 0)));
		showEarned(R.id.achieve_review, prefAD.getInt("Achieve_Review", 0));
		showEarned(R.id.achieve_upload, prefAD.getInt("Achieve_Upload", 0));
		showEarned(R.id.achieve_dev, prefAD.getInt("Achieve_Dev", 0));
		showEarned(R.id.achieve_mcpe, prefAD.getInt("Achieve_MCPE", 0));
	}

	/**
	 * Only the stored value 1 counts as earned; any other number shows as locked.
	 */
	private void showEarned(int id, int earned) {
		((TextView) findViewById(id)).setText(earned == 1 ? R.string.achieve_earned : R.string.achieve_locked);
	}
}
