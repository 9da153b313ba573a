package com.Mivaro.Trip;

import static com.Mivaro.Trip.PoiMapJobsTest.clickText;
import static com.Mivaro.Trip.PoiMapJobsTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Jalnovex.Zip.TrailBean;
import com.bean.DownloadInfo;
import com.mapping.core.ui.item.PoiItem;
import com.pelsarix.download.service.DownloadService;
import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Offline guides: the catalogue, a guide's detail, its download and import, and its map. */
@RunWith(RobolectricTestRunner.class)
public class OfflineGuidesTest {
	private TripApp app;
	private ZalriRenHelper db;

	@Before
	public void start() throws Exception {
		app = new TripApp();
		db = new ZalriRenHelper(RuntimeEnvironment.getApplication(), "t_trip");
	}

	@After
	public void stop() {
		app.stop();
	}

	@Test
	public void theCatalogueListsTheFreeGuidesAndPagesThem() throws Exception {
		SousuoGuiji main = openCatalogue();
		assertEquals(Arrays.asList("Beijing", "Tokyo"), guideNames(main));

		main.listView.findViewById(R.id.load_more_view).performClick();
		settle(1500);
		main.listView.setSelection(main.listView.getCount() - 1);
		settle(100);
		assertEquals(Arrays.asList("Tokyo", "Paris food"), guideNames(main));
		TextView price = (TextView) rowOf(main, "Paris food").findViewById(R.id.tripexsit);
		assertEquals(main.getString(R.string.free), price.getText().toString());

		main.listView.setSelection(0);
		settle(100);
		pullDown(main.listView);
		settle(1500);
		main.listView.setSelection(main.listView.getCount() - 1);
		settle(100);
		assertEquals(Arrays.asList("Beijing", "Tokyo"), guideNames(main));
	}

