package com.f.a.a.balloon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bean.PoiLocation;
import com.c.a.a.b.tilecache.TileKey;
import com.map.tiles.SqliteTileCache;
import com.map.tiles.TileCacheManager;
import com.mapengine.maps.core.tiles.TileSource;
import com.mapengine.maps.core.view.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MapOverlayOnViewTest {
	private static final int ZOOM = 10, TX = 843, TY = 387;
	private final List<Message> messages = new ArrayList<Message>();
	private MapView map;
	private TileSource source;
	private PoiOverlay overlay;
	private org.a.a.a.b corner;

	@Before
	public void setUp() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		File data = new File(Environment.getExternalStorageDirectory(), "voyago/data");
		data.mkdirs();
		SQLiteDatabase offsets = SQLiteDatabase.openOrCreateDatabase(new File(data, "offset.db"), null);
		offsets.execSQL("CREATE TABLE offset (lng REAL, lat REAL, offset_lng REAL, offset_lat REAL)");
		offsets.close();
		new File(Environment.getExternalStorageDirectory(), "99trip/cache").mkdirs();
		// The cache keeps its folder from the first test of this JVM; each test has its own storage.
		ReflectionHelpers.setStaticField(SqliteTileCache.class, "cacheDir",
				Environment.getExternalStorageDirectory() + "/99trip/cache/");
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		TileCacheManager.open(1);
		TileCacheManager.put(new TileKey(TX, TY, ZOOM, 0), png.toByteArray());
		TileCacheManager.flush();
		TileCacheManager.close();

		// The map is centred on the north-west corner of tile (TX, TY).
		double n = Math.PI * (1 - 2.0 * TY / (1 << ZOOM));
		corner = new org.a.a.a.b((int) Math.round(Math.toDegrees(Math.atan(Math.sinh(n))) * 1E6),
				(int) Math.round((360.0 * TX / (1 << ZOOM) - 180) * 1E6));
		Activity activity = Robolectric.setupActivity(Activity.class);
		map = new MapView(activity, 1, 0);
		map.measure(View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY));
		map.layout(0, 0, 512, 512);
		source = new TileSource(activity, "googlemap");
		map.setTileSource(source);
		map.getController().setZoom(ZOOM);
		map.getController().setCenter(corner);

		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		overlay = new PoiOverlay(activity, null, false, 1, handler, 100, 100);
		List<PoiLocation> pois = new ArrayList<PoiLocation>();
		pois.add(poi(corner.d(), corner.c()));
		pois.add(poi(corner.d(), corner.c() + 360.0 / (1 << ZOOM)));
		overlay.setItems(pois);
		map.getOverlays().add(overlay);
	}

	@After
	public void tearDown() {
		source.close();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static PoiLocation poi(double lat, double lon) {
		PoiLocation poi = new PoiLocation();
		poi.setLatitude(lat);
		poi.setLongitude(lon);
		poi.setCity("poi");
		poi.setRemark("uuid");
		poi.setLevel(1);
		return poi;
	}

	@Test
	public void itemsSitAtTheirProjectedPixelsOverTheCachedTile() {
		final List<Rect> tiles = new ArrayList<Rect>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (dst.width() == 256)
					tiles.add(new Rect(dst));
			}
		};
		map.getTileView().draw(canvas);

		assertEquals(1, tiles.size());
		assertEquals(new Rect(256, 256, 512, 512), tiles.get(0));
		// An icon's hit box runs from 49 px above its point to 2 px above it.
		assertEquals(0, overlay.findItemAt(256, 236, map.getTileView()));
		assertEquals(1, overlay.findItemAt(512 - 10, 236, map.getTileView()));
		assertEquals(-1, overlay.findItemAt(256, 300, map.getTileView()));
	}

	@Test
	public void aTapOnAnItemReachesItsOverlay() {
		map.getTileView().draw(new Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		map.getTileView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 508, 230, 0));
		map.getTileView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 508, 230, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals(1, messages.size());
		assertEquals(12, messages.get(0).what);
		assertEquals(1, messages.get(0).getData().getInt("indes"));
		org.a.a.a.b point = (org.a.a.a.b) messages.get(0).getData().getSerializable("point");
		assertEquals(corner.b(), point.b());
		assertEquals(corner.a() + 351562, point.a());
	}

	@Test
	public void aNameWithAPercentSignIsShownAsItIs() {
		assertEquals("100% fresh", overlay.decodeEscapedText("100%25%20fresh"));
	}
}
