/*
 * Uses the same countryitem rows and binding as CountryAdapter, but the TripInfo list is supplied
 * later through setList and may be absent. getView inflates a row only for a new view and keeps
 * five views in a CountryListHolder tag. It then writes the title, image URL, key and subtitle,
 * and sets a background from the sort index. release() drops only the inflater.
 */
package com.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List list = null;

	public CountryListAdapter(Context paramContext) {
		super();
		inflater = LayoutInflater.from(paramContext);
	}
	public void release() {
		if (inflater != null) {
			inflater = null;
		}
	}
	/**
	 * Stores the reference as given; no copy is made and no refresh is triggered here.
	 */
	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setList is called; it
		// then reports 0 rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position, not the list element.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		CountryListHolder countryListHolder = null;
		if (paramView == null) {
			countryListHolder = new CountryListHolder(this);
			paramView = this.inflater.inflate(R.layout.countryitem, paramViewGroup, false);
			countryListHolder.nameView = ((TextView) paramView.findViewById(R.id.text_name_name));
			
			countryListHolder.nameView = ((TextView) paramView.findViewById(R.id.text_name_name));
			countryListHolder.countView = ((TextView) paramView.findViewById(R.id.text_name_count));
			countryListHolder.islistView = ((TextView) paramView.findViewById(R.id.text_name_islist));
			countryListHolder.travelIdView = ((TextView) paramView.findViewById(R.id.text_name_travel_id));
			countryListHolder.imageView = ((ImageView) paramView.findViewById(R.id.image_detail));
			paramView.setTag(countryListHolder);
		} else {
			countryListHolder = (CountryListHolder) paramView.getTag();
		}
		TripInfo tripInfo = (TripInfo) list.get(paramInt);
		countryListHolder.islistView.setText(tripInfo.getTitle());
		countryListHolder.countView.setText(tripInfo.getImageUrl());
		countryListHolder.nameView.setText(tripInfo.getKey());
		countryListHolder.travelIdView.setText(tripInfo.getSubtitle());

		// A sort index of 0 clears the recycled row's previous background.
		if (tripInfo.getSortIndex() != 0) {
			countryListHolder.imageView.setBackgroundResource(tripInfo.getSortIndex());
		} else {
			countryListHolder.imageView.setBackgroundResource(0);
		}

		return paramView;
	}
}
