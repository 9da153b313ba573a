package com.example.slidingmenu.popup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.bean.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingExpenseTest {
	private PoiInfo row(String amount) {
		PoiInfo poi = new PoiInfo();
		poi.setNameEn(amount);
		poi.setNameCn("");
		poi.setPageNo(1);
		return poi;
	}

	@Test
	public void expenseTotalAddsTheRowsAndConvertsThemToYuan() {
		Plan_PoiActivity activity = Robolectric.buildActivity(Plan_PoiActivity.class).get();
		List rows = new ArrayList();
		rows.add(row("12.5"));
		rows.add(row("7.5"));
		MoneyPlanWindow window = new MoneyPlanWindow(activity, null, "元", "USD", "1", "0.5",
				"CNY", "9", "", rows, 1);
		TextView total = (TextView) window.contentView.findViewById(R.id.add_money);
		assertEquals("总花费：20.0 元（20.0 元）", total.getText().toString());

		window.contentView.findViewById(R.id.next_button).performClick();
		assertEquals("总花费：10.0 USD（20.0 元）", total.getText().toString());
	}

	@Test
	public void aThreeCurrencyWindowStartsOnYuanAndStepsBothWays() {
		Plan_PoiActivity activity = Robolectric.buildActivity(Plan_PoiActivity.class).get();
		List rows = new ArrayList();
		rows.add(row("12.5"));
		rows.add(row("7.5"));
		MoneyPlanWindow window = new MoneyPlanWindow(activity, null, "Euro", "USD", "7.5", "0.14",
				"EUR", "9", "", rows, 1);
		TextView total = (TextView) window.contentView.findViewById(R.id.add_money);
		assertEquals("总花费：20.0 元（20.0 元）", total.getText().toString());

		window.contentView.findViewById(R.id.prev_button).performClick();
		assertEquals("总花费：150.0 Euro（20.0 元）", total.getText().toString());
		window.contentView.findViewById(R.id.next_button).performClick();
		window.contentView.findViewById(R.id.next_button).performClick();
		assertEquals("总花费：2.8 USD（20.0 元）", total.getText().toString());
	}
}
