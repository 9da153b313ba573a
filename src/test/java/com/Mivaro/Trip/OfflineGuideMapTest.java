package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.Jalnovex.Zip.TripDataLoader;
import com.bean.PoiRecord;
import com.zalriren.ZalriRenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The offline guide's map: a place the user marked is renamed from its row in the list of marked places. */
@RunWith(RobolectricTestRunner.class)
public class OfflineGuideMapTest {
	private Context ctx;

	@Before
	public void importGuide() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		File dir = new File(ctx.getCacheDir(), "zip");
		dir.mkdirs();
		File zip = new File(dir, "rome.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		put(out, "rome/rome.xml", "<root><Catalog><CatalogId>7</CatalogId><CatalogName>Rome</CatalogName></Catalog></root>");
		put(out, "rome/walk.xml", "<root><interestPointsId>3</interestPointsId><interestPointsName>Old town</interestPointsName>"
				+ "<points><point><interestId>11</interestId><interestName>Tower</interestName><interestType>2</interestType>"
				+ "<lo>12.25</lo><la>41.5</la><photos></photos></point></points></root>");
		out.close();
		TripDataLoader loader = new TripDataLoader();
		String target = dir.getPath() + "/";
		loader.unzipWithProgress(ctx, zip.getPath(), target, new Handler(Looper.getMainLooper()));
		loader.importCatalogXml(target + "rome/rome.xml");
		loader.importInterestPointXml(target + "rome/walk.xml", loader.xmlEntryName);
		// The coordinate offsets of the Chinese map tiles; none for Rome.
		File data = new File(Environment.getExternalStorageDirectory(), "voyago/data");
		data.mkdirs();
		SQLiteDatabase offsets = SQLiteDatabase.openOrCreateDatabase(new File(data, "offset.db"), null);
		offsets.execSQL("create table if not exists offset(lng, lat, offset_lng, offset_lat)");
		offsets.close();
	}

	private static void put(ZipOutputStream out, String name, String text) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(text.getBytes("UTF-8"));
		out.closeEntry();
	}

	private LuDianActivity open() throws InterruptedException {
		Intent intent = new Intent(ctx, LuDianActivity.class).putExtra("catalogid", 7);
		LuDianActivity map = Robolectric.buildActivity(LuDianActivity.class, intent).setup().get();
		// TripLoadThread waits half a second before it reads the guide.
		for (int i = 0; i < 60 && map.centerPoint == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		return map;
	}

	@Test
	public void aMarkedPlaceIsRenamedFromItsListRow() throws Exception {
		ZalriRenHelper db = new ZalriRenHelper(ctx, "t_trip");
		PoiRecord place = new PoiRecord();
		place.setPageId("POI");
		place.setPageName("");
		place.setLatitude(41.9);
		place.setLongitude(12.5);
		db.insertPoi(db.getWritableDatabase(), place);
		int id = ((PoiRecord) db.loadPoiPoiBeans(db.getReadableDatabase()).get(0)).getDbId();
		LuDianActivity map = open();

		// What a row's edit button of the marked-places list sends.
		LocalBroadcastManager.getInstance(map).sendBroadcast(new Intent("android.basic.trip.poipoi")
				.putExtra("poi_id_id", id).putExtra("poiindex", 0));
		ShadowLooper.idleMainLooper();
		map.poiPopup.nameEdit.setText("Cafe");
		map.poiPopup.descEdit.setText("Good coffee");
		map.poiPopup.getContentView().findViewById(R.id.delete_registerButton).performClick();

		PoiRecord saved = (PoiRecord) db.loadPoiPoiBeans(db.getReadableDatabase()).get(0);
		assertEquals("Cafe", saved.getPageId());
		assertEquals("Good coffee", saved.getPageName());
	}

	@Test
	public void theCompassTurnsTheMapTheShortWayAcrossNorth() throws Exception {
		LuDianActivity map = open();
		SensorManager sensors = (SensorManager) map.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		map.luopan(null);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { 350, 0, 0 }).build());
		// From north, 350 lies 10 degrees west: the map turns 90 * (10/90)^2 that way, not east.
		assertEquals(358.89f, map.mapView.getTileView().getBearing(), 0.01f);
	}

	@Test
	public void aVolumeKeyLeavesTheSearchResultsInPlace() throws Exception {
		LuDianActivity map = open();
		map.search("Tower");
		ShadowLooper.idleMainLooper();
		map.searchPopup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		map.searchPopup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(1, map.dialogHelper.getCount());
	}
}
