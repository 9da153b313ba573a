/*
 * Click handler for a poi row's delete button. It builds a confirm dialog and keeps it in the
 * owning PoiListAdapter's deleteDialog field, so both dialog button handlers can close it. It then
 * wires the cancel button to PoiDeleteDialogDismissListener and the confirm button to
 * PoiDeleteConfirmListener, passing on the poi, day, sort and position values captured at bind
 * time.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Mivaro.Trip.R;

class PoiDeleteClickListener implements View.OnClickListener
{
	final PoiListAdapter owner;
	private final int poiId;
	private final int dayId;
	private final int sortId;
	private final int position;
	
	PoiDeleteClickListener(PoiListAdapter parent, int poi, int day, int sort, int pos)
	{
		owner = parent;
		poiId = poi;
		dayId = day;
		sortId = sort;
		position = pos;
	}
	
	public void onClick(View v)
	{
		owner.deleteDialog = new Dialog(owner.context, R.style.dialog);
		View contentView = ((LayoutInflater) owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.deletepoipoi, null);
		// -2 is WRAP_CONTENT, for both width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-2, -2);
		owner.deleteDialog.addContentView(contentView, layoutParams);

		owner.deleteDialog.show();

		Button cancelButton = (Button) contentView
				.findViewById(R.id.delete_loginButtonprogram);
		Button confirmButton = (Button) contentView
				.findViewById(R.id.delete_registerButton);
		cancelButton.setOnClickListener(new PoiDeleteDialogDismissListener(this));
		confirmButton.setOnClickListener(new PoiDeleteConfirmListener(this, poiId, 
				dayId, sortId, position));
	}
}
