package com.Mivaro.Trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.util.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import server.TripServer;

/**
 * The app's host under Robolectric: a device with mounted storage and free space, the server stand-in on a
 * free loopback port with the app pointed at it, and the activities the app starts, opened in turn.
 */
public class TripApp {
	public final TripServer server;
	public Activity current;

	public TripApp() throws Exception {
		server = TripServer.start(0);
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + server.port() + "/tripmaster/";
		CommonUtils.SITE_URL = "http://127.0.0.1:" + server.port();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Opens the manifest's launcher activity and waits until it starts the next screen, then opens that. */
	public Activity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		return awaitNext();
	}

	/** Opens the activity that the intent names. */
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		current = Robolectric.buildActivity(type, intent).setup().get();
		return current;
	}

	/** Waits up to ten seconds for the app to start another activity, then opens it. */
	public Activity awaitNext() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null)
				return open(next);
			Thread.sleep(50);
		}
		throw new AssertionError("no activity started after " + current.getClass().getSimpleName());
	}

	/** Lets background work end and its results reach the screen. */
	public void settle(long millis) throws InterruptedException {
		for (long waited = 0; waited <= millis; waited += 50) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The texts that are shown on the activity's window, in view order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
