/*
 * On a long press of any row except the first, default one, this shows the row's delete icon and
 * hides the previously selected row's icon. It then sends animHandler 10240 or 10241, depending on
 * the clip level of the icon.
 */
package com.liu.plan;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;

class ItemLongClickListener implements View.OnLongClickListener {
	final PlanFragment owner;
	private final int position;
	private final ImageView imageView;

	ItemLongClickListener(final PlanFragment owner, final int position,
			final ImageView imageView) {
		this.owner = owner;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public boolean onLongClick(View v) {
		if (0 != position) {
			if (owner.selectedIndex != position && owner.selectedClip != null) {
				// 隐藏之前选中条目的删除图标
				owner.selectedImage.setVisibility(View.GONE);
				owner.selectedClip.setLevel(0);
				owner.selectedClip = null;
			}
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);

				owner.selectedClip = (ClipDrawable) imageView.getDrawable();
			}
			if (owner.selectedClip != null) {
				// 10000 is a ClipDrawable's full level, so a partly revealed icon sends 10240 and
				// a fully revealed one sends 10241.
				if (owner.selectedClip.getLevel() < 10000) {
					 if (owner.animHandler != null) {
					 owner.animHandler
					 .sendEmptyMessage(10240);
					 }

				} else {
					 if (owner.animHandler != null) {
					 owner.animHandler
					 .sendEmptyMessage(10241);
					 }
				}
			}

			owner.selectedImage = imageView;
			owner.selectedIndex = position;
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
