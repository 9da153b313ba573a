/*
 * Shows a trip plan's points of interest on a tiled map. It also lets the user switch map type,
 * follow GPS fixes, measure distances, save their own marked points, and download or delete cached
 * tiles. onCreate records the screen size and the download rectangle, then calls initMap. initMap
 * builds the map view and overlays, restores the saved center, starts GPS or asks for it, and puts
 * the Plan_Poi list from the launching intent on the map. onPause saves the map name, overlay,
 * center, zoom and compass state to preferences and closes the tile source; onResume reads them
 * back, or a map name left by onNewIntent, and builds a new source through switchMapSource. Fixes
 * reach updateLocation, which keeps a raw point and a point shifted by OffsetCache; the mapnik map
 * uses the raw point and the other maps use the shifted one, and each map-type handler sets the
 * overlays' coordinate mode to match.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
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

import com.api.ShakeShareHelper;
import com.util.CommonUtils;
import com.baidu.mobstat.StatService;
import com.bean.Plan_Poi;
import com.Jalnovex.Zip.InterestPoint;
import com.bean.PoiRecord;
import com.zalriren.ZalriRenHelper;
import com.example.slidingmenu.popup.DeleteMapPopup;
import com.example.slidingmenu.popup.PoiEditPopup2;
import com.example.slidingmenu.popup.PoiEditPopup;
import com.example.slidingmenu.popup.TripPopup;
import com.seltevex.OffsetCache;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.f.a.a.widget.ActivityTracker;
import com.f.a.a.widget.CompassView;
import com.f.a.a.widget.CoordinateException;
import com.f.a.a.widget.DebugLog;
import com.maps.engine.ui.item.PoiItem;
import com.f.a.a.balloon.CrosshairOverlay;
import com.f.a.a.balloon.SearchBubbleOverlay;
import com.f.a.a.balloon.BalloonOverlay;
import com.mapengine.maps.core.overlay.TileOverlay;
import com.f.a.a.balloon.TrafficOverlay;
import com.f.a.a.balloon.BalloonOverlay3;
import com.f.a.a.balloon.PoiOverlay;
import com.f.a.a.balloon.SearchOverlay;
import com.f.a.a.balloon.TrackOverlay;
import com.f.a.a.balloon.BalloonOverlay4;
import com.mapengine.maps.core.tiles.TileSource;
import com.mapengine.maps.core.view.MapContextMenuInfo;
import com.mapping.lib.core.view.MapProjection;
import com.mapengine.maps.core.view.MapView;
import com.tilemap.engine.core.view.Overlay;
import com.c.a.a.b.tilecache.PlanPoiCacheController;

import java.io.Closeable;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.a.a.b.a.a_2;

/**
 * 计划地图显示
 */
public class Plan_Poi_MapActivity extends Activity{

    float compassOffset;
    /**
     * Last smoothed compass heading in degrees. Only smoothHeading writes it, and it starts at 0.
     */
    private float heading;
    /**
     * compassEnabled comes from the saved "CompassEnabled" state and is flipped by toggleCompass.
     * onResume and restoreMapState register the orientation listener only while it is true. The
     * two direction flags are read from preferences in initMap.
     */
    boolean compassEnabled, northDirectionUp, drivingDirectionUp;
    private GoogleAnalyticsTracker analyticsTracker;
    SearchBubbleOverlay routeOverlay;
    private SearchOverlay areaOverlay;
    CrosshairOverlay locationOverlay;
    /**
     * Parsed from the "pref_zoomctrl" preference (default "1") and passed to the MapView
     * constructor. A value that is not an integer makes parseInt throw NumberFormatException.
     */
    private int zoomCtrl;
    /**
     * Created lazily where needed. lookupOffset fills its offset field, which updateLocation adds
     * to a fix and centerOnOffsetPoint subtracts from a point.
     */
    OffsetCache offsetManager;
    String currentLabel;
    /**
     * currentGeoPoint is the last fix with the offset added. lastGeoPoint and currentLabel anchor
     * the route label when the street or satellite map is chosen before any fix.
     */
    org.a.a.a.b currentGeoPoint, lastGeoPoint;
    /**
     * The last fix without the offset. It is drawn instead of currentGeoPoint when mapTypeIndex is
     * 2.
     */
    private org.a.a.a.b rawGeoPoint;
    Locale locale;
    BalloonOverlay3 poiOverlay;
    public MapView mapView;
    View secondaryPanel;
    View tertiaryPanel;
    View quaternaryPanel;
    private int screenHeight;
    List poiNames;
    String searchText;
    String searchQuery;
    /**
     * mapTypeId and mapTypeIndex move together: googlemap gives 1 and 0, googlesat gives 2 and 1,
     * and mapnik gives 3 and 2. Both are handed to PlanPoiCacheController when a download starts.
     */
    private int mapTypeId;
    /**
     * Set by updateZoomScale from the download rectangle.
     */
    int zoomScale;
    private int mapTypeIndex;
    /**
     * The previous point of the measuring path. Each new segment starts from it.
     */
    private org.a.a.a.b touchPoint;
    DeleteMapPopup downloadPopup;
    BalloonOverlay4 trackOverlay;
    private TrackOverlay drawOverlay;
    private Button cancelButton;
    private Button startButton;
    private View centerButton;
    private View compassButton;
    View compassImage;
    View mapGoneView;
    View mapVisView;
    /**
     * Accuracy of the last fix in meters, truncated to an int. updateLocationOverlay copies it
     * into locationOverlay.accuracy.
     */
    private int accuracyMeters;
    private TextView mapTitleView;
    TextView speedView;
    TextView locatingView;
    TextView countView;
    /**
     * 获取剩余空间显示
     */
    TextView noSpaceView;
    SeekBar radiusSeekBar;
    /**
     * The four bounds form the download rectangle in screen pixels, set in onCreate. It is 5 px in
     * from the left and right, 100 px below the top and 130 px above the bottom. On a 720x1280
     * screen, right is 715 and bottom is 1150.
     */
    private int leftBound;
    private int rightBound;
    private int topBound;
    private int bottomBound;
    private int screenWidth;
    /** 计划的景点列表*/
    List planPois;
    View primaryPanel;
    /**
     * Shared by every dialog this activity shows, so each show method overwrites the previous
     * reference. gpsDialog keeps the GPS prompt separately, because initMap may show the wifi
     * dialog right after it and replace this field.
     */
    public Dialog dialog;
    private Dialog gpsDialog;
    Bitmap icon;
    String imagePath;
    TripPopup popupMenu;
    public View bottomLayout;
    public View discoverLayout;
    int downloadBackgroundColor;
    PoiEditPopup2 menuPopup;
    CompassView compassView;
    private LocationManager locationManager;
    private TileSource tileSource;
    private SensorManager sensorManager;
    PoiEditPopup popup;
    private LocalBroadcastManager broadcastManager;
    private BalloonOverlay contextOverlay;
    int menuType;
    int selectedIndex = -1;
    /**
     * Tile cache databases under external storage. ma_map reports their sizes, and
     * deleteSelectedCaches deletes the ones queued in cacheFiles.
     */
    private String googleMapFile = Environment.getExternalStorageDirectory() + "/99trip/cache/googlemap.sqlitedb";
    private String googleSatFile = Environment.getExternalStorageDirectory() + "/99trip/cache/googlesat.sqlitedb";
    private String mapnikFile = Environment.getExternalStorageDirectory() + "/99trip/cache/mapnik.sqlitedb";
    /**
     * Gates the start of MapRefreshThread in updateLocationOverlay. It is re-armed whenever
     * locationOverlay is not loading.
     */
    private boolean pendingPoiLoad = true;
    private boolean gpsEnabled = false;
    boolean visible = true;
    private MapStateListener2 moveListener = new MapStateListener2(this);
    private TrafficOverlay overlayLayer = null;
    private TileOverlay overlayTile = null;
    private PoiOverlay poiOverlay2 = null;
    private boolean showOverlay = false;
    /**
     * A map name delivered by a SHOW_MAP_ID intent. onResume and restoreMapState use it and then
     * clear it; when it is null, they fall back to the saved "MapName".
     */
    private String pendingMapName = null;
    /**
     * Id of the overlay tile layer. It is reset to "" when the base map changes without an
     * overlay, and it is restored from "OverlayID".
     */
    private String overlayId = "";
    private boolean autoFollow = true;
    /**
     * True while the compass is on. Every fix then re-centers the map on the drawn point.
     */
    private boolean centerOnFix = false;
    private ShakeShareHelper sensorHelper = new ShakeShareHelper();
    int modeFlag = 0;//当前模式
    /**
     * Becomes 1 once a fix has been placed on areaOverlay. center, the map-type handlers and
     * toggleCompass use it to choose between the position label and the route label.
     */
    int locationState = 0;
    /**
     * A fix kept for replay: onResume feeds it to updateLocation and then clears it.
     */
    Location lastLocation = null;
    private final String analyticsTitle = "点击_计划景点地图页面";
    private InterestPoint currentPoiBean = null;
    Handler handler = new PoiMessageHandler(this);
    private View.OnClickListener loginClicklistener = new LoginDialogClickListener3(this);
    private final SensorEventListener compassListener = new CompassSensorListener2(this);
    /**
     * canDownload lets xiazai open the download panel only once until restoreMapState sets it back
     * to true. downloader is reused across downloads until releaseDownloader or releaseResources
     * drops it.
     */
    boolean canDownload = true;
    PlanPoiCacheController downloader = null;
    boolean downloadIdle = true;
    /**
     * Makes updateLocation center the map on the first fix only.
     */
    private boolean firstFix = true;
    private LocationListener gpsListener = new LocationUpdateListener2(this);
    /**
     * True until the first point of a new measuring path arrives. cejv sets it again each time
     * measuring is switched on.
     */
    private boolean pendingTouch = true;
    boolean drawMode = false;
    /**
     * ma_map opens the cache popup only while this is true. ma_map sets it false and does not set
     * it back.
     */
    boolean cacheMode = true;
    private View.OnClickListener downloadStartListener = new DialogButtonListener(this);
    private View.OnClickListener downloadCancelListener = new CheckBoxClickListener2(this);
    /**
     * Each keep flag is true while its cache file is not queued for deletion. Toggling a flag adds
     * or removes the matching path in cacheFiles.
     */
    private boolean googleCacheKeep = true;
    private boolean satCacheKeep = true;
    private boolean mnkCacheKeep = true;
    private List cacheFiles = new ArrayList();
    /**
     * Saved by onCreateContextMenu so that saveContextPoi can read the long-pressed point later.
     */
    private ContextMenu.ContextMenuInfo menuInfo = null;
    View.OnClickListener poiClickListener = new PopupButtonListener(this);
    int poiIndex = 0;
    public AdapterView.OnItemClickListener poiItemClickListener = new PoiListItemClickListener2(this);
    /**
     * A single reused toast, so repeated showToast calls replace its text instead of queueing new
     * toasts.
     */
    private Toast toast = null;
    public AdapterView.OnItemClickListener poiListItemClickListener = new PoiListClickListener(this);
    private View.OnClickListener menuClickListener = new NoteDialogClickListener(this);
    private BroadcastReceiver poiReceiver = new PoiBroadcastReceiver(this);

