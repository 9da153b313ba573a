/*
 * List adapter for PoiRecord rows in the poipoilistname2 layout, showing the 1-based row number,
 * page id and coordinates. Each row's delete button opens a confirm dialog through
 * DeleteClickListener, and its update button broadcasts through UpdateClickListener. Those
 * listeners share state with the adapter through the package-visible context, deleteDialog and
 * items fields and the public selected views. Both buttons are set GONE whenever they are found
 * visible, but their listeners are still bound.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.List;

public class PoiListAdapter3 extends BaseAdapter {
    Context context;
    /**
     * UpdateClickListener sets these to the tapped row's page-id and row-number views; release()
     * clears them.
     */
    public TextView selectedCountView, selectedIdView;
    /**
     * DeleteClickListener creates this dialog, and the cancel and confirm listeners dismiss it and
     * set the field to null.
     */
    Dialog deleteDialog;
    /**
     * ConfirmDeleteListener removes elements from this list by position.
     */
    List items;
    private LayoutInflater inflater;

    public PoiListAdapter3(Context con, List items) {
        this.items = items;
        this.context = con;
        this.inflater = LayoutInflater.from(con);
    }

    /**
     * poiId is the record's database id, and i is its list position.
     */
    private void bindDeleteButton(Button deleteButton, int poiId, int i) {
        deleteButton.setOnClickListener(new DeleteClickListener(this, poiId, i));
    }

    private void bindUpdateButton(Button updateButton, int poiId, int i, TextView pageIdView, TextView indexText) {
        updateButton.setOnClickListener(new UpdateClickListener(this, pageIdView, indexText, poiId, i));
    }

    /**
     * Clears the caller's list in place and drops references. Only the dialog reference is dropped
     * here; the dialog itself is not dismissed.
     */
    public void release() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        if (this.inflater != null) {
            this.inflater = null;
        }
        if (this.deleteDialog != null) {
            this.deleteDialog = null;
        }
        if (this.selectedIdView != null) {
            this.selectedIdView = null;
        }
        if (this.selectedCountView != null) {
            this.selectedCountView = null;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiListViewHolder holder;
        if (convertView == null) {
            holder = new PoiListViewHolder(this);
            convertView = this.inflater.inflate(R.layout.poipoilistname2, parent, false);
            holder.pageIdView = (TextView) convertView.findViewById(R.id.page_id);
            holder.indexText = (TextView) convertView.findViewById(R.id.text1);
            holder.latText = (TextView) convertView.findViewById(R.id.textlat);
            holder.lngText = (TextView) convertView.findViewById(R.id.textlng);
            holder.deleteButton = (Button) convertView.findViewById(R.id.dabiao_delete);
            holder.updateButton = (Button) convertView.findViewById(R.id.update_button_view);
            convertView.setTag(holder);
        } else {
            holder = (PoiListViewHolder) convertView.getTag();
        }
        holder.indexText.setText(new StringBuilder(String.valueOf(position + 1)).toString());
        PoiRecord poiRecord = (PoiRecord) this.items.get(position);
        holder.pageIdView.setText(poiRecord.getPageId());
        holder.latText.setText(new StringBuilder(String.valueOf(poiRecord.getLatitude())).toString());
        holder.lngText.setText(new StringBuilder(String.valueOf(poiRecord.getLongitude())).toString());
        // Listeners are rebound on every call because a recycled row would otherwise keep the ids
        // of its previous position.
        bindDeleteButton(holder.deleteButton, poiRecord.getDbId(), position);
        bindUpdateButton(holder.updateButton, poiRecord.getDbId(), position, holder.pageIdView, holder.indexText);
        // A getVisibility() of 0 is View.VISIBLE, so a visible button is set GONE; a missing
        // button is skipped.
        if (!(holder.deleteButton == null || holder.deleteButton.getVisibility() != 0)) {
            holder.deleteButton.setVisibility(View.GONE);
        }
        if (!(holder.updateButton == null || holder.updateButton.getVisibility() != 0)) {
            holder.updateButton.setVisibility(View.GONE);
        }
        return convertView;
    }
}
