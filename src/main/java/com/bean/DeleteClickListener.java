/*
 * Delete button of a PoiListAdapter3 row: builds a dialog from the deleteonepoipoi layout, stores
 * it on the adapter and shows it, then wires its two buttons to CancelDeleteListener and
 * ConfirmDeleteListener. Those listeners reach the dialog only through the adapter field, so it
 * must be assigned before either button can be pressed.
 */
package com.bean;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;

class DeleteClickListener implements View.OnClickListener {
    final PoiListAdapter3 adapter;
    private final int poiId;
    private final int poiIndex;

    DeleteClickListener(PoiListAdapter3 adapter, int poiId, int poiIndex) {
        this.adapter = adapter;
        this.poiId = poiId;
        this.poiIndex = poiIndex;
    }

    @Override
    public void onClick(View arg0) {
        // Each click replaces the adapter's deleteDialog with a new instance.
        this.adapter.deleteDialog = new Dialog(this.adapter.context, R.style.dialog);
        View dialog = ((LayoutInflater) this.adapter.context.getSystemService("layout_inflater")).inflate(R.layout.deleteonepoipoi, null);
        this.adapter.deleteDialog.setContentView(dialog);
        this.adapter.deleteDialog.show();
        Button cancelButton = (Button) dialog.findViewById(R.id.delete_loginButtonprogram);
        Button deleteButton = (Button) dialog.findViewById(R.id.delete_registerButton);
        cancelButton.setOnClickListener(new CancelDeleteListener(this));
        deleteButton.setOnClickListener(new ConfirmDeleteListener(this, this.poiId, this.poiIndex));
    }
}
