/*
 * Shows one point of interest inside a three-pane sliding menu. The centre pane holds the detail
 * list, one side pane a fragment, and the other side pane a comment fragment. onCreate builds the
 * panes and registers a local dismiss receiver. seetinit then receives the centre view, reads the
 * intent extras and starts a PoiDetailLoadTask. onPoiLoaded turns the first loaded PlaceInfo into
 * key/value rows for the list. Actions that need an account (plan, comment, praise) check
 * queryUsername first and open the login dialog when it returns null. onDestroy sets alive to
 * false before releaseResources, so late load results are ignored.
 */
package com.Mivaro.Trip;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Jalnovex.Zip.PlaceInfo;
import com.bean.KeyValue;
import com.bean.PoiDetailAdapter;
import com.bean.PoiRecord;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.example.slidingmenu.comment.CommentFragment;
import com.example.slidingmenu.comment.LeftFragment;
import com.example.slidingmenu.comment.PoiDetailFragment;
import com.example.slidingmenu.view.SlidingMenu;
import com.f.a.a.balloon.BalloonOverlay4;
import com.f.a.a.widget.ActivityTracker;
import com.liu.plan.PoiDetailLoadTask;
import com.liu.plan.PoiPraiseTask;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * poi界面的activity
 */
public class POIActivityDetail extends FragmentActivity implements View.OnClickListener {
    private String countryName;
    private String continentName;
    private String poiName;
    private String cityName;
    private String enName;
    private String username;
    /**
     * Set from the points argument of onPoiLoaded and null until then; share does nothing while it
     * is null.
     */
    private String poiUuid = null;
    private String poiUrl;
    /**
     * Filled in bindPoiInfo from poi.getAddress() and later turned into a label by getTypeLabel
     * for the map screen.
     */
    private String typeCode;
    private double latitude;
    private double longitude;
    /**
     * Cleared in onDestroy so that a load result arriving after destruction is dropped by
     * onPoiLoaded.
     */
    private boolean alive = true;
    private ImageLoader imageCache = null;
    private int screenWidth;
    private int screenHeight;
    /**
     * Read from the "map" extra, default 0; openMapOrFinish opens the map only for 0 and finishes
     * the activity for any other value.
     */
    private int mapMode;
    private View emptyLayer;
    private View loadingLayer;
    /**
     * Uuid from the launching intent, used for loading and for the map screen; poiUuid is the
     * separate id taken from the load result.
     */
    String intentUuid;
    int interestType;
    String locale;
    public TextView networkStatusText;
    public ProgressBar progressBar;
    public BalloonOverlay4 favoriteStore;
    public org.a.a.a.b geoPoint;
    /**
     * True while the comment panel is closed; read loads comments only when this is true, and the
     * back key sets it back to true.
     */
    public boolean panelIdle = true;
    private View readView;
    public RequestBuilder imageLoader;
    SlidingMenu slidingMenu;
    PoiDetailFragment centerFragment;
    LeftFragment leftFragment;
    CommentFragment detailFragment;
    private Dialog loginDialog;
    /**
     * Registered in onCreate for the "android.poiactivity.dissmis" action and unregistered once in
     * releaseResources.
     */
    BroadcastReceiver dismissReceiver = new DismissReceiver(this);
    private LocalBroadcastManager localBroadcastManager;
    IntentFilter intentFilter;
    /**
     * Rows appended by addDetailItem in display order; nothing here clears it, so each bindPoiInfo
     * call adds to the rows already present.
     */
    private List itemList = new ArrayList();
    private ListView listView;
    private PoiDetailAdapter poiAdapter;
    private ImageView posterView;
    private TextView likeCountView;
    /**
     * Creates the cached image loader lazily; later calls keep the first instance. seetinit calls
     * it, and getImageCache returns null before that.
     */
    private void initImageCache(Context context) {
        if (imageCache == null) {
            ImageConfigBuilder builder = new ImageConfigBuilder();
            ImageConfig config = builder.setCacheEnabled(true).build(context);
            imageCache = new ImageLoader(context, config);
        }
    }
    /**
     * Needs setContentView first, because the menu is found by id. The width passed with the right
     * view is 88.75% of the screen, truncated: for example, 1080 px gives 958. All three fragments
     * replace their frames in one transaction.
     */
    private void initSlidingMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int leftMenuWidth = (int) (screenWidth * 0.8875);

