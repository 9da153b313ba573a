package com.Mivaro.Trip;

import static com.Mivaro.Trip.PoiMapJobsTest.clickText;
import static com.Mivaro.Trip.PoiMapJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/** The tile caches of the map screen, reached from a place's small map, and their deletion. */
@RunWith(RobolectricTestRunner.class)
public class MapCacheTest {

	@Test
	public void theTickedTileCacheIsDeletedAndTheOthersStay() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity screen = app.start();
			app.settle(1000);
			// Asia, its cities, Beijing, its places, the first place.
			for (int list : new int[] { 0, 1, 0, 0, 0 }) {
				AdapterView<?> shown = (AdapterView<?>) find(screen.getWindow().getDecorView(), AdapterView.class).get(list);
				shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);
				screen = app.awaitNext();
				app.settle(1000);
			}
			drag(find(screen.getWindow().getDecorView(), com.tilemap.engine.core.view.MapView.class).get(0));
			Activity map = app.awaitNext();
			app.settle(1000);
			// Caches of the satellite and OpenStreetMap maps, from earlier visits.
			File cache = new File(Environment.getExternalStorageDirectory(), "99trip/cache");
			File satellite = new File(cache, "googlesat.sqlitedb");
			File osm = new File(cache, "mapnik.sqlitedb");
			try (RandomAccessFile a = new RandomAccessFile(satellite, "rw"); RandomAccessFile b = new RandomAccessFile(osm, "rw")) {
				a.setLength(1048576);
				b.setLength(3 * 1048576 + 1);
			}

			clickText(map.getWindow().getDecorView(), R.string.mz_clear_cache);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View view = popup.getContentView();
			assertEquals("1.0M", ((TextView) view.findViewById(R.id.googlesta)).getText().toString());
			assertEquals("3.00M", ((TextView) view.findViewById(R.id.osmsize)).getText().toString());

			view.findViewById(R.id.check3).performClick();
			view.findViewById(R.id.registerButton).performClick();
			assertFalse(popup.isShowing());
			assertFalse(osm.exists());
			assertTrue(satellite.exists());
		} finally {
			app.stop();
		}
	}

	private static void drag(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		for (int x = 70; x <= 200; x += 20)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, 50, 0));
	}
}
