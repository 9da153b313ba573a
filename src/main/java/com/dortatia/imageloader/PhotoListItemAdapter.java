/*
 * List adapter that shows one image per row from a list of file paths, using the photolist_item1
 * layout and its own ImageLoader in mode 3 at the given width and height. Row views are reused
 * through a PhotoListItemHolder tag. Each image view is tagged with its path, so a late
 * PhotoListItemCallback paints only the row it was started for. A half-size placeholder from a raw
 * resource shows until the load finishes. release() drops the inflater, the list, the loader and
 * the placeholder.
 */
package com.dortatia.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Mivaro.Trip.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// 照片列表数据适配器
public class PhotoListItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	private int imageWidth;
	private int imageHeight;

	private ImageLoader imageLoader = new ImageLoader();
	private Bitmap placeholder = null;

	public PhotoListItemAdapter(Context context, List locations, int imageWidth, int imageHeight) {
		this.inflater = LayoutInflater.from(context);
		this.items = locations;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		
		InputStream in = context.getResources().openRawResource(R.drawable.psd);
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		// The placeholder is decoded once at half size per side and is shared by every row of this
		// adapter.
		options.inSampleSize = 2;
		options.inPurgeable=true;
		options.inInputShareable=true;
		placeholder = BitmapFactory.decodeStream(in ,null,options);
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	// 释放资源
	public void release() {

		if (inflater != null) {
			inflater = null;
		}
		if (items != null) {
			// items is the caller's own List, so clearing it here empties the caller's list as
			// well.
			items.clear();
			items = null;
		}
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
		if (placeholder != null) {
			if (!placeholder.isRecycled()) {

				placeholder.recycle();
				placeholder = null;
			}
		}
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return  position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try{
		String photo = (String) items.get(position);
		PhotoListItemHolder holder = null;
		if (view == null) {
			holder = new PhotoListItemHolder(this);
			view = inflater.inflate(R.layout.photolist_item1, null);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_photoicon_photolist_item);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
			view.setTag(holder);
		} else {
			holder = (PhotoListItemHolder) view.getTag();
		}
		if (photo != null) {

			// Set before loadImage, because the callback compares its url with this tag to skip
			// results meant for a row that has since been reused.
			holder.imageView.setTag(photo);
			// Returns the cached bitmap at once on a hit; on a miss it returns null and the image
			// arrives later through PhotoListItemCallback.
			Bitmap bitmap = imageLoader.loadImage(photo, holder.imageView, new PhotoListItemCallback(this, holder),
					this.imageWidth, this.imageHeight, 3);
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
				
			} else if (bitmap == null && placeholder != null) {
				holder.imageView.setImageBitmap(placeholder);
			
			}
		}
		}catch(Exception ex){
			// Exceptions while building the row are swallowed, and the view as it stands, possibly
			// null, is returned.
			System.gc();
		}
		return view;
	}
}