        // The request builder uses the full screen size; bindPoiInfo builds the poster request
        // from it, so a null builder skips the poster.
        imageLoader = RequestBuilder.ofSize(screenWidth, screenHeight, R.drawable.zhaozhao);

        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu1111);
        View leftView = getLayoutInflater().inflate(R.layout.left_frame, null);
        int mode = 1;
        slidingMenu.setLeftView(leftView, mode);
        View rightView = getLayoutInflater().inflate(R.layout.right_frame, null);
        slidingMenu.setRightView(rightView, leftMenuWidth);
        slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        leftFragment = new LeftFragment();
        transaction.replace(R.id.left_frame, leftFragment);
        detailFragment = new CommentFragment();
        transaction.replace(R.id.right_frame, detailFragment);
        centerFragment = new PoiDetailFragment();
        transaction.replace(R.id.center_frame, centerFragment);
        transaction.commit();
    }
    /**
     * Codes "1" to "8" and "10" each map to their own string. "9", any other text and unknown
     * values fall back to wei_zheng_li. typeCode must be non-null, because equals is called on it.
     */
    public String getTypeLabel(String typeCode) {
        int resId = 0;
        if (typeCode.equals("1")) {
            resId = R.string.view;
        } else if (typeCode.equals("2")) {
            resId = R.string.shop;
        } else if (typeCode.equals("3")) {
            resId = R.string.restaurant;
        } else if (typeCode.equals("4")) {
            resId = R.string.drink;
        } else if (typeCode.equals("5")) {
            resId = R.string.entertainment;
        } else if (typeCode.equals("6")) {
            resId = R.string.hotel;
        } else if (typeCode.equals("7")) {
            resId = R.string.transport;
        } else if (typeCode.equals("8")) {
            resId = R.string.tagged_shi;
        }else if(typeCode.equals("10"))
        {
            resId = R.string.activity;
        } else {
            resId = R.string.wei_zheng_li;
        }
        return getLocalizedString(resId);
    }
    /**
     * Unregisters the receiver only when both the receiver and the manager are set, then nulls
     * both so a second call skips it. The sliding menu, comment views, image cache memory,
     * favourites overlay and adapter get explicit release calls; the other fields are only nulled.
     */
    public void releaseResources() {
        if (dismissReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
            localBroadcastManager = null;
        }
        if (geoPoint != null) {
            geoPoint = null;
        }
        if (continentName != null) {
            continentName = null;
        }
        if (countryName != null) {
            countryName = null;
        }
        if (networkStatusText != null) {
            networkStatusText = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (locale != null) {
            locale = null;
        }
        if (poiUuid != null) {
            poiUuid = null;
        }
        if (poiName != null) {
            poiName = null;
        }
        if (slidingMenu != null) {
            slidingMenu.release();
            slidingMenu = null;
        }

        if (detailFragment != null) {
            detailFragment.releaseViews();
            detailFragment = null;
        }
        if (centerFragment != null) {
            centerFragment = null;
        }
        if (leftFragment != null) {
            leftFragment = null;
        }

        if (imageCache != null) {
            imageCache.getCache().clear();
            imageCache = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (favoriteStore != null) {
            favoriteStore.release();
            favoriteStore = null;
        }
        if (listView != null) {
            listView = null;
        }
        if (poiAdapter != null) {
            poiAdapter.recycle();
            poiAdapter = null;
        }
        if (loadingLayer != null) {
            loadingLayer = null;
        }
        if (emptyLayer != null) {
            emptyLayer = null;
        }
    }
    /**
     * Appends one row for each non-empty field in a fixed order and skips null or empty values.
     * The getter names do not match the rows they fill: getNote gives the photo path, getAddress
     * the type code and getWebsite the price kind.
     */
    public void bindPoiInfo(PlaceInfo poi) {
        String photoUrl = poi.getNote();
        Resources res = getResources();
        if (imageLoader != null) {
            // The URL is SITE_URL plus the photo path. The request is stored as the poster's tag
            // before loadImage is called on that view.
            LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL + photoUrl);
            if (posterView != null) {
                posterView.setTag(request);
                posterView.setScaleType(ImageView.ScaleType.CENTER);
                getImageCache().getWorker().loadImage(posterView, 10);
            }
        }
        String title = res.getString(R.string.play_time);
        String openTime = poi.getOpenTime();
        // An empty then-branch means the row is skipped; only the else adds it.
        if (openTime == null || openTime.equals("")) {
        } else {
            addDetailItem(title, openTime);
        }
        typeCode = poi.getAddress();
        String category = poi.getCategory();
        title = res.getString(R.string.tags_string);
        if (category == null || category.equals("")) {
        } else {
            addDetailItem(title, category);
        }
        String recommend = poi.getType();
        title = res.getString(R.string.caixi);
        if (recommend == null || recommend.equals("")) {
        } else {
            addDetailItem(title, recommend);
        }
        String phone = poi.getPhone();
        title = res.getString(R.string.phone);
        if (phone == null || phone.equals("")) {
        } else {
            addDetailItem(title, phone);
        }
        // The price value maps "1" to xueyao_price, "2" to no_price and anything else non-empty to
        // no_price_1.
        String type = poi.getWebsite();

        title = res.getString(R.string.price_price);
        if (type == null || type.equals("")) {
        } else {
            String value = "";
            if (type.equals("1")) {
                value = res.getString(R.string.xueyao_price);
            } else if (type.equals("2")) {
                value = res.getString(R.string.no_price);
            } else {
                value = res.getString(R.string.no_price_1);
            }
            addDetailItem(title, value);
        }
        String zhuyi = poi.getColor();
        if (zhuyi == null || zhuyi.equals("")) {
        } else {
            title = res.getString(R.string.price);
            addDetailItem(title, zhuyi);
        }
        String kouwei = poi.getSign();
        if (kouwei == null || kouwei.equals("")) {
        } else {
            title = res.getString(R.string.tieshi);
            addDetailItem(title, kouwei);
        }
        String email = poi.getEmail();
        if (email == null || email.equals("")) {
        } else {
            // The email row and the video row below both use the website title, so two rows can
            // share that title.
            title = res.getString(R.string.website);
            addDetailItem(title, email);
        }
        String website = poi.getVideo();
        if (website == null || website.equals("")) {
        } else {
            title = res.getString(R.string.website);
            addDetailItem(title, website);
        }
        String trip = poi.getAudio();
        if (trip == null || trip.equals("")) {
        } else {
            title = res.getString(R.string.transportation);
            addDetailItem(title, trip);
        }
        title = res.getString(R.string.come_on);
        // With all three names from the intent, the value reads, for example, "Asia-Japan-Tokyo".
        // Otherwise poi.getImageUrl() is added as it is, even if null.
        if (continentName != null && countryName != null && cityName != null) {
            String location = continentName + "-" + countryName + "-" + cityName;
            addDetailItem(title, location);
        } else {
            String cityImage = poi.getImageUrl();
            addDetailItem(title, cityImage);
        }
        String recommendWords = poi.getExtra();
        // Unlike the other fields, a single space also counts as empty here.
        if (recommendWords == null || recommendWords.equals("") || recommendWords.equals(" ")) {
        } else {
            title = res.getString(R.string.area_a_b);
            addDetailItem(title, recommendWords);
        }
        String intro = poi.getTag();
        if (intro == null || intro.equals("")) {
        } else {
            // Text longer than 290 characters is cut to its first 288, so a 300-character intro
            // keeps 288. Text of exactly 290 stays whole. The look-more string is appended in both
            // cases.
            if (intro.length() > 290) {
                intro = intro.substring(0, 288);
            }
            intro += res.getString(R.string.button_look_more);
            title = res.getString(R.string.introduction);
            addDetailItem(title, intro);
        }
        // Rating and distance are turned into strings only to detect NaN; if either is NaN, the
        // coordinates keep their previous values.
        String cost = new StringBuilder().append(poi.getRating()).toString();
        String duration = new StringBuilder().append(poi.getDistance()).toString();
        if (cost.equals("NaN") || duration.equals("NaN")) {
        } else {
            latitude = poi.getRating();
            longitude = poi.getDistance();
            // Each coordinate is scaled by 1E6 and truncated to int; for example, 12.5 becomes
            // 12500000.
            geoPoint = new org.a.a.a.b((int) (latitude * 1E6), (int) (longitude * 1E6));
        }
        // Used by openWebPage and by share, which falls back to a composed link when this is null
        // or empty.
        poiUrl = poi.getTitle();
    }
    /**
     * Each call adds one KeyValue at the end of itemList; duplicates are kept.
     */
    public void addDetailItem(String key, String value) {
        KeyValue item = new KeyValue();
        item.setKey(key);
        item.setValue(value);
        itemList.add(item);
    }
    /**
     * Only the first list element is used, so the list must hold at least one element. The like
     * text is written as "+" plus the subtitle, for example "+12", which is the form
     * incrementLikeCount parses. bindPoiInfo runs before the adapter is built because the adapter
     * is given itemList.
     */
    public void onPoiLoaded(List placeInfoList, String points, List preview) {
        if (alive) {
            if (loadingLayer != null) {
                loadingLayer.setVisibility(View.VISIBLE);
            }
            if (emptyLayer != null) {
                emptyLayer.setVisibility(View.VISIBLE);
            }
            poiUuid = points;
            PlaceInfo places = (PlaceInfo) placeInfoList.get(0);
            String bpComment = places.getRemark();
            String sdiyName = places.getSubtitle();
            if (likeCountView != null) {
                likeCountView.setText("+" + sdiyName);
            }
            bindPoiInfo(places);
            poiAdapter = new PoiDetailAdapter(itemList,
                    POIActivityDetail.this, preview, bpComment);
            if (poiAdapter != null) {
                listView.setAdapter(poiAdapter);
            }
        }
    }
    /**
     * queryUsername also stores the name in the username field, and that field is what goes into
     * the extra.
     */
    public void add_plan(View view) {
        String username2 = queryUsername();
        if (username2 != null) {
            Intent intent = new Intent();
            intent.setClass(this, PlanActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("uuid", poiUuid);
            startActivity(intent);
        } else {
            showLoginDialog();
        }
    }
    /**
     * Null until seetinit has run initImageCache, and null again after releaseResources.
     */
    public final ImageLoader getImageCache() {
        return imageCache;
    }
    /**
     * Forwards to the comment fragment; does nothing once releaseResources has nulled it.
     */
    public void btn_next(View view){
        if(detailFragment!=null){
            detailFragment.btn_next();
        }
    }
    public void btn_prev(View view){
        if(detailFragment!=null){
            detailFragment.btn_prev();
        }
    }
    /**
     * Latitude and longitude stay 0.0 unless bindPoiInfo found non-NaN values, and the type label
     * comes from the loaded typeCode.
     */
    public void openMapOrFinish(){
        if (mapMode == 0) {
            Intent map = new Intent();
            map.setClass(this, PoiMapActivty.class);
            String typeLabel = getTypeLabel(typeCode);
            map.putExtra("lat", latitude);
            map.putExtra("lon", longitude);
            map.putExtra("name", poiName);
            map.putExtra("uuid", intentUuid);
            map.putExtra("interest_type", typeLabel);
           startActivity(map);
        } else {
            finish();
        }
    }
    public void close(View view) {
        if (detailFragment != null) {
            detailFragment.close();
        }
    }
    /**
     * Posts a comment only when a user name is stored; otherwise the login dialog opens.
     */
    public void comment(View view){
        String username = queryUsername();
        if(username!=null){
            if(detailFragment!=null){
                detailFragment.comment();
            }
        }else{
             showLoginDialog();
        }
    }
    /**
     * Opens the "t_trip" database on every call and caches the result in username. A null result
     * means no one is logged in, and every login-gated action checks for it.
     */
    public String queryUsername(){
        ZalriRenHelper loginDbHelper =
                new ZalriRenHelper(this.getApplicationContext(),
                        "t_trip");
        SQLiteDatabase db = loginDbHelper.getReadableDatabase();
        String username1 = loginDbHelper.getUsername(db);
        this.username = username1;
        return username1;
    }
    /**
     * Drops the leading "+", adds one and writes it back, so "+12" becomes "+13". Text without a
     * "+" is left unchanged. The rest must parse as an int.
     */
    public void incrementLikeCount() {
        if (likeCountView != null) {
            String str = likeCountView.getText().toString();
            if (str.indexOf("+") == -1) {
            } else {
                str = str.substring(1, str.length());
                int count = Integer.parseInt(str);
                count += 1;
                likeCountView.setText("+" + count);
            }
        }
    }
    /**
     * Builds a new dialog on each call and replaces the field. Both buttons route to onClick,
     * which dismisses the dialog through that field.
     */
    public void showLoginDialog() {
        loginDialog = new Dialog(POIActivityDetail.this, R.style.dialog);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) POIActivityDetail.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View serachView = inflater.inflate(R.layout.login1, null);
        loginDialog.addContentView(serachView, lp);
        loginDialog.show();
        Button button2 = (Button) serachView.findViewById(R.id.loginButtonprogram);
        Button registerButton = (Button) serachView.findViewById(R.id.registerButton);
        button2.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }
    /**
     * Sends a one-element list holding the current coordinates, with poiName as page id.
     * favoriteStore is created in seetinit, so this needs seetinit to have run.
     */
    public void addToFavorites() {
        List itemList = new ArrayList();
        PoiRecord item = new PoiRecord();
        item.setLatitude(latitude);
        item.setLongitude(longitude);
        item.setPageId(poiName);
        itemList.add(item);
        favoriteStore.setPois(itemList);
    }
    /**
     * Passes poiUrl and poiName to the web screen; both stay null until the load and the intent
     * extras set them.
     */
    public void openWebPage() {
        Intent webIntent = new Intent();
        webIntent.setClass(this, WebActivity.class);
        webIntent.putExtra("url", poiUrl);
        webIntent.putExtra("name", poiName);
        startActivity(webIntent);
    }
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        switch (clickId) {
            case R.id.registerButton:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                    loginDialog = null;
                    Intent intent = new Intent();
                    intent.setClass(POIActivityDetail.this, Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.loginButtonprogram:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maina);
        initSlidingMenu();
        alive = true;
        ActivityTracker.add(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.poiactivity.dissmis");
        localBroadcastManager.registerReceiver(dismissReceiver, intentFilter);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        releaseResources();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelIdle || readView.getVisibility() != 0) {
                finish();
            } else {
                panelIdle = true;
                slidingMenu.toggleRightView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Falls back to the R.string.view text when the lookup gives null.
     */
    public String getLocalizedString(int id) {
        String ret = getResources().getString(id);
        if (ret == null) {
            ret = getResources().getString(R.string.view);
        }
        return ret;
    }
    /**
     * Comments load only on the change from idle to open; while the panel stays open, repeated
     * calls just toggle the right view.
     */
    public void read(View view) {
        if (readView != null) {
            readView.setVisibility(View.VISIBLE);
        }
        if (panelIdle) {
            panelIdle = false;
            detailFragment.loadComments(username, poiUuid, screenWidth, screenHeight, locale);
        }
        panelIdle = false;
        slidingMenu.toggleRightView();
    }
    public void return_btn(View view){
        finish();
    }
    /**
     * The view passed in must contain all the ids looked up here. Missing extras default to
     * interest type 1 and map mode 0. Locale "zh_CN" or "zh_TW" becomes "zh"; others such as
     * "en_US" pass unchanged. The load request then starts with the intent uuid, locale, "4" and
     * the interest type as text.
     */
    public void seetinit(View view){
       initImageCache(this);
        TextView nameView = (TextView) view.findViewById(R.id.textview_button);
        readView = view.findViewById(R.id.nihaonihaohao);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        networkStatusText = (TextView) view.findViewById(R.id.wangluotext);
        listView = (ListView) view.findViewById(R.id.list_pinned);
        emptyLayer = view.findViewById(R.id.linear_aaaa_bb);
        likeCountView = (TextView) view.findViewById(R.id.text2233);
        Intent intent = getIntent();
        poiName = intent.getStringExtra("name");
        enName = intent.getStringExtra("enname");
        continentName = intent.getStringExtra("continent_name");
        countryName = intent.getStringExtra("country_name");
        cityName = intent.getStringExtra("city_name");
        intentUuid = intent.getStringExtra("uuid");
        interestType = intent.getIntExtra("interest_type", 1);
        mapMode = intent.getIntExtra("map", 0);
        nameView.setText(poiName);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View headerView = layoutInflater.inflate(R.layout.poidetailheader, null);
        listView.addHeaderView(headerView);
        Configuration config = getBaseContext().getResources().getConfiguration();
        locale = config.locale.toString();
        if (locale.equals("zh_CN") || locale.equals("zh_TW")) {
            locale = "zh";
        }
        networkStatusText.setOnClickListener(new DetailSearchClickListener(this));
        posterView = (ImageView) view.findViewById(R.id.image_view_11);
        TextView nameText = (TextView) view.findViewById(R.id.ch_text_name);
        TextView enNameText = (TextView) view.findViewById(R.id.en_text_name);
        nameText.setText(poiName);
        enNameText.setText(enName);
        //收藏
        favoriteStore = new BalloonOverlay4(this.getApplicationContext(), null,
                false, 1, null);
        new PoiDetailLoadTask(this, intentUuid, locale, "4", new StringBuilder().append(interestType).toString()).execute();
    }
    /**
     * Forwards to the comment fragment when it is still present.
     */
    public void send(View view){
        if(detailFragment!=null){
            detailFragment.send();
        }
    }
    /**
     * Runs only after poiUuid has been set. Without a poiUrl, the text is the share string, the
     * master URL, the share action path with the uuid, a newline and the current date-time.
     * Otherwise it is SITE_URL plus poiUrl.
     */
    public void share(View view) {
        if (poiUuid != null) {
            Intent s = new Intent(Intent.ACTION_SEND);
            s.setType("text/plain");
            String link = "";
            if (poiUrl == null || poiUrl.equals("")) {
                link = getResources().getString(R.string.interest_share);
                link += CommonUtils.TRIP_MASTER_URL;
                link += "trip/shareInterestPoint.action?poi_uuid=";
                link += poiUuid;
                link += "\n";
                link += CommonUtils.getNowDateTime();
            } else {
                link = CommonUtils.SITE_URL + poiUrl;
            }
            s.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(s,
                    getText(R.string.menu_share)));
        }
    }
    /**
     * Forwards to the comment fragment when it is still present.
     */
    public void tiaozhuan(View view){
        if(detailFragment!=null){
            detailFragment.tiaozhuan();
        }
    }
    /**
     * Sends the praise with the stored user name and the loaded poiUuid, or opens the login dialog
     * when no one is logged in.
     */
    public void zan(View view){
        String username = queryUsername();
        if (username != null) {
            PoiPraiseTask task = new PoiPraiseTask(this, username,poiUuid);
            task.execute();
        } else {
            showLoginDialog();
        }
    }
}
