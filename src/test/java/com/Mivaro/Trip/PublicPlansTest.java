package com.Mivaro.Trip;

import static com.Mivaro.Trip.PlanScreens.find;
import static com.Mivaro.Trip.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Jalnovex.Zip.DragListView;
import com.api.AddPlanListApi;
import com.api.PlanListApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublicPlansTest {
	private TripApp app;

	@Before
	public void startServer() throws Exception {
		app = new TripApp();
	}

	@After
	public void stopApp() {
		app.stop();
	}

	private static String name(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.textview3);
	}

	@Test
	public void aPublicPlanOpensAsSomeoneElsesWithCopy() throws Exception {
		DragListView list = PlanScreens.publicPlans(app, app.start());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Paris in two days", text(row, R.id.textview3));
		assertEquals("wanderer", text(row, R.id.textview));
		assertEquals("共2天", text(row, R.id.max_day_text));
		assertEquals("花费：592.30元", text(row, R.id.textview_go));

		Activity plan = PlanScreens.open(app, list, "Paris in two days");
		assertEquals(View.VISIBLE, plan.findViewById(R.id.copy_my).getVisibility());
		assertEquals(View.GONE, plan.findViewById(R.id.download_my).getVisibility());
		ListView pois = (ListView) plan.findViewById(R.id.listpinglun);
		assertEquals(1 + 3, pois.getCount());
		assertEquals("Eiffel Tower", text(pois.getAdapter().getView(1, null, pois), R.id.contient_name_zh));
	}

	@Test
	public void pullingRefreshesAndTheFooterAppendsTheNextPageInOrder() throws Exception {
		for (int i = 1; i <= 20; i++)
			new AddPlanListApi().requestAddPlanList("traveller", "Plan " + i, "2014-05-01");
		DragListView list = PlanScreens.publicPlans(app, app.start());
		assertEquals(1 + 20 + 1, list.getCount());
		assertEquals("Plan 20", name(list, 1));

		new AddPlanListApi().requestAddPlanList("traveller", "Plan 21", "2014-05-01");
		long now = SystemClock.uptimeMillis();
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 10 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } })
			list.onTouchEvent(MotionEvent.obtain(now, now, move[0], 10, move[1], 0));
		app.settle(1500);
		assertEquals("Plan 21", name(list, 1));

		list.findViewById(R.id.load_more_view).performClick();
		app.settle(1500);
		assertEquals(1 + 24 + 1, list.getCount());
		assertEquals("Plan 1", name(list, 21));
		assertEquals("Paris in two days", name(list, 22));
	}

	@Test
	public void copyingSomeoneElsesPlanAsksForLoginFirst() throws Exception {
		Activity plan = PlanScreens.open(app, PlanScreens.publicPlans(app, app.start()), "Paris in two days");
		plan.findViewById(R.id.copy_my).performClick();
		PlanScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录/注册").performClick();
		Activity login = app.awaitNext();
		((EditText) login.findViewById(R.id.editText1)).setText("traveller");
		((EditText) login.findViewById(R.id.editText2)).setText("trip1234");
		login.findViewById(R.id.loginbutton).performClick();
		app.settle(1500);

		plan.findViewById(R.id.copy_my).performClick();
		View popup = PlanScreens.top();
		assertEquals("Paris in t", find(popup, R.id.create_trip_edittext_name, EditText.class).getText().toString());
		find(popup, R.id.sure_create_trip, View.class).performClick();
		app.settle(1500);
		assertEquals(View.VISIBLE, plan.findViewById(R.id.no_space_plan).getVisibility());
		assertTrue(new PlanListApi().requestPlanList("traveller").contains("Paris"));
	}
}
