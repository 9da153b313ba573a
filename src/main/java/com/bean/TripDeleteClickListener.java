/*
 * Delete-button handler for a trip row in TripListAdapter2. It builds a confirm dialog in the
 * owner's dialog field and shows it. It then binds the dialog's cancel button to
 * TripDeleteDialogDismissListener and its confirm button to TripDeleteConfirmListener, handing on
 * the trip id and row position captured here.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Mivaro.Trip.R;

class TripDeleteClickListener implements View.OnClickListener
{
	final TripListAdapter2 owner;
	private final int tripId;
	private final int position;
	
	TripDeleteClickListener (TripListAdapter2 parent, int trip, int pos)
	{
		owner = parent;
		tripId = trip;
		position = pos;
	}
	
	public void onClick(View v)
	{
		owner.dialog = new Dialog(owner.context, R.style.dialog);
		View contentView = ((LayoutInflater) owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.deletecreatetrip, null);
		// -2 is WRAP_CONTENT, for both width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-2, -2);
		owner.dialog.addContentView(contentView, layoutParams);

		owner.dialog.show();

		Button cancelButton = (Button) contentView
				.findViewById(R.id.delete_loginButtonprogram);
		Button confirmButton = (Button) contentView
				.findViewById(R.id.delete_registerButton);
		cancelButton.setOnClickListener(new TripDeleteDialogDismissListener(this));
		confirmButton.setOnClickListener(new TripDeleteConfirmListener(this, tripId, position));
	}
}
