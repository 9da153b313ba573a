/*
 * Lists the search categories from the activity's tabTitles array, one row per title. It shows the
 * green selection mark only on the row whose position equals the activity's tabIndex. Item and id
 * are both just the position.
 */
package com.Mivaro.Trip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryAdapter extends BaseAdapter {
	final SeachActivty activity;
	public CategoryAdapter(SeachActivty activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.tabTitles.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused rather than inflated again, and both branches look up the title and
	 * mark views the same way.
	 */
	public View getView(int position, View view, ViewGroup viewgroup) {
		TextView title;
		ImageView select;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.sousuoselect,
					viewgroup, false);
			title = (TextView) view.findViewById(R.id.ttf);
			select = (ImageView) view.findViewById(R.id.image_select_green);
		} else {
			title = (TextView) view.findViewById(R.id.ttf);
			select = (ImageView) view.findViewById(R.id.image_select_green);
		}
		title.setText(activity.tabTitles[position]);
		if (activity.tabIndex==position) {
			select.setVisibility(View.VISIBLE);
		} else {
			select.setVisibility(View.GONE);
		}
		return view;
	}
}
