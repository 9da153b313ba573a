package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.seltevex.OffsetCache;
import com.zalriren.ZalriRenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The splash and the main screen with its tabs and settings menu (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private TripApp app;
	private Application context;

	@Before
	public void setUp() throws Exception {
		app = new TripApp();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void splashPreparesTheDeviceThenOpensTheMainScreen() throws Exception {
		Activity main = app.start();

		assertTrue(main instanceof SousuoGuiji);
		File sd = Environment.getExternalStorageDirectory();
		for (String dir : new String[] { "voyago", "voyago/lixian", "99trip/zip" })
			assertTrue(dir, new File(sd, dir).isDirectory());
		assertTrue(context.getDatabasePath("t_trip").exists());
		assertTrue(new File(sd, "voyago/data/offset.db").exists());
		OffsetCache offsets = new OffsetCache(context);
		offsets.lookupOffset(116.391, 39.912);
		assertEquals(0.0061, offsets.offset.getLng(), 1e-9);
		assertEquals(0.0014, offsets.offset.getLat(), 1e-9);
	}

	@Test
	public void splashStopsAtADialogWithoutStorageOrFreeSpace() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		app.open(launchIntent());
		assertDialogSays(context.getString(R.string.mz_no_space));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		app.open(launchIntent());
		assertDialogSays(context.getString(R.string.no_sd));

		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(context).getNextStartedActivity());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "voyago").exists());
	}

	@Test
	public void syncThreadReportsTheCountedTimeAndCountsOnWhileOffline() throws Exception {
		ZalriRenHelper db = new ZalriRenHelper(context, "t_trip");
		db.updateTripTotalTime(db.getWritableDatabase(), 30);
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		app.open(launchIntent());
		assertEquals(40, awaitTotalTime(db, 40));

		shadowOf(network).setActiveNetworkInfo(online);
		app.open(launchIntent());
		assertEquals(0, awaitTotalTime(db, 0));
	}

	@Test
	public void mainScreenSwitchesItsTabsAndSlidesOpenTheSettingsMenu() throws Exception {
		SousuoGuiji main = (SousuoGuiji) app.start();
		app.settle(1500);
		RadioGroup tabs = main.tabGroup;

		assertTrue(shows(shownTab(main), "Asia"));
		tabs.getChildAt(1).performClick();
		app.settle(1500);
		assertTrue(shows(shownTab(main), "Paris in two days"));
		tabs.getChildAt(2).performClick();
		app.settle(1000);
		assertEquals(View.VISIBLE, shownTab(main).findViewById(R.id.wangluotext1).getVisibility());
		tabs.getChildAt(3).performClick();
		app.settle(500);
		assertEquals(View.VISIBLE, shownTab(main).findViewById(R.id.imguser).getVisibility());
		tabs.getChildAt(0).performClick();
		app.settle(500);
		assertTrue(shows(shownTab(main), "Asia"));

		View left = main.findViewById(R.id.left_frame);
		assertEquals(View.INVISIBLE, left.getVisibility());
		View menu = main.findViewById(R.id.slidingMenu1111);
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 220, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 220, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, left.getVisibility());
		assertTrue(shows(left, main.getString(R.string.login_register)));
	}

	@Test
	public void otherScreensChooseTheTabThroughPrefFlags() throws Exception {
		ActivityController<SousuoGuiji> controller = Robolectric.buildActivity(SousuoGuiji.class).setup();
		SousuoGuiji main = controller.get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String[] flags = { "exsit_trip_niuniu", "exsit_download_niuniu", "exsit_jingdian_niuniu" };
		int[] tabs = { R.id.tab_my_plans, R.id.tab_plans, R.id.tab_places };
		for (int i = 0; i < flags.length; i++) {
			prefs.edit().putBoolean(flags[i], true).commit();
			controller.pause().resume();
			assertEquals(flags[i], tabs[i], main.tabGroup.getCheckedRadioButtonId());
			assertFalse(prefs.getBoolean(flags[i], true));
		}

		controller.newIntent(new Intent(context, SousuoGuiji.class).putExtra("running_activty", 2));
		assertEquals(R.id.tab_my_plans, main.tabGroup.getCheckedRadioButtonId());
	}

	private Intent launchIntent() {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	private static void assertDialogSays(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shows(dialog.getWindow().getDecorView(), text));
	}

	private static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static int awaitTotalTime(ZalriRenHelper db, int expected) throws InterruptedException {
		int total = -1;
		for (int i = 0; i < 100 && total != expected; i++) {
			Thread.sleep(50);
			total = db.getTripTotalTime(db.getReadableDatabase());
		}
		return total;
	}

	/** The tab content that is shown: the one visible child of the tab container. */
	private static View shownTab(Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(R.id.tab_content);
		View shown = null;
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				assertNull(shown);
				shown = content.getChildAt(i);
			}
		return shown;
	}
}
