package com.Mivaro.Trip;

import static com.Mivaro.Trip.PoiMapJobsTest.draw;
import static com.Mivaro.Trip.PoiMapJobsTest.find;
import static com.Mivaro.Trip.PoiMapJobsTest.press;
import static com.Mivaro.Trip.PoiMapJobsTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bean.Plan_Poi;
import com.mapengine.lib.core.item.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A plan's map (Plan_Poi_MapActivity), opened from the plan's detail. */
@RunWith(RobolectricTestRunner.class)
public class PlanMapJobsTest {

	@Test
	public void aPlansPoisAreNumberedInOrderAndNearbySearchLeavesOutItsOwn() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity main = app.start();
			main.findViewById(R.id.tab_plans).performClick();
			app.settle(1500);
			AdapterView<?> plans = (AdapterView<?>) find(main.findViewById(R.id.tab_content), AdapterView.class).get(0);
			// Row 0 is the list's pull-to-refresh header; row 1 the public plan "Paris in two days".
			plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1);
			Activity plan = app.awaitNext();
			app.settle(1500);
			plan.findViewById(R.id.create_button).performClick();
			Plan_Poi_MapActivity map = (Plan_Poi_MapActivity) app.awaitNext();

			assertEquals("48.8584,2.2945", map.mapView.getMapCenter().toString());
			// The compass takes a jump of 90 degrees whole, then turns the short way across north.
			map.smoothHeading(100);
			map.smoothHeading(10);
			assertEquals(5.56f, map.smoothHeading(350), 0.01f);
			map.mapView.getController().setZoom(15);
			View tiles = map.mapView.getTileView();
			draw(tiles);
			List<String> titles = new ArrayList<String>();
			for (Object item : map.poiOverlay.items)
				titles.add("" + ((PoiItem) item).title);
			assertEquals("[Eiffel Tower, Louvre Museum, Le Petit Bistro]", titles.toString());

			// The Louvre's marker shows its balloon: name, tag and the day and hour planned.
			map.mapView.getController().setCenter(((PoiItem) map.poiOverlay.items.get(1)).point);
			draw(tiles);
			press(tiles, 160, 190, 50);
			assertEquals(1, map.poiOverlay.selectedPosition);
			List<String> balloon = texts(ReflectionHelpers.getField(map.poiOverlay, "balloonView"));
			assertTrue(balloon.toString(), balloon.containsAll(java.util.Arrays.asList("Louvre Museum", "Museum", "第1天14点")));

			// Its right part searches hotels and restaurants within a kilometre: only the plan's own bistro is there.
			long right = ReflectionHelpers.getField(map.poiOverlay, "hitRight"), top = ReflectionHelpers.getField(map.poiOverlay, "hitTop");
			press(tiles, (int) right - 20, (int) top + 5, 50);
			app.settle(1000);
			assertEquals(map.getString(R.string.no_find), ShadowToast.getTextOfLatestToast());
		} finally {
			app.stop();
		}
	}

	private static List<String> texts(Object view) {
		List<String> texts = new ArrayList<String>();
		for (View text : find((View) view, TextView.class))
			texts.add(((TextView) text).getText().toString());
		return texts;
	}

	@Test
	public void theTileCachesSizesAreShownAndATickedOneIsCleared() throws Exception {
		TripApp app = new TripApp();
		try {
			app.start();
			Plan_Poi tower = new Plan_Poi();
			tower.setLatitude(48.8584);
			tower.setLongitude(2.2945);
			tower.setCountry("1");
			ArrayList<Plan_Poi> pois = new ArrayList<Plan_Poi>();
			pois.add(tower);
			Plan_Poi_MapActivity map = (Plan_Poi_MapActivity) app.open(new Intent(RuntimeEnvironment.getApplication(),
					Plan_Poi_MapActivity.class).putParcelableArrayListExtra("list", pois).putExtra("plan_id", "1"));
			map.mapView.getController().setZoom(15);
			draw(map.mapView.getTileView());
			app.settle(1000);
			assertTrue(tiles("googlemap", 18) > 0);

			PoiMapJobsTest.menu(map, R.string.mz_clear_cache);
			View popup = map.downloadPopup.getContentView();
			assertTrue(((TextView) popup.findViewById(R.id.google)).getText().toString().matches("0\\.0[1-9]M"));
			assertEquals("0.0M", ((TextView) popup.findViewById(R.id.osmsize)).getText().toString());
			popup.findViewById(R.id.check1).performClick();
			popup.findViewById(R.id.registerButton).performClick();
			assertFalse(map.downloadPopup != null && map.downloadPopup.isShowing());
			assertEquals(0, tiles("googlemap", 18));
		} finally {
			app.stop();
		}
	}
}
