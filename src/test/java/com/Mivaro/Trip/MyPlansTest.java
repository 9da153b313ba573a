package com.Mivaro.Trip;

import static com.Mivaro.Trip.PlanScreens.find;
import static com.Mivaro.Trip.PlanScreens.row;
import static com.Mivaro.Trip.PlanScreens.text;
import static com.Mivaro.Trip.PlanScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.api.AddPlanListApi;
import com.api.AddSpendItemClient;
import com.api.PlanListApi;
import com.api.PlanListMemberApi;
import com.api.PlanPoiAdder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logged-in user's plans: the third tab, the add-to-plan screen, a plan's places and expenses, a saved plan. */
@RunWith(RobolectricTestRunner.class)
public class MyPlansTest {
	private TripApp app;
	private Activity main;
	private View tab;
	private LinearLayout plans;
	private String beijing;

	/** The default plan and Beijing (three places, a dinner of 120 at the duck), on the third tab's second page. */
	@Before
	public void openMyPlans() throws Exception {
		app = new TripApp();
		beijing = new AddPlanListApi().requestAddPlanList("traveller", "Beijing", "2014-05-01").substring(8);
		new PlanPoiAdder().addPoiToPlan("traveller", beijing, "bj-palace", "1", "9", 1);
		new PlanPoiAdder().addPoiToPlan("traveller", beijing, "bj-duck", "1", "12", 3);
		new PlanPoiAdder().addPoiToPlan("traveller", beijing, "bj-temple", "2", "10", 1);
		Matcher duck = Pattern.compile("bj-duck.*?member_id\":\"(\\d+)").matcher(members());
		duck.find();
		new AddSpendItemClient().addSpendItem(duck.group(1), 4, "120", "", "");
		main = app.start();
		PlanScreens.logIn(main);
		tab = PlanScreens.tab(main, 2);
		app.settle(300);
		find(tab, R.id.text2, View.class).performClick();
		app.settle(1500);
		plans = find(tab, R.id.ll_main, LinearLayout.class);
	}

	@After
	public void stopApp() {
		app.stop();
	}

	private String members() {
		return new PlanListMemberApi().requestPlanListMembers("traveller", beijing);
	}

	/** Fills the popup on top with the name and confirms. */
	private void name(String name) throws Exception {
		find(top(), R.id.create_trip_edittext_name, EditText.class).setText(name);
		find(top(), R.id.sure_create_trip, View.class).performClick();
		app.settle(1500);
	}

