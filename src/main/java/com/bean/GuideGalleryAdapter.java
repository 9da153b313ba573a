/*
 * Adapter for the paged image gallery of a guide section. Each LabelValue gives a caption as its
 * label and an image path as its value. Each bind sets the caption and a page indicator, then
 * queues a remote image load through the TravelById activity. release clears the list and drops
 * the inflater and the activity.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.TravelById;
import com.lantemex.library.core.model.LoadRequest;
import com.util.CommonUtils;

import java.util.List;

public class GuideGalleryAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private TravelById activity;
	private List items;
	/**
	 * Last size seen by getCount. getView divides by it, so getCount must have run with a
	 * non-empty list first.
	 */
	private int count;
	
	public GuideGalleryAdapter(TravelById act,List strings) {
	  activity = act;
	  items = strings;
	  inflater = LayoutInflater.from(activity);
	}
	
	public void release() {
		
		if (items != null) {
			items.clear();
			items = null;
		}
		
		if (inflater != null) {
			inflater = null;
		}
		
		if (activity != null) {
			activity = null;
		}
	}

	@Override
	public int getCount() {
		// Stores the size in count as a side effect, which getView then relies on.
		return items == null ? 0 : (count = items
				.size());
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
	public View getView(int position, View convertView, ViewGroup container) {
	   
		GalleryViewHolder holder;
		View view = convertView;

		if (view == null) {
			holder = new GalleryViewHolder(this);
			view = inflater.inflate(R.layout.gongluo_item_gallery,container, false);
			holder.descView = (TextView) view.findViewById(R.id.text_desc);
			holder.imageView = (ImageView) view.findViewById(R.id.image_detail);
			holder.pageView = (TextView) view.findViewById(R.id.text_page);
			view.setTag(holder);
		} else {
			holder = (GalleryViewHolder) view.getTag();
		}
   
		LabelValue item = (LabelValue) items.get(position);
   
		holder.descView.setText(item.getLabel());
		// page indicator "current/total", the last item shows total/total
		int p = (position + 1) % count;
		// With count 5, position 4 gives p = 0 and shows 5/5, and position 1 gives p = 2 and shows
		// 2/5.
		if (p % count == 0) {
			holder.pageView.setText(count + "/" + count);
		} else {
			holder.pageView.setText(p + "/" + count);
		}

		// After release the activity is null and no image load is queued.
		if (this.activity != null) {
			// The request is built by the activity's bitmapCache and reaches the loader through
			// the image view's tag.
			LoadRequest request = activity.bitmapCache.build2(CommonUtils.SITE_URL + item.getValue());
			holder.imageView.setTag(request);
			activity.getImageLoader().getWorker().loadImage(holder.imageView, 10);
		}
     
		return view;
	}
	
}
