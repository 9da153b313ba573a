package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.PoiRecord;
import com.f.a.a.balloon.PoiOverlay;
import com.f.a.a.balloon.TrackOverlay;
import com.tilemap.engine.core.model.PoiItem;
import com.seltevex.OffsetCache;
import com.zalriren.ZalriRenHelper;

import org.a.a.a.b;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A POI's map (PoiMapActivty) and its tools, on the map engine stand-in with tiles from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PoiMapJobsTest {
	private TripApp app;
	private ActivityController<PoiMapActivty> controller;
	private PoiMapActivty map;

	@Before
	public void startApp() throws Exception {
		app = new TripApp();
		app.start();
	}

	@After
	public void stopApp() {
		if (controller != null)
			controller.pause();
		app.stop();
	}

	/** The map as the Palace Museum's detail opens it (POIActivityDetail.openMapOrFinish), at zoom 15. */
	private PoiMapActivty open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiMapActivty.class).putExtra("lat", 39.9163)
				.putExtra("lon", 116.3972).putExtra("name", "The Palace Museum").putExtra("uuid", "bj-palace")
				.putExtra("interest_type", "Sight");
		controller = Robolectric.buildActivity(PoiMapActivty.class, intent).setup();
		map = controller.get();
		map.mapView.getController().setZoom(15);
		draw(map.mapView.getTileView());
		return map;
	}

	static void draw(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** A finger held down for the time, then lifted; then the gesture's delayed callbacks run. */
	static void press(View view, int x, int y, long millis) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		draw(view);
	}

	/** The shown views of the type, in view order; lists only when they have rows. */
	static List<View> find(View view, Class<?> type) {
		List<View> found = new ArrayList<View>();
		if (view.getVisibility() != View.VISIBLE)
			return found;
		if (type.isInstance(view) && !(view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	static void clickText(View root, int text) {
		for (View view : find(root, TextView.class))
			if (((TextView) view).getText().toString().equals(root.getResources().getString(text))) {
				view.performClick();
				return;
			}
		throw new AssertionError("no " + root.getResources().getString(text));
	}

	/** Taps a button of the bottom bar, which the menu button shows. */
	static void menu(Activity map, int text) {
		View bar = map.findViewById(R.id.linearlayoutbottom);
		if (bar.getVisibility() != View.VISIBLE)
			clickText(map.getWindow().getDecorView(), R.string.mz_menu);
		clickText(bar, text);
	}

	/** The tiles of a cache file, at zoom levels up to maxZoom (its z column is 17 - zoom). */
	static int tiles(String source, int maxZoom) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/99trip/cache/" + source
				+ ".sqlitedb", null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = db.rawQuery("SELECT count(*) FROM tiles WHERE z >= ?", new String[] { "" + (17 - maxZoom) });
		rows.moveToFirst();
		int count = rows.getInt(0);
		rows.close();
		db.close();
		return count;
	}

	@Test
	public void aPoiDetailOpensItsPlaceOnTheMapInEachMapKind() throws Exception {
		Activity screen = app.current;
		// Asia, China's cities, Beijing, its places, the first place's detail.
		for (int list : new int[] { 0, 1, 0, 0, 0 }) {
			app.settle(1000);
			AdapterView<?> shown = (AdapterView<?>) find(screen.getWindow().getDecorView(), AdapterView.class).get(list);
			shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);
			screen = app.awaitNext();
		}
		app.settle(1000);
		// Moving the detail's small map opens the big one.
		View small = find(screen.getWindow().getDecorView(), com.tilemap.engine.core.view.MapView.class).get(0);
		long t = SystemClock.uptimeMillis();
		small.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		small.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 50, 0));
		map = (PoiMapActivty) app.awaitNext();
		assertEquals(new b(39916300, 116397200).toString(), map.mapView.getMapCenter().toString());
		assertTrue(TripApp.visibleTexts(map).contains(map.getString(R.string.google_map_text)));

		View tiles = map.mapView.getTileView();
		draw(tiles);
		app.settle(1000);
		menu(map, R.string.google_sta_text);
		draw(tiles);
		app.settle(1000);
		menu(map, R.string.osm_map_text);
		draw(tiles);
		app.settle(1000);
		assertEquals(map.getString(R.string.osm_map_text), ((TextView) map.findViewById(R.id.map_textview)).getText());
		assertTrue(tiles("googlemap", 18) > 0);
		assertTrue(tiles("googlesat", 18) > 0);
		assertTrue(tiles("mapnik", 18) > 0);
	}

	@Test
	public void aDoubleTapZoomsInAndADragPans() throws Exception {
		View tiles = open().mapView.getTileView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 100, 100, 0));
			tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 40, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		assertEquals(16, map.mapView.getZoomLevel());
		assertEquals(16, map.radiusSeekBar.getProgress());

		b before = map.mapView.getMapCenter();
		t = SystemClock.uptimeMillis();
		tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		for (int x = 180; x >= 100; x -= 20)
			tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		assertEquals(before.b(), map.mapView.getMapCenter().b());
		// About 100 px to the east at zoom 16, where a pixel spans about 2.1E-5 degrees.
		assertEquals(before.a() + 2100, map.mapView.getMapCenter().a(), 300);
	}

	@Test
	public void aFixShowsWhereIAmShiftedByTheChinaOffset() throws Exception {
		open();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.4108);
		fix.setSpeed(5);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) map.getSystemService("location")).simulateLocation(fix);
		app.settle(100);

		OffsetCache offsets = new OffsetCache(map);
		offsets.lookupOffset(116.4108, 39.9087);
		assertNotNull(offsets.offset);
		b shown = new b((int) ((39.9087 + offsets.offset.getLat()) * 1E6), (int) ((116.4108 + offsets.offset.getLng()) * 1E6));
		assertEquals(shown.toString(), map.correctedLocation.toString());
		assertEquals(shown.toString(), map.mapView.getMapCenter().toString());
		List<String> texts = TripApp.visibleTexts(map);
		assertTrue(texts.contains("18.0 km/h"));
		assertFalse(texts.contains(map.getString(R.string.mz_locating)));
	}

	@Test
	public void theCompassTurnsTheMapWithASmoothedHeading() throws Exception {
		open();
		SensorManager sensors = (SensorManager) map.getSystemService("sensor");
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		map.luopan(null);
		assertEquals(View.VISIBLE, map.compassView.getVisibility());
		for (float heading : new float[] { 120, 130 })
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { heading, 0, 0 }).build());
		// 120 is a jump of 90 degrees or more, taken whole; the 10 degrees after it move the map 90 * (10/90)^2.
		assertEquals(121.11f, map.mapView.getTileView().getBearing(), 0.01f);
		// From 10, a reading of 350 lies 20 degrees the other way across north.
		for (float heading : new float[] { 10, 350 })
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { heading, 0, 0 }).build());
		assertEquals(5.56f, map.mapView.getTileView().getBearing(), 0.01f);

		map.luopan(null);
		assertEquals(0f, map.mapView.getTileView().getBearing(), 0f);
		assertEquals(View.INVISIBLE, map.compassView.getVisibility());
	}

	@Test
	public void tappedPointsAddUpToTheMeasuredDistance() throws Exception {
		View tiles = open().mapView.getTileView();
		View button = new View(map);
		map.cejv(button);
		b first = map.mapView.getTileView().getProjection().fromPixels(60, 100);
		b second = map.mapView.getTileView().getProjection().fromPixels(260, 300);
		b third = map.mapView.getTileView().getProjection().fromPixels(160, 400);
		press(tiles, 60, 100, 50);
		press(tiles, 260, 300, 50);
		assertTrue(map.measuring);
		TrackOverlay track = (TrackOverlay) ReflectionHelpers.getField(map, "measureOverlay");
		assertEquals(first.a(second), track.totalDistance, 10);
		// The third segment runs from the second point, not from the first.
		press(tiles, 160, 400, 50);
		assertEquals(first.a(second) + second.a(third), track.totalDistance, 10);
	}

	@Test
	public void aSearchedPlaceIsShownAndOneThatNoGeocoderKnowsIsReported() throws Exception {
		open();
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", "Temple of Heaven"));
		app.settle(1000);
		assertEquals("Temple of Heaven, Beijing, China", map.searchTitle);
		assertEquals(new b(39882200, 116406600).toString(), map.mapView.getMapCenter().toString());

		// Google finds nothing, so Nominatim is asked, and finds nothing either.
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", "Atlantis"));
		app.settle(1000);
		assertEquals(map.getString(R.string.no_find_activity), ShadowToast.getTextOfLatestToast());
		assertEquals(new b(39882200, 116406600).toString(), map.mapView.getMapCenter().toString());
	}

	@Test
	public void nominatimsPlaceIsShiftedOntoTheGoogleMap() throws Exception {
		open();
		map.searchQuery = "Beijing Hotel";
		Thread fallback = new GeocodeThread2(map);
		fallback.start();
		fallback.join();
		app.settle(100);
		OffsetCache offsets = new OffsetCache(map);
		offsets.lookupOffset(116.4108, 39.9087);
		assertEquals(new b(39908700, 116410800).toString(), map.correctedLocation.toString());
		assertEquals(new b((int) ((39.9087 + offsets.offset.getLat()) * 1E6), (int) ((116.4108 + offsets.offset.getLng()) * 1E6))
				.toString(), map.mapView.getMapCenter().toString());
		assertEquals("Beijing Hotel, Beijing, China", map.searchTitle);
	}

	@Test
	public void aLongPressMarksAnOwnPlaceThatCanBeRenamedAndDeleted() throws Exception {
		View tiles = open().mapView.getTileView();
		b pressed = map.mapView.getTileView().getProjection().fromPixels(160, 300);
		press(tiles, 160, 300, 1000);
		// The balloon's left part opens the editor; a place left without a name is stored as "POI".
		press(tiles, 110, 280, 50);
		map.poiEditPopup.nameEdit.setText("");
		map.poiEditPopup.getContentView().findViewById(R.id.registerButton).performClick();
		ZalriRenHelper db = new ZalriRenHelper(map, "t_trip");
		PoiRecord saved = (PoiRecord) db.loadPoiPoiBeans(db.getReadableDatabase()).get(0);
		assertEquals("POI", saved.getPageId());
		assertEquals(pressed.d(), saved.getLatitude(), 1E-6);
		assertEquals(1, map.userPoiOverlay.items.size());

		// The marked places' list: a long press shows a row's buttons.
		clickText(map.getWindow().getDecorView(), R.string.tagged_shi);
		ListView marks = map.markPopup.trailList;
		View row = marks.getAdapter().getView(0, null, marks);
		marks.getOnItemLongClickListener().onItemLongClick(marks, row, 0, 0);
		row.findViewById(R.id.update_button_view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		map.poiInputPopup.nameEdit.setText("Hotel gate");
		map.poiInputPopup.getContentView().findViewById(R.id.delete_registerButton).performClick();
		assertEquals("Hotel gate", ((PoiRecord) db.loadPoiPoiBeans(db.getReadableDatabase()).get(0)).getPageId());

		row.findViewById(R.id.dabiao_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_registerButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.loadPoiPoiBeans(db.getReadableDatabase()).size());
		assertEquals(0, map.userPoiOverlay.items.size());
	}

	@Test
	public void hotelsAndRestaurantsNearAPressedPointAreShown() throws Exception {
		View tiles = open().mapView.getTileView();
		map.mapView.getController().setCenter(new b(39905000, 116405000));
		press(tiles, 160, 207, 1000);
		// The balloon's right part, 100 px wide, searches within a kilometre.
		press(tiles, 195, 190, 50);
		app.settle(1000);
		List<String> names = new ArrayList<String>();
		draw(tiles);
		for (Object poi : ((PoiOverlay) ReflectionHelpers.getField(map, "poiListOverlay")).items)
			names.add(((PoiItem) poi).name);
		assertEquals(2, names.size());
		assertTrue(names.contains("Quanjude Roast Duck"));
		assertTrue(names.contains("Beijing Hotel"));
	}

	@Test
	public void anAreaAroundTheCentreIsDownloadedIntoTheTileCache() throws Exception {
		open();
		ReflectionHelpers.setStaticField(com.map.tiles.SqliteTileCache.class, "cacheDir",
				Environment.getExternalStorageDirectory() + "/99trip/cache/");
		menu(map, R.string.mz_download_map);
		assertEquals(View.VISIBLE, map.mapVisView.getVisibility());
		map.radiusSeekBar.setProgress(14);
		// Zoom 0 to 14 around the centre, within 1 km (the shown region's size): one tile a level up to
		// zoom 13, then 3 x 3.
		assertEquals(1, map.downloadRadius);
		assertEquals("级别 1~15，共 23 张图块，约 0.2M", map.countText.getText().toString());
		map.findViewById(R.id.startButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		app.settle(3000);
		assertEquals(map.getString(R.string.map_download_success), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(23, tiles("googlemap", 14));
	}
}
