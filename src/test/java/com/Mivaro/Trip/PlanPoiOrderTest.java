package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.LayoutInflater;

import com.bean.Plan_Poi;
import com.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanPoiOrderTest {

	private static Plan_Poi poi(int day) {
		Plan_Poi poi = new Plan_Poi();
		poi.setCategoryId(day);
		return poi;
	}

	@Test
	public void movingAPoiToAnotherDayResortsThePlanByDay() {
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:9/";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Plan_PoiActivity.class)
				.putExtra("username", "ann").putExtra("list_id", "7").putExtra("name", "Rome")
				.putExtra("poi_count", "3").putExtra("pic", "").putExtra("create_time", "2024-5-1")
				.putExtra("create_time_", "2024-5-1");
		Plan_PoiActivity activity = Robolectric.buildActivity(Plan_PoiActivity.class, intent).create().get();
		Plan_Poi first = poi(1), second = poi(2), last = poi(5);
		ArrayList pois = new ArrayList();
		pois.add(first);
		pois.add(second);
		pois.add(last);
		activity.onPlanLoaded(pois, new HashMap(), new ArrayList());
		activity.selectedView = LayoutInflater.from(activity).inflate(R.layout.poi_grid_item1, null);

		activity.setDayAndHour("3", "10");

		assertEquals(second, pois.get(0));
		assertEquals(first, pois.get(1));
		assertEquals(last, pois.get(2));
	}
}
