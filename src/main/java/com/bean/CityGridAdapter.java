/*
 * Feeds a grid of city cells from the activity's results list. getView inflates city_grid_item
 * only for a new cell and keeps its name, id and image views in a CityGridHolder set as the view's
 * tag. It then rebinds those views from the CityItem at the position and requests the city image
 * through the activity's cache worker. release() drops the activity, inflater and request builder,
 * after which getView returns the passed view untouched.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.CityActivty;
import com.Mivaro.Trip.R;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

public class CityGridAdapter extends BaseAdapter {
	private CityActivty activity = null;
	private LayoutInflater inflater = null;
	private RequestBuilder imageLoader = null;

	public CityGridAdapter(CityActivty cityActivity, int width, int height) {
		super();
		this.activity = cityActivity;
		inflater = LayoutInflater.from(cityActivity);
		// The builder is sized from the constructor's width and height and given the drawable
		// R.drawable.zhaozhao.
		imageLoader = RequestBuilder.ofSize(width, height, R.drawable.zhaozhao);
	}

	public void release() {
		if (inflater != null) {
			inflater = null;
		}
		if (imageLoader != null) {
			imageLoader = null;
		}
		if (activity != null) {
			activity = null;
		}
	}

	public int getCount() {
		// The count is read live from the activity's list, so the grid reflects whatever that list
		// holds at the time of the call.
		return activity.results.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, boxed, not the CityItem.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater != null) {
			CityGridHolder cityGridHolder = null;
			if (convertView == null) {
				cityGridHolder = new CityGridHolder(this);
				convertView = inflater.inflate(R.layout.city_grid_item, parent, false);
				cityGridHolder.nameView = (TextView) convertView.findViewById(R.id.contient_name);
				cityGridHolder.idView = (TextView) convertView.findViewById(R.id.contient_id);
				cityGridHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(cityGridHolder);
			} else {
				cityGridHolder = (CityGridHolder) convertView.getTag();
			}

			CityItem city = (CityItem) activity.results.get(position);
			cityGridHolder.nameView.setText(city.getName());
			cityGridHolder.idView.setText(city.getId() + "");

			if (imageLoader != null) {
				// The URL is SITE_URL followed directly by the image code, with no separator.
				// loadImage receives only the view, so the request has to be on the view's tag
				// before the call.
				LoadRequest loadRequest = imageLoader.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(city.getImageCode()).toString());
				cityGridHolder.imageView.setTag(loadRequest);
				if (activity != null) {
					activity.getCacheManager().getWorker().loadImage(cityGridHolder.imageView, CommonUtils.MAX_RETRY);
				}
			}
		}
		return convertView;
	}
}
