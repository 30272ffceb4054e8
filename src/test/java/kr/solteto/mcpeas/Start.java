package kr.solteto.mcpeas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import notice.NoticeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app with Robolectric as its host: the notice server stand-in runs on a loopback port,
 * the manifest's application and launcher activity are created as a device creates them, and what
 * the screen then shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Prints the screen, so a run shows what the app shows on start.
		HttpServer server = useNoticeServer(Paths.get("stubs/notice/mcas"));
		System.out.println(screen(launch()));
		server.stop(0);
	}

	/** Points the app's HTTP at the notice stand-in and runs its AsyncTasks where they are started. */
	static HttpServer useNoticeServer(Path folder) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = NoticeServer.start(0, folder);
		// Only http.* is set, so only plain-HTTP requests from this JVM go through the local
		// server, which routes them by path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Tasks run on the calling thread as soon as they are executed, so the notice is fetched
		// during launch.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	/** Opens the manifest's launcher activity and lets a second pass, past the fade-in. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the manifest's launch intent instead of being named here.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// One second on the main looper lets the fade-in and any posted work finish before the
		// screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	/** The texts of the activity's shown views, then those of an open dialog. */
	static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		texts(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is read, and only while it is showing.
		if (dialog != null && dialog.isShowing()) {
			out.append("-- dialog --\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		// A hidden view and everything under it are skipped.
		if (!view.isShown()) return;
		// A Button is a TextView, so button labels are printed too.
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
