package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TripServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
	private TripServer server;
	private Login login;

	@Before
	public void setUp() throws Exception {
		server = TripServer.start(0);
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + server.port() + "/tripmaster/";
		login = Robolectric.buildActivity(Login.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void submit(String user, String password) {
		((EditText) login.findViewById(R.id.editText1)).setText(user);
		((EditText) login.findViewById(R.id.editText2)).setText(password);
		login.loginprogram(null);
	}

	private String storedUser() {
		ZalriRenHelper db = new ZalriRenHelper(login, "t_trip");
		return db.getUsername(db.getReadableDatabase());
	}

	/** Waits for LoginTask's answer from the server. */
	private void awaitTask() throws InterruptedException {
		for (int i = 0; i < 100 && login.progressDialog.isShowing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void theFormRejectsEmptyFieldsAndSpacesBeforeAskingTheServer() {
		submit("", "trip1234");
		assertEquals(login.getString(R.string.no_username_null), ShadowToast.getTextOfLatestToast());
		submit("traveller", "");
		assertEquals(login.getString(R.string.no_pass_null), ShadowToast.getTextOfLatestToast());
		submit("my name", "trip1234");
		assertEquals(login.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
		submit("traveller", "50%off");
		assertEquals(login.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
		assertNull(login.progressDialog);
		assertTrue(Login.isEmail("traveller@example.com"));
		assertFalse(Login.isEmail("traveller@example"));
	}

	@Test
	public void withoutRememberingTheProfileOpensButNoUserIsStored() throws Exception {
		((View) login.findViewById(R.id.img).getParent()).performClick();
		submit("traveller", "trip1234");
		awaitTask();
		assertNull(storedUser());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(UpdateLoginView.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordStoresNothing() throws Exception {
		submit("traveller", "wrong");
		awaitTask();
		assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
		assertNull(storedUser());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void theMainScreensExitBroadcastClosesLogin() {
		login.sendBroadcast(new Intent("android.voyago.app.exit.jdoe"));
		ShadowLooper.idleMainLooper();
		assertTrue(login.isFinishing());
	}
}
