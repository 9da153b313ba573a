/*
 * Shows a web page inside the app. onCreate appends the "url" extra to CommonUtils.SITE_URL, shows
 * the "name" extra as the title and attaches WebProgressClient. refresh clears the cache and
 * reloads, and the StatService page timing brackets onResume and onPause.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.util.CommonUtils;

public class WebActivity extends Activity {
	private WebView webView;
	public TextView titleView;
	public ImageView backButton;
	ProgressBar progressBar;
	private final String pageName = "点击_景点描述页面";
	
	/**
	 * Called from onDestroy; the cache is cleared before the WebView reference is dropped.
	 */
	public void releaseResources() {
		if (webView != null) {
			webView.clearCache(true);
			webView = null;
		}
		if (titleView != null)
			titleView = null;
		if (backButton != null)
			backButton = null;
		if (progressBar != null) {
			progressBar.clearFocus();
			progressBar = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webxml);
		webView = (WebView) findViewById(R.id.web_view);
		titleView = (TextView) findViewById(R.id.textview_button);
		backButton = (ImageView) findViewById(R.id.mageiew_btn);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String name = intent.getStringExtra("name");
		titleView.setText(name);
		webView.clearCache(true);
		// 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, applied right after the cache is cleared.
		webView.getSettings().setCacheMode(1);
		titleView.setOnClickListener(new WebBackClickListener(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.loadUrl(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(url).toString());
	}

	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}

	/**
	 * Shows the progress bar again only if it was hidden, then clears the cache so the reload
	 * fetches fresh content.
	 */
	public void refresh(View refreshBtn) {
		if ((progressBar != null) && (progressBar.getVisibility() == View.GONE))
			progressBar.setVisibility(View.VISIBLE);
		if (webView != null) {
			webView.clearCache(true);
			webView.reload();
		}
	}

	public void return_btn(View returnBtn) {
		finish();
	}
}
