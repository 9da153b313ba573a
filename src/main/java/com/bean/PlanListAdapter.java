/*
 * Binds a list of PlanItem objects to rows inflated from the otherjihua layout, caching each row's
 * views in a PlanViewHolder stored in the row's tag. Most row text is copied straight from the
 * item, while the price and the destination go through string-resource patterns with
 * MessageFormat. Each picture is requested by building a LoadRequest from the site URL plus an
 * item path and storing it in the ImageView's tag. The activity's image loader worker is then
 * asked to load that view. The adapter keeps the caller's list reference rather than a copy of it.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public  class PlanListAdapter extends BaseAdapter {
	

	private LayoutInflater inflater;
	/**
	 * Public and shared with the caller. getCount treats null as an empty list, but getView casts
	 * every element it reads to PlanItem.
	 */
	public List items ;
	private SousuoGuiji activity;
	private RequestBuilder imageLoader;
	/**
	 * Scratch field holding the last formatted destination line. It is overwritten on every bind
	 * and carries nothing from one row to the next.
	 */
	private String maxDayText;
	private String maxDayFormat;
	private String priceFormat;
	private String noPriceText;
	
	public PlanListAdapter(int width, int height,
			SousuoGuiji activity, List items) {
		
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;
		// One builder is created per adapter and reused to build every row's image requests.
		imageLoader = RequestBuilder.ofSize(width, height,
				R.drawable.zhaozhao);
		// The three format strings are read once here, so getView does not go back to resources
		// for each row.
		maxDayFormat = activity.getResources().getString(R.string.max_day);
		priceFormat = activity.getResources().getString(R.string.input_all_money);
		noPriceText = activity.getResources().getString(R.string.no_price_1);

	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PlanItem. Callers that need the item read it
		// from items.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder marker;
		// A row is inflated and its views looked up only when there is no view to recycle. A
		// recycled row reuses the holder taken from its tag.
		if (convertView == null) {
			marker = new PlanViewHolder(this);
			convertView = inflater.inflate(R.layout.otherjihua,
					parent, false);
			
			marker.imageView = (ImageView) convertView
					.findViewById(R.id.image_detail);
			
			marker.maxDayView = (TextView) convertView
					.findViewById(R.id.textview);
			marker.locationView = (TextView) convertView
					.findViewById(R.id.textview1);
			marker.avatarView = (ImageView) convertView
					.findViewById(R.id.image_detail1);
			marker.durationView = (TextView) convertView
					.findViewById(R.id.textview3);
			marker.titleView = (TextView) convertView
					.findViewById(R.id.textview2);
			marker.routeNameView = (TextView) convertView
					.findViewById(R.id.textview44);
			marker.descriptionView = (TextView) convertView
					.findViewById(R.id.textview4454);
			
			marker.departureTimeView = (TextView) convertView
					.findViewById(R.id.plan_departure_time);
			
			marker.imageUrlView = (TextView) convertView
					.findViewById(R.id.user_ava_departure_time);
			marker.genderImageView = (ImageView) convertView
					.findViewById(R.id.image_detail_plan);
			marker.genderView = (TextView) convertView
					.findViewById(R.id.gender);
			
			marker.maxDayTextView = (TextView) convertView
			.findViewById(R.id.max_day_text);
			marker.priceView = (TextView) convertView
					.findViewById(R.id.textview_go);
			
			convertView.setTag(marker);
		} else {
			marker = (PlanViewHolder) convertView.getTag();
		}	
		// The cast requires every list element to be a PlanItem.
		PlanItem planItem = (PlanItem) items.get(position);
		marker.maxDayView.setText(planItem.getMaxDay());
		marker.routeNameView.setText(planItem.getRouteName());
		marker.titleView.setText(planItem.getTitle());
		marker.locationView.setText(planItem.getLocation());
		marker.durationView.setText(planItem.getDuration());
		marker.descriptionView.setText(planItem.getDescription());
		marker.departureTimeView.setText(planItem.getDepartureTime());
		marker.imageUrlView.setText(planItem.getImageUrl());
		marker.genderView.setText(planItem.getGender());
		// Price is compared as text. Exactly "0.0" shows the no-price string. Any other value, for
		// example "120", is passed as argument 0 of the price pattern.
		if (!planItem.getPrice().equals("0.0")){
			String rentText = MessageFormat.format(priceFormat, planItem.getPrice());		
			marker.priceView.setText(rentText);
		}else{
			marker.priceView.setText(noPriceText);
		}
	
		// The destination, not maxDay, fills the max-day pattern. The maxDay value itself goes to
		// maxDayView above.
		maxDayText = MessageFormat.format(maxDayFormat, planItem.getDestination());
		marker.maxDayTextView.setText(maxDayText);
	
		// With no builder, neither image is requested and the visibility toggles below are skipped
		// as well.
		if (imageLoader != null) {
			// A non-empty path shows the loaded picture and hides the gender image. An empty path
			// does the reverse, using INVISIBLE so the picture keeps its space in the layout.
			if (!planItem.getImageUrl().equals("")){
				// The request is attached as the view's tag, and loadImage is then given only the
				// view and the retry limit.
				LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL + planItem.getImageUrl());
				marker.imageView.setTag(request);
				activity.getImageLoader().getWorker().loadImage(marker.imageView, CommonUtils.MAX_RETRY);
				marker.imageView.setVisibility(View.VISIBLE);
				marker.genderImageView.setVisibility(View.GONE);
			}else{
				// no picture: show the gender placeholder instead
				marker.imageView.setVisibility(View.INVISIBLE);
				marker.genderImageView.setVisibility(View.VISIBLE);
				
				if (planItem.getGender().equals("1")){
					marker.genderImageView.setBackgroundResource(R.drawable.man);	
				} else {
					marker.genderImageView.setBackgroundResource(R.drawable.women);	
				}
			}
			// Whenever a builder exists, the avatar is requested from the description field
			// appended to the site URL, even when the main picture is missing.
			LoadRequest request = imageLoader.build2(CommonUtils.SITE_URL + planItem.getDescription());
			marker.avatarView.setTag(request);
			// The avatar load is skipped if the activity reference is null.
			if(activity != null)
				activity.getImageLoader().getWorker().loadImage(marker.avatarView, CommonUtils.MAX_RETRY);
		}
		return convertView;
	}

	
}
