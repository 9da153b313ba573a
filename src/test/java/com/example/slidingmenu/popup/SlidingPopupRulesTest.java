package com.example.slidingmenu.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.Jalnovex.Zip.ListKeys;
import com.Mivaro.Trip.R;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SlidingPopupRulesTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private String repeat(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('x');
		}
		return sb.toString();
	}

	@Test
	public void feedbackCounterShowsCharactersLeftAndStopsAtTheLimit() {
		FeedbackPopupWindow popup = new FeedbackPopupWindow(activity, null, 0, 1);
		TextView counter = (TextView) popup.contentView.findViewById(R.id.edit_textview1);
		popup.editText.setText("abc");
		assertEquals("197", counter.getText().toString());
		popup.editText.setText(repeat(250));
		assertEquals(200, popup.editText.getText().length());
		assertEquals("0", counter.getText().toString());
	}

	@Test
	public void planNameCounterCountsDownFromTen() {
		DatePickerPopup2 popup = new DatePickerPopup2(activity, null, "");
		popup.tripNameEdit.setText("Rome");
		assertEquals("6", popup.editTextView.getText().toString());
	}

	private void setDate(DatePickerPopup2 popup, int year, int month, int day) {
		((WheelView) popup.contentView.findViewById(R.id.passw_1)).setCurrentItem(year - 1900);
		((WheelView) popup.contentView.findViewById(R.id.passw_2)).setCurrentItem(month - 1);
		((WheelView) popup.contentView.findViewById(R.id.passw_3)).setCurrentItem(day - 1);
		popup.scrollListener.onScrollingFinished(null);
	}

	@Test
	public void newPlanDateKeepsLeapDaysAndRejectsDaysTheMonthLacks() {
		DatePickerPopup2 popup = new DatePickerPopup2(activity, null, "");
		String noDay = activity.getString(R.string.day_no_surface);

		setDate(popup, 2024, 2, 29);
		assertEquals("2024-2-29", popup.selectedDate);
		assertNotEquals(noDay, popup.isoDate);

		setDate(popup, 2023, 2, 29);
		assertEquals(noDay, popup.isoDate);
		assertEquals(Color.RED, popup.startTimeView.getCurrentTextColor());
		// the last valid date stays for the task
		assertEquals("2024-2-29", popup.selectedDate);

		setDate(popup, 2024, 4, 31);
		assertEquals(noDay, popup.isoDate);
	}

	@Test
	public void copyPlanDateGivesTheWeekdayOfAValidDate() {
		DatePickerPopup popup = new DatePickerPopup(activity, null, "");
		((WheelView) popup.rootView.findViewById(R.id.passw_1)).setCurrentItem(2024 - 1900);
		((WheelView) popup.rootView.findViewById(R.id.passw_2)).setCurrentItem(4 - 1);
		((WheelView) popup.rootView.findViewById(R.id.passw_3)).setCurrentItem(30 - 1);
		String text = popup.formatDate();
		assertEquals("2024-4-30", popup.selectedDate);
		assertEquals(true, text.contains(activity.getString(R.string.tuesday)));

		((WheelView) popup.rootView.findViewById(R.id.passw_3)).setCurrentItem(31 - 1);
		assertEquals(popup.noDateText, popup.formatDate());
	}

	@Test
	public void arrivalTimeShowsTheGivenDayAndHour() {
		TimePickerPopup popup = new TimePickerPopup(activity, null, "5", "14");
		assertEquals("5", popup.hour);
		assertEquals("14", popup.minute);
		TextView text = (TextView) popup.contentView.findViewById(R.id.text_start_time);
		assertEquals("第5天 14点到达", text.getText().toString());

		TimePickerPopup first = new TimePickerPopup(activity, null, "0", "0");
		assertEquals("1", first.hour);
		assertEquals("0", first.minute);
	}

	@Test
	public void aNoteSavedAsModeTwoReopensAsModeTwo() {
		assertEquals("2", new AlertEditPopup(activity, null, "my note", 2).selectedMode);
	}

	@Test
	public void deletingTheFirstPlanKeepsEachOtherPlanWithItsOwnChildren() {
		GuideCatalogFragment fragment = new GuideCatalogFragment();
		for (String name : new String[] { "A", "B", "C" }) {
			Map<String, String> group = new HashMap<String, String>();
			group.put(ListKeys.groupTextKey, name);
			fragment.groups.add(group);
			List<Map<String, String>> kids = new ArrayList<Map<String, String>>();
			Map<String, String> kid = new HashMap<String, String>();
			kid.put(ListKeys.childText1Key, name.toLowerCase());
			kids.add(kid);
			fragment.children.add(kids);
		}
		new TripListReceiver(fragment).onReceive(activity,
				new Intent("android.99trip.delete.list.own").putExtra("position", 0));
		assertEquals(2, fragment.children.size());
		assertEquals("b", fragment.children.get(0).get(0).get(ListKeys.childText1Key));
	}
}
