package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TripDetail2;
import com.example.slidingmenu.popup.EmailPopup;
import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The accounts jobs, each run from the app's start through the settings panel or the fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/** The device's picture store: a picked picture's content address names the file it was saved to. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			if (path != null)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private TripApp app;
	private SousuoGuiji main;

	@Before
	public void startApp() throws Exception {
		app = new TripApp();
		main = (SousuoGuiji) app.start();
		app.settle(500);
	}

	@After
	public void stopApp() {
		app.stop();
	}

	/** Clicks the view that shows the text, or the row that holds it. */
	private static void tap(View root, String text) {
		clickable(root, text, null).performClick();
	}

	private static View clickable(View view, String text, View row) {
		View target = view.hasOnClickListeners() ? view : row;
		if (target != null && view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return target;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i), text, target);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void tap(Activity screen, int text) {
		tap(screen.getWindow().getDecorView(), screen.getString(text));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Back on a screen that another one covered: the pause and resume it gets on a device. */
	private void returnTo(Activity screen) throws InterruptedException {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(screen);
		instrumentation.callActivityOnResume(screen);
		app.settle(1500);
	}

	/** Opens the settings panel with a drag from the left edge, as a user does, and taps its row. */
	private void settingsRow(int label) throws InterruptedException {
		View menu = main.findViewById(R.id.slidingMenu1111);
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		for (int x = 50; x <= 400; x += 50)
			menu.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 400, 300, 0));
		app.settle(300);
		assertTrue(TripApp.visibleTexts(main).contains(main.getString(label)));
		tap(main.leftFragment.getView(), main.getString(label));
	}

	private Login openLogin() throws Exception {
		settingsRow(R.string.login_register);
		return (Login) app.awaitNext();
	}

	private UpdateLoginView logIn(Login login) throws Exception {
		type(login, R.id.editText1, "traveller");
		type(login, R.id.editText2, "trip1234");
		tap(login, R.string.al_login);
		UpdateLoginView profile = (UpdateLoginView) app.awaitNext();
		app.settle(1500);
		return profile;
	}

	private String storedUser() {
		ZalriRenHelper db = new ZalriRenHelper(main, "t_trip");
		return db.getUsername(db.getReadableDatabase());
	}

	private ImageView tabAvatar() throws InterruptedException {
		main.tabGroup.getChildAt(3).performClick();
		app.settle(1000);
		return (ImageView) main.findViewById(R.id.tab_content).findViewById(R.id.imguser);
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Answers the gallery that the screen opened with a picture of one colour saved on the device's storage. */
	private static void pick(Activity screen, int colour) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	@Test
	public void logInStoresTheUserTellsTheMainScreenAndOpensTheProfile() throws Exception {
		final List<String> told = new ArrayList<String>();
		LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told.add(intent.getStringExtra("username"));
			}
		}, new IntentFilter("android.remove.view.at.plan"));
		ImageView avatar = tabAvatar();

		UpdateLoginView profile = logIn(openLogin());

		assertEquals("traveller", storedUser());
		assertEquals(Arrays.asList("traveller"), told);
		assertTrue(TripApp.visibleTexts(profile).containsAll(Arrays.asList("traveller", "男")));
		profile.finish();
		returnTo(main);
		// The stand-in server draws the default avatar 64 px wide; the placeholder is smaller.
		assertEquals(64, shown(avatar).getWidth());
	}

	@Test
	public void logOutClearsTheUserAndTheMainScreensAvatar() throws Exception {
		ImageView avatar = tabAvatar();
		logIn(openLogin()).finish();
		returnTo(main);
		assertEquals(64, shown(avatar).getWidth());

		settingsRow(R.string.login_register);
		UpdateLoginView profile = (UpdateLoginView) app.awaitNext();
		tap(profile, R.string.mz_logout);

		assertTrue(app.awaitNext() instanceof Login);
		assertNull(storedUser());
		app.settle(1000);
		assertNotEquals(64, shown(avatar).getWidth());
	}

	@Test
	public void theForgottenPasswordPopupChecksTheAddressThenAsksTheServer() throws Exception {
		Login login = openLogin();
		tap(login, R.string.al_forgot);
		EmailPopup popup = login.slidingMenuHelper;
		popup.emailEdit.setText("traveller@example");
		popup.getContentView().findViewById(R.id.yijian_commit).performClick();
		assertEquals(login.getString(R.string.input_srue), ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());

		popup.emailEdit.setText("traveller@example.com");
		popup.getContentView().findViewById(R.id.yijian_commit).performClick();
		assertFalse(popup.isShowing());
		app.settle(1000);
		assertEquals(login.getString(R.string.send_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithAPhotoUploadsItAndOpensTheNewProfile() throws Exception {
		Login login = openLogin();
		tap(login, R.string.al_register);
		Register register = (Register) app.awaitNext();
		register.findViewById(R.id.balloon_item_image).performClick();
		Activity gallery = app.awaitNext();
		pick(gallery, Color.GREEN);
		tap(gallery, R.string.al_save);
		assertTrue(gallery.isFinishing());
		returnTo(register);
		// The preview is read back from the path that the gallery screen kept in t_trip.
		assertEquals(Color.GREEN, shown((ImageView) register.findViewById(R.id.balloon_item_image)).getPixel(0, 0));

		type(register, R.id.editText0, "walker");
		type(register, R.id.editText1, "walker@example.com");
		type(register, R.id.editText2, "walk5678");
		type(register, R.id.editText3, "walk5678");
		tap(register, R.string.setting_woman);
		tap(register, R.string.mz_register);
		UpdateLoginView profile = (UpdateLoginView) app.awaitNext();
		app.settle(1500);

		assertTrue(login.isFinishing());
		assertEquals("walker", storedUser());
		assertTrue(TripApp.visibleTexts(profile).containsAll(Arrays.asList("walker", "女")));
		assertEquals(Color.GREEN, shown((ImageView) profile.findViewById(R.id.imguser)).getPixel(0, 0));
	}

	@Test
	public void aRegistrationToASecureAddressOpensWithTls() throws Exception {
		tap(openLogin(), R.string.al_register);
		Register register = (Register) app.awaitNext();
		File avatar = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");
		new FileOutputStream(avatar).close();
		try (ServerSocket server = new ServerSocket(0)) {
			CommonUtils.TRIP_MASTER_URL = "https://127.0.0.1:" + server.getLocalPort() + "/tripmaster/";
			Thread upload = new Thread(() -> new RegisterUploadTask(register, "walker", "walker@example.com", "walk5678",
					"", avatar.getPath(), 1).uploadRegistration("walker", "walk5678", "walker@example.com", avatar));
			upload.start();
			try (Socket peer = server.accept()) {
				// 22 opens a TLS handshake record; a plain request would start with "POST".
				assertEquals(22, peer.getInputStream().read());
			}
			upload.join(5000);
		}
	}

	@Test
	public void aPickedPictureTheGalleryNoLongerHoldsClosesThePicker() throws Exception {
		tap(openLogin(), R.string.al_register);
		Register register = (Register) app.awaitNext();
		register.findViewById(R.id.balloon_item_image).performClick();
		Activity gallery = app.awaitNext();
		Gallery.path = null;
		Robolectric.setupContentProvider(Gallery.class, "media");
		Intent request = shadowOf(gallery).getNextStartedActivityForResult().intent;
		shadowOf(gallery).receiveResult(request, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void registerWithoutAPhotoAfterATakenName() throws Exception {
		tap(openLogin(), R.string.al_register);
		Register register = (Register) app.awaitNext();
		type(register, R.id.editText0, "traveller");
		type(register, R.id.editText1, "walker@example.com");
		type(register, R.id.editText2, "walk5678");
		type(register, R.id.editText3, "walk5678");
		tap(register, R.string.setting_man);
		tap(register, R.string.mz_register);
		app.settle(1000);
		assertEquals(register.getString(R.string.register_fail_username), ShadowToast.getTextOfLatestToast());

		type(register, R.id.editText0, "walker");
		tap(register, R.string.mz_register);
		UpdateLoginView profile = (UpdateLoginView) app.awaitNext();
		app.settle(1500);
		assertEquals("walker", storedUser());
		assertTrue(TripApp.visibleTexts(profile).containsAll(Arrays.asList("walker", "男")));
	}

	@Test
	public void eachProfileFieldIsSentToTheServerAndKeptInTTrip() throws Exception {
		UpdateLoginView profile = logIn(openLogin());
		tap(profile, R.string.btn_sex);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		app.settle(500);
		tap(profile, R.string.btn_birthday);
		app.settle(100);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 4, 12);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(500);
		tap(profile, R.string.btn_area);
		profile.addressPopup.editText.setText("Lhasa");
		profile.addressPopup.getContentView().findViewById(R.id.registerButton).performClick();
		app.settle(500);
		tap(profile, R.string.btn_constelltion);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		app.settle(500);
		tap(profile, R.string.btn_blood);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		app.settle(500);
		tap(profile, R.string.interest_and_hobby);
		profile.interestPopup.inputEdit.setText("hiking");
		profile.interestPopup.getContentView().findViewById(R.id.registerButton).performClick();
		app.settle(500);
		tap(profile, R.string.btn_person_note);
		profile.bioPopup.noteEdit.setText("on the road");
		profile.bioPopup.getContentView().findViewById(R.id.registerButton).performClick();
		app.settle(500);

		List<String> edited = Arrays.asList("女", "1990-5-12", "Lhasa", profile.getString(R.string.taurus), "O", "hiking",
				"on the road");
		assertTrue(TripApp.visibleTexts(profile).containsAll(edited));
		ZalriRenHelper db = new ZalriRenHelper(main, "t_trip");
		TripDetail2 row = (TripDetail2) db.loadUserInfos(db.getReadableDatabase()).get(0);
		assertEquals(edited, Arrays.asList(row.getTripName(), row.getStartDate() + "-" + row.getEndDate() + "-" + row.getRemark(),
				row.getTripId(), row.getStatus(), row.getUpdateTime(), row.getTripType(), row.getCreatedTime()));

		// Logged out and in again, the profile is fetched anew from the server.
		tap(profile, R.string.mz_logout);
		profile = logIn((Login) app.awaitNext());
		assertTrue(TripApp.visibleTexts(profile).containsAll(edited));
	}

	@Test
	public void aPickedPictureIsUploadedAsTheNewAvatar() throws Exception {
		UpdateLoginView profile = logIn(openLogin());
		ImageView avatar = (ImageView) profile.findViewById(R.id.imguser);
		avatar.performClick();
		UpdateImageGalleryDemoActivity gallery = (UpdateImageGalleryDemoActivity) app.awaitNext();
		pick(gallery, Color.BLUE);
		tap(gallery, R.string.register_and_upload_image1);
		app.settle(1500);
		assertEquals(gallery.getString(R.string.update_image_success), ShadowToast.getTextOfLatestToast());
		assertTrue(gallery.isFinishing());

		returnTo(profile);
		assertEquals(Color.BLUE, shown(avatar).getPixel(0, 0));
	}

	@Test
	public void feedbackFromAboutAsksForLoginThenSendsTheText() throws Exception {
		settingsRow(R.string.about_wo);
		Women about = (Women) app.awaitNext();
		tap(about, R.string.tichuyijian);
		assertNull(about.popup);
		ShadowDialog.getLatestDialog().findViewById(R.id.registerButton).performClick();
		logIn((Login) app.awaitNext());

		tap(about, R.string.tichuyijian);
		about.popup.getContentView().findViewById(R.id.yijian_commit).performClick();
		assertEquals(about.getString(R.string.context_no_kong), ShadowToast.getTextOfLatestToast());
		about.popup.editText.setText("More maps, please");
		about.popup.getContentView().findViewById(R.id.yijian_commit).performClick();
		app.settle(1000);
		assertEquals(about.getString(R.string.proposal_success), ShadowToast.getTextOfLatestToast());
	}
}
