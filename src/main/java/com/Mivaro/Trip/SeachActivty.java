/*
 * Android screen that shows paged search results as either a point-of-interest list or a city
 * list, two ListViews of which only one is visible at a time. Public show methods install a fresh
 * adapter and reset to page one, while the update methods swap the items of the existing adapter
 * for a later page. The currentPage and totalPages fields are shared by the previous/next buttons,
 * the page-jump popup and those methods. Each page change runs a SearchTask with the country id,
 * search type, keyword and locale held here, showing a loading dialog first. onCreate binds the
 * views and wires listeners; release drops them in onDestroy.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.util.CommonUtils;
import com.baidu.mobstat.StatService;
import com.example.slidingmenu.popup.PageSelectWindow;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.liu.plan.SearchTask;
import com.dortatia.editview.SearchText;

import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;

public class SeachActivty extends Activity {

	SearchText searchText;
	/**
	 * Passed to StatService in onResume and onPause, so time spent on this page is recorded
	 * between those two calls.
	 */
	private final String pageName = "点击_搜索页面";
	String countryId;
	View searchLayout;

	private ListView poiList;
	public TextView networkText;

	private ListView cityList;

	private com.bean.SearchCityAdapter cityAdapter;
	private com.bean.SearchListAdapter poiAdapter;

	private Button pageButton;
	private TextView pageText;
	private View pageBar;

	private int screenWidth;
	private int screenHeight;

	ListView commentList;
	/**
	 * Filled in onCreate from two string resources: index 0 holds the category title and index 1
	 * the city search title.
	 */
	String[] tabTitles = new String[2];

	int tabIndex = 0;

	/**
	 * Created once by initClient and handed out through getLoader; release clears its cache before
	 * dropping it.
	 */
	private ImageLoader loader = null;
	String locale;
	/**
	 * One Toast is reused, so a new message replaces the text of the current one instead of
	 * queueing another toast.
	 */
	private Toast toast = null;


	/**
	 * Builds the cache-enabled loader only when none exists, so repeated calls keep the same
	 * instance.
	 */
	private void initClient(Context context) {
		if (loader == null) {
			ImageConfig imageConfig = new ImageConfigBuilder().setCacheEnabled(true).build(
					context);
			loader = new ImageLoader(context, imageConfig);
		}
	}

	/**
	 * Runs from onDestroy; after it, the show and update methods do nothing because their list
	 * null checks fail.
	 */
	public void release() {
		if (searchType != null) {
			searchType = null;
		}

		if (keyword != null) {
			keyword = null;
		}

		if (searchLayout != null) {
			searchLayout = null;
		}

		if (locale != null) {
			locale = null;
		}

		if (commentList != null) {
			commentList = null;
		}

		if (tabTitles != null) {
			tabTitles = null;
		}

		
		if (searchText != null) {
			searchText = null;
		}

		if (loader != null) {
			loader.getCache().clear();
			loader = null;
		}

		if (poiList != null) {
			poiList = null;
		}

		if (cityList != null) {
			cityList = null;
		}

		if (cityAdapter != null) {
			cityAdapter.release();
			cityAdapter = null;
		}

		if (poiAdapter != null) {
			poiAdapter.release();
			poiAdapter = null;
		}

		if (toast != null) {
			toast = null;
		}

		if (pageButton != null) {
			pageButton = null;
		}

		if (networkText != null) {
			networkText = null;
		}
		if (pageBar != null) {
			pageBar = null;
		}
	}

	/**
	 * msgType is a string resource id, used both when the toast is made and when its text is
	 * replaced.
	 */
	public void showToast(Activity activity, int msgType) {
		if (toast == null) {
			toast = Toast.makeText(activity, msgType, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msgType);
		}
		toast.show();
	}

	/**
	 * Starts a new result set: the city list is hidden, the page label gets the total (5 pages
	 * fills the R.string.page pattern with 5), and the button is reset to page 1. The old adapter
	 * is released before a new one takes its place.
	 */
	public void showPoiResults(List result, int totalPageNumber) {

		if (poiList != null) {
			poiList.setVisibility(View.VISIBLE);
			hideCityResults();
			totalPages = totalPageNumber;

			if (null != pageText) {
				String fmt = getResources().getString(R.string.page);
				String sText = MessageFormat.format(fmt, totalPageNumber);
				pageText.setText(sText + "");
			}

			if (null != pageBar) {
				pageBar.setVisibility(View.VISIBLE);
			}
			if (null != pageButton) {
				String format = getResources().getString(R.string.page_count);
				String text = MessageFormat.format(format, 1);
				pageButton.setText(text);
			}
			currentPage = 1;
			if (poiAdapter != null) {
				poiAdapter.release();
			}
			poiAdapter = new com.bean.SearchListAdapter(this, result, screenWidth,
					screenHeight, locale);
			poiList.setAdapter(poiAdapter);
		}
	}

	public final ImageLoader getLoader() {
		return loader;
	}

	/**
	 * Keeps the current adapter and only swaps its items; if no adapter exists yet, the list is
	 * just scrolled back to its first row.
	 */
	public void updatePoiPage(List list, int currentPageNumber) {
		if (poiList != null && poiAdapter != null) {
			currentPage = currentPageNumber;
			if (null != pageButton) {
				String format = getResources().getString(R.string.page_count);
				String text = MessageFormat
						.format(format, currentPageNumber);
				pageButton.setText(text);
			}
			poiAdapter.items = list;
			poiAdapter.notifyDataSetChanged();
		}

		if (poiList != null) {
			poiList.setSelection(0);
		}
	}

	private int totalPages;
	private int currentPage = 1;
	/**
	 * Sent to every SearchTask together with keyword, so paging repeats the same search.
	 */
	String searchType = "poi";
	String keyword;

	/**
	 * With totalPages 3, pages 1 and 2 advance, while page 3 only shows the last-page toast.
	 * currentPage is raised before the task is built, so the task asks for the new page.
	 */
	public void btn_next(View view) {
		if (currentPage < totalPages) {
			currentPage++;
			// The loading dialog opens before the task starts.
			showDialog();
			SearchTask task = new SearchTask(this, countryId, currentPage,
					CommonUtils.CACHE_DAYS, searchType, keyword, locale,
					3);
			task.execute();
		} else {
			showToast(this, R.string.last_page);
		}
	}

	public void btn_prev(View view) {
		if (currentPage > 1) {
			currentPage--;
			showDialog();
			SearchTask task = new SearchTask(this, countryId, currentPage,
					CommonUtils.CACHE_DAYS, searchType, keyword, locale,
					2);
			task.execute();
		} else {
			showToast(this, R.string.first_page);
		}
	}

	/**
	 * Needs every list and the search view bound first, so it has to run after the findViewById
	 * calls in onCreate.
	 */
	public void initListeners() {
		
		CategoryAdapter adapter = new CategoryAdapter(this);
		commentList.setAdapter(adapter);
		searchText.categoryView.setOnClickListener(new ShowPanelListener(this));
		commentList.setOnItemClickListener(new CategoryItemClickListener(this,adapter));
		searchLayout.setOnClickListener(new HidePanelListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		poiList.setOnItemClickListener(new PoiItemClickListener3(this));
	}

	/**
	 * Same steps as showPoiResults, but for the city list: the POI list is hidden and the adapter
	 * is built without a locale.
	 */
	public void showCityResults(List result, int totalPageNumber) {
		if (cityList != null) {
			hidePoiResults();
			totalPages = totalPageNumber;
			cityList.setVisibility(View.VISIBLE);
			if (null != pageText) {
				String fmt = getResources().getString(R.string.page);
				String sText = MessageFormat.format(fmt, totalPageNumber);
				pageText.setText(sText + "");
			}

			if (null != pageBar) {
				pageBar.setVisibility(View.VISIBLE);
			}
			if (null != pageButton) {
				String format = getResources().getString(R.string.page_count);
				String text = MessageFormat.format(format, 1);
				pageButton.setText(text);
			}
			currentPage = 1;
			if (cityAdapter != null) {
				cityAdapter.release();
			}
			cityAdapter = new com.bean.SearchCityAdapter(this, result, screenWidth,
					screenHeight);
			cityList.setAdapter(cityAdapter);

		}
	}

	/**
	 * Releasing the adapter here means updatePoiPage changes nothing until showPoiResults runs
	 * again.
	 */
	public void hidePoiResults() {
		if (poiAdapter != null) {
			poiAdapter.release();
			poiAdapter = null;
		}
		if (poiList != null) {
			poiList.setVisibility(View.GONE);
		}
	}

	public void updateCityPage(List list, int currentPageNumber) {
		if (cityList != null && cityAdapter != null) {
			currentPage = currentPageNumber;
			if (null != pageButton) {
				String format = getResources().getString(R.string.page_count);
				String text = MessageFormat
						.format(format, currentPageNumber);
				pageButton.setText(text);
			}
			cityAdapter.cityList = list;
			cityAdapter.notifyDataSetChanged();
		}

		if (cityList != null) {
			cityList.setSelection(0);
		}
	}

	public void hideCityResults() {
		if (cityAdapter != null) {
			cityAdapter.release();
			cityAdapter = null;
		}
		if (cityList != null) {
			cityList.setVisibility(View.GONE);
		}
	}

	public Dialog dialog;

	/**
	 * Each call makes a new Dialog and overwrites the field, so only the most recent dialog stays
	 * referenced.
	 */
	public void showDialog() {

		// LayoutInflater就是把XML Layout中的定义的View给解开，取得其中节点的对象
		dialog = new Dialog(SeachActivty.this, R.style.dialog);
		LayoutInflater flater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = flater.inflate(R.layout.activityxml, null);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, params);
		dialog.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		pageBar = this.findViewById(R.id.linear_aaaa_bb);
		commentList = (ListView) this.findViewById(R.id.listpinglun);
		searchText = (SearchText) this.findViewById(R.id.asdasd);
		cityList = (ListView) findViewById(R.id.list_city_list);
		poiList = (ListView) findViewById(R.id.list_poi_list);
		pageText = (TextView) findViewById(R.id.text_page);
		pageButton = (Button) findViewById(R.id.tiao_btn);
		searchLayout = this.findViewById(R.id.sear_lin);
		networkText = (TextView) this.findViewById(R.id.wangluotext);
		
		// Both zh_CN and zh_TW become "zh", while any other locale such as en_US is passed on
		// unchanged.
		Configuration config = getBaseContext().getResources().getConfiguration();
		locale = config.locale.toString();
		if (locale.equals("zh_CN") || locale.equals("zh_TW")) {
			locale = "zh";
		}
		
		// The screen width and height are handed to both list adapters.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		

		// The "countryid" extra must be present; "7" is replaced by "1846" before it reaches any
		// search task.
		countryId = getIntent().getStringExtra("countryid");
		if (countryId.equals("7")) {
			countryId = "1846";
		}
		initListeners();// 初始化基本监听器
		initClient(this);// 初始化client成员变量
		tabTitles[0] = getResources().getString(R.string.fenlei_book);
		tabTitles[1] = getResources().getString(R.string.city_search);
		// The keyboard task runs once on a Timer thread, 500 ms after creation.
		new Timer().schedule(new ShowKeyboardTask(this), 500);

		searchText.searchButton.setOnClickListener(new SearchButtonClickListener(this));
		networkText.setOnClickListener(new SearchButtonToggleListener(this));
		
	}

	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so the views are dropped only once the platform teardown is
		// done.
		release();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}

	// 跳转分页
	PageSelectWindow popupWindow;
	int sortMode;
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	/**
	 * Opens a popup covering all totalPages pages and places it so its bottom meets the top of the
	 * page bar: with the bar at y 1700 and a popup 400 high, it is shown at y 1300.
	 */
	public void tiaozhuan(View view) {
		popupWindow = new PageSelectWindow(this, itemClickListener, totalPages, sortMode);
		View anchor = this.findViewById(R.id.linear_aaaa_bb);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popupWindow.showAtLocation(anchor,Gravity.NO_GRAVITY, 0, location[1] - popupWindow.getHeight());
		popupWindow.setOnDismissListener(new SearchDismissListener(this));
	}
}
