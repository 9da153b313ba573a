package com.Mivaro.Trip;

import static com.Mivaro.Trip.BrowseTest.openPalace;
import static com.Mivaro.Trip.BrowseTest.pick;
import static com.Mivaro.Trip.BrowseTest.shows;
import static com.Mivaro.Trip.BrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The POI detail's comments, praise, share and "add to a plan". */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailActionsTest {

	private static ListView comments(Activity poi) {
		return (ListView) poi.findViewById(R.id.listpinglun);
	}

	/** The comment texts the list's adapter holds, after DragListView1's own header. */
	private static String comment(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.comment_textview))
				.getText().toString();
	}

	@Test
	public void commentsArePagedRefreshedAndPostedAfterLoginAndPraiseShareAndPlanFollow() throws Exception {
		TripApp app = new TripApp();
		// A touch screen: the comment list then keeps no selection, and its pull header can show.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		try {
			Activity poi = openPalace(app);

			tap(poi, "分享");
			Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(CommonUtils.SITE_URL + "/wiki/bj-palace.html",
					((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

			// Nobody is logged in: praise and commenting ask for a login instead.
			tap(poi, "赞");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.loginButtonprogram).performClick();
			tap(poi, "评论");
			app.settle(1000);
			assertTrue(shows(poi, "共2页", "Worth every minute."));
			assertEquals(1 + 20, comments(poi).getAdapter().getCount());
			tap(poi, "下一页");
			app.settle(1000);
			assertEquals(1 + 1, comments(poi).getAdapter().getCount());
			assertEquals("Go early, the queues grow fast.", comment(comments(poi), 0));
			tap(poi, "下一页");
			assertEquals(poi.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());

			// The page picker goes back to page 1.
			tap(poi, "第2页");
			pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.listpinglun), 0);
			app.settle(1000);
			assertEquals("Worth every minute.", comment(comments(poi), 0));

			// Writing a comment needs a login first.
			tap(poi, "评论");
			Dialog login = ShadowDialog.getLatestDialog();
			assertFalse(shows(poi, "发送"));
			login.findViewById(R.id.registerButton).performClick();
			Activity form = app.awaitNext();
			((EditText) form.findViewById(R.id.editText1)).setText("traveller");
			((EditText) form.findViewById(R.id.editText2)).setText("trip1234");
			form.findViewById(R.id.loginbutton).performClick();
			app.settle(1500);

			tap(poi, "评论");
			((EditText) poi.findViewById(R.id.edittext_send)).setText("Quiet after four.");
			tap(poi, "发送");
			app.settle(1500);
			assertEquals(poi.getString(R.string.send_message), ShadowToast.getTextOfLatestToast());
			assertEquals("Quiet after four.", comment(comments(poi), 0));
			assertEquals(1 + 21, comments(poi).getAdapter().getCount());
			// Pulling the list down reloads page 1 from the server, where the new comment is first.
			pull(comments(poi));
			app.settle(1500);
			assertEquals(1 + 20, comments(poi).getAdapter().getCount());
			assertEquals("Quiet after four.", comment(comments(poi), 0));
			assertEquals("Worth every minute.", comment(comments(poi), 1));

			tap(poi, "赞");
			app.settle(1500);
			assertTrue(shows(poi, "+1"));
			tap(poi, "加入行程");
			Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
			assertEquals("traveller", plan.getStringExtra("username"));
			assertEquals("bj-palace", plan.getStringExtra("uuid"));
		} finally {
			app.stop();
		}
	}

	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 400, 0));
	}
}
