package com.Mivaro.Trip;

import static com.Mivaro.Trip.BrowseTest.filled;
import static com.Mivaro.Trip.BrowseTest.next;
import static com.Mivaro.Trip.BrowseTest.pick;
import static com.Mivaro.Trip.BrowseTest.shows;
import static com.Mivaro.Trip.BrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching a country's POIs and cities from its city list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static void search(TripApp app, SeachActivty search, String keyword) throws Exception {
		search.searchText.input.setText(keyword);
		search.searchText.searchButton.performClick();
		app.settle(1000);
	}

	@Test
	public void aCountrysPoisAndCitiesAreFoundByKeywordAndOpen() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity cities = next(app, next(app, app.start(), R.id.listpinglun, 0), R.id.myGallery, 0);
			filled(app, cities, R.id.listpinglun);
			tap(cities, "搜索");
			SeachActivty search = (SeachActivty) app.awaitNext();

			// Tokyo's temple is in Japan, not in China.
			search(app, search, "temple");
			assertTrue(shows(search, "Temple of Heaven", "共1页"));
			assertFalse(shows(search, "Senso-ji"));
			pick(filled(app, search, R.id.list_poi_list), 0);
			assertEquals("bj-temple", app.awaitNext().getIntent().getStringExtra("uuid"));

			search.searchText.categoryView.performClick();
			app.settle(100);
			assertTrue(shows(search, "地点", "城市"));
			pick((ListView) search.findViewById(R.id.listpinglun), 1);
			app.settle(100);
			assertFalse(shows(search, "地点"));
			search(app, search, "shang");
			assertTrue(shows(search, "Shanghai"));
			assertFalse(shows(search, "Temple of Heaven"));
			Activity pois = next(app, search, R.id.list_city_list, 0);
			assertEquals("102", pois.getIntent().getStringExtra("city_id"));
			filled(app, pois, R.id.listpinglun);
			assertTrue(shows(pois, "Shanghai", "The Bund"));
		} finally {
			app.stop();
		}
	}

	@Test
	public void anEmptyKeywordOrNoMatchOrAPageBeyondTheLastOnlyWarns() throws Exception {
		TripApp app = new TripApp();
		try {
			SeachActivty search = (SeachActivty) app.open(new Intent(RuntimeEnvironment.getApplication(),
					SeachActivty.class).putExtra("countryid", "11"));
			search(app, search, "");
			assertEquals(search.getString(R.string.context_no_kong), ShadowToast.getTextOfLatestToast());
			assertNull(search.dialog);
			search(app, search, "nowhere");
			assertEquals(search.getString(R.string.no_find_activity), ShadowToast.getTextOfLatestToast());

			search(app, search, "e");
			assertTrue(shows(search, "The Palace Museum", "Temple of Heaven", "第1页", "共1页"));
			tap(search, "下一页");
			assertEquals(search.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());
			tap(search, "上一页");
			assertEquals(search.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());

			// The page picker asks for the chosen page again.
			tap(search, "第1页");
			pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.listpinglun), 0);
			assertTrue(search.dialog.isShowing());
			app.settle(1000);
			assertNull(search.dialog);
			assertTrue(shows(search, "The Palace Museum", "第1页"));
			// With the server unreachable, the search warns of the network, not of an empty result.
			CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + BackgroundWorkTest.closedPort() + "/tripmaster/";
			search(app, search, "temple");
			assertEquals(search.getString(R.string.network_cannot), ShadowToast.getTextOfLatestToast());
		} finally {
			app.stop();
		}
	}
}
