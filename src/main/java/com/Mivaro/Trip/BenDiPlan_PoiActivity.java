/*
 * Shows the details of one local plan. onCreate inflates the layout, builds an image loader with
 * caching, fills the weekday names and then calls loadPlanData. loadPlanData copies the launching
 * intent's extras into the header views, queues the header picture and starts a DbLoadThread. The
 * popup, map and list-toggle handlers read the shared fields poiList, pageMap, selectedPois and
 * adapter, which this class only reads and clears. onDestroy empties those fields and the image
 * cache, so any handler that runs afterwards sees nulls.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.bean.ExpenseTypeAdapter;
import com.bean.PoiAdapter;
import com.example.slidingmenu.popup.MoneyListPopup;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 本地计划详情(POI)页面
 */
public class BenDiPlan_PoiActivity extends Activity {
	String planId;

	MoneyListPopup popup;

	/**
	 * Eight slots let Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) index the array
	 * directly, so slot 0 is never used for a real day.
	 */
	private String[] weekNames = new String[8];

	private ImageLoader cacheManager = null;

	public RequestBuilder imageLoader;

	int screenWidth;

	int screenHeight;

	HashMap pageMap;

	Handler handler = new PoiPlanHandler(this);

	ProgressBar progressBar;

	ExpenseTypeAdapter adapter;

	ListView cityList;

	float touchX;

	float touchY;

	float downX;

	float downY;

	View includeView;

	String language;

	ListView commentList;

	ArrayList poiList;

	List selectedPois;

	int index;

	/**
	 * This listener is handed to every MoneyListPopup that showPopup creates.
	 */
	private View.OnClickListener clickListener = new LocalPlanPoiClickListener(
			this);

