/*
 * Lists the cities of one country, one page at a time. onCreate reads the country id, name,
 * continent and a "jiajia" flag from the intent, wires the views, registers an image-load callback
 * and starts a CityLoadTask for page 1 with mode 1. btn_next and btn_prev change page before
 * starting a task with mode 3 or 2. The public methods showPage, onPageLoaded, onPageLimit and
 * onNetworkError update page, hasNextPage and the pager views. onResume and onPause report the
 * page to StatService, and onDestroy unregisters the callback and clears the cache.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.ImageLoadCallback;
import com.bean.CityGridAdapter;
import com.example.slidingmenu.popup.PageSelectWindow;
import com.f.a.a.widget.ActivityTracker;
import com.liu.plan.CityLoadTask;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * 城市页面
 */
public class CityActivty extends Activity {
	private View contentView;

	/**
	 * The same label goes to both onPageStart and onPageEnd, so the two calls pair up.
	 */
	private final String pageName = "点击_城市页面";

	private TextView pageText;

	private ImageLoader cacheManager = null;

	private ImageLoadCallback cacheListener;

	// 列表区
	private ListView resultList;

	// 大洲
	String continentName;

	// 国家名
	String countryName;

	// 当前页码
	private int page = 1;

	/**
	 * Set by showPage and passed to PageSelectWindow as the current selection.
	 */
	private int selectedIndex;

	/**
	 * One Toast is reused, so quick successive messages replace its text instead of queuing new
	 * toasts.
	 */
	private Toast toast = null;

	public TextView countryText;
	// 国家的id
	String countryId;
	int screenWidth;

	int screenHeight;

	private CityGridAdapter pageAdapter = null;

	// 当前列表加载更多时的加载条
	public ProgressBar loadingBar;

	public ProgressBar pageLoadingBar;

	// 网络提示文字
	public TextView networkText;

	/**
	 * Read from the "jiajia" extra, defaulting to 0, and forwarded unchanged to every
	 * CityLoadTask.
	 */
	int flag = 0;

	PageSelectWindow sortPopup;

	String language;

	/**
	 * Cleared by onPageLimit when a page past the end is hit. Set again by btn_prev.
	 */
	private boolean hasNextPage = true;

	private Button searchButton;

	private Button pageButton;

	/**
	 * Assigned by showPage and onPageLoaded. CityGridAdapter is built from this activity, not from
	 * the list itself.
	 */
	public List results = null;

