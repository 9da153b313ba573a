package com.example.slidingmenu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	private SlidingMenu menu;
	private View left;
	private View right;
	private View center;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		menu = new SlidingMenu(activity, null);
		left = activity.getLayoutInflater().inflate(R.layout.left_frame, null);
		right = activity.getLayoutInflater().inflate(R.layout.right_frame, null);
		center = activity.getLayoutInflater().inflate(R.layout.center_frame, null);
		menu.setLeftView(left, 300);
		menu.setRightView(right, 400);
		menu.setCenterView(center);
		activity.setContentView(menu);
	}

	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	public void toggleOpensAndClosesTheRightPanel() {
		assertEquals(R.id.right_frame, menu.findViewById(R.id.right_frame).getId());
		menu.toggleRightView();
		settle();
		assertEquals(-400f, center.getTranslationX(), 0.01f);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(View.INVISIBLE, left.getVisibility());

		menu.toggleRightView();
		settle();
		assertEquals(0f, center.getTranslationX(), 0.01f);
		assertEquals(View.INVISIBLE, right.getVisibility());
	}

	@Test
	public void aDragPastHalfTheLeftPanelOpensItAndAShortOneDoesNot() {
		drag(100);
		assertEquals(0f, center.getTranslationX(), 0.01f);
		assertEquals(View.INVISIBLE, left.getVisibility());

		drag(200);
		assertEquals(300f, center.getTranslationX(), 0.01f);
		assertEquals(View.VISIBLE, left.getVisibility());
	}

	private void drag(float dx) {
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + dx, 50, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 + dx, 50, 0));
		settle();
	}
}
