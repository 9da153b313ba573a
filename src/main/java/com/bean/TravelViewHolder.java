/*
 * Holds the child views of one TravelAdapter row; it is stored as the row's tag for reuse.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class TravelViewHolder {
    final TravelAdapter adapter;
    ImageView image;
    TextView descText, uuidText, pageText, fileNameText;

    TravelViewHolder(TravelAdapter adapter) {
        this.adapter = adapter;
    }
}
