/*
 * Shows plans in a DragListView whose pull-to-refresh and load-more callbacks start
 * PagedListLoadTask for page pageIndex, 20 items at a time. showPlans, refreshPlans and
 * appendPlans take a loaded list. Only showPlans creates the adapter, so the other two change only
 * an existing adapter and otherwise just stop the list's spinner. onActivityCreated inflates a
 * second layout, finds the list and status views there, passes both views to CityTabController,
 * starts the first load and wires the click listeners, which read the public status fields
 * directly. onResume and onPause report page start and end to StatService under clickTag.
 */
package com.liu.plan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Jalnovex.Zip.DragListView;
import com.Jalnovex.Zip.OnRefreshListener;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.baidu.mobstat.StatService;
import com.bean.PlanItem;
import com.bean.PlanListAdapter;

import java.util.List;

/**
 * Shows plans in a pull-to-refresh list, loaded 20 at a time. The last PagedListLoadTask argument is 1
 * for the first load, 2 for a refresh and 3 for the next page.
 */
public class PlanListFragment extends Fragment implements OnRefreshListener {
	private final String clickTag = "点击_旅程计划页面";
	private PlanListAdapter adapter;
	private DragListView listView;
	/**
	 * onRefresh resets this to 1 and onLoadMore raises it before requesting, so the first
	 * load-more after a refresh asks for page 2.
	 */
	private int pageIndex = 1;
	public TextView networkErrorText;
	public ProgressBar progressBar;
	public TextView emptyText;
	public View emptyLayout;
	private CityTabController adapterHelper;

	// 下拉刷新事件
	@Override
	public void onRefresh() {
		pageIndex = 1;
		new PagedListLoadTask(this, pageIndex, 20, 2).execute();
	}

	/**
	 * Builds a new adapter from the screen width and height and the list, replacing any earlier
	 * one; the cast requires the host activity to be SousuoGuiji, otherwise it throws
	 * ClassCastException.
	 */
	public void showPlans(List plans) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取当前屏幕的分辨率。
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		SousuoGuiji tabActivity = (SousuoGuiji) getActivity();
		adapter = new PlanListAdapter(screenWidth, screenHeight, tabActivity,
				plans);
		listView.setAdapter(adapter);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		pageIndex++;
		new PagedListLoadTask(this, pageIndex, 20, 3).execute();
	}

	/**
	 * Replaces the adapter's whole item list, so a refresh discards pages appended earlier.
	 */
	public void refreshPlans(List plans) {
		stopRefresh();
		if (adapter != null) {
			adapter.items = plans;
			adapter.notifyDataSetChanged();
		}
	}

	public void loadPlans() {
		new PagedListLoadTask(this, pageIndex, 20, 1).execute();
	}

	/**
	 * Inserts the new plans after the current ones, one index at a time from the old size: with 20
	 * items held, the new plans go to indices 20, 21 and so on. If adapter.items is null, nothing
	 * is added but the adapter is still notified.
	 */
	public void appendPlans(List plans) {
		stopLoadMore();

		if (adapter != null) {
			if (adapter.items != null) {
				int start=adapter.items.size();
				for (int i = 0; i < plans.size(); i++) {
					adapter.items.add(start + i, (PlanItem) plans.get(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	// 停止刷新
	public void stopRefresh() {
		if (listView != null)
			listView.onRefreshComplete();
	}

	// 停止加载更多
	public void stopLoadMore() {
		if (listView != null)
			listView.setLoadOver(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent; the list and status views come from this layout, while
		// linear_plan is looked up in the fragment's own view from onCreateView.
		View view1 = inflater.inflate(R.layout.listjihuaintonther, null);

		View arg1 = getView().findViewById(R.id.linear_plan);
		listView = (DragListView) view1.findViewById(R.id.listpinglun);
		listView.setOnRefreshListener(this);

		networkErrorText = (TextView) view1.findViewById(R.id.wangluotext);
		progressBar = (ProgressBar) view1.findViewById(R.id.progress_bar);
		emptyText = (TextView) view1.findViewById(R.id.no_space_plan);
		emptyLayout = view1.findViewById(R.id.linearlayout_plan);
		adapterHelper = new CityTabController();
		adapterHelper.init(getView(), view1);
		// The first load uses pageIndex, which is 1 on a newly created fragment.
		loadPlans();

		networkErrorText.setOnClickListener(new RetryClickListener(this));

		emptyLayout.setOnClickListener(new EmptyHideClickListener(this));

		emptyText.setOnClickListener(new SearchClickListener(this));

		arg1.setOnClickListener(new EmptyClickListener(this));
		listView.setOnItemClickListener(new PlanItemClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tabcfmain1, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Paired with onPageStart in onResume under the same clickTag, so StatService measures the
	 * time between resume and pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), clickTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), clickTag);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
