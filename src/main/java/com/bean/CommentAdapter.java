/*
 * Shows a list of comments from a list handed in by a comment fragment. getView inflates
 * comment_list only for a new row and keeps its four views in a CommentHolder tag. It then fills
 * the user name, time and content from the CommentItem at the position. The avatar is requested
 * through the fragment's loader worker, and only while both the request builder and the fragment
 * are still set. release() drops the fragment, inflater and builder and clears the list.
 */
package com.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.example.slidingmenu.comment.CommentFragment;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private CommentFragment fragment = null;
	/**
	 * This is the caller's own list object, not a copy, so release() empties the caller's list
	 * too.
	 */
	public List commentList = null;
	private RequestBuilder imageLoader = null;

	public CommentAdapter(CommentFragment paramCommentFragmentActivity, int width, int height, List commentList) {
		super();
		fragment = paramCommentFragmentActivity;
		this.commentList = commentList;
		// The inflater is taken from the fragment's activity, so the fragment must have one when
		// the adapter is built.
		inflater = LayoutInflater.from(paramCommentFragmentActivity.getActivity());
		imageLoader = RequestBuilder.ofSize(width, height, R.drawable.zhaozhao);
	}

	public void release() {
		if (fragment != null) {
			fragment = null;
		}
		if (inflater != null) {
			inflater = null;
		}
		if (imageLoader != null) {
			imageLoader = null;
		}
		if (commentList != null) {
			commentList.clear();
			commentList = null;
		}
	}

	@Override
	public int getCount() {
		return commentList.size();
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
		CommentHolder commentHolder = null;
		if (convertView == null) {
			commentHolder = new CommentHolder(this);
			convertView = inflater.inflate(R.layout.comment_list, parent, false);
			commentHolder.userNameView = ((TextView) convertView.findViewById(R.id.username_text));
			commentHolder.timeView = ((TextView) convertView.findViewById(R.id.time_text));
			commentHolder.avatarView = ((ImageView) convertView.findViewById(R.id.avater_image));
			commentHolder.contentView = ((TextView) convertView.findViewById(R.id.comment_textview));
			convertView.setTag(commentHolder);
		} else
			commentHolder = (CommentHolder) convertView.getTag();

		CommentItem commentItem = (CommentItem) commentList.get(position);
		commentHolder.userNameView.setText(commentItem.getUserName());
		commentHolder.timeView.setText(commentItem.getCreateTime());
		commentHolder.contentView.setText(commentItem.getContent());

		if (imageLoader != null) {
			// The avatar id is appended to TRIP_MASTER_URL with nothing between them. The request
			// goes on the view's tag because loadImage receives only the view.
			LoadRequest loadRequest2 = imageLoader.build2(new StringBuilder(String.valueOf(CommonUtils.TRIP_MASTER_URL)).append(commentItem.getAvatarId()).toString());
			commentHolder.avatarView.setTag(loadRequest2);
			if (fragment != null) {
				fragment.getLoader().getWorker().loadImage(commentHolder.avatarView, CommonUtils.MAX_RETRY);
			}
		}

		return convertView;
	}
}
