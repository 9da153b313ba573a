/*
 * Feeds a Gallery an endless strip of images: it reports Integer.MAX_VALUE items and maps each
 * position onto the URL list by remainder, so scrolling wraps round. Row views are inflated once
 * and reused through a GalleryHolder kept in the view's tag, and image loading is handed to the
 * hosting Zipdetaile and its image loader.
 */
package com.liu.swithcer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.Zipdetaile;
import com.util.CommonUtils;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List imageUrls;
	
	public GalleryAdapter(Context context, List imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void recycle() {
		if (this.inflater != null) {
			this.inflater = null;
		}
		if (this.imageUrls != null) {
			this.imageUrls.clear();
			this.imageUrls = null;
		}
		if (this.context != null) {
			this.context = null;
		}
	}

	@Override
	public int getCount() {
		// The real list size is applied in getView, so even an empty list reports this count.
		return Integer.MAX_VALUE;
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
		// Only after recycle(); the passed view comes back unchanged.
		if (inflater == null) {
			
			return convertView;
		}

		GalleryHolder holder;
		if (convertView == null) {
			holder = new GalleryHolder(this);
			convertView = inflater.inflate(R.layout.item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (GalleryHolder) convertView.getTag();
		}
		
			//只显示中间 
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER);//只显示中间部分
				if (imageUrls == null || imageUrls.size() == 0) {
					return convertView;
				}
				// With 5 URLs, position 12 shows URL 12 % 5 = 2.
				int newPosition = position % imageUrls.size();
				String imageUrl = (String) imageUrls.get(newPosition);
				// The context must be a Zipdetaile or these casts throw. The gallery also builds
				// off-screen neighbours here, so the indicator follows ZipItemSelectListener instead.
				holder.imageView.setTag(((Zipdetaile) context).loadImage(imageUrl));//获取id速度比较快
				// Without a loader only the tag is set and no image load starts.
				if (((Zipdetaile) context).getImageLoader() != null)
					((Zipdetaile) context).getImageLoader().getWorker().loadImage(holder.imageView, CommonUtils.MIN_POOL);
		return convertView;
	}
	
	
	
	
}
