/*
 * List adapter for photos from an unpacked zip folder on external storage; each row shows an image
 * and a title from a TrailBean. Each image path is built from the storage root, the fixed
 * 99trip/zip folder, the folder name and the bean's getPhone() value. Images load through the
 * adapter's own ImageLoader in mode 2. The image view is tagged with its path, so a late
 * ZipPhotoCallback paints only the row it was started for, and a half-size placeholder fills the
 * row meanwhile.
 */
package com.dortatia.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.Jalnovex.Zip.TrailBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

// 图片加载列表数据适配器
public class ZipPhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;// 列表集合
	/**
	 * Concatenating the File returned by getExternalStorageDirectory() uses its path string,
	 * followed by /99trip/zip/.
	 */
	private String zipDirectory = Environment.getExternalStorageDirectory() + "/99trip/zip/"; // zip包保存路径
	private int imageWidth;
	private int imageHeight;
	private String folderName; // 解压文件夹名称

	private ImageLoader imageLoader = new ImageLoader();
	private Bitmap placeholder = null;

	public ZipPhotoAdapter(Context context, List locations, int imageWidth, int imageHeight, String folderName) {
		this.inflater = LayoutInflater.from(context);
		this.items = locations;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.folderName = folderName;
	
		InputStream in = context.getResources().openRawResource(R.drawable.psd);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		options.inSampleSize = 2;
		options.inPurgeable = true;
		options.inInputShareable = true;
		placeholder = BitmapFactory.decodeStream(in, null, options);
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
			// items is the caller's own List, so clearing it also empties the caller's list.
			items.clear();
			items = null;
		}
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
		if (zipDirectory != null) {
			zipDirectory = null;
		}
		if (folderName != null) {
			folderName = null;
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
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ZipPhotoHolder holder = null;
try{
		TrailBean travelnote = (TrailBean) items.get(position);
		// E.g. folder "a" with getPhone() "p.jpg" gives the storage root followed by
		// /99trip/zip/a/p.jpg.
		String bitmapName = zipDirectory + folderName + "/" + travelnote.getPhone(); // 图片访问地址

		if (view == null) {
			holder = new ZipPhotoHolder(this);
			view = inflater.inflate(R.layout.photolist_item_image, null);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_photoicon_photolist_item);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
			holder.titleView = (TextView) view.findViewById(R.id.textview);
			view.setTag(holder);
		} else {
			holder = (ZipPhotoHolder) view.getTag();
		}
		// bitmapName comes from string concatenation, so it is never null and this branch always
		// runs.
		if (bitmapName != null) {
			// 调用imageloader类加载图片
			holder.imageView.setTag(bitmapName);
			// In mode 2, a landscape image is resized to the target width plus one pixel, with a
			// proportional height plus 20. A portrait image keeps its decoded size plus one pixel
			// of width.
			Bitmap bitmap = imageLoader.loadImage(bitmapName, holder.imageView, new ZipPhotoCallback(this, holder),
					this.imageWidth, this.imageHeight, 2);
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			} else if (bitmap == null && placeholder != null) {
				holder.imageView.setImageBitmap(placeholder);
			}
		}
			// The title is set after the image, so an exception while loading the image leaves the
			// previous title on a reused row.
			String bitmapTitle = travelnote.getAddress(); // 图片标题
			holder.titleView.setText(bitmapTitle);// 设置标题
}catch(Exception ex){
	// Swallows any exception while building the row, skipping the rest of the setup, and returns
	// the view as it stands.
	System.gc();
}
		return view;
	}
}
