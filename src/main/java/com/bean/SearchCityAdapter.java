/*
 * Shows city search results in the same city_grid_item cells as CityGridAdapter, but from a list
 * passed in rather than an activity field. Each bind fills the name and id from the CityItem and
 * requests its image, built from SITE_URL plus the image code, through the activity's loader
 * worker. release() clears the caller's list and drops the inflater, builder and activity, after
 * which getView returns the passed view unbound.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SeachActivty;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
	private SeachActivty activity = null;

	private LayoutInflater inflater = null;

	/**
	 * This is the caller's list itself, so release() empties it for the caller as well.
	 */
	public List cityList = null;
	private RequestBuilder imageLoader = null;

	public SearchCityAdapter(SeachActivty activity, List cityList, int width, int height) {
		super();
		this.cityList = cityList;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		imageLoader = RequestBuilder.ofSize(width, height, R.drawable.zhaozhao);
	}

	public void release() {
		if (inflater != null) {
			inflater = null;
		}
		if (cityList != null) {
			cityList.clear();
			cityList = null;
		}
		if (imageLoader != null) {
			imageLoader = null;
		}
		if (activity != null) {
			activity = null;
		}
	}

	@Override
	public int getCount() {
		return cityList.size();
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

		if (inflater != null) {
			SearchCityHolder searchCityHolder = null;
			if (convertView == null) {
				searchCityHolder = new SearchCityHolder(this);
				convertView = inflater.inflate(R.layout.city_grid_item, parent, false);
				searchCityHolder.nameView = ((TextView) convertView.findViewById(R.id.contient_name));
				searchCityHolder.idView = ((TextView) convertView.findViewById(R.id.contient_id));
				searchCityHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(searchCityHolder);
			} else {
				searchCityHolder = (SearchCityHolder) convertView.getTag();
			}
			// Binding is skipped for a null or empty list. The cell is still returned and keeps
			// any text from its previous use.
			if (cityList != null && cityList.size() != 0) {

				CityItem city = (CityItem) cityList.get(position);
				searchCityHolder.nameView.setText(city.getName());
				searchCityHolder.idView.setText(city.getId() + "");

				if (imageLoader != null) {
					LoadRequest loadRequest = imageLoader.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(city.getImageCode()).toString());
					// loadImage receives only the view, so the request has to be on its tag before
					// the call.
					searchCityHolder.imageView.setTag(loadRequest);
					if (activity != null) {
						activity.getLoader().getWorker().loadImage(searchCityHolder.imageView, CommonUtils.MAX_RETRY);
					}
				}

			}
		}
		return convertView;
	}

}