	private void delete(View plan) throws Exception {
		plan.performLongClick();
		plan.findViewById(R.id.shanchuimg).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.delete_registerButton, View.class).performClick();
		app.settle(1500);
		assertEquals(View.GONE, plan.getVisibility());
	}

	@Test
	public void aPlanIsCreatedDeletedAndOpened() throws Exception {
		assertEquals("Places I like", text(row(plans, 0), R.id.tv_list_item));
		assertEquals("系统默认", text(row(plans, 0), R.id.go_create_time));
		row(plans, 0).performLongClick();
		assertEquals(View.GONE, row(plans, 0).findViewById(R.id.shanchuimg).getVisibility());

		find(tab, R.id.create_button, View.class).performClick();
		name("Tokyo days");
		View tokyo = row(plans, 2);
		assertEquals("Tokyo days", text(tokyo, R.id.tv_list_item));
		assertEquals("0", text(tokyo, R.id.poi_count));
		assertEquals(View.VISIBLE, find(tab, R.id.no_space_plan, View.class).getVisibility());
		delete(tokyo);
		assertFalse(new PlanListApi().requestPlanList("traveller").contains("Tokyo"));

		row(plans, 1).performClick();
		Activity plan = app.awaitNext();
		assertEquals("Beijing", plan.getIntent().getStringExtra("name"));
		assertEquals(beijing, plan.getIntent().getStringExtra("list_id"));
		assertEquals("traveller", plan.getIntent().getStringExtra("username"));
	}

	@Test
	public void aPlanWithoutANameIsNotCreated() throws Exception {
		find(tab, R.id.create_button, View.class).performClick();
		name("");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(2, plans.getChildCount());
	}

	@Test
	public void aPlaceIsAddedToAPlanFromItsDetailAndRemovedAndPlansAreCreatedAndDeleted() throws Exception {
		Activity paris = PlanScreens.open(app, PlanScreens.publicPlans(app, main), "Paris in two days");
		ListView pois = (ListView) paris.findViewById(R.id.listpinglun);
		pois.performItemClick(pois.getAdapter().getView(1, null, pois), 1, 0);
		Activity detail = PlanScreens.next(app);
		PlanScreens.withText(detail.getWindow().getDecorView(), "加入行程").performClick();
		Activity adding = PlanScreens.next(app);

		LinearLayout rows = (LinearLayout) adding.findViewById(R.id.ll_main);
		View liked = row(rows, 0);
		assertEquals("Places I like", text(liked, R.id.tv_list_item));
		liked.findViewById(R.id.add_button_trip).performClick();
		find(top(), R.id.sure_create_trip, View.class).performClick();
		app.settle(1500);
		assertEquals("1", text(liked, R.id.poi_count));
		assertEquals(View.VISIBLE, liked.findViewById(R.id.jian_button_trip).getVisibility());
		String likedId = text(liked, R.id.list_id);
		assertTrue(new PlanListMemberApi().requestPlanListMembers("traveller", likedId).contains("pa-eiffel"));
		assertEquals("1", text(row(plans, 0), R.id.poi_count));

		liked.findViewById(R.id.jian_button_trip).performClick();
		app.settle(1500);
		assertEquals("0", text(liked, R.id.poi_count));
		assertEquals(View.VISIBLE, liked.findViewById(R.id.add_button_trip).getVisibility());
		assertFalse(new PlanListMemberApi().requestPlanListMembers("traveller", likedId).contains("pa-eiffel"));

		PlanScreens.withText(adding.getWindow().getDecorView(), "新建行程").performClick();
		name("Rome");
		View rome = row(rows, 2);
		assertEquals("Rome", text(rome, R.id.tv_list_item));
		delete(rome);
		assertFalse(new PlanListApi().requestPlanList("traveller").contains("Rome"));
	}

	/** Opens Beijing from the third tab and returns its list of places. */
	private ListView openBeijing() throws Exception {
		row(plans, 1).performClick();
		return (ListView) PlanScreens.next(app).findViewById(R.id.listpinglun);
	}

	private static View place(ListView pois, int index) {
		return pois.getAdapter().getView(index + 1, null, pois);
	}

	@Test
	public void placesAreTimedRenamedAndRemoved() throws Exception {
		ListView pois = openBeijing();
		Activity plan = app.current;
		assertEquals(1 + 3, pois.getCount());
		View palace = place(pois, 0);
		assertEquals("The Palace Museum", text(palace, R.id.contient_name_zh));
		assertEquals("第1天", text(palace, R.id.one_status_name1));
		assertEquals("9点", text(palace, R.id.one_status_time));

		plan.findViewById(R.id.buttonshang).performClick();
		name("Peking");
		assertEquals("Peking", text(plan.getWindow().getDecorView(), R.id.textview_button));
		assertEquals("Peking", text(row(plans, 1), R.id.tv_list_item));

		palace.findViewById(R.id.liin_liin).performClick();
		PlanScreens.spin((WheelView) top().findViewById(R.id.passw_2), 2);
		PlanScreens.spin((WheelView) top().findViewById(R.id.passw_3), 14);
		find(top(), R.id.sure_create_trip, View.class).performClick();
		app.settle(1500);
		assertEquals("The Palace Museum", text(place(pois, 2), R.id.contient_name_zh));
		assertEquals("第3天", text(place(pois, 2), R.id.one_status_name1));
		assertTrue(members().contains("\"hour\":\"14\""));

		pois.getOnItemLongClickListener().onItemLongClick(pois, place(pois, 0), 1, 1);
		place(pois, 0).findViewById(R.id.shanchuimg).performClick();
		app.settle(1500);
		assertEquals("2", text(plan.getWindow().getDecorView(), R.id.text_name_name));
		assertFalse(members().contains("bj-duck"));
	}

	@Test
	public void expensesAreAddedChangedAndRemovedPerPlaceAndInTotal() throws Exception {
		ListView pois = openBeijing();
		Activity plan = app.current;
		place(pois, 0).findViewById(R.id.textview).performClick();
		View window = top();
		find(window, R.id.plan_add, View.class).performClick();
		find(window, R.id.edit_textview, EditText.class).setText("60");
		find(window, R.id.button_s_s, View.class).performClick();
		app.settle(1500);
		find(window, R.id.no_create_trip, View.class).performClick();
		plan.findViewById(R.id.button_textview_).performClick();
		ListView totals = (ListView) plan.findViewById(R.id.list_city_list);
		assertEquals("全部（元）：180", text(totals.getAdapter().getView(0, null, totals), R.id.ttf));
		assertEquals("门票（元）：60", text(totals.getAdapter().getView(1, null, totals), R.id.ttf));

		TextView price = (TextView) place(pois, 0).findViewById(R.id.textview);
		assertEquals("花费：60.0元", price.getText().toString());
		price.performClick();
		window = top();
		find(window, R.id.edit_textview, EditText.class).setText("80");
		find(window, R.id.button_s_s, View.class).performClick();
		app.settle(1500);
		assertEquals("花费：80.0元", price.getText().toString());
		assertTrue(members().contains("\"price_loco\":\"80.0\""));

		find(window, R.id.button_dismiss, View.class).performClick();
		app.settle(1500);
		assertEquals("暂无花费", price.getText().toString());
		assertEquals("全部（元）：120", text(totals.getAdapter().getView(0, null, totals), R.id.ttf));
		assertFalse(members().contains("\"price_loco\":\"80.0\""));
	}

	@Test
	public void aSavedPlanOpensFromThePhoneWithItsPlacesAndExpenses() throws Exception {
		openBeijing();
		Activity plan = app.current;
		plan.findViewById(R.id.download_my).performClick();
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, plan.findViewById(R.id.button_s_s).getVisibility());

		plan.findViewById(R.id.create_button).performClick();
		Intent map = shadowOf(plan).getNextStartedActivity();
		assertEquals(Plan_Poi_MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(beijing, map.getStringExtra("plan_id"));
		assertEquals(3, map.getParcelableArrayListExtra("list").size());

		app.settle(300);
		assertEquals("1", text(tab, R.id.text2233));
		find(tab, R.id.text1, View.class).performClick();
		app.settle(500);
		ListView saved = find(tab, R.id.listpinglun, ListView.class);
		View row = saved.getAdapter().getView(0, null, saved);
		assertEquals("Beijing", text(row, R.id.tv_list_item));
		saved.performItemClick(row, 0, 0);
		Activity local = PlanScreens.next(app);
		ListView pois = (ListView) local.findViewById(R.id.listpinglun);
		View duck = pois.getAdapter().getView(1, null, pois);
		assertEquals("Quanjude Roast Duck", text(duck, R.id.contient_name_zh));
		assertEquals("第1天", text(duck, R.id.one_status_name1));
		duck.findViewById(R.id.textview).performClick();
		assertEquals("120", find(top(), R.id.edit_textview, EditText.class).getText().toString());
		PlanScreens.withText(local.getWindow().getDecorView(), "花费").performClick();
		ListView totals = (ListView) local.findViewById(R.id.list_city_list);
		assertEquals("餐饮（元）：120", text(totals.getAdapter().getView(4, null, totals), R.id.ttf));
	}
}
