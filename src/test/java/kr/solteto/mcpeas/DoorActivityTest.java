/*
 * Robolectric tests of the launcher screen as Start opens it. Each test gets a fresh local notice
 * server that serves files written into a temporary folder. The tests check the tiles, the notice
 * dialog and the version it stores in prefs prefNoti, the scrolling background's lifetime, the
 * choice of the Korean notice file and the exit when there is no network.
 */
package kr.solteto.mcpeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoorActivityTest {

	@Rule public TemporaryFolder notices = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void startNoticeServer() throws Exception {
		// Start points the app's HTTP proxy at this server and runs AsyncTasks inline, so a launch
		// has fetched the notice before it returns.
		server = Start.useNoticeServer(notices.getRoot().toPath());
	}

	@After
	public void stopNoticeServer() {
		server.stop(0);
	}

	private void notice(String file, String text) throws Exception {
		// The file is written in EUC-KR because the server returns its bytes unchanged and the app
		// decodes them in that charset.
		Files.write(notices.getRoot().toPath().resolve(file), text.getBytes(Charset.forName("EUC-KR")));
	}

	private int storedVersion() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefNoti", Context.MODE_PRIVATE).getInt("Notiver", 0);
	}

	@Test
	public void showsItsTenTilesAfterTheFadeIn() throws Exception {
		Activity door = Start.launch();

		int[] tiles = {R.id.door_top, R.id.door_box_one, R.id.door_box_two, R.id.door_box_three, R.id.door_box_four,
				R.id.door_box_five, R.id.door_box_six, R.id.door_box_seven, R.id.door_box_eight, R.id.door_box_nine, R.id.door_box_ten};
		for (int tile : tiles) assertTrue(door.findViewById(tile).isShown());
		// Start.screen ends every text with a newline, so the check matches whole labels rather
		// than fragments.
		assertTrue(Start.screen(door).contains("SKINS\n"));
		assertTrue(Start.screen(door).contains("CREATORS\n"));
	}

	@Test
	public void showsANewerNoticeOnceAndStoresItsVersion() throws Exception {
		notice("noti.txt", "Server moved<Ver:3>");
		// The first launch shows version 3 and stores it. The second launch, still at version 3,
		// must add no dialog, which the count of one shown dialog proves.
		Start.launch();
		assertTrue(Start.screen(Start.launch()).contains("-- dialog --\nNOTICE\nServer moved\nOK\n"));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(3, storedVersion());
	}

	@Test
	public void showsNothingAndKeepsTheVersionWhenTheServerIsDown() throws Exception {
		// A stored version 2 must come through the failed fetch unchanged.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefNoti", Context.MODE_PRIVATE).edit().putInt("Notiver", 2).commit();
		// Stopping the server makes the request through the proxy fail.
		server.stop(0);

		Start.launch();

		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertEquals(2, storedVersion());
	}

	@Test
	public void showsNoNoticeOnceTheScreenIsClosed() throws Exception {
		notice("noti.txt", "Server moved<Ver:3>");
		List<Runnable> fetches = new ArrayList<>();
		// Fetches are queued instead of run, so the screen can be finished before the notice
		// arrives. Running the queued task afterwards checks that a finished screen neither shows
		// the notice nor stores its version.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		Activity door = Start.launch();

		door.finish();
		fetches.get(0).run();
		// Idling delivers the task's result on the main thread, where a dialog would appear.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertEquals(0, storedVersion());
	}

	/** How far the background has scrolled after its timer has had some real time to run. */
	private static int scrolledAfterAWhile(View background) throws InterruptedException {
		// The timer needs real time to pass, so the test sleeps; idling the main looper then runs
		// any scrolls waiting there.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		return background.getScrollX();
	}

	@Test
	public void theBackgroundScrollsUntilTheScreenIsDestroyed() throws Exception {
		ActivityController<DoorActivity> door = Robolectric.buildActivity(DoorActivity.class).setup();
		View background = door.get().findViewById(R.id.door_scrollv);
		assertTrue(scrolledAfterAWhile(background) > 0);

		door.get().finish();
		door.pause().stop().destroy();
		// The first reading absorbs any scroll already queued before destroy; an equal second
		// reading shows that the background no longer moves.
		int stopped = scrolledAfterAWhile(background);
		assertEquals(stopped, scrolledAfterAWhile(background));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void fetchesTheKoreanNoticeInKorea() throws Exception {
		// Under the ko-rKR qualifiers only noti-ko.txt exists, so the text shows only if the
		// Korean file is requested.
		notice("noti-ko.txt", "공지 사항<Ver:1>");

		assertTrue(Start.screen(Start.launch()).contains("NOTICE\n공지 사항\n"));
	}

	@Test
	public void closesWithoutAConnection() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Both network types are marked disconnected so that neither counts as a connection.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}

		Activity door = Start.launch();

		assertEquals("NETWORK NOT CONNECTED!", ShadowToast.getTextOfLatestToast());
		assertTrue(door.isFinishing());
	}
}
