/*
 * Second adapter over PoiRecord rows. It uses the same poipoilistname2 layout as PoiListAdapter3
 * and shows the same row number, page id and coordinates. It binds the dabiao_delete button to a
 * DeleteDialogListener and the update_button_view button to a PoiClickListener, both built with
 * the record's database id and position. Either button is set GONE whenever it is found visible.
 * The context, deleteDialog and items fields are package-visible.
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

public class PoiSimpleAdapter extends BaseAdapter {
    Context context;
    Dialog deleteDialog;
    /**
     * Public field that release() clears; nothing in this class assigns it.
     */
    public TextView selectedView;
    List items;
    private LayoutInflater inflater;

    public PoiSimpleAdapter(Context con, List items) {
        this.items = items;
        this.context = con;
        this.inflater = LayoutInflater.from(con);
    }

    private void bindDeleteButton(Button deleteButton, int poiId, int i) {
        deleteButton.setOnClickListener(new DeleteDialogListener(this, poiId, i));
    }

    private void bindEditButton(Button editButton, int poiId, int i, TextView idView) {
        editButton.setOnClickListener(new PoiClickListener(this, idView, poiId, i));
    }

    /**
     * Clears the caller's list in place and drops references. Only the dialog reference is
     * dropped; the dialog is not dismissed here.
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
        if (this.selectedView != null) {
            this.selectedView = null;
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
        PoiViewHolder4 viewHolder;
        if (convertView == null) {
            viewHolder = new PoiViewHolder4(this);
            convertView = this.inflater.inflate(R.layout.poipoilistname2, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.page_id);
            viewHolder.idView = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.textlat);
            viewHolder.pageView = (TextView) convertView.findViewById(R.id.textlng);
            // The holder field names do not follow the ids: exportButton holds dabiao_delete and
            // deleteButton holds update_button_view. getView binds by field, so the delete dialog
            // listener goes on dabiao_delete.
            viewHolder.exportButton = (Button) convertView.findViewById(R.id.dabiao_delete);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.update_button_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiViewHolder4) convertView.getTag();
        }
        // The row number is 1-based; for example, position 4 shows 5.
        viewHolder.idView.setText(new StringBuilder(String.valueOf(position + 1)).toString());
        PoiRecord record = (PoiRecord) this.items.get(position);
        viewHolder.nameView.setText(record.getPageId());
        viewHolder.sizeView.setText(new StringBuilder(String.valueOf(record.getLatitude())).toString());
        viewHolder.pageView.setText(new StringBuilder(String.valueOf(record.getLongitude())).toString());
        // Listeners are rebound on every call so that a recycled row carries this position's id
        // and index, not those of the row it last showed.
        bindDeleteButton(viewHolder.exportButton, record.getDbId(), position);
        bindEditButton(viewHolder.deleteButton, record.getDbId(), position, viewHolder.nameView);
        // A getVisibility() of 0 is View.VISIBLE, so a visible button is set GONE; a missing
        // button is skipped.
        if (!(viewHolder.exportButton == null || viewHolder.exportButton.getVisibility() != 0)) {
            viewHolder.exportButton.setVisibility(View.GONE);
        }
        if (!(viewHolder.deleteButton == null || viewHolder.deleteButton.getVisibility() != 0)) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }
}
