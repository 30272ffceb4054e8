/*
 * Robolectric tests of the screens reached from the launcher screen and the achievements they set
 * in prefs prefAD. Taps go through tap, which reads the next intent the screen started, and
 * through mail, which unwraps a chooser to check the mailto address it carries. Before each test a
 * notice server is started and stopped at once, which leaves the proxy set to a port where nothing
 * answers.
 */
package kr.solteto.mcpeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Start also makes AsyncTasks run inline, and that still holds after the server stops.
	 */
	@Before
	public void noNoticeServer() throws Exception {
		// The app's notice fetch finds no server at the proxy's port, so no notice shows.
		Start.useNoticeServer(Paths.get("stubs")).stop(0);
	}

	private static int achievement(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefAD", Context.MODE_PRIVATE).getInt(key, 0);
	}

	/** Taps the view and returns the intent of the screen it started. */
	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap must be read once and
		// in order; it gives null if the tap started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The mail that a tap hands to the chooser. */
	private static Intent mail(Activity screen, int id, String address) {
		Intent chooser = tap(screen, id);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the mail as EXTRA_INTENT, and only that inner intent holds the
		// address and the subject.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// For a mailto URI the scheme-specific part is the bare address.
		assertEquals(address, mail.getData().getSchemeSpecificPart());
		return mail;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theDevelopersDialogClosesAndItsAchievementShows() throws Exception {
		Activity door = Start.launch();
		// door_bot_i opens the developers dialog, and that also marks Achieve_Dev as earned.
		door.findViewById(R.id.door_bot_i).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Start.screen(door).contains("DEVELOPERS\n" + door.getString(R.string.developers) + "\nCLOSE\n"));
		dialog.findViewById(R.id.dialog_positive).performClick();
		// The positive button only dismisses, so the dialog is no longer showing.
		assertFalse(dialog.isShowing());

		// A new AchievementActivity reads prefAD in onCreate, so it shows the flag the dialog set;
		// untouched keys read 0 and show LOCKED.
		Activity achievements = Robolectric.setupActivity(AchievementActivity.class);
		assertEquals("EARNED", text(achievements, R.id.achieve_dev));
		assertEquals("LOCKED", text(achievements, R.id.achieve_review));
	}

	@Test
	public void theMailButtonWritesToSupport() throws Exception {
		Intent mail = mail(Start.launch(), R.id.door_bot_ii, "help@support.example");
		assertEquals("[MCPE ASSISTANT]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		Activity door = Start.launch();
		int[] tiles = {R.id.door_box_one, R.id.door_box_two, R.id.door_box_three, R.id.door_box_four, R.id.door_box_five,
				R.id.door_box_six, R.id.door_box_seven, R.id.door_box_eight, R.id.door_box_nine, R.id.door_box_ten};
		Class<?>[] screens = {SkinActivity.class, TextureActivity.class, ScriptActivity.class, SeedActivity.class, HelpActivity.class,
				MYMCPEActivity.class, CommunityActivity.class, AchievementActivity.class, EventActivity.class, CdevActivity.class};

		// Each tap's intent is checked for its target class and then launched with that intent, to
		// check that the screen shows some text.
		for (int i = 0; i < tiles.length; i++) {
			Intent opened = tap(door, tiles[i]);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// asSubclass is needed because the array holds Class<?>.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();
			assertFalse(Start.screen(screen).isEmpty());
		}
		// After the loop Achieve_MCPE is 1, set by opening one of these screens.
		assertEquals(1, achievement("Achieve_MCPE"));
	}

	@Test
	public void theHelpHubOpensEachHelpScreen() {
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		int[] entries = {R.id.help_skin, R.id.help_texture, R.id.help_scriptmod, R.id.help_seed};
		Class<?>[] screens = {Help_Skin.class, Help_Texture.class, Help_ScriptMod.class, Help_Seed.class};

		for (int i = 0; i < entries.length; i++) {
			assertEquals(screens[i].getName(), tap(help, entries[i]).getComponent().getClassName());
		}
	}

	@Test
	public void myMcpeMailsOpensStorePagesAndShowsVersions() {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.mojang.minecraftpe";
		game.versionName = "0.10.5";
		// Only the game package is installed, with versionName 0.10.5, so the launcher's version
		// shows NOT INSTALLED.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		Activity hub = Robolectric.setupActivity(MYMCPEActivity.class);

		assertEquals("0.10.5", text(hub, R.id.mype_version_mcpe));
		assertEquals("NOT INSTALLED", text(hub, R.id.mype_version_blauncher));
		assertEquals("[MCPE ASSISTANT]-[REQUEST]", mail(hub, R.id.mype_btn_i, "support@helpdesk.example").getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("[MCPE ASSISTANT]-[COPYRIGHT]", mail(hub, R.id.mype_btn_ii, "support@helpdesk.example").getStringExtra(Intent.EXTRA_SUBJECT));
		// Achieve_Upload is 0 before the upload mail and 1 after it, so the earlier mail buttons
		// leave it unset.
		assertEquals(0, achievement("Achieve_Upload"));
		assertEquals("[MCPE ASSISTANT]-[UPLOAD]", mail(hub, R.id.mype_btn_iii, "support@helpdesk.example").getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(1, achievement("Achieve_Upload"));
		// Store taps start intents whose data names a package; opening the app's own page sets
		// Achieve_Review.
		assertEquals("market://details?id=kr.solteto.mcpeas", tap(hub, R.id.mype_btn_iv).getDataString());
		assertEquals(1, achievement("Achieve_Review"));
		assertEquals("market://details?id=kr.solteto.mcpeassist", tap(hub, R.id.mype_donate).getDataString());
		assertEquals("market://details?id=com.mojang.minecraftpe", tap(hub, R.id.mype_tv_link_i).getDataString());
		assertEquals("market://details?id=net.zhuoweizhang.mcpelauncher", tap(hub, R.id.mype_tv_link_ii).getDataString());
	}

	@Test
	public void theEventButtonMailsTheReviewLink() {
		Intent mail = mail(Robolectric.setupActivity(EventActivity.class), R.id.event_btntv, "help@support.example");
		assertEquals("[MCPE ASSISTANT]-[EVENT]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void theCreatorsListShowsItsRows() {
		Activity creators = Robolectric.setupActivity(CdevActivity.class);
		ListView lv = (ListView) creators.findViewById(R.id.listview);

		// The creators list has two rows, so row 1 is the last one, and its image must come from
		// the cdev_ii drawable.
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Every creator who shares a file", ((TextView) row.findViewById(R.id.list_cdev_tv)).getText().toString());
		// getCreatedFromResId tells which resource the shadow drawable was built from.
		assertEquals(R.drawable.cdev_ii, shadowOf(((ImageView) row.findViewById(R.id.list_cdev_img)).getDrawable()).getCreatedFromResId());
	}
}
