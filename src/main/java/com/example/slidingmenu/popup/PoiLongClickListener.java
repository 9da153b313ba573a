/*
 * Reveals the delete and update buttons of a long-pressed comment row in TripPopup and slides them
 * in with push_left_in. The buttons stored from the previous long press are hidden first, so only
 * the latest row shows its buttons. The new references stay in TripPopup until its release()
 * clears them.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;

import com.Mivaro.Trip.R;

class PoiLongClickListener implements AdapterView.OnItemLongClickListener
{
	final TripPopup owner;
	private final Context context;

	PoiLongClickListener(TripPopup paramLuDianPopup, Context paramContext) {
		this.owner = paramLuDianPopup;
		this.context = paramContext;
	}

	public boolean onItemLongClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// 8 is View.GONE. The previous row's buttons are hidden before the new row's buttons
		// replace the stored references.
		if (this.owner.deleteButton != null) {
			this.owner.deleteButton.setVisibility(8);
		}
		if (this.owner.updateButton != null) {
			this.owner.updateButton.setVisibility(8);
		}
		// The pressed row's view must contain both button ids, or the calls below fail on null.
		this.owner.deleteButton = ((Button) paramView.findViewById(R.id.dabiao_delete));
		this.owner.updateButton = ((Button) paramView.findViewById(R.id.update_button_view));
		this.owner.deleteButton.setAnimation(AnimationUtils.loadAnimation(
				this.context, R.anim.push_left_in));
		// 0 is View.VISIBLE.
		this.owner.deleteButton.setVisibility(0);
		this.owner.updateButton.setAnimation(AnimationUtils.loadAnimation(
				this.context, R.anim.push_left_in));
		this.owner.updateButton.setVisibility(0);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
