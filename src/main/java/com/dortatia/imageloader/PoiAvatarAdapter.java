/*
 * List adapter for comment avatars stored as CommentItem objects. For a row with a non-empty
 * avatar id, it builds a LoadRequest from CommonUtils.SITE_URL and the id through the activity's
 * imageLoader. It stores that request as the image view's tag and passes the view to the image
 * cache worker's loadImage with 3. Rows without an avatar id get a fixed background resource
 * chosen by comment id instead. Nothing is set on the view when the activity or its imageLoader is
 * null.
 */
package com.dortatia.imageloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Mivaro.Trip.POIActivityDetail;
import com.Mivaro.Trip.R;
import com.bean.CommentItem;
import com.lantemex.library.core.model.LoadRequest;
import com.util.CommonUtils;

import java.util.List;

//点评头像列表数据适配器
public class PoiAvatarAdapter extends BaseAdapter {
	// list数据源
	private List items;// 点评列表

	private LayoutInflater inflater;

	private POIActivityDetail activity;

	public PoiAvatarAdapter(POIActivityDetail activity, List items) {

		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;

	}

	// 清空资源
	public void release() {
		if (inflater != null) {
			inflater = null;
		}
		if (activity != null) {
			// After release the activity is null, so getView no longer touches images.
			activity = null;
		}
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	// 取得列表项数据
	@Override
	public Object getItem(int position) {
		return position;
	}

	// 取得列表项id
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View view = convertView;
		PoiAvatarHolder holder = null;
		if (view == null) {
			holder = new PoiAvatarHolder(this);
			view = inflater.inflate(R.layout.poiavatar, null);
			holder.imageView = (ImageView) view.findViewById(R.id.image_detail);
			
			view.setTag(holder);
		} else {
			holder = (PoiAvatarHolder) view.getTag();
		}

		CommentItem commentItem = (CommentItem) items.get(i);

		if (activity != null) {
			if (activity.imageLoader != null) {
				// getAvatarId() must not return null, because equals is called on it.
				if (!commentItem.getAvatarId().equals("")) {
					LoadRequest request;
					request = activity.imageLoader.build2( CommonUtils.SITE_URL+"/"+commentItem.getAvatarId());
					// The request is stored on the view before the worker's loadImage is called
					// with that view.
					holder.imageView.setTag(request);
					activity.getImageCache().getWorker().loadImage(holder.imageView, 3);
				} else {

					// Comment id "1" selects the man background; any other id selects the women
					// one.
					if (commentItem.getCommentId().equals("1")) {
						holder.imageView.setBackgroundResource(R.drawable.man);
					} else {
						holder.imageView.setBackgroundResource(R.drawable.women);
					}

				}
			}
		}
		return view;
	}
}