	PoiAdapter planHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bendiplan_poi);

		includeView = this.findViewById(R.id.include_view);
		cityList = (ListView) findViewById(R.id.list_city_list);

		// This must run before loadPlanData, which reaches the image worker through
		// getCacheManager().
		initCache(this);

		// The weekday names must be loaded before loadPlanData, because it formats create_time
		// through formatDate.
		loadWeekNames(this.getResources());

		cityList.setOnTouchListener(new BenDiPlanTouchListener(this));

		loadPlanData();
	}

	private void initCache(Context context) {
		// The null check means a repeated call reuses the existing loader instead of building a
		// second one.
		if (cacheManager == null) {
			ImageConfig cfg = new ImageConfigBuilder().setCacheEnabled(true).build(
					context);
			cacheManager = new ImageLoader(context, cfg);
		}
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {
		if (commentList != null) {
			commentList = null;
		}

		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}

		if (weekNames != null) {
			weekNames = null;
		}

		// The cache is cleared before the reference is dropped, so getCacheManager returns null
		// after destroy.
		if (cacheManager != null) {
			cacheManager.getCache().clear();
			cacheManager = null;
		}

		if (imageLoader != null) {
			imageLoader = null;
		}

		if (pageMap != null) {
			pageMap = null;
		}

		if (adapter != null) {
			adapter.release();
			adapter = null;
		}

		if (planHolder != null) {
			planHolder.release();
			planHolder = null;
		}
	}

	public final ImageLoader getCacheManager() {
		return cacheManager;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	/**
	 * The string is split on "-" into year, month and day. A failed parse, or fewer than three
	 * parts, lands in the catch and returns "". The split and the resource lookup sit outside the
	 * try, so a null sdate is not caught.
	 */
	public String formatDate(String sdate, int flag) {
		String shareText = "";

		// 先对传入的数据字符串按"-"进行split操作
		String[] sdateSpiltArray = sdate.split("-");
		String cheng = this.getResources().getString(R.string.select_time_);

		try {
			// weekNames is null after onDestroy, and in that case the method returns "".
			if (weekNames != null) {
				int year = Integer.parseInt(sdateSpiltArray[0]);
				int month = Integer.parseInt(sdateSpiltArray[1]);
				int day = Integer.parseInt(sdateSpiltArray[2]);
				// 通过Calendar在西方方式确定日期，即西方通常认为周日才是一周的开始
				Calendar calen = Calendar.getInstance();
				// Calendar months are zero-based, so the parsed month is lowered by one.
				calen.set(year, month - 1, day);
				String yearStr = year + "";
				if (yearStr.indexOf(",") != -1) {
					yearStr = yearStr.replace(",", "");
				}

				int week = calen.get(Calendar.DAY_OF_WEEK);
				// The select_time_ pattern gets year, month, day and weekday as arguments 0 to 3.
				// The year is passed as a String because MessageFormat would add locale grouping
				// to a four-digit Integer, for example "2,0xx".
				if (flag == 0) {
					// flag为0时显示完整日期和星期
					shareText = MessageFormat.format(cheng, yearStr, month,
							day, weekNames[week]);
				} else {
					// 否则只显示星期
					shareText = weekNames[week];
				}
			}
		} catch (Exception e) {
			shareText = "";
		}

		return shareText;
	}

	public void loadWeekNames(Resources res) {
		weekNames[0] = "";
		weekNames[1] = res.getString(R.string.sunday);
		weekNames[2] = res.getString(R.string.monday);
		weekNames[3] = res.getString(R.string.tuesday);
		weekNames[4] = res.getString(R.string.wednesday);
		weekNames[5] = res.getString(R.string.thursday);
		weekNames[6] = res.getString(R.string.friday);
		weekNames[7] = res.getString(R.string.satturday);
	}

	/**
	 * The index is boxed to an Integer and used as the key into pageMap. The popup is docked to
	 * the bottom of the Textplace1 view.
	 */
	public void showPopup(TextView maxPrice, int index, String locationId1,
			String isBendi1, String tripPoiDayId1, String unit1, String unit2,
			String unit3, String unit4, String unit5) {
		// 给pop_layout对象赋值
		popup = new MoneyListPopup(this, clickListener, tripPoiDayId1, unit1,
				unit2, unit3, unit4, locationId1, isBendi1,
				(List) pageMap.get(index), 2);

		// 在屏幕底部显示弹出的选择框
		popup.showAtLocation((View) this.findViewById(R.id.Textplace1),
				Gravity.BOTTOM, 0, 0);

		// 加载弹出框的消失事件
		popup.setOnDismissListener(new PoiDismissListener(this));
	}

	/**
	 * 获取计划图片、标题等数据并开始加载
	 */
	public void loadPlanData() {
		Intent intent = getIntent();

		// The plan id is kept in a field because create_plan forwards it to the map screen.
		planId = intent.getStringExtra("list_id");
		String name = intent.getStringExtra("name");

		String poi_count = intent.getStringExtra("poi_count");
		String pic = intent.getStringExtra("pic");
		String create_time = intent.getStringExtra("create_time");

		TextView titleText = (TextView) findViewById(R.id.text_name_1);
		TextView poi_count_name = (TextView) findViewById(R.id.text_name_name);
		TextView poiSize = (TextView) findViewById(R.id.poi_count_name_1);
		TextView buttonText = (TextView) findViewById(R.id.textview_button);
		ImageView image_detail = (ImageView) findViewById(R.id.image_detail);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		commentList = (ListView) this.findViewById(R.id.listpinglun);

		titleText.setText(name);
		poi_count_name.setText(poi_count);
		buttonText.setText(name);
		poiSize.setText(formatDate(create_time, 0));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// The request builder is sized to the full screen and uses zhaozhao as its placeholder
		// drawable.
		imageLoader = RequestBuilder.ofSize(screenWidth, screenHeight,
				R.drawable.zhaozhao);

		if (imageLoader != null && image_detail != null) {
			LoadRequest writerRequest = imageLoader
					.build2(CommonUtils.SITE_URL + pic);
			// The request is attached as the view's tag before the worker is asked to load into
			// that view.
			image_detail.setTag(writerRequest);
			getCacheManager().getWorker().loadImage(image_detail,
					CommonUtils.MAX_RETRY);
		}

		language = this.getBaseContext().getResources().getConfiguration().locale
				.toString();

		// Both Chinese locale variants collapse to "zh". Any other locale string, such as "en_US",
		// is kept as it is.
		if (language.equals("zh_CN") || language.equals("zh_TW")) {
			language = "zh";
		}

		commentList.setOnItemClickListener(new NearbyItemClickListener(this));

		// The thread starts last, after planId, the views and language are all set.
		DbLoadThread thread = new DbLoadThread(this);
		thread.start();
	}

	public void return_btn(View v) {
		this.finish();
	}

	/**
	 * Opens the map screen with poiList, planId and bendi_plan set to 1. poiList is null if it was
	 * never filled.
	 */
	public void create_plan(View v) {
		Intent intent = new Intent();
		// 传数据
		intent.putParcelableArrayListExtra("list", poiList);
		intent.putExtra("plan_id", planId);
		intent.putExtra("bendi_plan", 1);
		intent.setClass(BenDiPlan_PoiActivity.this, Plan_Poi_MapActivity.class);
		startActivity(intent);
	}

	/**
	 * The list is shown, and its adapter is refilled from selectedPois, only when it is currently
	 * GONE. Any other visibility hides it.
	 */
	public void huafei(View v) {
		if (cityList != null
				&& cityList.getVisibility() == ListView.GONE) {
			cityList.setVisibility(ListView.VISIBLE);

			// 点击后更新列表
			if (adapter != null) {
				adapter.items = selectedPois;
				adapter.notifyDataSetChanged();
			}
		} else {
			cityList.setVisibility(ListView.GONE);
		}
	}
}
