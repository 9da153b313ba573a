// Stand-in for the Google Analytics tracker (an analytics service, not rebuilt): it records nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void setCustomVar(int index, String name, String value) {
	}

	public void trackPageView(String page) {
	}

	public void stopSession() {
	}
}