	@Test
	public void aCatalogueRowOpensTheGuidesDetail() throws Exception {
		Zipdetaile detail = openDetail("Beijing");
		List<String> texts = TripApp.visibleTexts(detail);
		assertTrue(texts.containsAll(Arrays.asList("Beijing", "Sights and food of Beijing.", detail.getString(R.string.free),
				"Old Beijing", "Palaces and temples", "Eating in Beijing")));
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.gallery_point_linear);
		assertEquals(2, dots.getChildCount());
		// The current dot follows the picture shown: the first, the next one, then the first again.
		View pictures = detail.findViewById(R.id.image_wall_gallery);
		assertEquals(0, currentDot(dots));
		move(pictures, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, currentDot(dots));
		move(pictures, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, currentDot(dots));
	}

	@Test
	public void aFreeGuideIsDownloadedPausedResumedAndImported() throws Exception {
		SousuoGuiji main = openCatalogue();
		rowOf(main, "Tokyo").findViewById(R.id.tripexsit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.registerButton).performClick();
		logIn();
		rowOf(main, "Tokyo").findViewById(R.id.tripexsit).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.mz_download);
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CommonUtils.SITE_URL + "/upload/zip/tokyo.zip", order.getStringExtra("url"));

		DownloadService service = Robolectric.buildService(DownloadService.class, order).create().get();
		DownLoadActivity downloads;
		// The transfer waits on the service while the user pauses it from the download list.
		synchronized (service) {
			service.onStartCommand(order, 0, 1);
			((RadioButton) main.tabGroup.getChildAt(2)).performClick();
			settle(300);
			main.findViewById(R.id.set_button).performClick();
			downloads = (DownLoadActivity) app.awaitNext();
			settle(600);
			assertTrue(TripApp.visibleTexts(downloads).contains("Tokyo"));
			downloadRow(downloads).findViewById(R.id.bt_start).performClick();
			settle(100);
		}
		settle(1000);
		assertTrue(db.loadSuccessCatalogIds(db.getReadableDatabase()).isEmpty());

		downloadRow(downloads).findViewById(R.id.bt_cancle).performClick();
		service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
		settle(3000);
		assertEquals(Arrays.asList(2), db.loadSuccessCatalogIds(db.getReadableDatabase()));
		assertEquals(View.VISIBLE, downloads.findViewById(R.id.wangluotext1).getVisibility());
		assertEquals(main.getString(R.string.exist_zip),
				((TextView) rowOf(main, "Tokyo").findViewById(R.id.tripexsit)).getText().toString());
	}

	@Test
	public void aDownloadedGuideOpensOnItsMapWithItsSpots() throws Exception {
		LuDianActivity map = openGuideMap();
		Bitmap screen = Bitmap.createBitmap(map.mapView.getWidth(), map.mapView.getHeight(), Bitmap.Config.ARGB_8888);
		map.mapView.draw(new Canvas(screen));
		assertEquals(1, map.poiOverlay.items.size());
		Point spot = map.mapView.getTileView().getProjection().toPixels(((PoiItem) map.poiOverlay.items.get(0)).point, new Point());

		// The spot's marker, then its balloon, opens the spot's page.
		tap(map.mapView.getTileView(), spot.x, spot.y - 20);
		map.mapView.draw(new Canvas(screen));
		tap(map.mapView.getTileView(), spot.x, spot.y - map.getResources().getDrawable(R.drawable.view_map32).getIntrinsicHeight() - 5);
		settle(500);
		assertTrue(TripApp.visibleTexts(map).containsAll(Arrays.asList("Senso-ji", "Temple", "Tokyo")));

		Gallery photos = (Gallery) map.findViewById(R.id.myGallery);
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		ImageActivity full = (ImageActivity) app.awaitNext();
		settle(500);
		assertEquals(1, ((Gallery) full.findViewById(R.id.myGallery)).getAdapter().getCount());
		// A photo row reused before its own photo is shown keeps showing the photo it was reused for: the
		// spot's photo from the guide, and the same photo by another path.
		TrailBean sensoji = (TrailBean) full.images.get(0);
		TrailBean again = new TrailBean();
		again.setPhone("./" + sensoji.getPhone());
		full.images.add(again);
		full.imageCache.getView(0, null, null);
		settle(500);
		View row = full.imageCache.getView(1, null, null);
		Bitmap placeholder = shown(row);
		Thread.sleep(500); // that path is decoded, and its display waits on the main looper
		full.imageCache.getView(0, row, null);
		ShadowLooper.idleMainLooper();
		assertNotSame(placeholder, shown(row));
		assertSame(shown(full.imageCache.getView(0, null, null)), shown(row));

		map.findViewById(R.id.biji).performClick();
		View note = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) note.findViewById(R.id.content_edit)).setText("Go at dawn");
		note.findViewById(R.id.save_button).performClick();
		assertEquals("Go at dawn", ((TextView) map.findViewById(R.id.bijiabout)).getText().toString());
	}

	@Test
	public void theGuidesCatalogueFindsASpotAndItsAreaIsDownloaded() throws Exception {
		LuDianActivity map = openGuideMap();
		ListView lists = (ListView) map.findViewById(R.id.nameListView);
		lists.performItemClick(lists.getAdapter().getView(0, null, lists), 0, 0);
		ExpandableListView points = (ExpandableListView) map.findViewById(R.id.ExpandableListView);
		points.expandGroup(0);
		// One group for the spot's type, under the name the app gives that type.
		assertEquals(1, points.getExpandableListAdapter().getGroupCount());
		assertEquals(map.getString(R.string.view), points.getExpandableListAdapter().getGroup(0).toString());
		assertEquals(1, points.getExpandableListAdapter().getChildrenCount(0));
		View senso = points.getExpandableListAdapter().getChildView(0, 0, true, null, points);
		assertEquals("Senso-ji", ((TextView) senso.findViewById(R.id.child_text)).getText().toString());
		map.mapView.getController().a(new org.a.a.a.b(0, 0));
		points.performItemClick(senso, 1, 0);
		settle(100);
		assertEquals(35714800, map.mapView.getMapCenter().b(), 1);
		assertEquals(139796700, map.mapView.getMapCenter().a(), 1);

		menu(map, R.string.mz_download_map);
		((SeekBar) map.findViewById(R.id.banjingSeekbar)).setProgress(2);
		assertTrue(((TextView) map.findViewById(R.id.map_textveiew_count)).getText().toString().contains("1~3"));
		map.findViewById(R.id.startButton).performClick();
		settle(3000);
		assertEquals(map.getString(R.string.map_download_success), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "99trip/cache/googlemap.sqlitedb").length() > 0);
	}

	@Test
	public void downloadingNeedsFreeSpaceThenALogin() throws Exception {
		Zipdetaile detail = openDetail("Tokyo");
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
		detail.findViewById(R.id.download_button).performClick();
		assertEquals(MessageFormat.format(detail.getString(R.string.sd_no_enough), "5.002"), ShadowToast.getTextOfLatestToast());

		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		detail.findViewById(R.id.download_button).performClick();
		// The login dialog, not the download.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.loginButtonprogram));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void aStoppedDownloadResumesFromItsBytesOrIsDeleted() throws Exception {
		SousuoGuiji main = (SousuoGuiji) app.start();
		File folder = new File(Environment.getExternalStorageDirectory(), "99trip/zip");
		String tokyo = stopped(folder, "tokyo", 700);
		stopped(folder, "beijing", 900);

		((RadioButton) main.tabGroup.getChildAt(2)).performClick();
		settle(300);
		main.findViewById(R.id.set_button).performClick();
		DownLoadActivity downloads = (DownLoadActivity) app.awaitNext();
		settle(600);
		ListView list = (ListView) downloads.findViewById(R.id.listtrail);
		assertEquals(2, list.getChildCount());

		list.getChildAt(1).findViewById(R.id.bt_pause).performClick();
		assertFalse(new File(folder, "beijing.zip").exists());
		assertEquals(1, db.loadDownloadThreads(db.getReadableDatabase()).size());

		list.getChildAt(0).findViewById(R.id.bt_cancle).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(tokyo, order.getStringExtra("url"));
		Robolectric.buildService(DownloadService.class, order).create().get().onStartCommand(order, 0, 1);
		settle(3000);
		// The rest of the zip came by range after the 700 bytes kept: the guide imports.
		assertEquals(Arrays.asList(2), db.loadSuccessCatalogIds(db.getReadableDatabase()));
	}

	@Test
	public void aNewGuideDownloadsWholeAfterAResumeThatFoundNothingLeft() throws Exception {
		app.start();
		String tokyo = CommonUtils.SITE_URL + "/upload/zip/tokyo.zip";
		// The record holds more bytes than the zip has now, so its resume has nothing to fetch.
		db.insertDownloadInfo(db.getWritableDatabase(), new DownloadInfo(1, 0, 0, 1 << 20, tokyo, 50, "tokyo"));
		Intent order = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra("url", tokyo).putExtra("name", "Tokyo").putExtra("catalogid", 2);
		DownloadService service = Robolectric.buildService(DownloadService.class, order).create().get();
		service.onStartCommand(order, 0, 1);
		settle(1000);
		Intent beijing = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra("url", CommonUtils.SITE_URL + "/upload/zip/beijing.zip").putExtra("name", "Beijing").putExtra("catalogid", 1);
		service.onStartCommand(beijing, 0, 2);
		settle(3000);
		assertEquals(Arrays.asList(1), db.loadSuccessCatalogIds(db.getReadableDatabase()));
	}

	@Test
	public void aDownloadWhoseServerCannotBeReachedIsReportedAsFailed() throws Exception {
		app.start();
		Intent order = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra("url", "http://127.0.0.1:" + BackgroundWorkTest.closedPort() + "/upload/zip/tokyo.zip")
				.putExtra("name", "Tokyo").putExtra("catalogid", 2);
		Robolectric.buildService(DownloadService.class, order).create().get().onStartCommand(order, 0, 1);
		settle(1000);
		assertEquals("Tokyo" + RuntimeEnvironment.getApplication().getString(R.string.exce_download), ShadowToast.getTextOfLatestToast());
	}

	/** A download that stopped after the given bytes: its record and the part of its zip on the card. */
	private String stopped(File folder, String name, int bytes) throws Exception {
		String url = CommonUtils.SITE_URL + "/upload/zip/" + name + ".zip";
		InputStream in = new URL(url).openStream();
		byte[] zip = in.readAllBytes();
		in.close();
		FileOutputStream out = new FileOutputStream(new File(folder, name + ".zip"));
		out.write(zip, 0, bytes);
		out.close();
		db.insertDownloadInfo(db.getWritableDatabase(), new DownloadInfo(1, 0, 0, bytes, url, bytes * 100 / zip.length, name));
		return url;
	}

	private SousuoGuiji openCatalogue() throws Exception {
		SousuoGuiji main = (SousuoGuiji) app.start();
		main.findViewById(R.id.guide_search).performClick();
		// What the search dialog hands back when the user searches with no words.
		main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
		settle(1500);
		return main;
	}

	private Zipdetaile openDetail(String guide) throws Exception {
		SousuoGuiji main = openCatalogue();
		View row = rowOf(main, guide);
		main.listView.performItemClick(row, main.listView.indexOfChild(row), 0);
		Zipdetaile detail = (Zipdetaile) app.awaitNext();
		settle(1500);
		return detail;
	}

	private LuDianActivity openGuideMap() throws Exception {
		SousuoGuiji main = (SousuoGuiji) app.start();
		download("/upload/zip/tokyo.zip", "Tokyo", 2);
		main.findViewById(R.id.guide_search).performClick();
		main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
		settle(1500);
		rowOf(main, "Tokyo").findViewById(R.id.tripexsit).performClick();
		LuDianActivity map = (LuDianActivity) app.awaitNext();
		settle(1000);
		return map;
	}

	/** What the download dialog hands the service. */
	private void download(String path, String name, int catalogId) throws Exception {
		Intent order = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra("url", CommonUtils.SITE_URL + path).putExtra("name", name).putExtra("catalogid", catalogId);
		DownloadService service = Robolectric.buildService(DownloadService.class, order).create().get();
		service.onStartCommand(order, 0, 1);
		settle(3000);
	}

	private void logIn() throws Exception {
		Login login = (Login) app.awaitNext();
		((EditText) login.findViewById(R.id.editText1)).setText("traveller");
		((EditText) login.findViewById(R.id.editText2)).setText("trip1234");
		login.findViewById(R.id.loginbutton).performClick();
		settle(2000);
		assertTrue(login.isFinishing());
	}

	private static List<String> guideNames(SousuoGuiji main) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < main.listView.getChildCount(); i++) {
			TextView name = (TextView) main.listView.getChildAt(i).findViewById(R.id.tripname);
			if (name != null)
				names.add(name.getText().toString());
		}
		return names;
	}

	private static View rowOf(SousuoGuiji main, String guide) {
		for (int i = 0; i < main.listView.getChildCount(); i++) {
			TextView name = (TextView) main.listView.getChildAt(i).findViewById(R.id.tripname);
			if (name != null && name.getText().toString().equals(guide))
				return main.listView.getChildAt(i);
		}
		throw new AssertionError(guide + " is not listed");
	}

	private static View downloadRow(DownLoadActivity downloads) {
		return ((ListView) downloads.findViewById(R.id.listtrail)).getChildAt(0);
	}

	private static Bitmap shown(View photoRow) {
		return ((BitmapDrawable) ((ImageView) photoRow.findViewById(R.id.iv_photoicon_photolist_item)).getDrawable()).getBitmap();
	}

	private static int currentDot(ViewGroup dots) {
		for (int i = 0; i < dots.getChildCount(); i++)
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.feature_point_cur)
				return i;
		return -1;
	}

	/** A key press moves the gallery one picture, and its scroll is given the time to end. */
	private static void move(View gallery, int keyCode) throws InterruptedException {
		gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		settle(100);
	}

	/** A finger drawn down the list from its top: the list scrolls to its header, then pulls it. */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 410; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	/** Lets background work end, with the screen's clock running so that views are laid out again. */
	private static void settle(long millis) throws InterruptedException {
		for (long waited = 0; waited <= millis; waited += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	private static void tap(View view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
	}
}
