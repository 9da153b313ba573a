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
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.slidingmenu.dialog.SettingsFragment;
import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

/** The settings panel of the main screen, opened by a drag from the left edge as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	private TripApp app;
	private Activity main;
	private Application application;

	@Before
	public void setUp() throws Exception {
		app = new TripApp();
		application = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		app.stop();
	}

	private void start() throws Exception {
		main = app.start();
		app.settle(500);
		View menu = main.findViewById(R.id.slidingMenu1111);
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		for (int x = 50; x <= 400; x += 50)
			menu.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 400, 300, 0));
		app.settle(300);
		assertTrue(TripApp.visibleTexts(main).contains(main.getString(R.string.check_update)));
	}

	/** Taps the settings row that shows the string. */
	private void tap(int label) throws Exception {
		row(main.findViewById(R.id.ll_main), main.getString(label)).performClick();
		app.settle(300);
	}

	private static View row(View view, String label) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(label))
			return (View) view.getParent();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	private PopupWindow popup() {
		return shadowOf(application).getLatestPopupWindow();
	}

	private Intent nextStarted() {
		return shadowOf(application).getNextStartedActivity();
	}

	private void logIn() {
		ZalriRenHelper db = new ZalriRenHelper(application, "t_trip");
		db.insertUser(db.getWritableDatabase(), "traveller", "trip1234");
	}

	@Test
	public void accountOpensLoginAndOnceLoggedInTheProfile() throws Exception {
		start();
		tap(R.string.login_register);
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());

		logIn();
		tap(R.string.login_register);
		Intent profile = nextStarted();
		assertEquals(UpdateLoginView.class.getName(), profile.getComponent().getClassName());
		assertEquals("traveller", profile.getStringExtra("user"));
	}

	@Test
	public void aChosenLanguageIsStoredAndTheRestartedAppUsesIt() throws Exception {
		start();
		tap(R.string.settting_language);
		View view = popup().getContentView();
		Spinner languages = (Spinner) view.findViewById(R.id.editText2);
		assertEquals("中文", languages.getSelectedItem());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.restart).getVisibility());

		languages.setSelection(1);
		app.settle(100);
		TextView restart = (TextView) view.findViewById(R.id.restart);
		assertEquals(View.VISIBLE, restart.getVisibility());
		assertEquals("Restart", restart.getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.registerButton).getVisibility());

		// The restart button applies the language, then ends the process: the test stops before the end.
		SettingsFragment settings = (SettingsFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.left_frame);
		settings.applyLocale();
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(main).getString("pref_locale", ""));
		assertEquals("en", main.getResources().getConfiguration().locale.getLanguage());

		// A new process starts in the system's language, and MapApplication puts the chosen one back.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		application.onCreate();
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals("en", application.getResources().getConfiguration().locale.getLanguage());

		tap(R.string.settting_language);
		assertEquals("English", ((Spinner) popup().getContentView().findViewById(R.id.editText2)).getSelectedItem());
	}

	@Test
	public void thePhotoCacheShowsItsSizeAndIsCleared() throws Exception {
		start();
		File images = new File(Environment.getExternalStorageDirectory(), "Android/data/com.Mivaro.Trip/cache/images");
		File[] cached = images.listFiles();
		assertTrue(cached.length > 0);
		long bytes = 0;
		for (File f : cached)
			bytes += f.length();

		tap(R.string.delete_the_cache_photos);
		app.settle(300);
		View view = popup().getContentView();
		String size = String.format(Locale.US, "%.6f", bytes / 1048576.0);
		assertEquals("图片缓存：" + size.substring(0, size.indexOf('.') + 3) + "M",
				((TextView) view.findViewById(R.id.mapdaxiao)).getText().toString());

		view.findViewById(R.id.registerButton).performClick();
		app.settle(500);
		assertEquals(0, images.list().length);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void clearingAPhotoCacheThatIsNotThereSaysSo() throws Exception {
		start();
		File images = new File(Environment.getExternalStorageDirectory(), "Android/data/com.Mivaro.Trip/cache/images");
		for (File f : images.listFiles())
			f.delete();
		images.delete();

		tap(R.string.delete_the_cache_photos);
		app.settle(300);
		assertEquals("图片缓存：0.0M", ((TextView) popup().getContentView().findViewById(R.id.mapdaxiao)).getText().toString());
		popup().getContentView().findViewById(R.id.registerButton).performClick();
		app.settle(300);
		assertEquals("没有缓存图片", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
		start();
		tap(R.string.check_update);
		app.settle(1000);
		View offer = popup().getContentView();
		assertEquals("Trip 1.1\nFaster guide downloads.", ((TextView) offer.findViewById(R.id.textaa)).getText().toString());

		offer.findViewById(R.id.update_btn).performClick();
		PopupWindow progress = popup();
		assertTrue(progress.isShowing());
		app.settle(1000);
		assertFalse(progress.isShowing());
		assertTrue(((ProgressBar) progress.getContentView().findViewById(R.id.pb1)).getProgress() >= 99);
		File apk = new File(Environment.getExternalStorageDirectory(), "99trip/trip-1.1.apk");
		assertTrue(apk.length() > 0);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void anUpToDateAppIsToldSoAndWithoutNetworkNothingIsAsked() throws Exception {
		start();
		PackageInfo installed = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
		installed.versionCode = 2;
		tap(R.string.check_update);
		app.settle(1000);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertFalse(popup().isShowing());

		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap(R.string.check_update);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVersionCheckThatGetsNoAnswerSaysSo() throws Exception {
		start();
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + BackgroundWorkTest.closedPort() + "/tripmaster/";
		tap(R.string.check_update);
		app.settle(1000);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(popup().isShowing());
	}

	@Test
	public void offlineMapAndGpsShowTheirHelpUntilOk() throws Exception {
		start();
		for (int label : new int[] { R.string.indro_map, R.string.location_no }) {
			tap(label);
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(help.isShowing());
			help.findViewById(R.id.gps_button).performClick();
			assertFalse(help.isShowing());
		}
	}

	@Test
	public void aboutOpensWomenAndFeedbackAsksToLogInFirst() throws Exception {
		start();
		tap(R.string.about_wo);
		assertEquals(Women.class.getName(), nextStarted().getComponent().getClassName());

		tap(R.string.tichuyijian);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.registerButton).performClick();
		assertFalse(ask.isShowing());
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentOnceItIsWritten() throws Exception {
		logIn();
		start();
		tap(R.string.tichuyijian);
		View form = popup().getContentView();
		form.findViewById(R.id.yijian_commit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		((TextView) form.findViewById(R.id.yijian_content)).setText("More maps of Kyoto, please.");
		form.findViewById(R.id.yijian_commit).performClick();
		app.settle(1000);
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShakeSharesTheScreenOnlyOnceShakingIsSwitchedOn() throws Exception {
		SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		start();
		shake(sensors, accelerometer);
		assertNull(nextStarted());

		tap(R.string.yaoyiyao);
		shake(sensors, accelerometer);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File shot = new File(Environment.getExternalStorageDirectory(), "99trip/data/share.jpg");
		assertTrue(shot.length() > 0);
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(shot.getPath()));

		// One shake shares once; the next share waits until shaking is switched on again.
		shake(sensors, accelerometer);
		assertNull(nextStarted());
	}

	private static void shake(SensorManager sensors, Sensor accelerometer) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 20, 0, 9.8f }).build());
	}
}
