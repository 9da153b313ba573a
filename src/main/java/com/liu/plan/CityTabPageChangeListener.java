package com.liu.plan;

import android.support.v4.view.ViewPager;

/**
 * The single page has no tabs to restyle, so page changes need no handling.
 */
public class CityTabPageChangeListener implements ViewPager.OnPageChangeListener {

	public CityTabPageChangeListener(CityTabController owner) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageSelected(int index) {
	}
}
