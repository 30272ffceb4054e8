/*
 * Robolectric tests of the four download lists. Each test installs the chosen launcher packages,
 * builds rows straight from the list's adapter and taps a download button through download.
 * download checks that the asset was copied byte for byte under MCPE_ASSISTANT in external
 * storage, that the success toast showed and that the button now reads file_exist. assertHandedTo
 * then checks the intent the list started: its action suffix, the copied file's URI and the
 * launcher package chosen.
 */
package kr.solteto.mcpeas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * With both packages installed the skin list targets PRO; with only FREE installed, the other
	 * lists target FREE.
	 */
	private static final String PRO = "net.zhuoweizhang.mcpelauncher.pro", FREE = "net.zhuoweizhang.mcpelauncher";

	private static void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	private static View row(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// A null convertView makes the adapter inflate a fresh row, so each call reflects the
		// adapter's current state.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row's download button, checks the copied file and the toast, and returns the file. */
	private static File download(Activity list, int position, String folder) throws Exception {
		View row = row(list, position);
		// The asset name comes from the list's filename array at the same position and is also the
		// copied file's name.
		String name = list.getResources().getStringArray(filenames(list))[position];
		((Button) row.findViewById(R.id.list_btn_download)).performClick();

		File copy = new File(Environment.getExternalStorageDirectory(), "MCPE_ASSISTANT/" + folder + "/" + name);
		// Comparing the bytes with the asset proves a full copy, not just that a file exists.
		assertArrayEquals(list.getAssets().open(name).readAllBytes(), Files.readAllBytes(copy.toPath()));
		assertTrue(ShadowToast.showedToast("DOWNLOAD SUCCESS"));
		// The row is rebuilt so that the check reads the adapter's state after the tap rather than
		// the tapped view.
		assertEquals(list.getString(R.string.file_exist), text(row(list, position), R.id.list_btn_download));
		return copy;
	}

	private static int filenames(Activity list) {
		if (list instanceof SkinActivity) return R.array.skin_filename_array;
		if (list instanceof TextureActivity) return R.array.map_filename_array;
		if (list instanceof ScriptActivity) return R.array.script_filename_array;
		// Any other list is treated as the seed list.
		return R.array.seed_filename_array;
	}

	private static void assertHandedTo(Activity list, String action, String launcher, File file) {
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals("net.zhuoweizhang.mcpelauncher.action." + action, started.getAction());
		assertEquals(Uri.fromFile(file), started.getData());
		assertEquals(launcher, started.getComponent().getPackageName());
	}

	@Test
	public void skinsAreCopiedAndHandedToTheProLauncher() throws Exception {
		install(FREE, PRO);
		Activity skins = Robolectric.setupActivity(SkinActivity.class);
		assertEquals("Creeper Hoodie", text(row(skins, 0), R.id.list_tv_name));
		assertEquals(skins.getString(R.string.downloada), text(row(skins, 0), R.id.list_btn_download));

		// download runs first, as an argument, so the started intent is read after the tap.
		assertHandedTo(skins, "SET_SKIN", PRO, download(skins, 0, "SKIN"));
	}

	@Test
	public void texturePacksAreCopiedAndHandedToTheLauncher() throws Exception {
		install(FREE);
		Activity textures = Robolectric.setupActivity(TextureActivity.class);
		assertEquals("Dark Stone 32x", text(row(textures, 1), R.id.list_tv_name));
		// Row 1 of the texture list has a single image, so its second image view is gone.
		assertEquals(View.GONE, row(textures, 1).findViewById(R.id.list_image_ii).getVisibility());

		assertHandedTo(textures, "SET_TEXTUREPACK", FREE, download(textures, 1, "TEXTURE_PACK"));
	}

	@Test
	public void scriptsAndModsAreImportedByTheirType() throws Exception {
		install(FREE);
		Activity scripts = Robolectric.setupActivity(ScriptActivity.class);
		assertEquals("SCRIPT", text(row(scripts, 0), R.id.list_tv_type));
		assertEquals("MOD", text(row(scripts, 2), R.id.list_tv_type));

		assertHandedTo(scripts, "SET_SCRIPT", FREE, download(scripts, 0, "SCRIPT&MOD"));
		// The row's type picks the action: the SCRIPT row gives SET_SCRIPT and the MOD row gives
		// SET_PATCH, both from the same folder.
		assertHandedTo(scripts, "SET_PATCH", FREE, download(scripts, 2, "SCRIPT&MOD"));
	}

	@Test
	public void withoutTheLauncherTheCopyStaysAndTheUserIsAskedToInstallIt() throws Exception {
		Activity scripts = Robolectric.setupActivity(ScriptActivity.class);

		// The copy still happens and download's checks pass before the missing launcher is
		// reported.
		download(scripts, 1, "SCRIPT&MOD");

		assertEquals("Install BlockLauncher First!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scripts).getNextStartedActivity());
	}

	@Test
	public void seedsAreOnlyCopied() throws Exception {
		install(FREE);
		Activity seeds = Robolectric.setupActivity(SeedActivity.class);
		assertEquals("Island Village", text(row(seeds, 0), R.id.list_tv_name));

		download(seeds, 0, "SEED");

		// Seeds stop after the copy: no intent starts even with the launcher installed.
		assertNull(shadowOf(seeds).getNextStartedActivity());
	}

	/** Lays the row out 320 pixels wide; returns the second image's visibility and size, then the first image's size. */
	private static int[] imageSizes(View row) {
		// The width is exact at 320 and the height unspecified, so each image's height comes from
		// the layout rather than from the test.
		row.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		View first = row.findViewById(R.id.list_image_i), second = row.findViewById(R.id.list_image_ii);
		return new int[] {second.getVisibility(), second.getMeasuredWidth(), second.getMeasuredHeight(), first.getMeasuredWidth(), first.getMeasuredHeight()};
	}

	@Test
	public void aReusedOneImageRowShowsTheSecondImageOfATwoImageRowAgain() {
		for (Class<? extends Activity> type : Arrays.asList(TextureActivity.class, ScriptActivity.class, SeedActivity.class)) {
			Activity list = Robolectric.setupActivity(type);
			ListView lv = (ListView) list.findViewById(R.id.listview);
			// Row 1 is a one-image row; passing it as convertView for row 0 checks that reuse
			// makes the second image visible again at full size.
			View reused = lv.getAdapter().getView(0, row(list, 1), lv);

			// The two images share the 304 pixels inside the row's padding, 96 pixels high.
			int[] halves = {View.VISIBLE, 152, 96, 152, 96};
			// The type name labels which list failed.
			assertArrayEquals(type.getSimpleName(), halves, imageSizes(row(list, 0)));
			assertArrayEquals(type.getSimpleName(), halves, imageSizes(reused));
		}
	}

	@Test
	public void aFileWithNoAssetShowsAnError() {
		Activity seeds = Robolectric.setupActivity(SeedActivity.class);
		ListView lv = (ListView) seeds.findViewById(R.id.listview);
		((MCPEAdapter_SEED) lv.getAdapter()).add("Lost", "Nobody", "SEED", -1, -1, "No file", "lost.txt");
		((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

		// The added row lands at position 2, after the list's two rows. Its file name has no
		// matching asset, so the copy fails and the error toast shows.
		row(seeds, 2).findViewById(R.id.list_btn_download).performClick();

		assertEquals("ERROR OCCOURED", ShadowToast.getTextOfLatestToast());
	}
}
