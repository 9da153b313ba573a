package com.Mivaro.Trip;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Jalnovex.Zip.TrailPopupWindow2;
import com.baidu.mobstat.StatService;
import com.bean.PoiRecord;
import com.bean.SearchResultAdapter;
import com.c.a.a.b.tilecache.LuDianCacheController;
import com.example.slidingmenu.popup.DeleteMapPopup;
import com.example.slidingmenu.popup.GuideCatalogFragment;
import com.example.slidingmenu.popup.OfflineZipFragment;
import com.example.slidingmenu.popup.PoiEditPopup;
import com.example.slidingmenu.popup.PoiEditPopup2;
import com.example.slidingmenu.popup.SpotDetailFragment;
import com.example.slidingmenu.view.SlidingMenu;
import com.f.a.a.balloon.BalloonOverlay2;
import com.f.a.a.balloon.BalloonOverlay4;
import com.f.a.a.balloon.CrosshairOverlay;
import com.f.a.a.balloon.SearchBubbleOverlay;
import com.f.a.a.balloon.TrackOverlay;
import com.f.a.a.widget.ActivityTracker;
import com.f.a.a.widget.CompassView;
import com.mapengine.maps.core.tiles.TileSource;
import com.mapengine.maps.core.view.MapContextMenuInfo;
import com.mapengine.maps.core.view.MapView;
import com.seltevex.OffsetCache;
import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地攻略地图: the map of one downloaded guide. The guide's catalogue slides in from the left, a
 * spot's details from the right, and the map sits in the centre.
 */
public class LuDianActivity extends FragmentActivity {

