/*
 * Caches the child views of one PoiListAdapter3 row; it is stored as the row's tag to avoid
 * repeated lookups.
 */
package com.bean;

import android.widget.Button;
import android.widget.TextView;

class PoiListViewHolder {
    final PoiListAdapter3 adapter;
    TextView indexText, pageIdView, latText, lngText;
    Button deleteButton, updateButton;

    PoiListViewHolder(PoiListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