	int sortOrder = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citydetail);

		ActivityTracker.add(this);

		Intent intent = getIntent();

		// Must run before getCacheManager().addCallback further down, or that call would hit a
		// null loader.
		initCache(this);

		flag = intent.getIntExtra("jiajia", 0);

		// 取出国家id
		countryId = intent.getStringExtra("countryid");

		// 取出国家名
		countryName = intent.getStringExtra("country_name");

		// 取出大洲名
		continentName = intent.getStringExtra("continent_name");

		// 获取手机屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		contentView = findViewById(R.id.linear_aaaa_bb);
		networkText = (TextView) this.findViewById(R.id.wangluotext);
		loadingBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		resultList = (ListView) this.findViewById(R.id.listpinglun);
		countryText = (TextView) this.findViewById(R.id.textview_button);
		pageLoadingBar = (ProgressBar) this
				.findViewById(R.id.progress_bar_1_1);
		searchButton = (Button) this.findViewById(R.id.sousuo_button_1);
		pageButton = (Button) this.findViewById(R.id.tiao_btn);
		pageText = (TextView) this.findViewById(R.id.text_page);

		countryText.setText(countryName);

		language = this.getBaseContext().getResources().getConfiguration().locale
				.toString();

		if (language.equals("zh_CN") || language.equals("zh_TW")) {
			language = "zh";
		}

		networkText.setOnClickListener(new CityRefreshClickListener(this));

		cacheListener = new CityImageLoadListener(this);

		getCacheManager().addCallback(cacheListener);

		resultList.setOnItemClickListener(new CityItemClickListener2(this));

		// The first load always asks for page 1 with mode 1.
		CityLoadTask countryLoadTask = new CityLoadTask(countryId, language,
				page, CommonUtils.PAGE_SIZE, this, 1, flag);
		countryLoadTask.execute();
	}

	private void initCache(Context context) {
		if (cacheManager == null) {
			ImageConfig cfg = new ImageConfigBuilder().setCacheEnabled(true).build(
					context);
			cacheManager = new ImageLoader(context, cfg);
		}
	}

	private void releaseViews() {
		if (pageText != null) {
			pageText = null;
		}

		if (continentName != null) {
			continentName = null;
		}

		if (countryName != null) {
			countryName = null;
		}

		if (networkText != null) {
			networkText = null;
		}

		if (countryText != null) {
			countryText = null;
		}

		if (loadingBar != null) {
			loadingBar = null;
		}

		if (resultList != null) {
			resultList = null;
		}

		if (pageAdapter != null) {
			pageAdapter.release();
			pageAdapter = null;
		}

		if (pageLoadingBar != null) {
			pageLoadingBar = null;
		}

		// The callback is removed while the loader still exists, so this has to come before the
		// loader is nulled below.
		if (cacheListener != null) {
			if (cacheManager != null) {
				cacheManager.removeCallback(cacheListener);
			}

			cacheListener = null;
		}

		if (cacheManager != null) {
			cacheManager.getCache().clear();
			cacheManager = null;
		}

		if (contentView != null) {
			contentView = null;
		}
	}

	public final ImageLoader getCacheManager() {
		return cacheManager;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}

	/**
	 * If currentPage is 2, only the must_one_page toast is shown, and page and hasNextPage stay as
	 * they are. Otherwise the step is undone and further next clicks are blocked. For example,
	 * currentPage 5 sets page to 4 and hasNextPage to false.
	 */
	public void onPageLimit(int currentPage) {
		hideLoading();

		if (currentPage == 2) {
			this.showToast(this, R.string.must_one_page);
		} else {
			page = currentPage - 1;
			hasNextPage = false;
			this.showToast(this, R.string.last_page);
		}
	}

	public void showToast(Activity activity, int resId) {
		if (toast == null) {
			toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}

		toast.show();
	}

	/**
	 * Records the page, reveals the content, and installs a fresh adapter. The page button is
	 * formatted with 1, while pageText shows currentPage.
	 */
	public void showPage(List pageList, int currentPage) {
		if (resultList != null) {
			selectedIndex = currentPage;

			if (contentView != null) {
				contentView.setVisibility(View.VISIBLE);
			}

			if (pageButton != null) {
				String format = this.getResources().getString(
						R.string.page_count);

				String labelText = MessageFormat.format(format, 1);

				pageButton.setText(labelText);
			}

			if (pageText != null) {
				String format = this.getResources().getString(R.string.page);
				String labelText = MessageFormat.format(format, currentPage);
				pageText.setText(labelText + "");
			}

			results = pageList;

			pageAdapter = new CityGridAdapter(this, screenWidth, screenHeight);

			resultList.setAdapter(pageAdapter);
		}
	}

	public void showLoading() {
		if (searchButton != null) {
			searchButton.setVisibility(View.GONE);
		}

		if (pageLoadingBar != null) {
			pageLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * page is set to the caller's currentPage, so the next step by btn_next or btn_prev starts
	 * from that value.
	 */
	public void onNetworkError(int currentPage) {
		page = currentPage;
		hideLoading();
		this.showToast(this, R.string.network_cannot);
	}

	/**
	 * The list is only refreshed once showPage has created pageAdapter. The list then scrolls back
	 * to its first row.
	 */
	public void onPageLoaded(List pageList, int currentPage) {
		hideLoading();

		if (pageButton != null) {
			String format = this.getResources().getString(R.string.page_count);
			String labelText = MessageFormat.format(format, currentPage);
			pageButton.setText(labelText);
		}

		if (pageAdapter != null) {
			this.results = pageList;
			pageAdapter.notifyDataSetChanged();
		}

		if (resultList != null) {
			resultList.setSelection(0);
		}
	}

	/**
	 * 加载下一页内容
	 * 
	 * @param v
	 */
	public void btn_next(View v) {
		// page is raised before the task runs. If the new page turns out past the end, onPageLimit
		// rolls it back. For example, page 3 requests 4, and onPageLimit(4) restores 3.
		if (hasNextPage) {
			showLoading();

			page = page + 1;

			CityLoadTask loadTask = new CityLoadTask(countryId, language, page,
					CommonUtils.PAGE_SIZE, this, 3, flag);

			loadTask.execute();
		} else {
			this.showToast(this, R.string.last_page);
		}
	}

	/**
	 * 加载上一页内容
	 * 
	 * @param v
	 */
	public void btn_prev(View v) {
		// At page 1 only the first_page toast appears. Moving back re-enables next, since a later
		// page is known to exist.
		if (page > 1) {
			if (!hasNextPage) {
				hasNextPage = true;
			}

			showLoading();

			page = page - 1;

			CityLoadTask loadTask = new CityLoadTask(countryId, language, page,
					CommonUtils.PAGE_SIZE, this, 2, flag);

			loadTask.execute();
		} else {
			this.showToast(this, R.string.first_page);
		}
	}

	public void hideLoading() {
		if (searchButton != null) {
			searchButton.setVisibility(View.VISIBLE);
		}

		if (pageLoadingBar != null) {
			pageLoadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void return_btn(View v) {
		this.finish();
	}

	public void search(View v) {
		Intent intent = new Intent();
		intent.setClass(CityActivty.this, SeachActivty.class);
		intent.putExtra("countryid", countryId);
		startActivity(intent);
	}

	private AdapterView.OnItemClickListener itemClickListener = new CityListItemClickListener(
			this);

	/**
	 * The popup is placed above the anchor: y is the anchor's top on screen minus the popup
	 * height. For example, an anchor at 800 px and a popup of 300 px give y = 500.
	 */
	public void tiaozhuan(View v) {
		sortPopup = new PageSelectWindow(this, itemClickListener,
				selectedIndex, sortOrder);

		View anchor = findViewById(R.id.linear_aaaa_bb);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		// 显示在锚点视图的上方，左右位置固定
		sortPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]
				- sortPopup.getHeight());

		sortPopup.setOnDismissListener(new CityDismissListener(this));
	}
}
