package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.TripServer;

@RunWith(RobolectricTestRunner.class)
public class CountryCityListsTest {
	private TripServer server;

	@Before
	public void startServer() throws Exception {
		server = TripServer.start(0);
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + server.port() + "/tripmaster/";
		CommonUtils.SITE_URL = "http://127.0.0.1:" + server.port();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	@Test
	public void aCountryOfTheCountryListOpensItsCities() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivty.class)
				.putExtra("countryid", "11").putExtra("country_name", "China")
				.putExtra("continent_name", "Asia").putExtra("jiajia", 0);
		CityActivty cities = Robolectric.buildActivity(CityActivty.class, intent).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.listpinglun);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);

		Intent next = shadowOf(cities).getNextStartedActivity();
		assertEquals(CityDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("city_id"));
		assertEquals("11", next.getStringExtra("countryid"));
		assertEquals("China", next.getStringExtra("country_name"));
	}

	@Test
	public void onlyTheCountryChosenLastStaysHighlighted() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class)
				.putExtra("continent_id", "1").putExtra("continent_name", "Asia");
		CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
		View china = countries.getLayoutInflater().inflate(R.layout.country_grid_item, null);
		text(china, R.id.contient_id).setText("11");
		View japan = countries.getLayoutInflater().inflate(R.layout.country_grid_item, null);
		text(japan, R.id.contient_id).setText("12");

		countries.onContinentSelected(china, 0);
		assertTrue(text(china, R.id.contient_name).isSelected());
		countries.onContinentSelected(japan, 1);
		assertFalse(text(china, R.id.contient_name).isSelected());
		assertTrue(text(japan, R.id.contient_name).isSelected());
	}
}
