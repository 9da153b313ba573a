/*
 * Lists map search results, each a MapPoint whose name, latitude and longitude are shown as text
 * in textsousuo rows. New rows are inflated, and their three views kept in a SearchResultHolder
 * tag, only while the inflater is set. release() clears the caller's list and drops the inflater.
 */
package com.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private List list = null;
	private LayoutInflater inflater = null;

	public SearchResultAdapter(List list, Context context) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void release() {
		if (list != null) {
			// The list is the object the caller passed, so clearing it empties the caller's list
			// as well.
			list.clear();
			list = null;
		}
		if (inflater != null) {
			inflater = null;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder sResultHolder = null;
		if (convertView == null) {
			sResultHolder = new SearchResultHolder(this);
			if (inflater != null) {
				convertView = inflater.inflate(R.layout.textsousuo, parent, false);
				sResultHolder.nameView = (TextView) convertView.findViewById(R.id.text_name_1);
				sResultHolder.latView = (TextView) convertView.findViewById(R.id.text_lat_1);
				sResultHolder.lngView = (TextView) convertView.findViewById(R.id.text_lng_1);

				convertView.setTag(sResultHolder);
			}
		} else {
			sResultHolder = (SearchResultHolder) convertView.getTag();
		}
		MapPoint mapPoint = (MapPoint) list.get(position);
		sResultHolder.nameView.setText(mapPoint.getName());
		// Appending "" turns the coordinate into text, so a value of 39.9 shows as "39.9".
		sResultHolder.latView.setText(mapPoint.getLatitude() + "");
		sResultHolder.lngView.setText(mapPoint.getLongitude() + "");
		return convertView;
	}
}
