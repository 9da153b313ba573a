/*
 * Shows a tile map centred on one point of interest passed in the launching intent, and layers on
 * it the device's GPS position, a compass, distance measuring, saved user points, tile downloading
 * and map-cache deletion. onCreate reads the intent extras and calls initMap, which builds the
 * views and overlays. onResume and restoreMapState pick a tile source from the activity
 * preferences through switchMapSource, which then rebuilds the overlay stack in refreshOverlays;
 * onPause and saveMapState write that state back. Each GPS fix passes through updateLocation,
 * which keeps both an uncorrected and an offset-corrected position: mapnik tiles (mapType 2) draw
 * the former and Google tiles the latter. The listener, handler and thread helpers all receive
 * this activity in their constructors.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.Closeable;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.a.a.b.a.a_2;

import com.Jalnovex.Zip.TrailPopupWindow2;
import com.api.ShakeShareHelper;
import com.bean.PoiRecord;
import com.Jalnovex.Zip.InterestPoint;
import com.example.slidingmenu.popup.DeleteMapPopup;
import com.example.slidingmenu.popup.PoiEditPopup;
import com.example.slidingmenu.popup.PoiSoftInputPopup;
import com.util.CommonUtils;
import com.f.a.a.balloon.CrosshairOverlay;
import com.f.a.a.balloon.TrackOverlay;
import com.f.a.a.balloon.SearchOverlay;
import com.f.a.a.balloon.BalloonOverlay;
import com.f.a.a.balloon.PoiOverlay;
import com.f.a.a.balloon.BalloonOverlay4;
import com.mapengine.maps.core.overlay.TileOverlay;
import com.f.a.a.balloon.TrafficOverlay;
import com.maps.engine.ui.item.PoiItem;
import com.mapengine.maps.core.tiles.TileSource;
import com.f.a.a.widget.ActivityTracker;
import com.f.a.a.widget.CompassView;
import com.f.a.a.widget.CoordinateException;
import com.f.a.a.widget.DebugLog;
import com.mapengine.maps.core.view.MapContextMenuInfo;
import com.tilemap.engine.core.view.Overlay;
import com.mapengine.maps.core.view.MapView;
import com.mapping.lib.core.view.MapProjection;
import com.c.a.a.b.tilecache.PoiMapCacheController;
import com.seltevex.OffsetCache;
import com.zalriren.ZalriRenHelper;

public class PoiMapActivty extends Activity {
	/**
	 * Passed to both StatService.onPageStart and onPageEnd, so the start and end events name the
	 * same page.
	 */
	private static final String PAGE_NAME = "点击_景点地图页面";

	Bitmap poiBitmap;
	String poiTag;
	float azimuth;
	/**
	 * Last heading produced by smoothHeading; each call eases it toward the new sensor value.
	 */
	private float smoothedBearing;
	boolean compassEnabled;
	boolean drivingDirectionUp;
	boolean northDirectionUp;
	private GoogleAnalyticsTracker tracker;
	SearchOverlay searchResultOverlay;
	private SearchOverlay locationOverlay;
	CrosshairOverlay accuracyOverlay;
	private BalloonOverlay pointerOverlay;
	/**
	 * Value of the pref_zoomctrl preference, parsed from a string; it is passed to the MapView
	 * constructor and compared with 6 in initMap.
	 */
	private int zoomCtrl;
	OffsetCache offsetCache;
	String searchTitle;
	/**
	 * Latest fix after the offsetCache correction, stored as degrees times one million truncated
	 * to int; Google map modes draw and centre on this one.
	 */
	org.a.a.a.b correctedLocation;
	org.a.a.a.b searchPoint;
	/**
	 * Latest fix without any offset correction, in the same millionths form; the mapnik mode
	 * (mapType 2) draws and centres on this one.
	 */
	private org.a.a.a.b rawLocation;
	Locale locale;
	private BalloonOverlay4 targetPoiOverlay;
	BalloonOverlay4 userPoiOverlay;
	public MapView mapView;
	private String interestType;
	View relaView111;
	View relaView5555;
	View relaView8888;
	View relaView2222;
	private int screenHeight;
	private int screenWidth;
	private LocalBroadcastManager broadcastManager;
	String extraString;
	String searchQuery;
	/**
	 * Tile source number handed to PoiMapCacheController: 1 googlemap, 2 googlesat, 3 mapnik.
	 */
	private int mapSourceIndex;
	/**
	 * Written only by updateZoomLevel, as the visible-region span divided by 2000, plus one.
	 */
	int downloadRadius;
	/**
	 * 0 for googlemap, 1 for googlesat, 2 for mapnik; updateLocation uses it to choose the raw or
	 * the corrected position.
	 */
	private int mapType;
	private org.a.a.a.b measureStart;
	DeleteMapPopup cachePopup;
	private TrackOverlay measureOverlay;
	private Button cancelButton;
	private Button startButton;
	private View centerButton;
	private View compassButton;
	View compassImage;
	View mapGoneView;
	View mapVisView;
	int popupStyle;
	private int accuracy;
	private TextView mapTypeText;
	TextView speedText;
	TextView locatingText;
	TextView countText;
	TextView noSpaceText;
	SeekBar radiusSeekBar;
	/**
	 * Screen rectangle, in pixels, whose two corners updateZoomLevel projects onto the map;
	 * onCreate sets it from the display size.
	 */
	private int regionLeft;
	private int regionRight;
	private int regionTop;
	private int regionBottom;
	private double poiLat;
	private double poiLon;
	private String poiName;
	public Dialog dialog;
	TrailPopupWindow2 markPopup;
	public View bottomLayout;
	public View discoverLayout;
	int downloadBgColor;
	PoiSoftInputPopup poiInputPopup;
	CompassView compassView;
	private LocationManager locationManager;
	private TileSource tileSource;
	private SensorManager sensorManager;
	PoiEditPopup poiEditPopup;
	/**
	 * Tile cache files whose sizes ma_map shows and which deleteSelectedCaches can remove.
	 */
	private String googleMapCachePath = Environment.getExternalStorageDirectory() + "/99trip/cache/googlemap.sqlitedb";
	private String googleSatCachePath = Environment.getExternalStorageDirectory() + "/99trip/cache/googlesat.sqlitedb";
	private String mapnikCachePath = Environment.getExternalStorageDirectory() + "/99trip/cache/mapnik.sqlitedb";
	/**
	 * Lets updateNetworkOverlay start only one MapRefreshThread2 while the accuracy overlay
	 * reports loading.
	 */
	private boolean tileCheckPending = true;
	private boolean gpsEnabled = false;
	boolean pageVisible = true;
	private MapEventListener moveListener = new MapEventListener(this);
	private TrafficOverlay trafficOverlay = null;
	private TileOverlay tileOverlay = null;
	private PoiOverlay poiListOverlay = null;
	private boolean showOverlay = false;
	/**
	 * Map id that the next onResume or restoreMapState must switch to; set by a SHOW_MAP_ID intent
	 * or read from preferences, and cleared once used.
	 */
	private String pendingMapName = null;
	private String overlayId = "";
	private ContextMenu.ContextMenuInfo contextMenuInfo = null;
	private boolean autoFollow = true;
	/**
	 * True while the compass is on; every GPS fix then re-centres the map.
	 */
	private boolean followCompass = false;
	private ShakeShareHelper shakeHelper = new ShakeShareHelper();
	/**
	 * Set to 1 by osm() and by each GPS fix, and to 0 by common() and satellite1().
	 */
	int osmMode = 0;
	/**
	 * Becomes 1 once a fix has been drawn on locationOverlay; center, the map-switch buttons and
	 * toggleCompass check it before using correctedLocation.
	 */
	int hasLocation = 0;
	int selectedIndex = -1;
	Location pendingLocation = null;
	/**
	 * Receives the uuid extra from the launching intent, even when that extra is null.
	 */
	List uuidList = new ArrayList();
	private InterestPoint currentTrip = null;
	Handler handler = new PoiMapHandler(this);
	private View.OnClickListener loginClickListener = new LoginButtonClickListener(this);
	private final SensorEventListener sensorListener = new CompassSensorListener3(this);
	/**
	 * xiazai runs only while this is true and clears it; restoreMapState sets it again.
	 */
	boolean downloadReady = true;
	PoiMapCacheController downloadTask = null;
	boolean downloadIdle = true;
	/**
	 * True until the first fix reaches locationOverlay, so only that first fix forces the map onto
	 * the user's position.
	 */
	private boolean firstFix = true;
	private LocationListener locationListener = new GpsLocationListener(this);
	/**
	 * Set when measuring is switched on, so the next point given to drawTrack starts a new path
	 * rather than joining the last one.
	 */
	private boolean measureStartPending = true;
	boolean measuring = false;
	/**
	 * ma_map opens the cache popup only while this is true and clears it on entry, so repeated
	 * taps open a single popup.
	 */
	boolean cachePopupReady = true;
	private View.OnClickListener clearCacheListener = new RegisterDialogClickListener2(this);
	private View.OnClickListener cacheCancelListener = new CheckBoxClickListener3(this);
	/**
	 * Each keep flag starts true; the toggle methods clear it and add the matching path to
	 * cachesToDelete, or set it and remove the path again.
	 */
	private boolean keepGoogleMapCache = true;
	private boolean keepGoogleSatCache = true;
	private boolean keepMapnikCache = true;
	private List cachesToDelete = new ArrayList();
	View.OnClickListener poiClickListener = new DialogButtonClickListener(this);
	private AdapterView.OnItemClickListener markItemClickListener = new PoiListItemClickListener3(this);
	private View.OnClickListener poiInputClickListener = new DeleteDialogClickListener(this);
	private BroadcastReceiver poiReceiver = new PoiBroadcastReceiver2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ActivityTracker registration comes first, and initLocationManager must run before
		// initMap, which reads the last known GPS fix through locationManager.
		super.onCreate(savedInstanceState);

		ActivityTracker.add(this);
		downloadBgColor = getResources().getColor(R.color.ban_tou_ming_download);
		initLocationManager();
		setContentView(R.layout.lixianzip2);

		// Kept and later turned into a string such as zh_CN for TileSource and
		// PoiMapCacheController.
		locale = getBaseContext().getResources().getConfiguration().locale;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// On a 480 by 800 display the region spans x from 5 to 475 and y from 100 to 670.
		regionLeft = 5;
		regionTop = 100;
		regionRight = screenWidth - 5;
		regionBottom = screenHeight - 130;
		pageVisible = true;

		Intent localIntent = getIntent();
		// Both coordinates default to 0.0; initMap places the target point only when both are
		// non-zero.
		poiLat = localIntent.getDoubleExtra("lat", 0.0D);
		poiLon = localIntent.getDoubleExtra("lon", 0.0D);
		poiName = localIntent.getStringExtra("name");
		interestType = localIntent.getStringExtra("interest_type");
		String str = localIntent.getStringExtra("uuid");
		uuidList.add(str);

		// initMap builds the views itself, so it must follow setContentView.
		initMap();

		// LocalBroadcastManager delivers only intents sent through it inside this app, so these
		// actions, the connectivity action included, reach poiReceiver only when sent locally.
		// releaseResources unregisters it.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		localIntentFilter.addAction("android.99trip.app.poipoi.remove");
		localIntentFilter.addAction("android.basic.trip.poipoi");
		broadcastManager.registerReceiver(poiReceiver, localIntentFilter);
	}

	@Override
	protected void onResume() {
		pageVisible = true;

		StatService.onPageStart(this, PAGE_NAME);

		// A fix saved in pendingLocation is drawn once, with TYPE_SINGLE, then dropped.
		if (pendingLocation != null) {
			updateLocation(pendingLocation, CommonUtils.TYPE_SINGLE);
			pendingLocation = null;
		}
		if (shakeHelper != null) {
			shakeHelper.enableShake();
		}
		// Mode 0 gives the activity-private preference file, the same one onPause and saveMapState
		// write.
		SharedPreferences localSharedPreferences = getPreferences(0);
		if (pendingMapName == null)
			pendingMapName = localSharedPreferences.getString("MapName", "googlemap");
		overlayId = localSharedPreferences.getString("OverlayID", "");
		showOverlay = localSharedPreferences.getBoolean("ShowOverlay", true);

		// Map names other than these three leave mapSourceIndex and mapType unchanged here,
		// whereas restoreMapState treats any other name as mapnik.
		if (pendingMapName.equals("googlesat")) {
			if (mapTypeText != null)
				mapTypeText.setText(getResources().getString(R.string.google_sta_text));
			osmMode = 0;
			mapSourceIndex = 2;
			mapType = 1;
		} else if (pendingMapName.equals("googlemap")) {
			if (mapTypeText != null)
				mapTypeText.setText(getResources().getString(R.string.google_map_text));
			mapSourceIndex = 1;
			mapType = 0;
			osmMode = 0;
		} else if (pendingMapName.equals("mapnik")) {
			if (mapTypeText != null)
				mapTypeText.setText(getResources().getString(R.string.osm_map_text));
			osmMode = 1;
			mapSourceIndex = 3;
			mapType = 2;
		}

		// Builds the tile source with the stored overlay settings and rebuilds the overlay list;
		// switchMapSource falls back to googlemap when construction fails.
		switchMapSource(pendingMapName, overlayId, showOverlay, true, "");

		// Cleared so that the next resume reads the stored name again unless a new intent sets
		// one.
		pendingMapName = null;

		// Overrides the zoom chosen in initMap; with no stored value the map opens at zoom 0.
		mapView.getController().setZoom(localSharedPreferences.getInt("ZoomLevel", 0));

		// Sensor type 3 is the orientation sensor, and rate 2 is SENSOR_DELAY_UI.
		if (compassEnabled)
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(3),
					2);
		super.onResume();
	}

	@Override
	protected void onPause() {
		pageVisible = false;

		StatService.onPageEnd(this, PAGE_NAME);

		if (shakeHelper != null) {
			shakeHelper.disableShake();
		}

		// The centre is read first, while the tile source is still open.
		org.a.a.a.b localb = mapView.getMapCenter();

		// The activity-private file gets the full state; the shared file named MapName gets a
		// subset without the overlay fields or app version.
		SharedPreferences.Editor localEditor1 = getPreferences(0).edit();
		localEditor1.putString("MapName", tileSource.id);
		// The overlay id comes from the live tileOverlay when there is one, otherwise from the
		// tile source itself.
		localEditor1.putString("OverlayID", tileOverlay == null ? tileSource.getOverlayId()
				: tileOverlay.getTileSource().id);
		localEditor1.putBoolean("ShowOverlay", showOverlay);
		localEditor1.putInt("Latitude", localb.b());
		localEditor1.putInt("Longitude", localb.a());
		localEditor1.putInt("ZoomLevel", mapView.getZoomLevel());
		localEditor1.putBoolean("CompassEnabled", compassEnabled);
		localEditor1.putBoolean("AutoFollow", autoFollow);
		localEditor1.putString("app_version", DebugLog.getAppVersion(this));
		localEditor1.commit();

		SharedPreferences.Editor localEditor2 = getSharedPreferences("MapName",
				0).edit();
		localEditor2.putString("MapName", tileSource.id);
		localEditor2.putInt("Latitude", localb.b());
		localEditor2.putInt("Longitude", localb.a());
		localEditor2.putInt("ZoomLevel", mapView.getZoomLevel());
		localEditor2.putBoolean("CompassEnabled", compassEnabled);
		localEditor2.putBoolean("AutoFollow", autoFollow);
		localEditor2.commit();

		if (sensorManager != null)
			sensorManager.unregisterListener(sensorListener);
		if (tileSource != null) {
			tileSource.close();
		}
		// Dropping the reference makes the next switchMapSource treat the previous source as
		// googlemap and skip closing it again.
		tileSource = null;
		if (tileOverlay != null) {
			tileOverlay.detach();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Teardown stops GPS updates, releases shake detection, detaches every overlay, closes the
		// tile source and finally drops all references in releaseResources.
		super.onDestroy();
		stopLocationUpdates();
		if (shakeHelper != null) {
			shakeHelper.release();
			shakeHelper = null;
		}
		// Every overlay is detached before the list is cleared a few steps later.
		for (Overlay overlay : (List<Overlay>) mapView.getOverlays()) {
			overlay.detach();
		}
		if (tileSource != null) {
			tileSource.close();
		}
		tileSource = null;
		mapView.setMoveListener(null);
		tracker.stopSession();
		mapView.getOverlays().clear();
		if (mapView != null) {
			unregisterForContextMenu(mapView);
		}
		releaseResources();
	}

	/**
	 * Receives CoordinateException from a failed TileSource construction; the body does nothing,
	 * so such failures fall through to the googlemap fallback.
	 */
	private void onMapError(CoordinateException paramCoordinateException) {
	}

	/**
	 * Same steps as switchMapSource, except that TileSource always receives an empty fifth
	 * argument and refreshOverlays is not called, so the overlay list stays as it was.
	 */
	private void switchMapSourceQuiet(String paramString1, String paramString2,
			boolean paramBoolean1, boolean paramBoolean2, String paramString3) {
		if (paramString1 == null) {
			if (tileSource == null) {
				paramString1 = "googlemap";
			} else {
				paramString1 = tileSource.id;
			}
		}

		if (paramString2 == null) {
			paramString2 = overlayId;
		}

		String str;
		if (tileSource == null) {
			str = "googlemap";
		} else {
			str = tileSource.id;
		}

		if (tileSource != null) {
			tileSource.close();
		}

		if ((paramString2 != null) && (!paramString2.equalsIgnoreCase(""))
				&& (paramBoolean1)) {
			overlayId = paramString2;
			showOverlay = true;
			try {

				tileSource = new TileSource(this, paramString1, paramString2,
						paramBoolean2, "", "" + locale);
			} catch (CoordinateException localCoordinateException) {
				tileSource = null;
				this.onMapError(localCoordinateException);
			} catch (Exception localException1) {
				tileSource = null;
			}

		} else {

			if (tileOverlay != null) {
				tileOverlay.detach();
				tileOverlay = null;
			}

			try {

				tileSource = new TileSource(this, paramString1, paramBoolean1,
						paramBoolean2, "", "" + locale);

				showOverlay = paramBoolean1;
				if (paramString1 != str) {
					overlayId = "";
				}
			} catch (CoordinateException localCoordinateException) {
				tileSource = null;
				this.onMapError(localCoordinateException);
			} catch (Exception localException2) {
				tileSource = null;
			}
		}

		if (tileSource != null) {
			TileSource overlaySource = tileSource.getOverlaySource();
			if (overlaySource != null) {
				if (tileOverlay == null) {
					tileOverlay = new TileOverlay(mapView.getTileView(),
							true);
				}
				tileOverlay.setTileSource(overlaySource);
			} else if (tileOverlay != null) {
				tileOverlay.detach();
				tileOverlay = null;
			}
		} else {
			try {

				tileSource = new TileSource(this, "googlemap");
			} catch (SQLiteException localSQLiteException) {
			} catch (CoordinateException localCoordinateException) {
			}
		}

		if (mapView != null)
			mapView.setTileSource(tileSource);
	}

	private void switchMapSource(String paramString1, String paramString2,
			boolean paramBoolean1, boolean paramBoolean2, String paramString3) {
		// A null map id means keep the current source, or googlemap when there is none.
		if (paramString1 == null) {
			if (tileSource == null) {
				paramString1 = "googlemap";
			} else {
				paramString1 = tileSource.id;
			}
		}

		// A null overlay id falls back to the stored overlayId.
		if (paramString2 == null) {
			paramString2 = overlayId;
		}

		// Id of the source being replaced, compared with the new id below to decide whether
		// overlayId is reset.
		String str;
		if (tileSource == null) {
			str = "googlemap";
		} else {
			str = tileSource.id;
		}

		// The old source is closed before a new one is built, even if the build then fails.
		if (tileSource != null) {
			tileSource.close();
		}
		// With a non-empty overlay id and overlays shown, the source is built with that id;
		// otherwise it is built from the show flag alone and any separate tile overlay is dropped.
		if ((paramString2 != null) && (!paramString2.equalsIgnoreCase(""))
				&& (paramBoolean1)) {
			overlayId = paramString2;
			showOverlay = true;
			try {

				tileSource = new TileSource(this, paramString1, paramString2,
						paramBoolean2, paramString3, "" + locale);
			} catch (CoordinateException localCoordinateException) {
				tileSource = null;
				this.onMapError(localCoordinateException);
			} catch (Exception localException1) {
				tileSource = null;
			}
		} else {
			if (tileOverlay != null) {
				tileOverlay.detach();
				tileOverlay = null;
			}
			try {

				tileSource = new TileSource(this, paramString1, paramBoolean1,
						paramBoolean2, paramString3, "" + locale);
				showOverlay = paramBoolean1;
				if (paramString1 != str)
					overlayId = "";
			} catch (CoordinateException localCoordinateException) {
				tileSource = null;
				this.onMapError(localCoordinateException);
			} catch (Exception localException2) {
				tileSource = null;
			}
		}

		// When the new source has an overlay source, a TileOverlay on the map's tile view is
		// reused or created and pointed at it; otherwise any existing TileOverlay is detached.
		if (tileSource != null) {
			TileSource overlaySource = tileSource.getOverlaySource();
			if (overlaySource != null) {
				if (tileOverlay == null) {
					tileOverlay = new TileOverlay(mapView.getTileView(),
							true);
				}
				tileOverlay.setTileSource(overlaySource);
			} else if (tileOverlay != null) {
				tileOverlay.detach();
				tileOverlay = null;
			}

		} else {
			// Fallback after a failed build: a plain googlemap source. If that also throws
			// SQLiteException or CoordinateException, tileSource stays null.
			try {

				tileSource = new TileSource(this, "googlemap");
			} catch (SQLiteException localSQLiteException) {
			} catch (CoordinateException localCoordinateException) {
			}
		}
		if (mapView != null) {
			mapView.setTileSource(tileSource);
		}
		// Unlike switchMapSourceQuiet, the overlay list is rebuilt so that traffic and tile
		// overlays match the new source.
		refreshOverlays();
	}

	/**
	 * Clears the map's overlay list and adds each non-null overlay in a fixed order, tile overlay
	 * first and pointer last; traffic is created or dropped here first.
	 */
	private void refreshOverlays() {
		mapView.getOverlays().clear();
		if (tileOverlay != null) {
			mapView.getOverlays().add(tileOverlay);
		}

		if (tileSource != null) {

			// A traffic overlay exists only when the source's layerType is 1 and showOverlay is
			// on; it is created on demand and detached otherwise.
			if ((tileSource.layerType == 1) && (showOverlay) && (trafficOverlay == null))
				trafficOverlay = new TrafficOverlay(this,
						mapView.getTileView());
			else if (((tileSource.layerType != 1) || (!showOverlay)) && (trafficOverlay != null)) {
				trafficOverlay.detach();
				trafficOverlay = null;
			}
		}
		if (accuracyOverlay != null) {
			mapView.getOverlays().add(accuracyOverlay);
		}

		if (trafficOverlay != null) {
			mapView.getOverlays().add(trafficOverlay);
		}

		if (searchResultOverlay != null) {
			mapView.getOverlays().add(searchResultOverlay);
		}

		if (poiListOverlay != null) {
			mapView.getOverlays().add(poiListOverlay);
		}

		if (locationOverlay != null) {
			mapView.getOverlays().add(locationOverlay);
		}

		if (measureOverlay != null) {
			mapView.getOverlays().add(measureOverlay);
		}

		if (targetPoiOverlay != null) {
			mapView.getOverlays().add(targetPoiOverlay);
		}

		if (userPoiOverlay != null) {
			mapView.getOverlays().add(userPoiOverlay);
		}

		if (pointerOverlay != null)
			mapView.getOverlays().add(pointerOverlay);
	}

	private View initViews() {
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Looks up every view from the layout, then creates the MapView in code and adds it full
		// size, -1 being MATCH_PARENT, to the map_area container.
		RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.map_area);
		cancelButton = ((Button) findViewById(R.id.cancelButton));
		startButton = ((Button) findViewById(R.id.startButton));

		centerButton = findViewById(R.id.center_button);
		mapGoneView = findViewById(R.id.map_gone);
		noSpaceText = (TextView) findViewById(R.id.no_space_textview);
		mapVisView = findViewById(R.id.map_vis);
		radiusSeekBar = ((SeekBar) findViewById(R.id.banjingSeekbar));
		countText = ((TextView) findViewById(R.id.map_textveiew_count));

		compassButton = findViewById(R.id.compass_button);
		compassImage = findViewById(R.id.compass_imageview);
		mapTypeText = (TextView) findViewById(R.id.map_textview);
		speedText = (TextView) findViewById(R.id.speed_textview);
		locatingText = (TextView) findViewById(R.id.locate_ing);
		discoverLayout = findViewById(R.id.lineardiscovergyerew);
		bottomLayout = findViewById(R.id.linearlayoutbottom);

		relaView111 = findViewById(R.id.rela_111);
		relaView5555 = findViewById(R.id.rela_5555);
		relaView8888 = findViewById(R.id.rela_8888);
		relaView2222 = findViewById(R.id.rela_2222);

		discoverLayout.getBackground().setAlpha(210);

		// The preference is stored as a string, so a non-numeric value would throw
		// NumberFormatException here.
		int zoomCtrlPref = Integer.parseInt(localSharedPreferences.getString(
				"pref_zoomctrl", "1"));
		zoomCtrl = Integer.parseInt(localSharedPreferences.getString("pref_zoomctrl",
				"1"));
		mapView = new MapView(this, zoomCtrl, 1);

		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
				-1, -1);
		localRelativeLayout.addView(mapView, localLayoutParams1);

		// The compass gets false only when the zoom-control preference is 2.
		compassView = new CompassView(this, zoomCtrlPref != 2);

		// 4 is INVISIBLE and 0 is VISIBLE; compassEnabled is still at its default here, so initMap
		// sets the visibility again after reading preferences.
		compassView.setVisibility(!compassEnabled ? 4 : 0);

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				-2, -2);

		localLayoutParams2.addRule(5);
		// Margins in LayoutParams are plain pixels, not density-scaled.
		localLayoutParams2.topMargin = 62;
		localLayoutParams2.leftMargin = 9;
		localRelativeLayout.addView(compassView, localLayoutParams2);

		// Long presses on the map then reach onCreateContextMenu.
		registerForContextMenu(mapView);

		return localRelativeLayout;
	}

	public void biao_ji(View paramView) {
		String language = "" + locale;

		if (!language.equals("zh_CN") && language.equals("zh_TW")) {
		}

		// The popup reports choices through markItemClickListener and is shown below the discover
		// bar, shifted right by the full screen width.
		markPopup = new TrailPopupWindow2(this,
				screenWidth, markItemClickListener);

		View localView1 = findViewById(R.id.lineardiscovergyerew);

		markPopup.showAsDropDown(localView1, screenWidth, 0);

		markPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	public void searchPlaces(String paramString) {
		// The query is first saved in the recent-suggestions provider (mode 1 keeps queries only),
		// then the progress dialog is shown and the geocode thread started.
		new SearchRecentSuggestions(this,
				"com.example.maps.SuggestionProvider3", 1)
				.saveRecentQuery(paramString, null);
		try {
			showActivityDialog();
			new GoogleGeocodeThread(this).start();
		} catch (Exception localException) {
			// If anything in the try throws, the progress dialog is closed and a long toast
			// (duration 1) reports no connection.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			localException.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.no_inet_conn, 1)
					.show();
			return;
		} finally {
			a_2.a((Closeable) null);
			a_2.a((Closeable) null);
		}
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);

		String str = paramIntent.getAction();
		// SEARCH runs a place search, SHOW_POINTS centres on a point from the intent, and
		// SHOW_MAP_ID only stores the map id for the onResume that follows.
		if ("android.intent.action.SEARCH".equals(str)) {
			handleSearchIntent(paramIntent);
		} else if ("com.example.maps.action.SHOW_POINTS"
				.equalsIgnoreCase(str)) {
			showPointsFromIntent(paramIntent);
		} else if ("SHOW_MAP_ID".equalsIgnoreCase(str)) {
			pendingMapName = paramIntent.getExtras().getString("MapName");
		}
	}

	public void showGpsDialog() {
		// Every dialog in this class shares the dialog field, so opening one drops the reference
		// to the previous one.
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		View localView = localLayoutInflater.inflate(R.layout.gpsxml, null);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		dialog.addContentView(localView, localLayoutParams);

		dialog.show();
	}

	public void gps_sure(View paramView) {
		if (dialog != null) {
			dialog.dismiss();
			// Opens the system settings screen with request code 3 after closing the GPS dialog.
			Intent localIntent = new Intent(
					"android.settings.SETTINGS");
			startActivityForResult(localIntent, 3);
		}
	}

	public void gps_delete(View paramView) {
		if (dialog != null)
			dialog.dismiss();
	}

	private void handleSearchIntent(Intent paramIntent) {
		// Previous search markers are cleared before the new query runs; the query is kept in
		// searchQuery so wangluosousuo can retry it.
		searchResultOverlay.clear();
		mapView.invalidate();
		searchQuery = paramIntent.getStringExtra("query");
		if (isNetworkConnected()) {
			searchPlaces(searchQuery);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_cannot, 0)
					.show();
		}
	}

	public void initMap() {

		// Order matters: shake detection and analytics start first, initViews creates mapView and
		// compassView, and only then are overlays, preferences and location applied to them.
		SensorManager localSensorManager = (SensorManager) getSystemService("sensor");
		Vibrator localVibrator = (Vibrator) getSystemService("vibrator");
		if (shakeHelper != null) {
			shakeHelper.init(this, localSensorManager,
					localVibrator);
		}
		tracker = GoogleAnalyticsTracker.getInstance();
		// The tracker is given a dispatch period of 20 seconds.
		tracker.startNewSession("UA-00000000-0", 20, this);

		accuracyOverlay = new CrosshairOverlay(this);
		initViews();
		mapView.setMoveListener(moveListener);
		sensorManager = ((SensorManager) getSystemService("sensor"));

		SharedPreferences localSharedPreferences1 = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences localSharedPreferences2 = getPreferences(0);
		// The stored map name sets mapType and googleMode for the overlays built below; onResume
		// later sets mapSourceIndex as well.
		String str1 = localSharedPreferences2.getString("MapName",
				"googlemap");

		// 0 for the OSM map, 1 for the Google maps
		int googleMode;
		if (str1.equals("mapnik")) {
			mapType = 2;
			googleMode = 0;
		} else if (str1.equals("googlesat")) {
			mapType = 1;
			googleMode = 1;
		} else {
			mapType = 0;
			googleMode = 1;
		}
		targetPoiOverlay = new BalloonOverlay4(getApplicationContext(),
				null, localSharedPreferences1.getBoolean(
						"pref_hidepoi", false), googleMode, handler);

		userPoiOverlay = new BalloonOverlay4(getApplicationContext(),
				null, localSharedPreferences1.getBoolean(
						"pref_hidepoi", false), googleMode,
				handler);

		poiListOverlay = new PoiOverlay(getApplicationContext(),
				null, localSharedPreferences1.getBoolean(
						"pref_hidepoi", false), googleMode, handler,
				screenWidth, screenHeight);

		measureOverlay = new TrackOverlay(getApplicationContext(),
				1, handler);
		offsetCache = new OffsetCache(getApplicationContext());
		compassEnabled = localSharedPreferences2.getBoolean("CompassEnabled", false);
		// The visibility set in initViews is corrected here now that the stored compass flag is
		// known.
		compassView.setVisibility(compassEnabled ? 0 : 4);
		if ((compassButton != null) && (compassEnabled)) {
			compassButton.setVisibility(0);
		}
		autoFollow = localSharedPreferences2.getBoolean("AutoFollow", true);

		// Both stored ints default to 0 when no map state has been saved yet.
		org.a.a.a.b localb = new org.a.a.a.b(
				localSharedPreferences2.getInt("Latitude", 0),
				localSharedPreferences2.getInt("Longitude", 0));

		mapView.getController().setCenter(localb);

		autoFollow = localSharedPreferences2.getBoolean("AutoFollow", true);
		drivingDirectionUp = localSharedPreferences1.getBoolean("pref_drivingdirectionup",
				true);
		northDirectionUp = localSharedPreferences1.getBoolean("pref_northdirectionup",
				true);

		searchResultOverlay = new SearchOverlay(this);
		locationOverlay = new SearchOverlay(this);
		pointerOverlay = new BalloonOverlay(this, handler);

		if (locationManager != null) {

			Location localLocation = locationManager
					.getLastKnownLocation("gps");
			// Forces zoom 6 whenever the zoom-control value is below 6; onResume later replaces
			// the zoom with the stored ZoomLevel.
			if ((mapView != null) && (zoomCtrl < 6))
				mapView.setZoom(6);
			if (localLocation != null) {
				updateLocation(localLocation, CommonUtils.TYPE_SINGLE);
			}
		}

		// With GPS off, the settings dialog is shown and no updates are requested.
		if (isGpsEnabled()) {
			requestGpsUpdates();
		} else {
			showGpsDialog();
		}

		cancelButton.setOnClickListener(new ClearPoiClickListener(this));

		startButton.setOnClickListener(new OverlayClickListener(this));
		noSpaceText.setOnClickListener(new HideViewClickListener2(this));

		// isNetworkAvailable is false only on mobile data without Wi-Fi, and then the Wi-Fi dialog
		// replaces the GPS dialog in the shared field.
		if (!isNetworkAvailable()) {
			showWifiDialog();
		}

		// The target point keeps the intent's coordinates as given, with its name in pageId and
		// interest type in pageName.
		if ((poiLat != 0.0D) && (poiLon != 0.0D)) {
			List localList = new ArrayList();
			PoiRecord localPoiRecord = new PoiRecord();
			localPoiRecord.setLatitude(poiLat);
			localPoiRecord.setLongitude(poiLon);
			localPoiRecord.setPageId(poiName);
			localPoiRecord.setPageName(interestType);
			localList.add(localPoiRecord);
			targetPoiOverlay.setPois(localList);
			// In the mapnik mode the offset is looked up at the intent coordinates and subtracted,
			// the reverse of the addition in updateLocation; with an offset of 0.002 in latitude,
			// 30.000 becomes 29.998 before centring.
			if (googleMode == 0) {
				if (offsetCache == null) {
					offsetCache = new OffsetCache(getApplicationContext());
				}

				if (offsetCache != null) {
					offsetCache.lookupOffset(poiLon, poiLat);

					if (offsetCache.offset != null) {
						poiLat -= offsetCache.offset.getLat();
						poiLon -= offsetCache.offset.getLng();
					}
				}
			}
			centerOnLocation(poiLat, poiLon);
		}

		// TripLoadThread2 is started last, after all overlays exist.
		new TripLoadThread2(this).start();
	}

	public void set_button(View paramView) {
		if (bottomLayout != null) {
			// 8 is GONE, so the bar is shown with a slide-up animation and otherwise hidden at
			// once.
			if (bottomLayout.getVisibility() == 8) {
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_up_in));
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		// The menu key toggles the bottom bar with slide animations; the menu itself is prepared
		// by the superclass.
		if (bottomLayout != null) {
			if (bottomLayout.getVisibility() == 0) {
				bottomLayout.setVisibility(View.GONE);
				bottomLayout.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_down_out));
			} else {
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_up_in));
			}
		}
		return super.onPrepareOptionsMenu(paramMenu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		// Kept for saveContextMenuPoi, which reads the pressed point from it after the edit popup
		// closes.
		contextMenuInfo = paramContextMenuInfo;

		org.a.a.a.b localb = ((MapContextMenuInfo) paramContextMenuInfo).point;
		// When the press did not land on an existing item (index below 0), the pointer marker
		// moves to the pressed point.
		if ((!(paramContextMenuInfo instanceof MapContextMenuInfo)
				|| ((MapContextMenuInfo) paramContextMenuInfo).index < 0)
				&& (pointerOverlay != null)) {
			pointerOverlay.clearPoint();
			pointerOverlay.setPoint(localb);
			if (mapView != null)
				mapView.invalidate();
		}
		super.onCreateContextMenu(paramContextMenu, paramView,
				paramContextMenuInfo);
	}

	public void sousuo(View paramView) {
		onSearchRequested();
	}

	public void lookbook(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(getApplicationContext(), SousuoGuiji.class);
		startActivity(localIntent);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key 4 is BACK: the first press only hides an open bottom bar and consumes the key, a
		// later press finishes the activity.
		if (4 == paramInt) {
			if ((bottomLayout != null) && (bottomLayout.getVisibility() == 0)) {
				bottomLayout.setVisibility(View.GONE);
				return false;
			}
			finish();
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Fetches LocationManager once and records whether the GPS provider is on; if the check
	 * throws, gpsEnabled keeps its previous value.
	 */
	public boolean initLocationManager() {
		Criteria localCriteria = new Criteria();
		localCriteria.setAccuracy(1);
		localCriteria.setBearingRequired(false);
		localCriteria.setCostAllowed(false);
		localCriteria.setSpeedRequired(true);
		localCriteria.setAltitudeRequired(true);
		localCriteria.setPowerRequirement(1);

		if (locationManager == null) {
			locationManager = ((LocationManager) getSystemService("location"));
		}
		try {
			gpsEnabled = locationManager.isProviderEnabled("gps");
		} catch (Exception localException) {
		}
		return gpsEnabled;
	}

	public void requestGpsUpdates() {

		if (locationManager != null) {
			// Updates arrive at most every 2000 ms and only after at least 2 metres of movement.
			locationManager.requestLocationUpdates("gps",
					2000L, 2.0F, locationListener);
		}
	}

	public void stopLocationUpdates() {
		// Both references are dropped, so later requestGpsUpdates calls do nothing.
		if (locationManager != null) {
			if (locationListener != null) {
				locationManager.removeUpdates(locationListener);
				locationListener = null;
			}
			locationManager = null;
		}
	}

	public boolean isGpsEnabled() {
		return locationManager.isProviderEnabled("gps");
	}

	public void updateLocation(Location paramLocation, int paramInt) {
		// Speed in metres per second times 3.6 gives km/h, trimmed to one decimal by formatSpeed.
		double latitude = paramLocation.getLatitude();
		double longitude = paramLocation.getLongitude();

		String str1 = new StringBuilder(String.valueOf(paramLocation
				.getSpeed() * 3.6D)).toString();
		if (speedText != null) {
			speedText.setText(formatSpeed(str1));
		}
		// Accuracy is truncated to whole metres for the accuracy overlay.
		accuracy = ((int) paramLocation.getAccuracy());

		if (offsetCache == null)
			offsetCache = new OffsetCache(getApplicationContext());
		if (offsetCache != null) {
			// The offset is looked up at the raw position and added to it; only correctedLocation
			// carries the result.
			offsetCache.lookupOffset(longitude, latitude);
			if (offsetCache.offset != null) {
				latitude += offsetCache.offset.getLat();
				longitude += offsetCache.offset.getLng();
			}
		}

		// Degrees are stored as millionths truncated to int: 30.5 becomes 30500000.
		rawLocation = new org.a.a.a.b(
				(int) (paramLocation.getLatitude() * 1000000.0D),
				(int) (paramLocation.getLongitude() * 1000000.0D));

		correctedLocation = new org.a.a.a.b((int) (latitude * 1000000.0D),
				(int) (longitude * 1000000.0D));

		if (locationOverlay != null) {
			hasLocation = 1;
			// Every drawn fix marks the location as known and sets osmMode to 1.
			osmMode = 1;
			locationOverlay.clear();

			if (mapType == 2) {

				// A type value of 1 labels the marker with last_area, any other value with area;
				// mapnik draws the raw position, other maps the corrected one.
				if (paramInt == 1)
					locationOverlay.setPointAndText(
							rawLocation,
							getResources().getString(
									R.string.last_area));
				else
					locationOverlay.setPointAndText(
							rawLocation,
							getResources().getString(
									R.string.area));
			} else if (paramInt == 1)
				locationOverlay.setPointAndText(correctedLocation, getResources()
						.getString(R.string.last_area));
			else {
				locationOverlay.setPointAndText(correctedLocation, getResources().getString(
						R.string.area));
			}

			mapView.invalidate();

			if (followCompass) {
				if (mapType == 2)
					mapView.setCenter(rawLocation);
				else {
					mapView.setCenter(correctedLocation);
				}
			}

			// Only the first fix centres the map; a compass-on fix merely clears the first-fix
			// flag, and centring while the compass follows was done above.
			if ((firstFix) || (compassEnabled)) {
				if (firstFix) {
					if (mapType == 2)
						mapView.setCenter(rawLocation);
					else {
						mapView.setCenter(correctedLocation);
					}
				}

				firstFix = false;
			}
		}
	}

	public void wangluosousuo(View paramView) {
		// Closes whichever dialog is open and reruns the last search query when a network
		// connection exists.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		if (isNetworkConnected()) {
			searchPlaces(searchQuery);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_cannot, 0)
					.show();
		}
	}

	public void showWifiDialog() {
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		View localView = localLayoutInflater.inflate(R.layout.wifi,
				null);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		dialog.addContentView(localView, localLayoutParams);

		dialog.show();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) getWindow()
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing mobile network counts as disconnected.
		NetworkInfo localInfo = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State localState1 = localInfo != null ? localInfo.getState()
				: NetworkInfo.State.DISCONNECTED;
		NetworkInfo.State localState2 = localConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		// Starts true when mobile data is neither connected nor connecting, and Wi-Fi connected or
		// connecting forces true; so false means mobile data is up and Wi-Fi is not.
		boolean bool = (localState1 != NetworkInfo.State.CONNECTED)
				&& (localState1 != NetworkInfo.State.CONNECTING);
		if ((localState2 == NetworkInfo.State.CONNECTED)
				|| (localState2 == NetworkInfo.State.CONNECTING)) {
			bool = true;
		}
		return bool;
	}

	public boolean isNetworkConnected() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getWindow()
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		// True only when an active network exists and reports connected.
		return (activeNetworkInfo != null)
				&& (activeNetworkInfo.isConnected());
	}

	public void dismisshui(View paramView) {
		finish();
	}

	@Override
	public boolean onSearchRequested() {
		// Opens the search UI with an empty query, nothing selected, no app data and a local
		// rather than global search.
		startSearch("", false, null, false);
		return true;
	}

	public void common(View paramView) {
		// Switches to the Google road map: the location marker is redrawn at the corrected
		// position, the point overlays are set to coordinate mode 1, and the source changes
		// without rebuilding the overlay list.
		if (mapTypeText != null) {
			mapTypeText.setText(getResources().getString(R.string.google_map_text));
		}

		osmMode = 0;
		if (hasLocation == 1) {
			if (locationOverlay != null) {
				String str = getResources().getString(
						R.string.area);
				locationOverlay.clear();
				locationOverlay.setPointAndText(correctedLocation, str);
			}
		} else if (searchResultOverlay != null) {
			searchResultOverlay.clear();
			searchResultOverlay.setPointAndText(searchPoint, searchTitle);
		}
		if (targetPoiOverlay != null) {
			targetPoiOverlay.setCoordSystem(1);
		}
		if (poiListOverlay != null) {
			poiListOverlay.setOffsetMode(1);
		}
		mapSourceIndex = 1;
		mapType = 0;
		switchMapSourceQuiet("googlemap", "", true, true, "");

		// The map custom variable is sent only when the new source's trackingMode is 0.
		if (tileSource.trackingMode == 0) {
			tracker.setCustomVar(1, "MAP", "googlemap");
		}
	}

	public void satellite1(View paramView) {
		// Same steps as common() but for googlesat; mapSourceIndex and mapType are set after the
		// switch here.
		if (mapTypeText != null) {
			mapTypeText.setText(getResources().getString(R.string.google_sta_text));
		}

		osmMode = 0;
		if (hasLocation == 1) {
			if (locationOverlay != null) {
				locationOverlay.clear();
				String str = getResources().getString(
						R.string.area);

				locationOverlay.setPointAndText(correctedLocation, str);
			}
		} else if (searchResultOverlay != null) {
			searchResultOverlay.clear();
			searchResultOverlay.setPointAndText(searchPoint, searchTitle);
		}
		if (targetPoiOverlay != null) {
			targetPoiOverlay.setCoordSystem(1);
		}
		if (poiListOverlay != null) {
			poiListOverlay.setOffsetMode(1);
		}
		switchMapSourceQuiet("googlesat", "", true, true, "");

		mapSourceIndex = 2;
		mapType = 1;
		if (tileSource.trackingMode == 0) {

			tracker.setCustomVar(
					1,
					"MAP",
					"googlesat");

		}
	}

	public void center(View paramView) {
		// Swaps the centre button for the compass button; with a fix known it re-centres on the
		// corrected position and refreshes the accuracy overlay.
		if (centerButton != null) {
			centerButton.setVisibility(View.GONE);
		}
		if (compassButton != null) {
			compassButton.setVisibility(View.VISIBLE);
		}
		if (hasLocation == 1) {
			// The label is area when a fix is waiting in pendingLocation, otherwise last_area.
			String str = pendingLocation != null ? getResources().getString(R.string.area)
					: getResources().getString(R.string.last_area);
			locationOverlay.setPointAndText(correctedLocation, str);
			mapView.getController().setCenter(correctedLocation);
			updateNetworkOverlay();
		}
	}

	public void ma_map(View paramView) {
		double l1;
		double l2;
		double l3;

		if (cachePopupReady) {
			cachePopupReady = false;

			// State is saved and the tile source closed before the cache files are measured;
			// restoreMapState reopens it.
			saveMapState();
			// All keep flags reset together with the list, so each path appears in cachesToDelete
			// at most once per popup.
			keepGoogleMapCache = true;
			keepMapnikCache = true;
			keepGoogleSatCache = true;

			if (cachesToDelete != null) {
				cachesToDelete.clear();
			}

			File localFile1 = new File(googleMapCachePath);
			File localFile2 = new File(googleSatCachePath);
			File localFile3 = new File(mapnikCachePath);

			long l4 = 0L;
			if (localFile1.exists()) {
				l4 = localFile1.length();
			}
			long l5 = 0L;
			if (localFile2.exists()) {
				l5 = localFile2.length();
			}
			long l6 = 0L;
			if (localFile3.exists()) {
				l6 = localFile3.length();
			}

			// Bytes become MiB: 5242880 bytes gives 5.0, shown as 5.0M.
			l1 = l4 / 1024.0D / 1024.0D;

			l2 = l5 / 1024.0D / 1024.0D;

			l3 = l6 / 1024.0D / 1024.0D;

			cachePopup = new DeleteMapPopup(getApplicationContext(),
					clearCacheListener, formatDistance(l1), formatDistance(l2), formatDistance(l3), cacheCancelListener);

			// Gravity 17 centres the popup over the map area.
			cachePopup.showAtLocation((View) findViewById(R.id.map_area), 17, 0, 0);

			cachePopup.setOnDismissListener(new StateResetDismissListener(this));
		}
	}

	public String formatDistance(double paramDouble) {
		// Truncates, without rounding, to at most two decimals and appends M: 3.14159 gives 3.14M
		// and 5.0 gives 5.0M.
		String str1 = new StringBuilder(String.valueOf(paramDouble)).toString();

		if (str1.indexOf(".") != -1) {
			String str2 = str1.substring(str1.indexOf(".") + 1, str1.length());
			if (str2.length() > 1) {
				str1 = str1.substring(0, str1.indexOf(".") + 3);
			}
		}
		str1 = new StringBuilder(String.valueOf(str1)).append("M").toString();

		return str1;
	}

	private void showPointsFromIntent(Intent paramIntent) {
		ArrayList localArrayList = paramIntent
				.getStringArrayListExtra("locations");

		// An empty list leaves the map alone; otherwise the text before the first semicolon of the
		// first entry is parsed and becomes the new centre.
		if (!localArrayList.isEmpty()) {
			DebugLog
					.debug("Intent: com.example.maps.action.SHOW_POINTS locations: "
							+ localArrayList.toString());

			String str1 = (String) localArrayList.get(0);
			String[] arrayOfString = str1.split(";");
			String str2 = arrayOfString.length > 0 ? arrayOfString[0] : "";

			org.a.a.a.b localb = org.a.a.a.b.a(str2);
			mapView.getController().setCenter(localb);
		}
	}

	public void return_btn(View paramView) {
		finish();
	}

	/**
	 * Same writes and teardown as onPause, but tileSource keeps its reference, so restoreMapState
	 * can still read its id.
	 */
	public void saveMapState() {
		org.a.a.a.b localb = mapView.getMapCenter();

		SharedPreferences.Editor localEditor1 = getPreferences(0).edit();
		localEditor1.putString("MapName", tileSource.id);
		localEditor1.putString("OverlayID", tileOverlay == null ? tileSource.getOverlayId()
				: tileOverlay.getTileSource().id);
		localEditor1.putBoolean("ShowOverlay", showOverlay);
		localEditor1.putInt("Latitude", localb.b());
		localEditor1.putInt("Longitude", localb.a());
		localEditor1.putInt("ZoomLevel", mapView.getZoomLevel());
		localEditor1.putBoolean("CompassEnabled", compassEnabled);
		localEditor1.putBoolean("AutoFollow", autoFollow);
		localEditor1.putString("app_version", DebugLog.getAppVersion(this));
		localEditor1.commit();

		SharedPreferences.Editor localEditor2 = getSharedPreferences("MapName",
				0).edit();
		localEditor2.putString("MapName", tileSource.id);
		localEditor2.putInt("Latitude", localb.b());
		localEditor2.putInt("Longitude", localb.a());
		localEditor2.putInt("ZoomLevel", mapView.getZoomLevel());
		localEditor2.putBoolean("CompassEnabled", compassEnabled);
		localEditor2.putBoolean("AutoFollow", autoFollow);
		localEditor2.commit();

		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (tileSource != null) {
			tileSource.close();
		}
		if (tileOverlay != null)
			tileOverlay.detach();
	}

	public void restoreMapState() {
		// Re-arms xiazai and reapplies the stored map source after the cache popup.
		downloadReady = true;
		SharedPreferences localSharedPreferences = getPreferences(0);
		if (pendingMapName == null) {
			pendingMapName = localSharedPreferences.getString("MapName", "googlemap");
		}
		overlayId = localSharedPreferences.getString("OverlayID", "");
		showOverlay = localSharedPreferences.getBoolean("ShowOverlay", true);
		switchMapSource(pendingMapName, overlayId, showOverlay, true, "");
		// The map indexes are set only after the switch; unlike onResume, any unrecognised name
		// counts as mapnik here.
		if (pendingMapName != null) {
			if (pendingMapName.equals("googlemap")) {
				mapSourceIndex = 1;
				mapType = 0;
			} else if (pendingMapName.equals("googlesat")) {
				mapSourceIndex = 2;
				mapType = 1;
			} else {
				mapSourceIndex = 3;
				mapType = 2;
			}
		}
		pendingMapName = null;
		mapView.getController().setZoom(localSharedPreferences.getInt("ZoomLevel", 0));
		// The orientation listener removed by saveMapState is registered again only when the
		// compass is on.
		if (compassEnabled) {
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(3), 2);
		}
	}

	// Eases the displayed bearing toward the new heading to damp sensor jitter.
	float smoothHeading(float paramFloat) {
		// The difference is wrapped into the range -180 to 180: from 358 to 28 the raw difference
		// of -330 becomes +30.
		float delta = paramFloat - smoothedBearing;
		if (Math.abs(delta) > 180.0F) {
			delta -= Math.signum(delta) * 360.0F;
		}
		// Changes under 1 degree are ignored, changes of 90 or more jump straight to the new
		// value, and the rest step by 90 times the squared ratio: a difference of 30 moves 10
		// degrees, so 358 becomes 368 and wraps to 8.
		if (Math.abs(delta) < 1.0F) {
			paramFloat = smoothedBearing;
		} else if (Math.abs(delta) >= 90.0F) {
			smoothedBearing = paramFloat;
		} else {
			smoothedBearing = (float) (smoothedBearing + Math.signum(delta) * 90.0F
					* Math.pow(Math.abs(delta) / 90.0F, 2.0));
			while (smoothedBearing > 360.0F) {
				smoothedBearing -= 360.0F;
			}
			while (smoothedBearing < 0.0F) {
				smoothedBearing += 360.0F;
			}
			paramFloat = smoothedBearing;
		}

		return paramFloat;
	}

	/**
	 * Static forwarder to smoothHeading for code that holds the activity as an argument.
	 */
	static float access$3000(PoiMapActivty activty, float f1) {
		return activty.smoothHeading(f1);
	}

	public void updateNetworkOverlay() {
		// The accuracy overlay gets the current accuracy and corrected position; a non-zero
		// offscreen state starts one MapRefreshThread2, and further calls start none while the
		// overlay's loading flag stays true.
		if ((accuracyOverlay != null) && (mapView != null)) {
			accuracyOverlay.accuracy = accuracy;
			accuracyOverlay.setLocation(correctedLocation);
			int i = accuracyOverlay.getOffscreenState(mapView.getTileView().tileCenter,
					mapView.getZoomLevel());

			if (i != 0) {
				if (!accuracyOverlay.loading) {
					tileCheckPending = true;
				}
				if (tileCheckPending) {
					tileCheckPending = false;
					if (!accuracyOverlay.loading) {
						accuracyOverlay.loading = true;
					}

					new MapRefreshThread2(this).start();
				}
			}
		}
	}

	public void toggleCompass() {
		// Turning the compass on follows the user, centres on a known fix and registers the
		// orientation sensor; turning it off unregisters it and resets the bearing to 0.
		compassEnabled = (!compassEnabled);
		compassView.setVisibility(compassEnabled ? View.VISIBLE : View.INVISIBLE);

		if (compassEnabled) {
			followCompass = true;

			if ((compassImage != null) && (hasLocation == 1)) {
				compassImage.setVisibility(View.VISIBLE);
			}

			if (locationOverlay != null) {
				locationOverlay.selected = false;
			}

			if ((mapView != null) && (correctedLocation != null)
					&& (hasLocation == 1)) {
				mapView.setCenter(correctedLocation);
			}

			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(3),
					2);
		} else {
			followCompass = false;

			if (compassImage != null) {
				compassImage.setVisibility(View.GONE);
			}
			if (locationOverlay != null) {
				locationOverlay.selected = true;
			}
			if (centerButton != null) {
				centerButton.setVisibility(View.VISIBLE);
			}

			if (compassButton != null) {
				compassButton.setVisibility(View.GONE);
			}
			sensorManager.unregisterListener(sensorListener);

			mapView.setBearing(0.0F);
		}
	}

	public void centerOnLocation(double lat, double lng) {
		// Degrees are converted to millionths and truncated, as in updateLocation.
		org.a.a.a.b geoPoint = new org.a.a.a.b((int) (lat * 1E6), (int) (lng * 1E6));
		mapView.getController().setCenter(geoPoint);
	}

	// Derives the download radius from the distance across the visible region.
	final void updateZoomLevel() {
		MapProjection projection = mapView.tileView.getProjection();
		Point localPoint1 = new Point();
		projection.toPixels(mapView.getMapCenter(), localPoint1);

		// Projects the top-left and bottom-right corners of the region onto the map; the span
		// between them is halved in thousands and rounded up by one: a span of 9000 gives 9000 /
		// 2000 + 1 = 5.
		org.a.a.a.b topLeft = projection.fromPixels(regionLeft, regionTop);

		downloadRadius = (topLeft.a(projection.fromPixels(regionRight, regionBottom), topLeft) / 2000 + 1);
	}

	public void saveContextMenuPoi() {
		// Relies on onCreateContextMenu having stored a MapContextMenuInfo; without one nothing is
		// saved.
		if (contextMenuInfo != null) {
			org.a.a.a.b menuPoint = ((MapContextMenuInfo) contextMenuInfo).point;

			ZalriRenHelper dbHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
			SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();

			String name = "" + poiEditPopup.nameEdit.getText();

			if (name != null) {
				// An empty name is saved as POI.
				if (name.equals(""))
					name = "POI";
			}

			String desc = "" + poiEditPopup.descEdit.getText();

			PoiRecord localPoiRecord = new PoiRecord();
			localPoiRecord.setCategory(1);
			localPoiRecord.setPageId(name);
			localPoiRecord.setPageName(desc);
			localPoiRecord.setLatitude(menuPoint.d());
			localPoiRecord.setLongitude(menuPoint.c());
			localPoiRecord.setType(1);
			localPoiRecord.setSortIndex(1);
			localPoiRecord.setTitle("null");
			localPoiRecord.setStatus(0);
			localPoiRecord.setAddress(poiTag);

			// The record is inserted first, so queryLastPoiId below can return its database id for
			// the map item.
			dbHelper.insertPoi(localSQLiteDatabase, localPoiRecord);

			if (userPoiOverlay != null) {
				if (userPoiOverlay.items != null) {
					int i = dbHelper.queryLastPoiId(dbHelper
							.getReadableDatabase());
					// An id of 0 means nothing was found, and no map item is added.
					if (i != 0) {
						PoiItem localPoiItem = new PoiItem();

						int j = (int) (menuPoint.d() * 1000000.0D);
						int k = (int) (menuPoint.c() * 1000000.0D);

						localPoiItem
								.setPoint(new org.a.a.a.b(j, k));

						localPoiItem.setPageId(name);

						localPoiItem.setDbId(i);

						localPoiItem.setType(0);

						localPoiItem.setAddress(poiTag);
						localPoiItem.setPageName(desc);
						localPoiItem.setLatitude(menuPoint
								.d());
						localPoiItem.setLongitude(menuPoint
								.c());
						userPoiOverlay.items.add(localPoiItem);
						mapView.invalidate();
					}
				}
				// The newest database record is appended to the overlay's records list so it
				// matches the list of items.
				List localList = dbHelper.queryLatestPois(
						dbHelper.getReadableDatabase());
				if ((userPoiOverlay.records != null) && (localList != null)
						&& (localList.size() != 0)) {
					int m = userPoiOverlay.records.size();
					userPoiOverlay.records.add(m,
							(PoiRecord) localList.get(0));
				}
			}
		}
	}

	public void showPoiInputPopup() {
		poiInputPopup = new PoiSoftInputPopup(this, poiInputClickListener,
				popupStyle);

		View mapArea = findViewById(R.id.map_area);
		// Gravity 0 with offsets 0,0 places the popup at the top-left of the map area.
		poiInputPopup.showAtLocation(mapArea, 0, 0, 0);
		poiInputPopup.setOnDismissListener(new RouteDismissListener(this));
	}

	public void osm(View paramView) {
		// Switches to mapnik: the marker uses the uncorrected position and the point overlays use
		// coordinate mode 0, the opposite of common() and satellite1().
		if (mapTypeText != null) {
			mapTypeText.setText(getResources().getString(R.string.osm_map_text));
		}
		osmMode = 1;
		if (hasLocation == 1) {
			if (locationOverlay != null) {
				locationOverlay.clear();
				String str = getResources().getString(
						R.string.area);
				if (rawLocation != null)
					locationOverlay.setPointAndText(rawLocation, str);
			}
		} else if (searchResultOverlay != null) {
			searchResultOverlay.clear();
			searchResultOverlay.setPointAndText(correctedLocation, searchTitle);
		}
		mapSourceIndex = 3;

		if (targetPoiOverlay != null) {
			targetPoiOverlay.setCoordSystem(0);
		}
		if (poiListOverlay != null) {
			poiListOverlay.setOffsetMode(0);
		}
		mapType = 2;
		switchMapSourceQuiet("mapnik", "", true, true, "");

		// With trackingMode 0 the map variable and a page view are both sent.
		if (tileSource.trackingMode == 0) {
			tracker.setCustomVar(1, "MAP",
					"mapnik");
			tracker.trackPageView("/maps");
		}
	}

	public void cejv(View paramView) {
		// Turning measuring off clears the total, the point list and the three anchor points, and
		// resets the button to white (-1); turning it on paints it red (-65536) and arms a fresh
		// start point.
		if (measuring) {
			measuring = false;
			if (measureOverlay != null) {
				measureOverlay.totalDistance = 0.0F;
				if (measureOverlay.points != null) {
					measureOverlay.points.clear();
				}

				if (measureOverlay.startPoint != null) {
					measureOverlay.startPoint = null;
				}
				if (measureOverlay.previousPoint != null) {
					measureOverlay.previousPoint = null;
				}
				if (measureOverlay.currentPoint != null) {
					measureOverlay.currentPoint = null;
				}
			}
			paramView.setBackgroundColor(-1);
			mapView.invalidate();
		} else {
			paramView.setBackgroundColor(-65536);
			measuring = true;
			measureStartPending = true;
		}
	}

	public void showActivityDialog() {
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		View localView = localLayoutInflater.inflate(
				R.layout.activityxml, null);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		dialog.addContentView(localView, localLayoutParams);

		dialog.show();
	}

	public void showLoginDialog() {
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		View localView = localLayoutInflater.inflate(
				R.layout.login1, null);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);

		dialog.addContentView(localView, localLayoutParams);

		dialog.show();

		// Both buttons share one listener, which must tell them apart by the clicked view.
		Button localButton1 = (Button) localView
				.findViewById(R.id.loginButtonprogram);
		Button localButton2 = (Button) localView.findViewById(R.id.registerButton);

		localButton1.setOnClickListener(loginClickListener);
		localButton2.setOnClickListener(loginClickListener);
	}

	public String queryTripName() {
		// Returns what ZalriRenHelper.getUsername reads from the t_trip database.
		ZalriRenHelper dbHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		SQLiteDatabase localSQLiteDatabase = dbHelper.getReadableDatabase();
		return dbHelper.getUsername(localSQLiteDatabase);
	}

	public void showDownloadSuccess() {
		Toast.makeText(getApplicationContext(), R.string.map_download_success, 0)
				.show();
	}

	public String formatSpeed(String str) {
		String result = str;
		// Keeps one digit after the point without rounding: 12.3456 becomes 12.3, and text without
		// a point is used whole as argument 0 of the str_speed pattern.
		if ((str != null) && (str.indexOf(".") != -1)) {
			result = str.substring(0, str.indexOf(".") + 2);

		}
		return MessageFormat.format(getText(R.string.str_speed).toString(),
				new Object[] { result });
	}

	public void setPoiList(List paramList) {
		// Replaces the POI list overlay's items and redraws; nothing happens once releaseResources
		// has dropped the overlay.
		if (poiListOverlay != null) {
			poiListOverlay.setItems(paramList);
			if (mapView != null)
				mapView.invalidate();
		}
	}

	public void removePoi(int paramInt) {
		// The index must lie within the items list, or List.remove throws
		// IndexOutOfBoundsException.
		if ((userPoiOverlay != null) && (userPoiOverlay.items != null)
				&& (userPoiOverlay.items.size() != 0)) {
			userPoiOverlay.items.remove(paramInt);

			if (mapView != null)
				mapView.invalidate();
		}
	}

	public void drawTrack(org.a.a.a.b paramb) {
		if (measuring) {

			// The first point after measuring starts opens the path; each point added becomes
			// the start of the next segment.
			if (measureStartPending) {
				// The first point serves as both ends of its own segment, so the path begins with
				// a zero-length piece.
				measureStart = paramb;
				measureStartPending = false;
			}

			measureOverlay.addPoint(measureStart,
					paramb, paramb.d(), paramb.c());
			measureStart = paramb;
		}
	}

	public void releaseResources() {
		// Runs at the end of onDestroy; it releases overlays that support it, unregisters the
		// broadcast receiver and drops the remaining references, so no other method may run
		// afterwards.
		if (locale != null) {
			locale = null;
		}
		if (cacheCancelListener != null) {
			cacheCancelListener = null;
		}
		if (clearCacheListener != null) {
			clearCacheListener = null;
		}
		if (searchPoint != null) {
			searchPoint = null;
		}
		if (correctedLocation != null) {
			correctedLocation = null;
		}
		if (searchTitle != null) {
			searchTitle = null;
		}
		if (poiListOverlay != null) {
			poiListOverlay.release();
			poiListOverlay = null;
		}
		if (userPoiOverlay != null) {
			userPoiOverlay.release();
			userPoiOverlay = null;
		}
		if (targetPoiOverlay != null) {
			targetPoiOverlay.release();
			targetPoiOverlay = null;
		}
		if (mapView != null) {
			mapView = null;
		}
		if (pointerOverlay != null) {
			pointerOverlay.release();
			pointerOverlay = null;
		}
		if (accuracyOverlay != null) {
			accuracyOverlay = null;
		}
		if (measureOverlay != null) {
			measureOverlay.release();
			measureOverlay = null;
		}
		if (searchResultOverlay != null) {
			searchResultOverlay.release();
			searchResultOverlay = null;
		}
		if (locationOverlay != null) {
			locationOverlay.release();
			locationOverlay = null;
		}
		if (poiReceiver != null && broadcastManager != null) {
			broadcastManager.unregisterReceiver(poiReceiver);
			poiReceiver = null;
			broadcastManager = null;
		}
		if (dialog != null) {
			dialog = null;
		}
		if (tracker != null) {
			tracker = null;
		}
		if (overlayId != null) {
			overlayId = null;
		}
		if (pendingMapName != null) {
			pendingMapName = null;
		}
		if (tileOverlay != null) {
			tileOverlay = null;
		}
		if (trafficOverlay != null) {
			trafficOverlay = null;
		}
		if (sensorManager != null) {
			sensorManager = null;
		}
		if (moveListener != null) {
			moveListener = null;
		}
		if (compassView != null) {
			compassView = null;
		}
		if (pendingLocation != null) {
			pendingLocation = null;
		}
		if (searchQuery != null) {
			searchQuery = null;
		}
		if (handler != null) {
			handler = null;
		}
		if (uuidList != null) {
			uuidList.clear();
			uuidList = null;
		}
	}

	public void hideBottomBar() {
		// Hides the bottom bar with the slide-down animation only when it is visible.
		if (bottomLayout != null && bottomLayout.getVisibility() == 0) {
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
			bottomLayout.setVisibility(View.GONE);
		}
	}

	public void toggleGoogleCache() {
		if (keepGoogleMapCache) {
			keepGoogleMapCache = false;
			cachesToDelete.add(googleMapCachePath);
		} else {
			keepGoogleMapCache = true;
			cachesToDelete.remove(googleMapCachePath);
		}
	}

	public void toggleSatCache() {
		if (keepGoogleSatCache) {
			keepGoogleSatCache = false;
			cachesToDelete.add(googleSatCachePath);
		} else {
			keepGoogleSatCache = true;
			cachesToDelete.remove(googleSatCachePath);
		}
	}

	public void toggleMapnikCache() {
		if (keepMapnikCache) {
			keepMapnikCache = false;
			cachesToDelete.add(mapnikCachePath);
		} else {
			keepMapnikCache = true;
			cachesToDelete.remove(mapnikCachePath);
		}
	}

	public void deleteSelectedCaches() {
		// Deletes each listed file that exists, ignores the result of delete, then empties the
		// list.
		if ((cachesToDelete != null) && (cachesToDelete.size() != 0)) {
			int i = cachesToDelete.size();
			for (int j = 0; j < i; j++) {
				String str = (String) cachesToDelete.get(j);
				File localFile = new File(str);

				if (localFile.exists()) {
					localFile.delete();
				}
			}
			cachesToDelete.clear();
		}
	}

	public void cancelDownload() {
		// Dropping the controller makes the next xiazai build a new one with the current map
		// source.
		if (downloadTask != null) {
			downloadTask.releaseTiles();
			downloadTask = null;
		}
	}

	public void linearlayoutbottom(View paramView) {
	}

	public void xiazai(View paramView) {
		// Runs once until restoreMapState sets downloadReady again. The downloader is created
		// once and then reused.
		if (downloadReady) {
			downloadIdle = false;

			// The controller keeps the mapSourceIndex and mapType of the moment it is built; later
			// map switches do not reach it until cancelDownload clears it.
			if (downloadTask == null) {

				downloadTask = new PoiMapCacheController(mapSourceIndex, ""
						+ locale, this, mapType);
			}
			String str = getResources().getString(
					R.string.DOWNLOAD_PROGRESS_MESSAGE_PATTERN111);
			String clear_cache = getResources().getString(R.string.warn);
			// The seek bar starts at the current zoom level, and the download panel replaces the
			// map_gone view.
			radiusSeekBar.setProgress(mapView.getZoomLevel());
			mapGoneView.setVisibility(View.GONE);
			mapVisView.setVisibility(View.VISIBLE);
			downloadReady = false;
			// downloadRadius is computed before the seek bar listener is attached, so the listener
			// sees a current value.
			updateZoomLevel();
			radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this, str, clear_cache));
		}
	}

	/**
	 * Button handler that flips the compass through toggleCompass.
	 */
	public void luopan(View paramView) {
		toggleCompass();
	}

}
