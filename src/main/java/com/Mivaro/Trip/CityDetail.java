/*
 * Shows one city's header picture and a grid of its entries. onCreate builds an image loader with
 * caching and reads the city and country extras. It then sets the title, queues the header image
 * from a URL rewritten by toPicUrl, wires the click listeners and starts a CityDetailTask for
 * cityId. showCities is the public entry that puts a CountryAdapter on the grid, and onDestroy
 * drops the views, the adapter and the cache.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.bean.CountryAdapter;
import com.liu.plan.CityDetailTask;
import com.util.CommonUtils;

import java.util.List;

/**
 * 城市详情
 */
public class CityDetail extends Activity {
	// 显示城市内容的GridView
	private GridView gridView;

	// 标题
	private TextView titleText;

	// 图片资源加载器
	private RequestBuilder imageLoader;

	// 图片URL
	private String picUrl;

	private ImageLoader cacheManager = null;

	private ImageView headerImage;

	String cityId;

	String cityName;

	// 国家的id
	String countryId;

	// 国家名
	String countryName;

	// 大洲
	String continentName;

	// 网络提示文字
	public TextView networkText;

	// 加载条
	public ProgressBar loadingBar;

	private CountryAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citydetail1);

		// Must come before loadHeaderImage, which reaches the worker through getCacheManager().
		initCache(this);

		gridView = (GridView) this.findViewById(R.id.myGallery);
		titleText = (TextView) this.findViewById(R.id.textview_button);
		headerImage = (ImageView) this.findViewById(R.id.imageview_header);
		loadingBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		networkText = (TextView) this.findViewById(R.id.wangluotext);

		Intent intent = getIntent();

		cityName = intent.getStringExtra("city_name");

		// 取出城市id
		cityId = intent.getStringExtra("city_id");

		// 取出国家id
		countryId = intent.getStringExtra("countryid");

		// 取出国家名
		countryName = intent.getStringExtra("country_name");

		// 取出大洲名
		continentName = intent.getStringExtra("continent_name");

		// picUrl has to be read here, before loadHeaderImage uses it.
		picUrl = intent.getStringExtra("pic");

		titleText.setText(cityName);

		loadHeaderImage();

		gridView
				.setOnItemClickListener(new CityDetailItemClickListener(this));

		networkText.setOnClickListener(new CityDetailReloadClickListener(this));

		CityDetailTask detailTask = new CityDetailTask(this, cityId);
		detailTask.execute();
	}

	private void initCache(Context context) {
		if (cacheManager == null) {
			ImageConfig cfg = new ImageConfigBuilder().setCacheEnabled(true).build(
					context);
			cacheManager = new ImageLoader(context, cfg);
		}
	}

	/**
	 * 加载头部图片
	 */
	private void loadHeaderImage() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// The request builder is sized to the full screen, with zhaozhao as the placeholder.
		imageLoader = RequestBuilder.ofSize(screenWidth, screenHeight,
				R.drawable.zhaozhao);

		if (imageLoader != null) {
			LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL
					+ toPicUrl(picUrl));

			if (headerImage != null) {
				headerImage.setTag(request);
				headerImage.setScaleType(ImageView.ScaleType.CENTER);
				getCacheManager().getWorker().loadImage(headerImage, 10);
			}
		}
	}

	/**
	 * Names containing any of the four default whale or avatar images are returned unchanged.
	 * Otherwise the single character after the last underscore is replaced with "p": "abc_m.jpg"
	 * becomes "abc" + "_p" + ".jpg". At least one character must follow that underscore, or the
	 * substring call throws. null and names without an underscore pass through unchanged.
	 */
	public String toPicUrl(String picUrl) {
		// 组成图片url
		if (picUrl != null) {
			if (!picUrl.contains("whale.png")
					&& !picUrl.contains("whale_female.png")
					&& !picUrl.contains("avatar.png")
					&& !picUrl.contains("avatar_female.png")) {
				int index = picUrl.lastIndexOf('_');

				if (index != -1) {
					String end = picUrl.substring(index + 2, picUrl.length());
					String start = picUrl.substring(0, index);
					picUrl = start + "_p" + end;
				}
			}
		}

		return picUrl;
	}

	// 释放资源
	public void releaseViews() {
		if (gridView != null) {
			gridView = null;
		}

		if (imageLoader != null) {
			imageLoader = null;
		}

		if (titleText != null) {
			titleText = null;
		}

		if (picUrl != null) {
			picUrl = null;
		}

		// The cache is cleared before the reference is dropped, so getCacheManager returns null
		// afterwards.
		if (cacheManager != null) {
			cacheManager.getCache().clear();
			cacheManager = null;
		}

		if (headerImage != null) {
			headerImage = null;
		}

		if (cityId != null) {
			cityId = null;
		}

		if (cityName != null) {
			cityName = null;
		}

		if (countryId != null) {
			countryId = null;
		}

		if (countryName != null) {
			countryName = null;
		}

		if (continentName != null) {
			continentName = null;
		}

		if (loadingBar != null) {
			loadingBar = null;
		}

		if (networkText != null) {
			networkText = null;
		}

		// The adapter is released before its reference is dropped.
		if (gridAdapter != null) {
			gridAdapter.release();
			gridAdapter = null;
		}
	}

	/**
	 * 在GridView中展示城市
	 * 
	 * @param cityList
	 */
	public void showCities(List cityList) {
		// Once releaseViews has nulled gridView, a late call is ignored.
		if (gridView != null) {
			gridAdapter = new CountryAdapter(this, cityList);
			gridView.setAdapter(gridAdapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}

	public void return_btn(View v) {
		this.finish();
	}

	public final ImageLoader getCacheManager() {
		return cacheManager;
	}
}
