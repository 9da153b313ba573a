/*
 * Handles a tap on a grid row's image: forwards the row position, the row view and the string
 * stored as imagePath (the adapter passes the POI's province) to the activity's loadItemDetail. It
 * is skipped when no activity is held.
 */
package com.bean;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final PoiGridAdapter adapter;
    private final int position;
    private final View view;
    private final String imagePath;

    ImageClickListener(PoiGridAdapter adapter, int position, View view, String imagePath) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View arg0) {
        if (this.adapter.activity != null) {
            this.adapter.activity.loadItemDetail(this.position, this.view, this.imagePath);
        }
    }
}
