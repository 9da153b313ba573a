/*
 * Caches one comment row's avatar, content, time and user name views, so a recycled row needs no
 * repeated lookups.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class CommentHolder {
	ImageView avatarView;
	TextView contentView;
	TextView timeView;
	TextView userNameView;
	final CommentAdapter owner;

	CommentHolder(CommentAdapter paramCommentAdapter) {
		owner = paramCommentAdapter;
	}
}