    /**
     * Looks up the screen's views, puts a full-size MapView into map_area and adds a compass view
     * over it. It must run before anything touches mapView or compassView; initMap ignores the
     * returned layout.
     */
    private View createMapLayout()
    {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        final RelativeLayout layout = (RelativeLayout)findViewById(R.id.map_area);

        cancelButton = (Button)findViewById(R.id.cancelButton);
        startButton = (Button)findViewById(R.id.startButton);
        centerButton = findViewById(R.id.center_button);

        mapGoneView = findViewById(R.id.map_gone);
        noSpaceView = (TextView)findViewById(R.id.no_space_textview);
        mapVisView = findViewById(R.id.map_vis);
        radiusSeekBar = (SeekBar) findViewById(R.id.banjingSeekbar);
        countView = (TextView)findViewById(R.id.map_textveiew_count);

        compassButton = findViewById(R.id.compass_button);
        compassImage = findViewById(R.id.compass_imageview);
        mapTitleView = (TextView)findViewById(R.id.map_textview);
        speedView = (TextView)findViewById(R.id.speed_textview);
        locatingView = (TextView)findViewById(R.id.locate_ing);
        discoverLayout = findViewById(R.id.lineardiscovergyerew);
        bottomLayout = findViewById(R.id.linearlayoutbottom);
        primaryPanel = findViewById(R.id.rela_111);
        secondaryPanel = findViewById(R.id.rela_5555);
        tertiaryPanel = findViewById(R.id.rela_8888);
        quaternaryPanel = findViewById(R.id.rela_2222);
        // An alpha of 210 out of 255 makes the discover bar about 82% opaque.
        discoverLayout.getBackground().setAlpha(210);

        // The same preference is parsed twice. The local copy only decides the boolean given to
        // CompassView: false when the value is 2.
        final int mapCtrl = Integer.parseInt(preferences.getString("pref_zoomctrl", "1"));
        zoomCtrl = Integer.parseInt(preferences.getString("pref_zoomctrl", "1"));

        mapView = new MapView(this, zoomCtrl, 1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layout.addView(mapView, params);


        // When initMap calls this method, compassEnabled still has its default false, so the
        // compass starts invisible. initMap sets its visibility again after reading the saved
        // state.
        compassView = new CompassView(this, mapCtrl != 2);
        compassView.setVisibility(compassEnabled ? View.VISIBLE : View.INVISIBLE);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        // The margins are raw pixels: 62 px from the top and 9 px from the left.
        params.topMargin = (int)(4 * 15.5F);
        params.leftMargin = (int)(0.6F * 15.0F);
        layout.addView(compassView, params);

        registerForContextMenu(mapView);

        return layout;
    }

    /**
     * Rebuilds the map's overlay list from scratch in a fixed order, from the overlay tile layer
     * first to the context balloon last. Overlays created in initMap appear only once this has
     * run, which happens through switchMapSource in onResume and restoreMapState.
     */
    private void refreshOverlays() {
        mapView.getOverlays().clear();

        if (overlayTile != null) {
            mapView.getOverlays().add(overlayTile);
        }

        if (tileSource != null) {
            // The placemark layer exists only while the source reports layerType 1 and overlays
            // are shown. Otherwise its resources are freed and the field is cleared.
            if ((tileSource.layerType == 1) && (showOverlay) && (overlayLayer == null)) {
                overlayLayer = new TrafficOverlay(this, mapView.getTileView());
            } else if (((tileSource.layerType != 1) || (!showOverlay)) && (overlayLayer != null)) {
                overlayLayer.detach();
                overlayLayer = null;
            }

        }


        if (locationOverlay != null) {
            mapView.getOverlays().add(locationOverlay);
        }

        if (overlayLayer != null) {
            mapView.getOverlays().add(overlayLayer);
        }

        if (routeOverlay != null) {
            mapView.getOverlays().add(routeOverlay);
        }

        if (poiOverlay2 != null) {
            mapView.getOverlays().add(poiOverlay2);
        }

        if (areaOverlay != null) {
            mapView.getOverlays().add(areaOverlay);
        }

        if (drawOverlay != null) {
            mapView.getOverlays().add(drawOverlay);
        }

        if (poiOverlay != null) {
            mapView.getOverlays().add(poiOverlay);
        }

        if (trackOverlay != null) {
            mapView.getOverlays().add(trackOverlay);
        }

        if (contextOverlay != null) {
            mapView.getOverlays().add(contextOverlay);
        }
    }

    /** 根据下载区域的屏幕边界计算缩放比例*/
    final void updateZoomScale() {
        // Converts the corners of the download rectangle to map points.
        MapProjection projection = mapView.tileView.getProjection();

        Point centerPoint = new Point();
        projection.toPixels(mapView.getMapCenter(), centerPoint);

        org.a.a.a.b topLeft = projection.fromPixels(leftBound, topBound);
        org.a.a.a.b bottomRight = projection.fromPixels(rightBound, bottomBound);

        // Integer division: if the call returns 5000, then 5000 / 2000 = 2, plus 1 gives a
        // zoomScale of 3. Any result under 2000 gives 1.
        zoomScale = (topLeft.a(bottomRight, topLeft) / 2000 + 1);

    }

    /** 平滑指南针方向, 结果保持在0到360之间*/
    float smoothHeading(float paramFloat) {
        // The difference is wrapped into the shorter turn. With heading 350 and input 10, f is
        // -340, which becomes 20.
        float f = paramFloat - heading;
        if (Math.abs(f) > 180.0F) f -= Math.signum(f) * 360.0F;
        // Changes under 1 degree are ignored, and changes of 90 degrees or more jump straight to
        // the input.
        if (Math.abs(f) < 1.0F) return heading;
        if (Math.abs(f) >= 90.0F) {
            heading = paramFloat;
            return heading;
        }

        // Smaller changes move by 90 * (|f| / 90)^2 in the direction of f. With heading 350 and f
        // = 20 the step is about 4.44, giving 354.44, so small changes are damped more than large
        // ones.
        heading = (float)(heading + 90.0F * Math.signum(f) * Math.pow(Math.abs(f) / 90.0F, 2.0D));
        while (heading > 360.0F) {
            heading -= 360.0F;
        }
        while (heading < 0.0F) {
            heading += 360.0F;
        }
        return heading;
    }

    /**
     * Clears the previous route label and stores the query in searchQuery, so that wangluosousuo
     * can run it again later.
     */
    private void handleSearchIntent(Intent paramIntent)
    {
        routeOverlay.clearLabel();
        mapView.invalidate();
        this.searchQuery = paramIntent.getStringExtra("query");
        if (isNetworkAvailable()) {
            search(this.searchQuery);
        } else {
            Toast.makeText(getApplicationContext(), R.string.network_cannot, 0).show();
        }
    }

    private void onMapError(CoordinateException paramCoordinateException) {
    }

    /**
     * Resolves its arguments first. A null map name means the current source's id, or "googlemap"
     * when there is no source; a null overlay id keeps the overlayId field. The old source is
     * closed before the new one is built. Example: with current source "mapnik",
     * switchMapSource(null, null, ...) reopens "mapnik".
     */
    private void switchMapSource(final String mapName, final String paramString2, final boolean paramBoolean1, boolean paramBoolean2, String subdomains) {
        String mapname;
        if (mapName == null) {
            if (tileSource == null)
                mapname = "googlemap";
            else
                mapname = tileSource.id;
        } else {
            mapname = mapName;
        }

        String overlayid;
        if (paramString2 == null) {
            overlayid = this.overlayId;
        } else {
            overlayid = paramString2;
        }

        String previousMapName = "googlemap";
        if (tileSource != null) {
            previousMapName = tileSource.id;
        }

        if (tileSource != null) {
            tileSource.close();
        }

        //设置tilesource
        if (overlayid != null && !overlayid.equalsIgnoreCase("") && paramBoolean1) {
            this.overlayId = overlayid;

            showOverlay = true;
            try {
                tileSource = new TileSource(this, mapname, overlayid, paramBoolean2, subdomains, ""+locale);
            } catch (CoordinateException e) {
                tileSource = null;
                onMapError(e);
            } catch (Exception localException) {
                tileSource = null;
            }
        } else {
            if (overlayTile != null) {
                overlayTile.detach();
                overlayTile = null;
            }

            try {
                tileSource = new TileSource(this, mapname, paramBoolean1, paramBoolean2, subdomains, ""+locale);
                showOverlay = paramBoolean1;

                if (!TextUtils.equals(mapname, previousMapName)) {
                    this.overlayId = "";
                }
            } catch (CoordinateException e) {
                tileSource = null;
                onMapError(e);
            } catch (Exception localException) {
                tileSource = null;
            }

        }


        //更新MapTileLayer maptilelayer
        if (tileSource != null) {
            // The source may carry its own overlay source. An existing TileOverlay is reused for
            // it, or the layer is removed when there is none.
            TileSource localMapTileDownloader = tileSource.getOverlaySource();
            if (localMapTileDownloader != null) {

                if (overlayTile == null) {
                    overlayTile = new TileOverlay(mapView.getTileView(), true);
                }
                overlayTile.setTileSource(localMapTileDownloader);
            } else if (overlayTile != null) {
                overlayTile.detach();
                overlayTile = null;
            }
        } else {
            // Any failure above leaves tileSource null, so a plain "googlemap" source is tried. If
            // that also fails, the exception is dropped and the map gets a null source.
            try {
                tileSource = new TileSource(this, "googlemap");
            } catch (SQLiteException | CoordinateException localException) {
            }
        }

        if (mapView != null) {
            mapView.setTileSource(tileSource);
        }
        // The overlay list is rebuilt here because overlayLayer depends on the new source's
        // layerType.
        refreshOverlays();
    }

    /**
     * Only the first entry is used, and it is cut at its first ';'. For "x;y;z", the string "x"
     * goes to the point type's static a method, and the returned point becomes the map center. An
     * empty list changes nothing.
     */
    private void showPointsFromIntent(Intent paramIntent)
    {
        ArrayList<String> locations = paramIntent.getStringArrayListExtra("locations");
        if (!locations.isEmpty()) {
            DebugLog.debug("Intent: com.kestrel.maps.action.SHOW_POINTS locations: " + locations.toString());
            String[] fields = locations.get(0).split(";");
            org.a.a.a.b localGeoPoint = org.a.a.a.b.a(fields.length > 0 ? fields[0] : "");
            this.mapView.getController().setCenter(localGeoPoint);
        }
    }

    /**
     * Works like switchMapSource, but it always passes "" as the subdomain and does not call
     * refreshOverlays. After a quiet switch, the placemark layer still matches the previous
     * source's layerType.
     */
    private void switchMapSourceQuiet(String mapname, String overlayid, boolean overlay,
                                      boolean Allowed, String subdomains) {
        String mapnamenow;
        if (mapname == null) {
            if (tileSource == null)
                mapnamenow = "googlemap";
            else
                mapnamenow = tileSource.id;
        } else {
            mapnamenow = mapname;
        }

        String overlayidnow;
        if (overlayid == null) {
            overlayidnow = this.overlayId;
        } else {
            overlayidnow = overlayid;
        }

        String previousMapName = "googlemap";
        if (tileSource != null) {
            previousMapName = tileSource.id;
        }

        if (tileSource != null) {
            tileSource.close();
        }

        if (overlayidnow != null && !overlayidnow.equalsIgnoreCase("") && overlay) {
            this.overlayId = overlayidnow;
            showOverlay = true;
            try {
                tileSource = new TileSource(this, mapnamenow, overlayidnow, Allowed, "" , ""+locale);
            } catch (CoordinateException e) {
                tileSource = null;
                onMapError(e);
            } catch (Exception localException) {
                tileSource = null;
            }
        } else {
            if (overlayTile != null) {
                overlayTile.detach();
                overlayTile = null;
            }

            try {
                tileSource = new TileSource(this, mapnamenow, overlay, Allowed, "" , ""+locale);
                showOverlay = overlay;
                if (!TextUtils.equals(mapnamenow, previousMapName)) {
                    this.overlayId = "";
                }
            } catch (CoordinateException e) {
                tileSource = null;
                onMapError(e);
            } catch (Exception localException) {
                tileSource = null;
            }
        }

        if (tileSource != null) {
            TileSource localMapTileDownloader = tileSource.getOverlaySource();
            if (localMapTileDownloader != null) {
                if (overlayTile == null) {
                    overlayTile = new TileOverlay(mapView.getTileView(), true);
                }
                overlayTile.setTileSource(localMapTileDownloader);
            } else if (overlayTile != null) {
                overlayTile.detach();
                overlayTile = null;
            }
        } else {
            try {
                tileSource = new TileSource(this, "googlemap");
            } catch (SQLiteException | CoordinateException localException) {
            }
        }

        if (mapView != null) {
            mapView.setTileSource(tileSource);
        }
    }

    /** 保留两位小数并加上单位M*/
    public String formatDistance(double distance) {
        // Truncates rather than rounds after the decimal point: 3.14159 becomes "3.14M" and 2.5
        // stays "2.5M". The M suffix follows the megabyte values that ma_map passes in.
        String dis = distance + "";
        if ((dis.indexOf(".") != -1) && (dis.substring(dis.indexOf(".") + 1, dis.length()).length() > 1)) {
            dis = dis.substring(0, dis.indexOf(".") + 1 + 2);
        }
        return dis + "M";
    }

    /**
     * Called last in onDestroy, after the overlays and tile source have been shut down there.
     * Overlays that own resources are released before being nulled. The broadcast receiver is
     * unregistered only when both it and the manager are still set.
     */
    public void releaseResources() {
        if (locale != null) {
            locale = null;
        }
        if (downloadCancelListener != null) {
            downloadCancelListener = null;
        }
        if (downloadStartListener != null) {
            downloadStartListener = null;
        }
        if (lastGeoPoint != null) {
            lastGeoPoint = null;
        }
        if (currentGeoPoint != null) {
            currentGeoPoint = null;
        }
        if (currentLabel != null) {
            currentLabel = null;
        }
        if (poiOverlay != null) {
            poiOverlay.release();
            poiOverlay = null;
        }
        if (trackOverlay != null) {
            trackOverlay.release();
            trackOverlay = null;
        }
        if (mapView != null) {
            mapView = null;
        }
        if (contextOverlay != null) {
            contextOverlay.release();
            contextOverlay = null;
        }
        if (locationOverlay != null) {
            locationOverlay = null;
        }
        if (drawOverlay != null) {
            drawOverlay.release();
            drawOverlay = null;
        }
        if (routeOverlay != null) {
            routeOverlay.release();
            routeOverlay = null;
        }
        if (areaOverlay != null) {
            areaOverlay.release();
            areaOverlay = null;
        }
        if (poiReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(poiReceiver);
            poiReceiver = null;
            broadcastManager = null;
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (analyticsTracker != null) {
            analyticsTracker = null;
        }
        if (overlayId != null) {
            overlayId = null;
        }
        if (pendingMapName != null) {
            pendingMapName = null;
        }
        if (overlayTile != null) {
            overlayTile = null;
        }
        if (overlayLayer != null) {
            overlayLayer = null;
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
        if (lastLocation != null) {
            lastLocation = null;
        }
        if (searchQuery != null) {
            searchQuery = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (downloader != null) {
            downloader.releaseTiles();
            downloader = null;
        }
        if (planPois != null) {
            planPois.clear();
            planPois = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (poiNames != null) {
            poiNames.clear();
            poiNames = null;
        }
    }

    public void centerOn(double latitude, double longitude) {
        // Degrees become integer millionths, truncated: 39.9087 becomes 39908700.
        org.a.a.a.b localGeoPoint = new org.a.a.a.b((int) (latitude * 1E06), (int) (longitude * 1E06));
        mapView.getController().setCenter(localGeoPoint);
    }

    public void removePoi(int paramInt) {
        // Does nothing when the item list is missing or empty.
        if (trackOverlay != null && trackOverlay.items != null && trackOverlay.items.size() != 0) {
            trackOverlay.items.remove(paramInt);
            if (mapView != null)
                mapView.invalidate();
        }
    }

    /** source为0时先去掉坐标偏移再居中*/
    public void centerOnOffsetPoint(int source, double latitude, double longitude) {
        // This subtracts the same offset that updateLocation adds. With a latitude of 30.0 and an
        // offset latitude of 0.002, the map centers at 29.998. initMap passes source 0 for the
        // mapnik map.
        if (source == 0) {
            if (offsetManager == null) {
                offsetManager = new OffsetCache(getApplicationContext());
            }
            if (offsetManager != null) {
                offsetManager.lookupOffset(longitude, latitude);
                if (offsetManager.offset != null) {
                    latitude -= offsetManager.offset.getLat();
                    longitude -= offsetManager.offset.getLng();
                }
            }
        }
        centerOn(latitude, longitude);
    }

    public void showToast(Activity activity, int resId) {
        // The first call creates the toast; later calls only swap its text before showing it
        // again.
        if (toast == null) {
            toast = Toast.makeText(activity, resId, 0);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    /**
     * Converts a fix into two points. rawGeoPoint keeps the received coordinates. currentGeoPoint
     * has the offset from OffsetCache added. The mapnik map (mapTypeIndex 2) draws the
     * raw point; the other maps draw the offset one.
     */
    public void updateLocation(Location location, int type) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // getSpeed is in m/s, and multiplying by 3.6 gives km/h: 5 m/s gives "18.0".
        String speed = String.valueOf(location.getSpeed() * 3.6);
        if (speedView != null) {
            speedView.setText(formatSpeed(speed));
        }
        accuracyMeters = (int) location.getAccuracy();
        if (offsetManager == null) {
            offsetManager = new OffsetCache(getApplicationContext());
        }
        if (offsetManager != null) {
            offsetManager.lookupOffset(longitude, latitude);
            if (offsetManager.offset != null) {
                latitude += offsetManager.offset.getLat();
                longitude += offsetManager.offset.getLng();
            }
        }
        // The raw point is built from the location's original coordinates, not from the shifted
        // locals.
        rawGeoPoint = new org.a.a.a.b((int) (location.getLatitude() * 1E06), (int) (location.getLongitude() * 1E06));
        currentGeoPoint = new org.a.a.a.b((int) (latitude * 1E06), (int) (longitude * 1E06));
        // Everything below runs only once areaOverlay exists, which initMap sets up. The type
        // value 1 selects the "last area" label, and any other value selects the current-area
        // label.
        if (areaOverlay != null) {
            locationState = 1;
            modeFlag = 1;
            areaOverlay.clear();
            if (mapTypeIndex == 2) {
                if (type == 1) {
                    areaOverlay.setPointAndText(rawGeoPoint, getResources().getString(R.string.last_area));
                } else {
                    areaOverlay.setPointAndText(rawGeoPoint, getResources().getString(R.string.area));
                }
            } else if (type == 1) {
                areaOverlay.setPointAndText(currentGeoPoint, getResources().getString(R.string.last_area));
            } else {
                areaOverlay.setPointAndText(currentGeoPoint, getResources().getString(R.string.area));
            }
            mapView.invalidate();
            // With the compass on, every fix re-centers the map. Otherwise only the first fix
            // does, and the firstFix block below then clears the flag.
            if (centerOnFix) {
                if (mapTypeIndex == 2) {
                    mapView.setCenter(rawGeoPoint);
                } else {
                    mapView.setCenter(currentGeoPoint);
                }
            }
            if (firstFix || compassEnabled) {
                if (firstFix) {
                    if (mapTypeIndex == 2) {
                        mapView.setCenter(rawGeoPoint);
                    } else {
                        mapView.setCenter(currentGeoPoint);
                    }
                }
                firstFix = false;
            }
        }
    }

    public void search(String query) {
        // Saves the query in the recent-suggestions provider before searching. Mode 1 is the
        // one-line suggestion mode.
        new SearchRecentSuggestions(this, "com.kestrel.maps.SuggestionProvider3", 1).saveRecentQuery(query, null);
        try {
            showProgressDialog();
            // The geocoding itself runs on GeocodeThread. If starting it fails, the progress
            // dialog just shown is dismissed, and a no-connection toast is shown.
            new GeocodeThread(this).start();
        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.no_inet_conn, 1).show();
            return;
        } finally {
            a_2.a((Closeable) null);
            a_2.a((Closeable) null);
        }
    }

    /**
     * Replaces the items of the second POI overlay and redraws. Nothing happens before initMap has
     * created that overlay.
     */
    public void setPoiList(List list) {
        if (poiOverlay2 != null) {
            poiOverlay2.setItems(list);
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    }

    /**
     * While measuring, the first point after the mode is switched on opens the path. Every later
     * point is added together with the point before it.
     */
    public void updateDrawPath(org.a.a.a.b paramGeoPoint) {
        if (drawMode) {
            if (pendingTouch) {
                touchPoint = paramGeoPoint;
                pendingTouch = false;
            }
            // For the first point both ends are the same point, so the first segment has zero
            // length. Every later segment starts from the point stored on the previous call.
            drawOverlay.addPoint(touchPoint, paramGeoPoint, paramGeoPoint.d(), paramGeoPoint.c());
            touchPoint = paramGeoPoint;
        }
    }

    /** 保留一位小数后套用速度文案*/
    public String formatSpeed(String speed) {
        // Keeps exactly one digit after the point by truncation: "18.36" becomes "18.3". A string
        // without a point is used unchanged.
        String value = speed != null && speed.indexOf(".") != -1 ? speed.substring(0, speed.indexOf(".") + 2) : speed;
        return MessageFormat.format(getText(R.string.str_speed).toString(), value);
    }

    /**
     * onCreate calls this after setContentView and after checkGpsEnabled. The layout views and
     * locationManager must exist before this runs.
     */
    public void initMap() {
        SensorManager systemSensorManager =
                (SensorManager)getSystemService(SENSOR_SERVICE);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (sensorHelper != null) sensorHelper.init(this, systemSensorManager, vibrator);

        analyticsTracker = GoogleAnalyticsTracker.getInstance();
        analyticsTracker.startNewSession("UA-XXXXXXXX-X", 20, this);

        locationOverlay = new CrosshairOverlay(this);
        // createMapLayout has to run before the move listener is set, because mapView is created
        // inside it.
        createMapLayout();
        mapView.setMoveListener(moveListener);

        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences state = getPreferences(MODE_PRIVATE);

        // The saved map name picks the coordinate source passed to the overlays: 0 (raw
        // coordinates) for mapnik, and 1 (offset coordinates) for googlesat and the default street
        // map.
        final String mapName = state.getString("MapName","googlemap");
        final int source;
        if (mapName.equals("mapnik")){
            mapTypeIndex = 2;
            source = 0;
        }else if (mapName.equals("googlesat")){
            mapTypeIndex = 1;
            source = 1;
        }else{
            mapTypeIndex = 0;
            source = 1;
        }

        poiOverlay = new BalloonOverlay3(getApplicationContext(), null,
                preferences.getBoolean("pref_hidepoi", false), source, handler,"" + locale);

        poiOverlay2 = new PoiOverlay(getApplicationContext(), null,
                preferences.getBoolean("pref_hidepoi", false), source, handler,screenWidth,screenHeight);

        trackOverlay = new BalloonOverlay4(getApplicationContext(), null, preferences.getBoolean("pref_hidepoi", false), source, handler);

        drawOverlay = new TrackOverlay(getApplicationContext(), 1, handler);

        offsetManager = new OffsetCache(getApplicationContext());
        compassEnabled = state.getBoolean("CompassEnabled", false);
        compassView.setVisibility(compassEnabled ? View.VISIBLE : View.INVISIBLE);

        if (compassButton != null){
            if (compassEnabled) {
                compassButton.setVisibility(View.VISIBLE);
            }
        }

        autoFollow = state.getBoolean("AutoFollow", true);

        // Restores the last saved center, stored in integer millionths of a degree. With no saved
        // state the center is 0,0, until a plan point below re-centers it.
        mapView.getController().setCenter(new org.a.a.a.b(state.getInt("Latitude", 0), state.getInt("Longitude", 0)));

        autoFollow = state.getBoolean("AutoFollow", true);
        drivingDirectionUp = preferences.getBoolean("pref_drivingdirectionup", true);
        northDirectionUp = preferences.getBoolean("pref_northdirectionup", true);

        routeOverlay = new SearchBubbleOverlay(this);
        areaOverlay = new SearchOverlay(this);
        
        contextOverlay = new BalloonOverlay(this, handler);

        // isGpsEnabled relies on locationManager, which checkGpsEnabled set in onCreate. When GPS
        // is off, the prompt dialog is shown instead of requesting updates.
        if (isGpsEnabled()) {
            requestGpsUpdates();
        } else {
            showGpsDialog();
        }

        cancelButton.setOnClickListener(new ResetClickListener(this));
        startButton.setOnClickListener(new LocateClickListener(this));
        noSpaceView.setOnClickListener(new HideViewClickListener(this));

        // This dialog can replace the GPS prompt in the dialog field, which is why showGpsDialog
        // also keeps gpsDialog.
        if (!isNetworkConnecting()){
            showWifiDialog();
        }
        
        // Every element is cast to Plan_Poi in the loop below.
        planPois = getIntent().getParcelableArrayListExtra("list");
        poiNames =  new ArrayList();
        
        if(planPois!=null && planPois.size()!=0)
        {
            poiOverlay.setItems(planPois);
        
            int len = planPois.size();
            
            boolean centerFlag = false;
            for(int i = 0;i<len;i++)
            {
            	Plan_Poi poi = (Plan_Poi)planPois.get(i);
            	
            	// When getCountry returns "3" or "6", the value of getProvince is added to
            	// poiNames.
            	String name = poi.getProvince();
            	String poiType = poi.getCountry();
            	
            	if(poiType.equals("3") || poiType.equals("6"))
            	{
            		poiNames.add(name); 
            	}
            	
            	double poiLat = poi.getLatitude();
            	double poiLng = poi.getLongitude();
            	
            	// 只用第一个坐标有效的景点来居中
            	if(!new StringBuilder(String.valueOf(poi.getLatitude())).toString().equals("NaN") && !new StringBuilder(String.valueOf(poi.getLongitude())).toString().equals("NaN"))
            	{
            		 if(!centerFlag)
                     {
            		    this.centerOnOffsetPoint(source,poiLat, poiLng);
                     }
            		 centerFlag = true;
            	}
            }
        }
        
        // Starts LocalTripLoadThread after the plan points have been placed.
        new LocalTripLoadThread(this).start();

    }

    public  void biao_ji(View view){
    	// The locale string is "zh_CN" or "zh_TW" for the two Chinese variants, and both are
    	// collapsed to "zh". Others, such as "en_US", are passed on unchanged.
    	String languageType = locale+"";
    	if(languageType.equals("zh_CN") || languageType.equals("zh_TW"))
    	{
    		languageType = "zh";
    	}

        popupMenu = new TripPopup(this, poiListItemClickListener, planPois, poiIndex,  languageType, screenHeight, poiItemClickListener);
        
        View rootview = findViewById(R.id.lineardiscovergyerew);
        
        popupMenu.showAsDropDown(rootview, screenWidth, 0);
        popupMenu.setOnDismissListener(new ReleasePopupListener(this));
    }

    /**
     * 显示gps提示框
     */
    public void showGpsDialog() {
        // Stores the dialog in both fields, so gps_delete and gps_sure can dismiss it even after
        // dialog has been reassigned.
        dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.gpsxml, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, params);
        dialog.show();
        gpsDialog = dialog;
    }

    /** 测距模式开关*/
    public void cejv(View view) {
        // Switching measuring off resets the total distance and every stored path point, so the
        // next session starts from zero. The button turns white when off and red when on.
        if (drawMode) {
            drawMode = false;
            if (drawOverlay != null) {
                drawOverlay.totalDistance = 0.0F;
                if (drawOverlay.points != null) {
                    drawOverlay.points.clear();
                }
                if (drawOverlay.startPoint != null) {
                    drawOverlay.startPoint = null;
                }
                if (drawOverlay.previousPoint != null) {
                    drawOverlay.previousPoint = null;
                }
                if (drawOverlay.currentPoint != null) {
                    drawOverlay.currentPoint = null;
                }
            }
            view.setBackgroundColor(Color.WHITE);
            mapView.invalidate();
        } else {
            view.setBackgroundColor(Color.RED);
            drawMode = true;
            // The next point after switching on opens a new path instead of joining the old one.
            pendingTouch = true;
        }
    }

    public void center(View view) {
        if (centerButton != null) {
            centerButton.setVisibility(View.GONE);
        }
        if (compassButton != null) {
            compassButton.setVisibility(View.VISIBLE);
        }
        // Acts only after a fix has been placed. The label reads "area" when a fix is waiting in
        // lastLocation, and "last area" otherwise.
        if (locationState == 1) {
            String text = lastLocation != null ? getResources().getString(R.string.area)
                    : getResources().getString(R.string.last_area);
            areaOverlay.setPointAndText(currentGeoPoint, text);
            mapView.getController().setCenter(currentGeoPoint);
            updateLocationOverlay();
        }
    }

    /**
     * Switches to the street map. The POI overlays are set to mode 1 because this map draws points
     * shifted by the offset; the area label uses currentGeoPoint, and the route label falls back
     * to lastGeoPoint when there is no fix yet.
     */
    public void common(View paramView) {
        if (mapTitleView != null)
            mapTitleView.setText(getResources().getString(R.string.google_map_text));

        modeFlag = 0;
        if (locationState == 1) {
            if (areaOverlay != null) {
                String str2 = getResources().getString(R.string.area);
                areaOverlay.clear();
                areaOverlay.setPointAndText(currentGeoPoint, str2);
            }
        }else{
            if (routeOverlay != null) {
                routeOverlay.clearLabel();
                routeOverlay.setLabel(lastGeoPoint, currentLabel);
            }
        }

        if (poiOverlay != null) {
            poiOverlay.setCoordType(1);
        }
        if (poiOverlay2 != null) {
            poiOverlay2.setOffsetMode(1);
        }
        mapTypeId = 1;
        mapTypeIndex = 0;

        switchMapSourceQuiet("googlemap", "", true, true, "");

        // The analytics variable is set only when the new source reports trackingMode 0.
        if (tileSource.trackingMode == 0) {
            analyticsTracker.setCustomVar(1, "MAP", "googlemap");
        }

    }

    public void showWifiDialog() {
        // Overwrites dialog without touching gpsDialog.
        dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.wifi, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, params);
        dialog.show();
    }

    public void dismisshui(View view) {
        finish();
    }

    public void showProgressDialog() {
        dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.activityxml, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, params);
        dialog.show();
    }

    public String readTripFromDb() {
        // Opens the "t_trip" database helper and returns getUsername on a readable database.
        ZalriRenHelper databaseHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
        return databaseHelper.getUsername(databaseHelper.getReadableDatabase());
    }

    public void showLoginDialog() {
        dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.login1, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, params);
        dialog.show();
        // Login and register share one listener.
        Button loginButton = (Button) dialogView.findViewById(R.id.loginButtonprogram);
        Button registerButton = (Button) dialogView.findViewById(R.id.registerButton);
        loginButton.setOnClickListener(loginClicklistener);
        registerButton.setOnClickListener(loginClicklistener);
    }

    public void gps_delete(View view) {
        // Prefers the GPS prompt kept in gpsDialog and falls back to the shared dialog. gpsDialog
        // is cleared either way.
        Dialog target = gpsDialog != null ? gpsDialog : dialog;
        gpsDialog = null;
        if (target != null) {
            target.dismiss();
        }
    }

    public void gps_sure(View view) {
        Dialog target = gpsDialog != null ? gpsDialog : dialog;
        gpsDialog = null;
        if (target != null) {
            target.dismiss();
            // Opens system settings with request code 3, but only when there was a dialog to
            // dismiss.
            startActivityForResult(new Intent("android.settings.SETTINGS"), 3);
        }
    }

    /**
     * Turning the compass on makes every fix re-center the map, centers it now if a fix exists,
     * and registers for orientation events (sensor type 3) at UI rate (delay 2). Turning it off
     * does the reverse and resets the bearing to 0, so north points up.
     */
    public void toggleCompass(){
        this.compassEnabled = (!this.compassEnabled);
        compassView.setVisibility(this.compassEnabled ? View.VISIBLE : View.INVISIBLE);

        if (compassEnabled) {
            centerOnFix = true;
            if (compassImage != null
                    && locationState == 1
                    ) {
                compassImage.setVisibility(View.VISIBLE);
                }
            if (areaOverlay != null) {
                areaOverlay.selected = false;
            }

            if (mapView != null
                    && currentGeoPoint != null
                    && locationState == 1
                    ) {
                    mapView.setCenter(currentGeoPoint);
            }

            sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(3), 2);
        } else {
            centerOnFix = false;
            if (compassImage != null){
                compassImage.setVisibility(View.GONE);
            }
            if (areaOverlay != null) {
                areaOverlay.selected = true;
            }

            if (centerButton != null) {
                centerButton.setVisibility(View.VISIBLE);
            }

            if (compassButton != null) {
                compassButton.setVisibility(View.GONE);
            }
            sensorManager.unregisterListener(compassListener);
            mapView.setBearing(0.0F);
        }
    }

    /**
     * Writes the same state as onPause to the activity's private preferences, plus a shorter copy
     * under "MapName". It then closes the tile source and detaches the overlay tile layer, but
     * unlike onPause it leaves tileSource set. tileSource must not be null when this is called.
     */
    public void saveMapState() {
        org.a.a.a.b localGeoPoint = mapView.getMapCenter();
        SharedPreferences localSharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("MapName", tileSource.id);
        if (overlayTile == null) {
            localEditor.putString("OverlayID", tileSource.getOverlayId());
        } else {
            localEditor.putString("OverlayID", overlayTile.getTileSource().id);
        }
        localEditor.putBoolean("ShowOverlay", showOverlay);
        localEditor.putInt("Latitude", localGeoPoint.b());
        localEditor.putInt("Longitude", localGeoPoint.a());
        localEditor.putInt("ZoomLevel", mapView.getZoomLevel());
        localEditor.putBoolean("CompassEnabled", compassEnabled);
        localEditor.putBoolean("AutoFollow", autoFollow);
        localEditor.putString("app_version", DebugLog.getAppVersion(this));
        localEditor.commit();

        localEditor = getSharedPreferences("MapName", MODE_PRIVATE).edit();
        localEditor.putString("MapName", tileSource.id);
        localEditor.putInt("Latitude", localGeoPoint.b());
        localEditor.putInt("Longitude", localGeoPoint.a());
        localEditor.putInt("ZoomLevel", mapView.getZoomLevel());
        localEditor.putBoolean("CompassEnabled", compassEnabled);
        localEditor.putBoolean("AutoFollow", autoFollow);
        localEditor.commit();

        if (sensorManager != null) {
            sensorManager.unregisterListener(compassListener);
        }

        if (tileSource != null)
            tileSource.close();
        if (overlayTile != null)
            overlayTile.detach();
    }

    public void showDownloadSuccess() {
        Toast.makeText(getApplicationContext(), R.string.map_download_success, 0).show();
    }

    public void releaseDownloader() {
        if (downloader != null) {
            downloader.releaseTiles();
            downloader = null;
        }
    }

    /**
     * Same restore steps as onResume, but without setting the title or modeFlag. Here a name other
     * than googlemap or googlesat is treated as mapnik, whereas onResume leaves the type fields
     * unchanged for an unknown name. canDownload is re-armed so that xiazai works again.
     */
    public void restoreMapState() {
        canDownload = true;

        SharedPreferences localSharedPreferences = getPreferences(MODE_PRIVATE);

        if (pendingMapName == null) {
            pendingMapName = localSharedPreferences.getString("MapName", "googlemap");
        }
        overlayId = localSharedPreferences.getString("OverlayID", "");
        showOverlay = localSharedPreferences.getBoolean("ShowOverlay", true);

        switchMapSource(pendingMapName, overlayId, showOverlay, true, "");

        if (pendingMapName != null) {
            if (pendingMapName.equals("googlemap")) {
                mapTypeId = 1;
                mapTypeIndex = 0;
            } else if (pendingMapName.equals("googlesat")) {
                mapTypeId = 2;
                mapTypeIndex = 1;
            } else {
                mapTypeId = 3;
                mapTypeIndex = 2;
            }
        }
        pendingMapName = null;
        int zoomLevel = localSharedPreferences.getInt("ZoomLevel", 0);
        mapView.getController().setZoom(zoomLevel);

        if (compassEnabled)
            sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(3), 2);
    }

