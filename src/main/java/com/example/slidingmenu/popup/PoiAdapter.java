/*
 * Feeds TripPopup's main list, reading poiCount, poiList, language and context directly from the
 * owning popup. Each row shows its 1-based position in titleView. indexView shows a value taken
 * from the matching Plan_Poi, chosen by the popup's language. Rows are reused through
 * PoiViewHolder tags.
 */
package com.example.slidingmenu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.Plan_Poi;

class PoiAdapter extends BaseAdapter
{
	final TripPopup owner;

	PoiAdapter(TripPopup paramLuDianPopup) {
		this.owner = paramLuDianPopup;
	}

	public int getCount() {
		return this.owner.poiCount;
	}

	public Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localView = paramView;
		PoiViewHolder localPoiViewHolder;
		// A holder is created and tagged only on first inflation. A recycled row carries its
		// holder in its tag, which avoids calling findViewById on every bind.
		if ((localView == null) && (this.owner.context != null)) {
			localPoiViewHolder = new PoiViewHolder(this.owner);
			localView = LayoutInflater.from(this.owner.context).inflate(
					R.layout.pagetest, paramViewGroup, false);
			localPoiViewHolder.indexView = ((TextView) localView
					.findViewById(R.id.page_id));
			localPoiViewHolder.titleView = ((TextView) localView
					.findViewById(R.id.text1));
			localView.setTag(localPoiViewHolder);
		} else {
			localPoiViewHolder = (PoiViewHolder) localView.getTag();
		}
		/**
		 * 行程的第几页
		 */
		localPoiViewHolder.titleView
				.setText(paramInt+1+"");
		// poiCount was taken from poiList.size() when the popup was built, so each position has an
		// element. The element is cast to Plan_Poi.
		Plan_Poi plan_poi = (Plan_Poi) this.owner.poiList
				.get(paramInt);
		localPoiViewHolder.indexView.setVisibility(View.VISIBLE);
		// Any language other than exactly "zh", including null, shows getPoiId(). Only "zh" shows
		// getPhone().
		if ((this.owner.language == null) || (!this.owner.language.equals("zh")))
			localPoiViewHolder.indexView.setText(plan_poi.getPoiId());
		else
			localPoiViewHolder.indexView.setText(plan_poi.getPhone());
		// setTextSize(float) uses scaled pixels, so this is 17sp. It is set on every bind,
		// recycled rows included.
		localPoiViewHolder.indexView.setTextSize(17);
		return localView;
	}
}
