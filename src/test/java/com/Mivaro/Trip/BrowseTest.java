package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Browsing from the continents down to a POI, its web page, its map and a travel guide. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** The list or grid with the id, once its adapter holds rows. */
	static AdapterView<?> filled(TripApp app, Activity activity, int id) throws Exception {
		for (int i = 0; i < 200; i++) {
			AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
			if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0)
				return list;
			app.settle(50);
		}
		throw new AssertionError("empty list on " + activity.getClass().getSimpleName());
	}

	static void pick(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps a row of the list with the id and opens the screen it starts. */
	static Activity next(TripApp app, Activity from, int listId, int position) throws Exception {
		pick(filled(app, from, listId), position);
		return app.awaitNext();
	}

	static boolean shows(Activity activity, String... texts) {
		return TripApp.visibleTexts(activity).containsAll(Arrays.asList(texts));
	}

	static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown())
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	static void tap(Activity activity, String text) {
		withText(activity.getWindow().getDecorView(), text).performClick();
	}

	/** From the start to the Palace Museum's detail in Beijing, China, Asia. */
	static Activity openPalace(TripApp app) throws Exception {
		Activity cities = next(app, next(app, app.start(), R.id.listpinglun, 0), R.id.myGallery, 0);
		Activity pois = next(app, next(app, cities, R.id.listpinglun, 0), R.id.myGallery, 0);
		Activity poi = next(app, pois, R.id.listpinglun, 0);
		filled(app, poi, R.id.list_pinned);
		return poi;
	}

	@Test
	public void continentsLeadToAPoiItsWebPageItsMapAndAGuide() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity main = app.start();
			filled(app, main, R.id.listpinglun);
			// The grid leaves out the server's last continent.
			assertTrue(shows(main, "Asia", "Europe"));
			assertFalse(shows(main, "Antarctica"));

			Activity countries = next(app, main, R.id.listpinglun, 0);
			filled(app, countries, R.id.myGallery);
			assertTrue(shows(countries, "Asia", "China", "Japan", "Cities", "China at a glance"));
			// Each country shows its own guides.
			pick(filled(app, countries, R.id.listpinglun), 1);
			app.settle(500);
			assertFalse(shows(countries, "China at a glance"));
			pick(filled(app, countries, R.id.listpinglun), 0);
			app.settle(500);
			assertTrue(shows(countries, "Cities", "China at a glance"));

			Activity cities = next(app, countries, R.id.myGallery, 0);
			filled(app, cities, R.id.listpinglun);
			assertTrue(shows(cities, "China", "Beijing", "Shanghai", "共1页"));

			Activity city = next(app, cities, R.id.listpinglun, 0);
			filled(app, city, R.id.myGallery);
			assertTrue(shows(city, "Beijing", "Places", "Three days in Beijing"));

			Activity pois = next(app, city, R.id.myGallery, 0);
			filled(app, pois, R.id.listpinglun);
			assertTrue(shows(pois, "The Palace Museum", "Temple of Heaven", "Quanjude Roast Duck"));

			Activity poi = next(app, pois, R.id.listpinglun, 0);
			AdapterView<?> rows = filled(app, poi, R.id.list_pinned);
			assertTrue(shows(poi, "The Palace Museum", "故宫"));
			View row = rows.getAdapter().getView(4, null, rows);
			assertEquals("Asia-China-Beijing", ((TextView) row.findViewById(R.id.nitrext_)).getText().toString());

			// Dragging the small map opens the POI on the map screen.
			ViewGroup area = (ViewGroup) rows.getChildAt(2).findViewById(R.id.map_area);
			View map = ((com.mapengine.maps.core.view.MapView) area.getChildAt(0)).getTileView();
			long t = SystemClock.uptimeMillis();
			map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
			Intent onMap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(PoiMapActivty.class.getName(), onMap.getComponent().getClassName());
			assertEquals(39.9163, onMap.getDoubleExtra("lat", 0), 1e-9);
			assertEquals(116.3972, onMap.getDoubleExtra("lon", 0), 1e-9);
			assertEquals("bj-palace", onMap.getStringExtra("uuid"));
			assertEquals("The Palace Museum", onMap.getStringExtra("name"));

			// The introduction's "more" opens the POI's web page.
			rows.getAdapter().getView(6, null, rows).findViewById(R.id.nitrext_).performClick();
			Activity web = app.awaitNext();
			assertEquals(CommonUtils.SITE_URL + "/wiki/bj-palace.html",
					shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

			Activity guide = next(app, city, R.id.myGallery, 1);
			AdapterView<?> sections = filled(app, guide, R.id.listpinglun);
			assertTrue(shows(guide, "Three days in Beijing", "Day 1", "The old imperial city"));
			AdapterView<?> pictures = (AdapterView<?>) sections.getAdapter().getView(1, null, sections)
					.findViewById(R.id.myGallery);
			pick(pictures, 1);
			assertEquals("bj-temple", app.awaitNext().getIntent().getStringExtra("uuid"));
		} finally {
			app.stop();
		}
	}

	@Test
	public void continentsAndCountriesAreReadFromTheDatabaseTheSecondTime() throws Exception {
		TripApp app = new TripApp();
		try {
			filled(app, next(app, app.start(), R.id.listpinglun, 0), R.id.listpinglun);
			// With the server gone, both lists come from t_trip.
			app.server.stop();
			Activity main = app.start();
			filled(app, main, R.id.listpinglun);
			assertTrue(shows(main, "Asia", "Europe"));
			Activity countries = next(app, main, R.id.listpinglun, 0);
			filled(app, countries, R.id.listpinglun);
			assertTrue(shows(countries, "China", "Japan"));
		} finally {
			app.stop();
		}
	}

	@Test
	public void pagingPastTheLastCityPageOnlyWarnsAndThePagePickerReloads() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity cities = app.open(new Intent(RuntimeEnvironment.getApplication(), CityActivty.class)
					.putExtra("countryid", "11").putExtra("country_name", "China"));
			filled(app, cities, R.id.listpinglun);
			tap(cities, "上一页");
			assertEquals(cities.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
			tap(cities, "下一页");
			app.settle(500);
			assertEquals(cities.getString(R.string.must_one_page), ShadowToast.getTextOfLatestToast());
			assertTrue(shows(cities, "Beijing", "Shanghai", "第1页"));

			tap(cities, "第1页");
			PopupWindow picker = ((CityActivty) cities).sortPopup;
			AdapterView<?> pages = (AdapterView<?>) picker.getContentView().findViewById(R.id.listpinglun);
			assertEquals(1, pages.getAdapter().getCount());
			List<?> before = ((CityActivty) cities).results;
			pick(pages, 0);
			app.settle(500);
			assertNotSame(before, ((CityActivty) cities).results);
			assertTrue(shows(cities, "Beijing", "Shanghai", "第1页"));
		} finally {
			app.stop();
		}
	}
}
