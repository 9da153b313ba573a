/*
 * Fragment that inflates the listall layout and hands its views to the hosting SousuoGuiji
 * activity by writing them into that activity's fields: tab group, list, progress bar, empty and
 * error texts, and search button. The host activity must be a SousuoGuiji, or the casts fail.
 * initTabs runs in onActivityCreated, after onCreateView has filled those fields, so it can rely
 * on them being set.
 */
package com.example.slidingmenu.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Jalnovex.Zip.DragListView;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;

public class SearchListFragment extends Fragment{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SousuoGuiji) getActivity()).initTabs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//加载菜单
		View view=inflater.inflate(R.layout.listall, null);
		((SousuoGuiji) getActivity()).tabGroup=(RadioGroup) view.findViewById(R.id.tabs_rg);
		SousuoGuiji guiji = (SousuoGuiji) getActivity();
		guiji.listView = (DragListView) view.findViewById(R.id.guide_list);
		guiji.progressBar = (ProgressBar) view.findViewById(R.id.guide_progress);
		guiji.emptyView = (TextView) view.findViewById(R.id.guide_empty);
		guiji.errorView = (TextView) view.findViewById(R.id.guide_error);
		guiji.searchButton = (Button) view.findViewById(R.id.guide_search);
		return view;
	}

}
