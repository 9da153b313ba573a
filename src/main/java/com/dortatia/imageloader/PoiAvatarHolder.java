/*
 * Row holder for PoiAvatarAdapter, keeping the avatar image view.
 */
package com.dortatia.imageloader;

import android.widget.ImageView;

// 点评头像Holder
class PoiAvatarHolder {

	final PoiAvatarAdapter adapter;

	PoiAvatarHolder(PoiAvatarAdapter adapter) {
		this.adapter = adapter;
	}

	
	ImageView imageView;

}