    public void linearlayoutbottom(View view) {
    }

    public void lookbook(View view) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SousuoGuiji.class);
        startActivity(intent);
    }

    public void luopan(View view) {
        toggleCompass();
    }

    public boolean checkGpsEnabled() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The location manager is fetched lazily and kept. If isProviderEnabled throws, gpsEnabled
        // keeps its previous value, which starts as false.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        return gpsEnabled;
    }

    /**
     * Runs only while cacheMode is true. It saves the map state first, which closes the current
     * tile source, and clears any earlier deletion choices.
     */
    public void ma_map(View paramView) {
        if (cacheMode) {
            cacheMode = false;
            saveMapState();
            googleCacheKeep = true;
            mnkCacheKeep = true;
            satCacheKeep = true;
            if (cacheFiles != null) {
                cacheFiles.clear();
            }
            File googleFile = new File(googleMapFile);
            File satFile = new File(googleSatFile);
            File mnkFile = new File(mapnikFile);
            double tempCache = 0.0D;
            if (googleFile.exists())
                tempCache = googleFile.length();
            double satCache = 0.0D;
            if (satFile.exists())
                satCache = satFile.length();
            double mnkCache = 0.0D;
            if (mnkFile.exists())
                mnkCache = mnkFile.length();
            // Bytes become megabytes: 5,242,880 bytes is 5.0, which formatDistance shows as
            // "5.0M". A missing file shows "0.0M".
            tempCache = tempCache / 1024.0D / 1024.0D;
            satCache = satCache / 1024.0D / 1024.0D;
            mnkCache = mnkCache / 1024.0D / 1024.0D;

            downloadPopup = new DeleteMapPopup(getApplicationContext(), downloadStartListener,
                    formatDistance(tempCache), formatDistance(satCache), formatDistance(mnkCache), downloadCancelListener);

            downloadPopup.showAtLocation((View) findViewById(R.id.map_area), Gravity.CENTER, 0, 0);
            downloadPopup.setOnDismissListener(new RefreshDismissListener(this));
        }
    }

    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void requestGpsUpdates() {
        if (locationManager != null) {
            // Asks for GPS fixes at most every 2000 ms and 2 m. Nothing is requested after
            // removeGpsUpdates has cleared locationManager.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 2.0f, this.gpsListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: checkGpsEnabled sets locationManager, setContentView supplies the
        // views, and locale and the screen size are read, all before initMap uses them.
        super.onCreate(savedInstanceState);
        ActivityTracker.add(this);
        downloadBackgroundColor = getResources().getColor(R.color.ban_tou_ming_download);
        checkGpsEnabled();
        setContentView(R.layout.lixianzip3);
        locale = getBaseContext().getResources().getConfiguration().locale;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // These values define the download rectangle that updateZoomScale converts to map points.
        leftBound = 5;
        topBound = 100;
        rightBound = screenWidth - 5;
        bottomBound = screenHeight - 130;
        visible = true;
        initMap();

        /** 此处Activity内部注册  全局广播 Broadcast, 只能用在此Activity内部*/
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.99trip.app.poipoi.remove");
        filter.addAction("android.basic.trip.poipoi");
        // The receiver is registered with the LocalBroadcastManager. releaseResources unregisters
        // it.
        broadcastManager.registerReceiver(poiReceiver, filter);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Kept for saveContextPoi. When the long press hit no item (index below 0), the pressed
        // point is marked on the context balloon overlay.
        this.menuInfo = menuInfo;
        org.a.a.a.b point = ((MapContextMenuInfo) menuInfo).point;
        if ((!(menuInfo instanceof MapContextMenuInfo) || ((MapContextMenuInfo) menuInfo).index < 0) && contextOverlay != null) {
            contextOverlay.clearPoint();
            contextOverlay.setPoint(point);
            if (mapView != null) {
                mapView.invalidate();
            }
        }
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The overlays are detached and the tile source is closed while mapView is still set.
        // releaseResources nulls mapView, so it must stay last.
        removeGpsUpdates();

        if (sensorHelper != null) {
            sensorHelper.release();
            sensorHelper = null;
        }

        for (Overlay overlay : (List<Overlay>) mapView.getOverlays()) {
            overlay.detach();
        }

        if (tileSource != null)
            tileSource.close();
        tileSource = null;
        mapView.setMoveListener(null);
        analyticsTracker.stopSession();
        mapView.getOverlays().clear();

        if (mapView != null) {
            unregisterForContextMenu(mapView);
        }

        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the bottom panel when it is showing, and it returns without calling
        // super. Otherwise the activity finishes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        // onNewIntent runs before the following onResume, so a SHOW_MAP_ID map name stored here is
        // the one onResume switches to.
        super.onNewIntent(paramIntent);
        String str = paramIntent.getAction();
        if ("android.intent.action.SEARCH".equals(str)) {
            handleSearchIntent(paramIntent);
        } else if ("com.kestrel.maps.action.SHOW_POINTS".equalsIgnoreCase(str)) {
            showPointsFromIntent(paramIntent);
        } else if ("SHOW_MAP_ID".equalsIgnoreCase(str)) {
            this.pendingMapName = paramIntent.getExtras().getString("MapName");
        }
    }

    /**
     * The map state is saved before the tile source is released, because saving reads
     * tileSource.id. The source is then set to null, and onResume builds a new one.
     */
    @Override
    protected void onPause(){
        // The first block writes to the activity's private preferences, including the overlay id
        // and app version. The second writes a shorter copy to the "MapName" file. Both read
        // tileSource.id, so the source has to exist here.
        visible = false;
        StatService.onPageEnd(this, analyticsTitle);
        if (sensorHelper != null) sensorHelper.disableShake();

        org.a.a.a.b localGeoPoint = mapView.getMapCenter();
        SharedPreferences localSharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("MapName", tileSource.id);
        if (overlayTile == null) {
            localEditor.putString("OverlayID", tileSource.getOverlayId());
        } else {
            localEditor.putString("OverlayID", overlayTile.getTileSource().id);
        }
        localEditor.putBoolean("ShowOverlay", showOverlay);
        localEditor.putInt("Latitude", localGeoPoint.b());
        localEditor.putInt("Longitude", localGeoPoint.a());
        localEditor.putInt("ZoomLevel", mapView.getZoomLevel());
        localEditor.putBoolean("CompassEnabled", compassEnabled);
        localEditor.putBoolean("AutoFollow", autoFollow);
        localEditor.putString("app_version", DebugLog.getAppVersion(this));
        localEditor.commit();

        localEditor = getSharedPreferences("MapName", MODE_PRIVATE).edit();
        localEditor.putString("MapName", tileSource.id);
        localEditor.putInt("Latitude", localGeoPoint.b());
        localEditor.putInt("Longitude", localGeoPoint.a());
        localEditor.putInt("ZoomLevel", mapView.getZoomLevel());
        localEditor.putBoolean("CompassEnabled", compassEnabled);
        localEditor.putBoolean("AutoFollow", autoFollow);
        localEditor.commit();

        if (sensorManager != null) {
            sensorManager.unregisterListener(compassListener);
        }

        if (tileSource != null)
            tileSource.close();
        tileSource = null;
        if (overlayTile != null)
            overlayTile.detach();

        super.onPause();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The menu key is used to toggle the bottom panel with a slide animation.
        if (bottomLayout != null) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out));
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        visible = true;
        StatService.onPageStart(this, analyticsTitle);
        // A fix kept while paused is replayed once and then dropped.
        if (lastLocation != null) {
            updateLocation(lastLocation, CommonUtils.TYPE_SINGLE);
            lastLocation = null;
        }
        if (sensorHelper != null) sensorHelper.enableShake();

        SharedPreferences localSharedPreferences = getPreferences(MODE_PRIVATE);

        if (pendingMapName == null) {
            pendingMapName = localSharedPreferences.getString("MapName", "googlemap");
        }
        overlayId = localSharedPreferences.getString("OverlayID", "");
        showOverlay = localSharedPreferences.getBoolean("ShowOverlay", true);

        // Sets the title, map type fields and modeFlag for the three known names. Any other name
        // leaves the previous type values in place.
        if (pendingMapName.equals("googlesat")) {
            if (mapTitleView != null) {
                mapTitleView.setText(getResources().getString(R.string.google_sta_text));
            }
            modeFlag = 0;
            mapTypeId = 2;
            mapTypeIndex = 1;
        } else if (pendingMapName.equals("googlemap")) {
            if (mapTitleView != null) {
                mapTitleView.setText(getResources().getString(R.string.google_map_text));
            }
            mapTypeId = 1;
            mapTypeIndex = 0;
            modeFlag = 0;
        } else if(pendingMapName.equals("mapnik")){
            if (mapTitleView != null) {
                mapTitleView.setText(getResources().getString(R.string.osm_map_text));
            }
            modeFlag = 1;
            mapTypeId = 3;
            mapTypeIndex = 2;
        }


        // Builds a fresh tile source, replacing the one onPause closed and nulled, and rebuilds
        // the overlay list.
        switchMapSource(pendingMapName, overlayId, showOverlay, true,"");

        pendingMapName = null;
        // With no saved zoom level the map opens at zoom 0.
        int zoomLevel = localSharedPreferences.getInt("ZoomLevel", 0);
        mapView.getController().setZoom(zoomLevel);

        if (compassEnabled) sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(3), 2);
        super.onResume();
    }

    @Override
    public boolean onSearchRequested() {
        // Opens search with an empty query, no preselection, no app data and not as a global
        // search.
        startSearch("", false, null, false);
        return true;
    }

    /**
     * The mapnik map uses raw coordinates. The area label is therefore anchored to rawGeoPoint,
     * and the POI overlays are switched to mode 0 so that they draw unshifted points.
     */
    public void osm(View view){
        if (mapTitleView != null) {
            mapTitleView.setText(getResources().getString(R.string.osm_map_text));
        }
        modeFlag = 1;

        if (locationState == 1) {
            if (areaOverlay != null) {
                areaOverlay.clear();
                String str2 = getResources().getString(R.string.area);
                if(rawGeoPoint != null){
                areaOverlay.setPointAndText(rawGeoPoint, str2);
                }
            }
        }else{
            if (routeOverlay != null) {
                routeOverlay.clearLabel();
                routeOverlay.setLabel(currentGeoPoint, currentLabel);
            }
        }

        mapTypeId = 3;
        if (poiOverlay != null) {
            poiOverlay.setCoordType(0);
        }
        if (poiOverlay2 != null) {
            poiOverlay2.setOffsetMode(0);
        }
        mapTypeIndex = 2;

        switchMapSourceQuiet("mapnik", "", true, true, "");
        // Unlike the other two map switches, this one also records a page view.
        if (tileSource.trackingMode == 0) {
            analyticsTracker.setCustomVar(1, "MAP", "mapnik");
            analyticsTracker.trackPageView("/maps");
        }

    }

    public void removeGpsUpdates() {
        if (locationManager != null) {
            // The listener and manager are both cleared, so a later requestGpsUpdates does
            // nothing.
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
                gpsListener = null;
            }
            locationManager = null;
        }
    }

    public void hideBottomPanel() {
        if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_down_out));
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call flips whether the street-map cache is queued for deletion. The satellite and
     * mapnik toggles below work the same way.
     */
    public void toggleGoogleMapCache() {
        if (googleCacheKeep) {
            googleCacheKeep = false;
            cacheFiles.add(googleMapFile);
        } else {
            googleCacheKeep = true;
            cacheFiles.remove(googleMapFile);
        }
    }

    public void return_btn(View view) {
        finish();
    }

    public void toggleGoogleSatCache() {
        if (satCacheKeep) {
            satCacheKeep = false;
            cacheFiles.add(googleSatFile);
        } else {
            satCacheKeep = true;
            cacheFiles.remove(googleSatFile);
        }
    }

    public void satellite1(View paramView) {
        if (mapTitleView != null)
        mapTitleView.setText(getResources().getString(R.string.google_sta_text));
        modeFlag = 0;

        if (locationState == 1) {
            if (areaOverlay != null) {
                areaOverlay.clear();
                String str2 = getResources().getString(R.string.area);
                areaOverlay.setPointAndText(currentGeoPoint, str2);
            }
        }else{
            if (routeOverlay != null) {
                routeOverlay.clearLabel();
                routeOverlay.setLabel(lastGeoPoint, currentLabel);
            }
        }

        if (poiOverlay != null) {
            poiOverlay.setCoordType(1);
        }
        if (poiOverlay2 != null) {
            poiOverlay2.setOffsetMode(1);
        }

        switchMapSourceQuiet("googlesat", "", true, true, "");
        mapTypeId = 2;
        mapTypeIndex = 1;

        if (tileSource.trackingMode == 0) {
            analyticsTracker.setCustomVar(1, "MAP", "googlesat");
        }

    }

    public void set_button(View view) {
        if (bottomLayout != null) {
            if (bottomLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    public void sousuo(View view) {
        onSearchRequested();
    }

    public void toggleMapnikCache() {
        if (mnkCacheKeep) {
            mnkCacheKeep = false;
            cacheFiles.add(mapnikFile);
        } else {
            mnkCacheKeep = true;
            cacheFiles.remove(mapnikFile);
        }
    }

    /**
     * Deletes each queued file that exists and ignores the result of delete. The queue is cleared
     * afterwards, while the keep flags are reset only by ma_map.
     */
    public void deleteSelectedCaches() {
        if (cacheFiles != null && cacheFiles.size() != 0) {
            int size = cacheFiles.size();
            for (int i = 0; i < size; i++) {
                String path = (String) cacheFiles.get(i);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            cacheFiles.clear();
            return;
        }
    }

    /** 把长按位置保存为用户标注点, 并加到地图上*/
    public void saveContextPoi() {
        // Needs a long press recorded by onCreateContextMenu and an open PoiEditPopup. An empty
        // name is stored as "POI".
        if (menuInfo != null) {
            org.a.a.a.b point = ((MapContextMenuInfo) menuInfo).point;
            ZalriRenHelper databaseHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
            String name = "" + popup.nameEdit.getText();
            if (name != null && name.equals("")) {
                name = "POI";
            }
            String description = "" + popup.descEdit.getText();
            PoiRecord userPoi = new PoiRecord();
            userPoi.setCategory(1);
            userPoi.setPageId(name);
            userPoi.setPageName(description);
            userPoi.setLatitude(point.d());
            userPoi.setLongitude(point.c());
            userPoi.setType(1);
            userPoi.setSortIndex(1);
            userPoi.setTitle("null");
            userPoi.setStatus(0);
            userPoi.setAddress(imagePath);
            // The point is first inserted into the "t_trip" database. The id of the latest row
            // then links the new map item to that record.
            databaseHelper.insertPoi(writableDatabase, userPoi);
            if (trackOverlay != null) {
                if (trackOverlay.items != null) {
                    int poiId = databaseHelper.queryLastPoiId(databaseHelper.getReadableDatabase());
                    // An id of 0 means no row was found, so no map item is added.
                    if (poiId != 0) {
                        PoiItem poiPoint = new PoiItem();
                        // Coordinates are stored as integer millionths, truncated: 31.2304 becomes
                        // 31230400.
                        int latitudeE6 = (int) (point.d() * 1E06);
                        int longitudeE6 = (int) (point.c() * 1E06);
                        poiPoint.setPoint(new org.a.a.a.b(latitudeE6, longitudeE6));
                        poiPoint.setPageId(name);
                        poiPoint.setDbId(poiId);
                        poiPoint.setType(0);
                        poiPoint.setImagePath(imagePath);
                        poiPoint.setPageName(description);
                        poiPoint.setLatitude(point.d());
                        poiPoint.setLongitude(point.c());
                        trackOverlay.items.add(poiPoint);
                        mapView.invalidate();
                    }
                }
                List list = databaseHelper.queryLatestPois(databaseHelper.getReadableDatabase());
                if (trackOverlay.records != null && list != null && list.size() != 0) {
                    int size = trackOverlay.records.size();
                    // Inserting at index size appends the newest record to the end of the list.
                    trackOverlay.records.add(size, (PoiRecord) list.get(0));
                }
            }
        }
    }

    public void updateLocationOverlay() {
        if (locationOverlay != null && mapView != null) {
            locationOverlay.accuracy = accuracyMeters;
            locationOverlay.setLocation(currentGeoPoint);
            // Runs only when getOffscreenState reports a nonzero state. While
            // locationOverlay.loading is true, pendingPoiLoad stays false, so no second
            // MapRefreshThread starts. Once loading is false again, the next call re-arms the flag
            // and starts one.
            if (locationOverlay.getOffscreenState(mapView.getTileView().tileCenter, mapView.getZoomLevel()) != 0) {
                if (!locationOverlay.loading) {
                    pendingPoiLoad = true;
                }
                if (pendingPoiLoad) {
                    pendingPoiLoad = false;
                    if (!locationOverlay.loading) {
                        locationOverlay.loading = true;
                    }
                    new MapRefreshThread(this).start();
                }
            }
        }
    }

    public void wangluosousuo(View view) {
        // Closes whichever dialog is open and runs the stored search again when a network is up.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (isNetworkAvailable()) {
            search(searchQuery);
        } else {
            Toast.makeText(getApplicationContext(), R.string.network_cannot, 0).show();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getWindow().getContext().getSystemService(CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void xiazai(View view) {
        // Creates the download controller from the current map type only if none exists yet, so a
        // later map switch reuses the old controller until releaseDownloader runs. The seek bar
        // starts at the current zoom level.
        if (canDownload) {
            downloadIdle = false;
            if (downloader == null) {
                downloader = new PlanPoiCacheController(mapTypeId, "" + locale, this, mapTypeIndex);
            }
            String prestr = getResources().getString(R.string.DOWNLOAD_PROGRESS_MESSAGE_PATTERN111);
            String afterstr = getResources().getString(R.string.warn);
            radiusSeekBar.setProgress(mapView.getZoomLevel());
            mapGoneView.setVisibility(View.GONE);
            mapVisView.setVisibility(View.VISIBLE);
            canDownload = false;
            // zoomScale has to be computed before the seek-bar listener is attached.
            updateZoomScale();
            radiusSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, prestr, afterstr));
        }
    }

    /** wifi已连接或正在连接, 或者没有使用移动网络时返回true*/
    public boolean isNetworkConnecting() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getWindow().getContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        // Example: with wifi disconnected and mobile data connected, this returns false, and
        // initMap shows the wifi dialog. With no mobile network info, mobile counts as
        // disconnected.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        boolean mobileOff = mobileState != NetworkInfo.State.CONNECTED && mobileState != NetworkInfo.State.CONNECTING;
        return wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING || mobileOff;
    }

    public void showMenuPopup() {
        // The popup's buttons report to menuClickListener, and menuType selects its variant.
        menuPopup = new PoiEditPopup2(this, menuClickListener, menuType);
        View rootview = findViewById(R.id.map_area);
        menuPopup.showAtLocation(rootview, 0, 0, 0);
        menuPopup.setOnDismissListener(new ClearDialogDismissListener(this));
    }
}
