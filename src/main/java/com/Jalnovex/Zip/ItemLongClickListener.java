/*
 * Reveals the delete and update buttons of a long-pressed list row with a slide-in animation,
 * after hiding the buttons of the row revealed before. The current pair is kept in the popup's
 * deleteButton and updateButton fields, which SwipeDismissListener2 also hides during vertical
 * drags.
 */
package com.Jalnovex.Zip;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;

import com.Mivaro.Trip.R;

class ItemLongClickListener implements OnItemLongClickListener {
	final TrailPopupWindow2 popup;
	private final Context context;

	ItemLongClickListener(TrailPopupWindow2 popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Both fields are null before the first long press, so the hide steps are guarded.
		if (this.popup.deleteButton != null) {
			this.popup.deleteButton.setVisibility(View.GONE);
		}
		if (this.popup.updateButton != null) {
			this.popup.updateButton.setVisibility(View.GONE);
		}
		this.popup.deleteButton = ((Button) view.findViewById(R.id.dabiao_delete));
		this.popup.updateButton = ((Button) view
				.findViewById(R.id.update_button_view));
		this.popup.deleteButton.setAnimation(AnimationUtils.loadAnimation(
				this.context, R.anim.push_left_in));
		this.popup.deleteButton.setVisibility(View.VISIBLE);
		this.popup.updateButton.setAnimation(AnimationUtils.loadAnimation(
				this.context, R.anim.push_left_in));
		this.popup.updateButton.setVisibility(View.VISIBLE);
		// Returning true consumes the long press.
		return true;
	}
}
