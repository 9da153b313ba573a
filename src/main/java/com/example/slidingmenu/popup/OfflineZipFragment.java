/*
 * Inflates the fragment's layout, hands its bottom bar view to the hosting LuDianActivity, and
 * signals that activity once creation is done. It also reports the page's start and end to
 * StatService.
 */
package com.example.slidingmenu.popup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Mivaro.Trip.LuDianActivity;
import com.Mivaro.Trip.R;
import com.baidu.mobstat.StatService;

public class OfflineZipFragment extends Fragment {

	private LuDianActivity activity;
	private final String pageTag = "点击_本地攻略地图页面";

	/**
	 * The framework needs this no-argument form to recreate the fragment. It leaves activity null,
	 * so the activity callbacks are skipped.
	 */
	public OfflineZipFragment() {
	}

	public OfflineZipFragment(LuDianActivity activity) {
		this.activity = activity;
	}

	public void clearActivity() {
		activity = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity != null) {
			activity.onZipFragmentCreated();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreateView runs before onActivityCreated, so bottomLayout is already set when
		// onZipFragmentCreated is called.
		View contentView = inflater.inflate(R.layout.lixianzip1, null);
		if (activity != null) {
			activity.bottomLayout = contentView.findViewById(R.id.linearlayoutbottom);
		}
		return contentView;
	}

	public void onPause() {
		super.onPause();
		// Uses the same tag as onResume, so each page start pairs with its end.
		StatService.onPageEnd(activity, pageTag);
	}

	public void onResume() {
		super.onResume();
		StatService.onPageStart(activity, pageTag);
	}
}
