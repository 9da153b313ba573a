/*
 * Lists the TripInfo entries of a list given at construction, in countryitem rows. getView
 * inflates a row only when no recycled view is passed, and it keeps the four text views and the
 * image view in a CountryAdapterHolder tag. It then copies the title, image URL, key and subtitle
 * into the text views and sets the image background from the sort index. release() only drops the
 * inflater; the list is kept and not cleared.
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

public class CountryAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * This is the same object the caller passed, so changes to it are read by the next getCount
	 * and getView.
	 */
	private List countryList = null;

	public CountryAdapter(Context paramContext, List countryList2) {
		super();
		inflater = LayoutInflater.from(paramContext);
		this.countryList = countryList2;
	}

	public void release() {
		if (inflater != null) {
			inflater = null;
		}
	}

	@Override
	public int getCount() {
		return countryList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position, boxed, not the TripInfo.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

		CountryAdapterHolder countryAdapterHolder = null;
		if (paramView == null) {
			countryAdapterHolder = new CountryAdapterHolder(this);
			paramView = inflater.inflate(R.layout.countryitem, paramViewGroup, false);
			countryAdapterHolder.nameView = (TextView) paramView.findViewById(R.id.text_name_name);
			countryAdapterHolder.countView = (TextView) paramView.findViewById(R.id.text_name_count);
			countryAdapterHolder.islistView = (TextView) paramView.findViewById(R.id.text_name_islist);
			countryAdapterHolder.travelIdView = (TextView) paramView.findViewById(R.id.text_name_travel_id);
			countryAdapterHolder.imageView = (ImageView) paramView.findViewById(R.id.image_detail);
			paramView.setTag(countryAdapterHolder);
		} else {
			countryAdapterHolder = (CountryAdapterHolder) paramView.getTag();
		}
		TripInfo tripInfo = (TripInfo) countryList.get(paramInt);
		// All four text views are rewritten on every bind, so no text from a recycled row's
		// previous entry remains.
		countryAdapterHolder.islistView.setText(tripInfo.getTitle());
		countryAdapterHolder.countView.setText(tripInfo.getImageUrl());
		countryAdapterHolder.nameView.setText(tripInfo.getKey());
		countryAdapterHolder.travelIdView.setText(tripInfo.getSubtitle());

		// The sort index is used as a drawable resource id, and 0 means none. A recycled row with
		// index 0 has its previous background cleared.
		if (tripInfo.getSortIndex() != 0) {
			countryAdapterHolder.imageView.setBackgroundResource(tripInfo.getSortIndex());
		} else {
			countryAdapterHolder.imageView.setBackgroundResource(0);
		}

		return paramView;
	}
}
