package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {
	private Register register;

	@Before
	public void setUp() {
		register = Robolectric.buildActivity(Register.class).setup().get();
	}

	private String submit(String user, String email, String password, String again) {
		((EditText) register.findViewById(R.id.editText0)).setText(user);
		((EditText) register.findViewById(R.id.editText1)).setText(email);
		((EditText) register.findViewById(R.id.editText2)).setText(password);
		((EditText) register.findViewById(R.id.editText3)).setText(again);
		register.registerButton(null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String text(int id) {
		return register.getString(id);
	}

	@Test
	public void eachFormRuleStopsTheSignUpWithItsOwnMessage() {
		assertEquals(text(R.string.no_emai_null), submit("ann", "", "secret", "secret"));
		assertEquals(text(R.string.cannot_contain_special_char), submit("ann_1", "a@b.cn", "secret", "secret"));
		assertEquals(text(R.string.input_srue), submit("ann", "a@b", "secret", "secret"));
		assertEquals(text(R.string.the_password_4_to_6), submit("ann", "a@b.cn", "abc", "abc"));
		assertEquals(text(R.string.the_password_cannot_chinese), submit("ann", "a@b.cn", "旅行指南", "旅行指南"));
		assertEquals(text(R.string.password_not_repassword), submit("ann", "a@b.cn", "secret", "secreT"));
		assertEquals(text(R.string.man_or_women), submit("ann", "a@b.cn", "secret", "secret"));
	}

	@Test
	public void theMainScreensExitBroadcastClosesTheForm() {
		register.sendBroadcast(new Intent("android.voyago.app.exit.jdoe"));
		ShadowLooper.idleMainLooper();
		assertTrue(register.isFinishing());
	}
}