	float speed;
	private float heading;
	boolean compassEnabled, rotateWithCompass, followGpsBearing;
	public MapView mapView;
	CompassView compassView;
	private TileSource tileSource;
	private String mapName;
	private int mapTypeId;
	private int mapTypeIndex;
	private SlidingMenu slidingMenu;
	private GuideCatalogFragment catalogFragment;
	private SpotDetailFragment spotFragment;
	private OfflineZipFragment zipFragment;
	private SensorManager sensorManager;
	private LocationManager locationManager;
	private LocalBroadcastManager broadcastManager;
	Handler handler = new MapMessageHandler(this);
	OffsetCache offsetCache;
	/** The guide's POIs. */
	BalloonOverlay2 poiOverlay;
	/** The user's own marked POIs (table poipoi). */
	BalloonOverlay4 poiListAdapter;
	SearchBubbleOverlay searchMarker;
	/** The measured path. */
	TrackOverlay routeOverlay;
	/** The location pulse, stepped by MapRedrawThread. */
	CrosshairOverlay animator;
	LuDianCacheController routePlayer;
	/** The catalog id of the guide. */
	int tripId;
	private String zipFolder;
	private Locale locale;
	String language;
	String searchAddress;
	String geocodeResult;
	String foundAddress;
	org.a.a.a.b searchPoint, searchPointShifted, centerPoint;
	private org.a.a.a.b touchPoint;
	private boolean pendingTouch = true;
	int geocodeState;
	/** 1 for mapnik, whose tiles need the coordinate offset removed; 3 once a POI is chosen. */
	int mapMode;
	/** Radius of the download area in km. */
	int routeData;
	int poiId;
	int poiIndex = -1;
	/** True while measuring: taps then add path points and leave the bottom panel alone. */
	boolean stopped;
	boolean locationUpdatesOn = true;
	Location lastLocation;
	/** The download area follows the zoom only while a download panel is open. */
	boolean zoomUpdatePaused = true;
	boolean routeCleared = true;
	boolean routeMenuDismissed = true;
	View loadingView;
	View storageWarningView;
	View detailPanel;
	View defaultPanel;
	View extraPanel;
	TextView gpsOffView;
	TextView gpsOnView;
	public View bottomLayout;
	View edgeTop, edgeBottom, edgeLeft, edgeRight;
	int edgeColor;
	TextView countText;
	SeekBar zoomSeekBar;
	Dialog progressDialog;
	Dialog searchPopup;
	SearchResultAdapter dialogHelper;
	DeleteMapPopup confirmDialog;
	PoiEditPopup2 poiPopup;
	TrailPopupWindow2 detailPopup;
	PoiEditPopup photoPopup;
	Bitmap photoBitmap;
	String photoPath;
	private ContextMenu.ContextMenuInfo contextMenuInfo;
	private int screenWidth;
	private int screenHeight;
	private String cacheDir = Environment.getExternalStorageDirectory() + "/99trip/cache/";
	private List cacheFiles = new ArrayList();
	private final String pageName = "点击_本地攻略页面";
	private final SensorEventListener compassListener = new CompassSensorListener(this);
	private LocationListener gpsListener = new LocationUpdateListener(this);
	private BroadcastReceiver poiReceiver = new LuDianBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.add(this);
		setContentView(R.layout.maina);
		tripId = getIntent().getIntExtra("catalogid", 0);
		ZalriRenHelper helper = new ZalriRenHelper(this, "t_trip");
		zipFolder = helper.getCatalogFilename(helper.getReadableDatabase(), tripId);
		locale = getResources().getConfiguration().locale;
		language = "" + locale;
		edgeColor = getResources().getColor(R.color.ban_tou_ming_download);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		offsetCache = new OffsetCache(getApplicationContext());
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu1111);
		slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null), (int) (screenWidth * 0.7583));
		slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null), (int) (screenWidth * 0.8875));
		slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
		catalogFragment = new GuideCatalogFragment(this, tripId, handler);
		spotFragment = new SpotDetailFragment(this);
		zipFragment = new OfflineZipFragment(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.left_frame, catalogFragment);
		transaction.replace(R.id.right_frame, spotFragment);
		transaction.replace(R.id.center_frame, zipFragment);
		transaction.commit();

		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.99trip.app.poipoi.remove");
		filter.addAction("android.basic.trip.poipoi");
		broadcastManager.registerReceiver(poiReceiver, filter);
	}

	/**
	 * Called by the centre fragment once its layout is in place: the map goes into its map_area.
	 */
	public void onZipFragmentCreated() {
		SharedPreferences state = getSharedPreferences("MapName", MODE_PRIVATE);
		mapName = state.getString("MapName", "googlemap");
		mapMode = mapName.equals("mapnik") ? 1 : 0;
		compassEnabled = state.getBoolean("CompassEnabled", false);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		rotateWithCompass = preferences.getBoolean("pref_northdirectionup", true);
		followGpsBearing = preferences.getBoolean("pref_drivingdirectionup", true);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.map_area);
		mapView = new MapView(this, 1, 1);
		layout.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		compassView = new CompassView(this, true);
		compassView.setVisibility(compassEnabled ? View.VISIBLE : View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 62;
		params.leftMargin = 9;
		layout.addView(compassView, params);
		registerForContextMenu(mapView);

		loadingView = findViewById(R.id.compass_imageview);
		storageWarningView = findViewById(R.id.no_space_textview);
		detailPanel = findViewById(R.id.lineardiscovergyerew);
		defaultPanel = findViewById(R.id.map_gone);
		extraPanel = findViewById(R.id.map_vis);
		gpsOffView = (TextView) findViewById(R.id.locate_ing);
		gpsOnView = (TextView) findViewById(R.id.speed_textview);
		countText = (TextView) findViewById(R.id.map_textveiew_count);
		zoomSeekBar = (SeekBar) findViewById(R.id.banjingSeekbar);
		edgeTop = findViewById(R.id.rela_111);
		edgeBottom = findViewById(R.id.rela_5555);
		edgeLeft = findViewById(R.id.rela_8888);
		edgeRight = findViewById(R.id.rela_2222);
		storageWarningView.setOnClickListener(new LuDianHidePanelClickListener(this));
		findViewById(R.id.cancelButton).setOnClickListener(new LuDianResetClickListener(this));
		findViewById(R.id.startButton).setOnClickListener(new LuDianRefreshClickListener(this));

		int coordMode = mapMode == 1 ? 0 : 1;
		poiOverlay = new BalloonOverlay2(getApplicationContext(), null, false, coordMode, handler, screenWidth, screenHeight);
		poiOverlay.imageFolder = zipFolder;
		poiListAdapter = new BalloonOverlay4(getApplicationContext(), null, false, coordMode, handler);
		searchMarker = new SearchBubbleOverlay(this);
		routeOverlay = new TrackOverlay(getApplicationContext(), 1, handler);
		animator = new CrosshairOverlay(this);
		mapView.getOverlays().add(animator);
		mapView.getOverlays().add(routeOverlay);
		mapView.getOverlays().add(poiListAdapter);
		mapView.getOverlays().add(poiOverlay);
		mapView.getOverlays().add(searchMarker);
		mapView.setMoveListener(new MapStateListener(this));
		mapView.getController().setCenter(new org.a.a.a.b(state.getInt("Latitude", 0), state.getInt("Longitude", 0)));

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 2.0f, gpsListener);
		}
		new TripLoadThread(this).start();
		restoreMapState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
		locationUpdatesOn = true;
		if (mapView != null && tileSource == null) {
			restoreMapState();
		}
	}

	@Override
	protected void onPause() {
		locationUpdatesOn = false;
		StatService.onPageEnd(this, pageName);
		if (mapView != null) {
			prepareReplay();
			tileSource = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(gpsListener);
		}
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(poiReceiver);
		}
		if (mapView != null) {
			unregisterForContextMenu(mapView);
			mapView.setMoveListener(null);
			poiOverlay.release();
			poiListAdapter.release();
			searchMarker.release();
			routeOverlay.release();
			mapView.getOverlays().clear();
		}
		releaseDownloader();
		catalogFragment.release();
		spotFragment.clearViews();
		zipFragment.clearActivity();
		if (slidingMenu != null) {
			slidingMenu.release();
		}
	}

	/**
	 * When the bottom panel is open, back only hides it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			search(intent.getStringExtra("query"));
		}
	}

	/**
	 * A long press on the map offers to mark that place as the user's own POI.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		contextMenuInfo = menuInfo;
		photoPopup = new PoiEditPopup(this, new LoginDialogClickListener2(this), 0);
		photoPopup.showAtLocation((View) findViewById(R.id.map_area), Gravity.NO_GRAVITY, 0, 0);
		photoPopup.setOnDismissListener(new LuDianCleanupDismissListener(this));
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	/**
	 * Lets the sliding menu take sideways drags, or leaves them to the touched view.
	 */
	public void setSlidingEnabled(boolean enabled) {
		if (slidingMenu != null) {
			slidingMenu.requestDisallowInterceptTouchEvent(!enabled);
		}
	}

	/**
	 * Looks the query up in this guide and the user's POIs first; only when nothing is found there
	 * is it geocoded online.
	 */
	public void search(String query) {
		searchAddress = query;
		ZalriRenHelper helper = new ZalriRenHelper(this, "t_trip");
		List found = helper.searchPois(helper.getReadableDatabase(), query, tripId);
		if (found != null && found.size() != 0) {
			ListView list = new ListView(this);
			dialogHelper = new SearchResultAdapter(found, this);
			list.setAdapter(dialogHelper);
			list.setOnItemClickListener(new LuDianLocationItemListener(this));
			searchPopup = new Dialog(this, R.style.dialog);
			searchPopup.addContentView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			searchPopup.setOnKeyListener(new LuDianKeyListener(this));
			searchPopup.show();
		} else if (isCachingMaps()) {
			progressDialog = new Dialog(this, R.style.dialog);
			progressDialog.addContentView(getLayoutInflater().inflate(R.layout.activityxml, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			progressDialog.show();
			new GeocodeFetchThread(this).start();
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_cannot, Toast.LENGTH_SHORT).show();
		}
	}

	/** Centres the map on a search result. */
	public void locate(double lat, double lng) {
		focusOn(lat, lng);
		searchMarker.setLabel(centerPoint, searchAddress);
	}

	/**
	 * Centres the map on a POI of the guide. Mapnik tiles need the coordinate offset removed.
	 */
	public void focusOn(double lat, double lng) {
		if (mapMode == 1) {
			offsetCache.lookupOffset(lng, lat);
			if (offsetCache.offset != null) {
				lat -= offsetCache.offset.getLat();
				lng -= offsetCache.offset.getLng();
			}
		}
		centerPoint = new org.a.a.a.b((int) (lat * 1E6), (int) (lng * 1E6));
		mapView.getController().a(centerPoint);
	}

	/**
	 * Selects the marker of POI id and centres on it, through the same message a catalogue row
	 * sends.
	 */
	public void locatePoint(double lat, double lng, int id, int pos) {
		Message message = handler.obtainMessage(3);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putDouble("lat", lat);
		bundle.putDouble("lng", lng);
		message.setData(bundle);
		message.sendToTarget();
	}

	/** Opens the details of a POI in the right panel. */
	public void openPoi(int id, int poisetId, int pos) {
		spotFragment.showSpot(tripId, id, zipFolder, poisetId, pos);
		slidingMenu.toggleRightView();
	}

	public void showPoiDetail(int index, org.a.a.a.b point) {
		if (point != null) {
			mapView.getController().a(point);
		}
	}

	public void selectPoi(int poisetId, int pos) {
		poiOverlay.focusIndex = pos;
		mapView.invalidate();
	}

	/** The path is rebuilt from its points when they have changed. */
	public void showLoca(org.a.a.a.b point) {
		routeOverlay.updatePath();
	}

	/**
	 * While measuring, the first tapped point opens the path, and every later tap adds a segment
	 * from the point before it.
	 */
	public void showLoca1(org.a.a.a.b point) {
		if (stopped) {
			if (pendingTouch) {
				touchPoint = point;
				pendingTouch = false;
			}
			routeOverlay.addPoint(touchPoint, point, point.d(), point.c());
			touchPoint = point;
		}
	}

	/** Hides the bottom panel. */
	public void reloadPois() {
		if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/** Takes a deleted POI of the user off the map. */
	public void removePoi(int index) {
		if (poiListAdapter != null && poiListAdapter.items != null && poiListAdapter.items.size() > index) {
			poiListAdapter.items.remove(index);
			mapView.invalidate();
		}
	}

	/** Opens the name and memo editor for the user's POI poiId. */
	public void showPoi() {
		poiPopup = new PoiEditPopup2(this, new EditDialogClickListener(this), poiId);
		poiPopup.showAtLocation((View) findViewById(R.id.map_area), Gravity.NO_GRAVITY, 0, 0);
		poiPopup.setOnDismissListener(new LuDianFilterDismissListener(this));
	}

	/** A spot's tag (1, 7 or 8, 0 for none) changes the marker of the spot at pos. */
	public void setPoiTag(int pos, int tag) {
		updatePoiMarker(pos, tag);
	}

	public void updatePoiMarker(int pos, int tag) {
		poiOverlay.setItemState(pos, tag);
		mapView.invalidate();
	}

	/** The same for a POI of the user. */
	public void setNoteTag(int pos, int tag) {
		updatePoiSetMarker(pos, tag);
	}

	public void updatePoiSetMarker(int pos, int tag) {
		poiListAdapter.setItemType(pos, tag);
		mapView.invalidate();
	}

	/** A spot just tagged joins the catalogue's list of tagged spots. */
	public void refreshPoiList(int dayId) {
		catalogFragment.reloadFiltered(dayId);
	}

	/** A spot just untagged leaves it. */
	public void refreshPoi(int dayId) {
		catalogFragment.removeItemById(dayId);
	}

	public void share(View view, String spotId, int mode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.interest_share) + CommonUtils.TRIP_MASTER_URL
				+ "trip/shareInterestPoint.action?poi_uuid=" + spotId + "\n" + CommonUtils.getNowDateTime());
		startActivity(Intent.createChooser(intent, getText(R.string.menu_share)));
	}

	/** Saves the long-pressed place as a POI of the user and puts it on the map. */
	public void deleteSelected() {
		if (contextMenuInfo != null) {
			org.a.a.a.b point = ((MapContextMenuInfo) contextMenuInfo).point;
			String name = "" + photoPopup.nameEdit.getText();
			if (name.equals("")) {
				name = "POI";
			}
			PoiRecord record = new PoiRecord();
			record.setCategory(1);
			record.setPageId(name);
			record.setPageName("" + photoPopup.descEdit.getText());
			record.setLatitude(point.d());
			record.setLongitude(point.c());
			record.setType(1);
			record.setSortIndex(1);
			record.setTitle("null");
			record.setStatus(0);
			record.setAddress(photoPath);
			ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(), "t_trip");
			helper.insertPoi(helper.getWritableDatabase(), record);
			poiListAdapter.setPois(helper.loadPoiPoiBeans(helper.getReadableDatabase()));
			mapView.invalidate();
		}
	}

	public void onNewLocation(Location location, int type) {
		speed = location.getSpeed();
		gpsOnView.setText(MessageFormat.format(getText(R.string.str_speed).toString(), String.valueOf(speed * 3.6)));
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		if (mapMode != 1) {
			offsetCache.lookupOffset(lng, lat);
			if (offsetCache.offset != null) {
				lat += offsetCache.offset.getLat();
				lng += offsetCache.offset.getLng();
			}
		}
		org.a.a.a.b point = new org.a.a.a.b((int) (lat * 1E6), (int) (lng * 1E6));
		animator.setLocation(point);
		if (!animator.isAnimating) {
			animator.isAnimating = true;
			new MapRedrawThread(this).start();
		}
		if (compassEnabled && followGpsBearing && speed != 0.0f) {
			mapView.setBearing(location.getBearing());
		}
		mapView.invalidate();
	}

	/** Smooths the compass heading, kept between 0 and 360. */
	float toMapBearing(float value) {
		float f = value - heading;
		if (Math.abs(f) > 180.0F) f -= Math.signum(f) * 360.0F;
		if (Math.abs(f) < 1.0F) return heading;
		if (Math.abs(f) >= 90.0F) {
			heading = value;
			return heading;
		}
		heading = (float) (heading + 90.0F * Math.signum(f) * Math.pow(Math.abs(f) / 90.0F, 2.0D));
		while (heading > 360.0F) {
			heading -= 360.0F;
		}
		while (heading < 0.0F) {
			heading += 360.0F;
		}
		return heading;
	}

	/** Turns the compass on or off. */
	public void hideLoadingView() {
		compassEnabled = !compassEnabled;
		compassView.setVisibility(compassEnabled ? View.VISIBLE : View.INVISIBLE);
		loadingView.setVisibility(compassEnabled ? View.VISIBLE : View.GONE);
		if (compassEnabled) {
			sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(3), 2);
		} else {
			sensorManager.unregisterListener(compassListener);
			mapView.setBearing(0.0F);
		}
	}

	public boolean isCachingMaps() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The download radius in km from the framed part of the screen. */
	public void updateZoomOverlays() {
		org.a.a.a.b topLeft = mapView.getTileView().getProjection().fromPixels(5, 100);
		org.a.a.a.b bottomRight = mapView.getTileView().getProjection().fromPixels(screenWidth - 5, screenHeight - 130);
		routeData = topLeft.a(bottomRight, topLeft) / 2000 + 1;
	}

	/**
	 * Saves the map state and lets go of the tile source, so the cache files are free for a
	 * download or a deletion.
	 */
	public void prepareReplay() {
		org.a.a.a.b center = mapView.getMapCenter();
		SharedPreferences.Editor editor = getSharedPreferences("MapName", MODE_PRIVATE).edit();
		editor.putString("MapName", mapName);
		editor.putInt("Latitude", center.b());
		editor.putInt("Longitude", center.a());
		editor.putInt("ZoomLevel", mapView.getZoomLevel());
		editor.putBoolean("CompassEnabled", compassEnabled);
		editor.commit();
		sensorManager.unregisterListener(compassListener);
		if (tileSource != null) {
			tileSource.close();
		}
	}

	public void restoreMapState() {
		routeCleared = true;
		SharedPreferences state = getSharedPreferences("MapName", MODE_PRIVATE);
		if (mapName.equals("googlesat")) {
			mapTypeId = 2;
			mapTypeIndex = 1;
		} else if (mapName.equals("mapnik")) {
			mapTypeId = 3;
			mapTypeIndex = 2;
		} else {
			mapTypeId = 1;
			mapTypeIndex = 0;
		}
		try {
			tileSource = new TileSource(this, mapName);
		} catch (Exception e) {
			tileSource = null;
		}
		mapView.setTileSource(tileSource);
		mapView.getController().setZoom(state.getInt("ZoomLevel", 0));
		if (compassEnabled) {
			sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(3), 2);
		}
	}

	public void releaseDownloader() {
		if (routePlayer != null) {
			routePlayer.releaseTiles();
			routePlayer = null;
		}
	}

	public void showDownloadSuccess() {
		Toast.makeText(getApplicationContext(), R.string.map_download_success, Toast.LENGTH_SHORT).show();
	}

	public void onCheck1() {
		toggleCache("googlemap.sqlitedb");
	}

	public void onCheck2() {
		toggleCache("googlesat.sqlitedb");
	}

	public void onCheck3() {
		toggleCache("mapnik.sqlitedb");
	}

	private void toggleCache(String file) {
		if (!cacheFiles.remove(cacheDir + file)) {
			cacheFiles.add(cacheDir + file);
		}
	}

	/** Deletes the cache files ticked in the cache popup. */
	public void onConfirmAccepted() {
		for (int i = 0; i < cacheFiles.size(); i++) {
			new File((String) cacheFiles.get(i)).delete();
		}
		cacheFiles.clear();
	}

	private String cacheSize(String file) {
		String size = new File(cacheDir + file).length() / 1024.0D / 1024.0D + "";
		if (size.indexOf(".") != -1 && size.length() > size.indexOf(".") + 3) {
			size = size.substring(0, size.indexOf(".") + 3);
		}
		return size + "M";
	}

	/** Opens the cache popup, where cached map files can be picked and deleted. */
	public void ma_map(View view) {
		if (routeMenuDismissed) {
			routeMenuDismissed = false;
			prepareReplay();
			cacheFiles.clear();
			confirmDialog = new DeleteMapPopup(getApplicationContext(), new RegisterDialogClickListener(this),
					cacheSize("googlemap.sqlitedb"), cacheSize("googlesat.sqlitedb"), cacheSize("mapnik.sqlitedb"), new CheckBoxClickListener(this));
			confirmDialog.showAtLocation((View) findViewById(R.id.map_area), Gravity.CENTER, 0, 0);
			confirmDialog.setOnDismissListener(new LuDianRouteDismissListener(this));
		}
	}

	/** Opens the download panel: the seek bar picks how many zoom levels to fetch. */
	public void xiazai(View view) {
		if (routeCleared) {
			zoomUpdatePaused = false;
			if (routePlayer == null) {
				routePlayer = new LuDianCacheController(mapTypeId, language, this, mapTypeIndex);
			}
			zoomSeekBar.setProgress(mapView.getZoomLevel());
			defaultPanel.setVisibility(View.GONE);
			extraPanel.setVisibility(View.VISIBLE);
			routeCleared = false;
			updateZoomOverlays();
			zoomSeekBar.setOnSeekBarChangeListener(new LuDianSeekBarListener(this,
					getResources().getString(R.string.DOWNLOAD_PROGRESS_MESSAGE_PATTERN111), getResources().getString(R.string.warn)));
		}
	}

	/** Measuring on or off. */
	public void cejv(View view) {
		stopped = !stopped;
		pendingTouch = true;
		if (!stopped) {
			routeOverlay.totalDistance = 0.0F;
			routeOverlay.points.clear();
			routeOverlay.startPoint = null;
			routeOverlay.previousPoint = null;
			routeOverlay.currentPoint = null;
			mapView.invalidate();
		}
		view.setBackgroundColor(stopped ? Color.RED : Color.WHITE);
	}

	public void luopan(View view) {
		hideLoadingView();
	}

	public void sousuo(View view) {
		onSearchRequested();
	}

	/** The list of the user's POIs. */
	public void biao_ji(View view) {
		detailPopup = new TrailPopupWindow2(this, screenWidth, new PoiItemClickListener(this));
		detailPopup.showAsDropDown(findViewById(R.id.lineardiscovergyerew), screenWidth, 0);
		detailPopup.setOnDismissListener(new LuDianPopupDismissListener(this));
	}

	public void set_button(View view) {
		if (bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		} else {
			reloadPois();
		}
	}

	public void return_btn(View view) {
		finish();
	}
}
