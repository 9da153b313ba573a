package com.Mivaro.Trip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
