/*
 * Fills a grid of continent names from the activity's continents list and highlights the
 * activity's selectedPosition. Each new cell is inflated from country_grid_item, and its name and
 * id views are kept in a CountryGridHolder tag. Binding reads the CityItem at the position along
 * with the activity's selection state and colors. After release() clears the activity, cells are
 * returned without being bound.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Mivaro.Trip.CountryActivity;
import com.Mivaro.Trip.R;

public class CountryGridAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private CountryActivity activity = null;

	public CountryGridAdapter(CountryActivity countryActivity) {
		super();
		this.activity = countryActivity;
		inflater = LayoutInflater.from(activity);
	}

	public void release() {
		if (inflater != null) {
			inflater = null;
		}
		if (activity != null) {
			activity = null;
		}
	}

	@Override
	public int getCount() {
		return activity.continents.size();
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
			CountryGridHolder countryGridHolder = null;
			if (convertView == null) {
				countryGridHolder = new CountryGridHolder();
				convertView = inflater.inflate(R.layout.country_grid_item, parent, false);
				countryGridHolder.nameView = ((TextView) convertView.findViewById(R.id.contient_name));
				countryGridHolder.idView = ((TextView) convertView.findViewById(R.id.contient_id));
				convertView.setTag(countryGridHolder);
			} else {
				countryGridHolder = (CountryGridHolder) convertView.getTag();
			}
			if (activity != null) {
				CityItem continent = (CityItem) activity.continents.get(position);
				countryGridHolder.nameView.setText(continent.getName());
				countryGridHolder.idView.setText(continent.getId() + "");
				// Both branches set the selected state and the color, so a recycled cell that was
				// highlighted loses the highlight when it shows another position. With
				// selectedPosition 2, only the cell at position 2 gets selectedColor.
				if (activity.selectedPosition == position) {
					countryGridHolder.nameView.setSelected(true);
					countryGridHolder.nameView.setTextColor(activity.selectedColor);
				} else {
					countryGridHolder.nameView.setSelected(false);
					countryGridHolder.nameView.setTextColor(activity.normalColor);
				}
			}
		}
		return convertView;
	}
}
