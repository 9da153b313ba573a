/*
 * Shows a paged list of points of interest for the city named in the intent extras. onCreate sets
 * up an image loader, reads the screen size and language, and runs PoiListLoadTask for page 1. The
 * next, previous and page-popup handlers change currentPage and start new loads. showComments,
 * updateCommentPage, handlePageBoundary and onNetworkError update the list, page labels, progress
 * bar and the shared currentPage and hasNextPage state. releaseViews on destroy recycles the
 * adapter and clears the image cache.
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
import com.bean.PoiListAdapter2;
import com.example.slidingmenu.popup.PageSelectWindow;
import com.f.a.a.widget.ActivityTracker;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.ImageLoader;
import com.liu.plan.PoiListLoadTask;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class POIActivity extends Activity {
	public TextView cityNameView;
	public ProgressBar progressBar;
	public ProgressBar pageProgressBar;
	public TextView networkStatusView;
	private ListView commentList;
	private View pageBar;
	private Button jumpButton;
	private TextView pageText;
	/**
	 * 总页数
	 */
	private int totalPages;
	/**
	 * 当前城市ID
	 */
	String cityId;
	/**
	 * 当前城市名称
	 */
	String cityName;
	/**
	 * 当前洲
	 */
	String continentName;
	/**
	 * 当前国家
	 */
	String countryName;
	/**
	 * 屏幕的像素宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕的像素高度
	 */
	private int screenHeight;
	/**
	 * 当前城市显示语言
	 */
	String language;

	/**
	 * One Toast is reused, so quick repeated taps replace its text instead of queueing several
	 * toasts.
	 */
	private Toast toast = null;
	/**
	 * 用户行为研究所需要的标志汇报
	 */
	private final String pageId = "点击_景点页面";

	/**
	 * Popup
	 */
	PageSelectWindow popupWindow;

	/**
	 * 景点列表适配器
	 */
	private PoiListAdapter2 adapter;

	/**
	 * 当前页码
	 */
	private int currentPage = 1;
	/**
	 * 是否还有下一页
	 */
	private boolean hasNextPage = true;

	/**
	 * 页面载入图片监听
	 */
	private ImageLoadCallback dataListener;

	/**
	 * 图片加载功能
	 */
	private ImageLoader imageLoader = null;

	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader(Context context) {
		// 初始化图片加载器
		if (imageLoader == null) {
			// Built only when no loader exists yet, so repeat calls keep the same loader and its
			// cache.
			ImageConfigBuilder builder = new ImageConfigBuilder().setCacheEnabled(true);

			ImageConfig init = builder.build(context);
			imageLoader = new ImageLoader(context, init);
		}
	}

	public void releaseViews() {
		if (networkStatusView != null) {
			networkStatusView = null;
		}

		if (continentName != null) {
			continentName = null;
		}
		if (countryName != null) {
			countryName = null;
		}
		if (cityName != null) {
			cityName = null;
		}

		if (cityNameView != null) {
			cityNameView = null;
		}

		if (progressBar != null) {
			progressBar = null;
		}

		if (pageProgressBar != null) {
			pageProgressBar = null;
		}

		if (commentList != null) {
			commentList = null;
		}
		if (adapter != null) {
			adapter.recycle();
			adapter = null;
		}

		// The callback is removed while the loader is still set, so this block has to run before
		// the loader block below drops it.
		if (dataListener != null) {
			if (imageLoader != null) {
				imageLoader.removeCallback(dataListener);
			}
			dataListener = null;
		}
		if (imageLoader != null) {
			imageLoader.getCache().clear();

			imageLoader = null;
		}

		if (pageBar != null) {
			pageBar = null;
		}
	}

	public void handlePageBoundary(int type) {
		hideProgress();
		// A value of 2 only shows must_one_page. Any other value, say 5, sets currentPage to 4 and
		// turns off hasNextPage, so btn_next then shows last_page without loading.
		if (type == 2) {
			showToast(this, R.string.must_one_page);
		} else {
			hasNextPage = false;
			currentPage = type - 1;
			POIActivity.this.showToast(POIActivity.this, R.string.last_page);
		}
	}

	public void showToast(Activity context, int strId) {
		// The toast takes the context of its first call; later calls only change its text.
		if (toast == null) {
			toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(strId);
		}
		toast.show();
	}

	public void showComments(List items, int page) {
		// Does nothing once releaseViews has cleared the list. page is stored as totalPages, which
		// tiaozhuan hands to the page popup as its page count.
		if (commentList != null) {
			totalPages = page;
			if (pageBar != null)
				pageBar.setVisibility(View.VISIBLE);

			if (jumpButton != null) {
				StringBuilder sb = new StringBuilder(getResources().getString(
						R.string.page_count));

				// MessageFormat puts the argument into the resource pattern, here page 1 for the
				// jump button and the total for pageText.
				String s = MessageFormat.format(sb.toString(), new Object[] { 1 });
				jumpButton.setText(s);
			}

			if (pageText != null) {
				StringBuilder sb = new StringBuilder(getResources().getString(
						R.string.page));

				String s = MessageFormat.format(sb.toString(),
						new Object[] { page });
				pageText.setText(s);
			}

			// Each call builds a new adapter with the screen size and language found in onCreate.
			adapter = new PoiListAdapter2(this, items, screenWidth,
					screenHeight, language);
			commentList.setAdapter(adapter);
		}
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void onNetworkError(int type) {
		// currentPage takes the given value, so the next and previous handlers, which change
		// currentPage before loading, continue from it.
		currentPage = type;
		hideProgress();
		showToast(this, R.string.network_cannot);
	}

	public void updateCommentPage(List items, int page) {
		hideProgress();
		// 刷新数据
		if (jumpButton != null) {
			StringBuilder sb = new StringBuilder(getResources().getString(
					R.string.page_count));

			String s = MessageFormat.format(sb.toString(), new Object[] { page });
			jumpButton.setText(s);
		}

		// Items are swapped into the existing adapter; if showComments has not created one yet,
		// the list is left unchanged.
		if (adapter != null) {
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}

		// 数据刷新后重置选择索引
		if (commentList != null) {
			// Scrolls back to the top so a new page does not open at the old position.
			commentList.setSelection(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poidetail);

		ActivityTracker.add(this);
		Intent intent = getIntent();
		cityId = intent.getStringExtra("city_id");// 获得之前activity传递过来的值
		cityName = intent.getStringExtra("city_name");
		countryName = intent.getStringExtra("country_name");
		continentName = intent.getStringExtra("continent_name");

		// 提前获得屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		// Screen size is read before any adapter is built, since showComments passes it on.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		cityNameView = (TextView) findViewById(R.id.textview_button);

		pageBar = findViewById(R.id.linear_aaaa_bb);

		networkStatusView = (TextView) findViewById(R.id.wangluotext);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		commentList = (ListView) findViewById(R.id.listpinglun);
		pageProgressBar = (ProgressBar) findViewById(R.id.progress_bar_1_1);
		jumpButton = (Button) findViewById(R.id.tiao_btn);
		pageText = (TextView) findViewById(R.id.text_page);

		cityNameView.setText(cityName);

		// 初始化图片加载，但不加载图片
		initImageLoader(this);

		// "zh_CN" and "zh_TW" both become "zh"; any other locale string, such as "en_US", is
		// passed on unchanged.
		language = getBaseContext().getResources().getConfiguration().locale
				.toString();
		if (language.equals("zh_CN")
				|| language.equals("zh_TW")) {
			language = "zh";
		}

		networkStatusView.setOnClickListener(new PoiSearchClickListener(this));
		// Has to follow initImageLoader, since getImageLoader returns null until then.
		dataListener = new EmptyImageLoadListener(this);
		getImageLoader().addCallback(dataListener);
		commentList.setOnItemClickListener(new PoiDetailOpenListener(this));

		// The first load asks for page 1 with a final argument of 1, where the previous-page
		// handler passes 2 and the others 3.
		PoiListLoadTask pLoadTask = new PoiListLoadTask(cityId, language, 1,
				CommonUtils.PAGE_SIZE, this, 1);
		pLoadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageId);
	}

	/**
	 * 返回上一页
	 * 
	 * @param view
	 */
	public void return_btn(View view) {
		finish();
	}

	/**
	 * 弹出页面选择popup的监听
	 */
	private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popupWindow.dismiss();
			// Positions count from 0, so position 2 loads page 3; selectedIndex is passed to the
			// next popup so it opens on that entry.
			selectedIndex = position;
			currentPage = position + 1;
			showProgress();
			PoiListLoadTask pLoadTask = new PoiListLoadTask(cityId, language,
					currentPage, CommonUtils.PAGE_SIZE, POIActivity.this, 3);

			pLoadTask.execute();
		}
	};

	/**
	 * 选中页码
	 */
	int selectedIndex = 0;

	/**
	 * 点击跳转按钮的事件，弹出选择对话框
	 */
	public void tiaozhuan(View view) {
		// A new popup is made on each tap with totalPages, which stays 0 until showComments has
		// run.
		popupWindow = new PageSelectWindow(POIActivity.this, itemsOnClick,
				totalPages, selectedIndex);
		// 显示窗口
		// 设置layout在PopupWindow中显示的位置
		View pageBar = findViewById(R.id.linear_aaaa_bb);
		int location[] = new int[2];
		pageBar.getLocationOnScreen(location);
		// The y offset is the bar's top on screen minus the popup height, placing the popup right
		// above the bar; for example, a bar at 1700 and a popup of 400 gives 1300.
		popupWindow.showAtLocation(pageBar, Gravity.NO_GRAVITY, 0,
				location[1] - popupWindow.getHeight());

		// 设置PopupWindow的关闭监听器
		popupWindow.setOnDismissListener(new PoiPopupDismissListener(this));
	}

	/**
	 * 下一页
	 * 
	 * @param view
	 */
	public void btn_next(View view) {
		// hasNextPage is only set false by handlePageBoundary; until then the counter moves ahead
		// before the load result is known.
		if (hasNextPage) {
			showProgress();
			currentPage++;
			PoiListLoadTask pLoadTask = new PoiListLoadTask(cityId, language,
					currentPage, CommonUtils.PAGE_SIZE, POIActivity.this, 3);
			pLoadTask.execute();
		} else {
			this.showToast(this, R.string.last_page);
		}
	}

	/**
	 * 上一页
	 * 
	 * @param view
	 */
	public void btn_prev(View view) {
		// Stepping back means a later page exists, so hasNextPage is switched on again before the
		// counter goes down.
		if (currentPage > 1) {

			if (!hasNextPage) {
				hasNextPage = true;
			}

			currentPage--;

			showProgress();
			PoiListLoadTask pLoadTask = new PoiListLoadTask(cityId, language,
					currentPage, CommonUtils.PAGE_SIZE, POIActivity.this, 2);
			pLoadTask.execute();
		} else {
			this.showToast(this, R.string.first_page);

		}
	}

	/**
	 * 隐藏加载数据时的进度
	 */
	public void hideProgress() {
		if (pageProgressBar != null) {
			pageProgressBar.setVisibility(View.GONE);
		}
	}

	public void setCurrentPage(int page) {
		// Lets code outside the click handlers move the page counter without starting a load.
		currentPage = page;
	}

	/**
	 * 显示加载数据时的进度
	 */
	public void showProgress() {
		if (pageProgressBar != null) {
			pageProgressBar.setVisibility(View.VISIBLE);
		}
	}
}
