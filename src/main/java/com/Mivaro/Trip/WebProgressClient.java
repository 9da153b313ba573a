/*
 * Mirrors WebView page-load progress into WebActivity's progressBar and hides the bar once
 * progress reaches 100; nothing happens while the bar is null.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final WebActivity activity;

	WebProgressClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
