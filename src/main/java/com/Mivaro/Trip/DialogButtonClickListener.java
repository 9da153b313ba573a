package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class DialogButtonClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    DialogButtonClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * registerButton saves the marked POI and then dismisses, while delete_loginButtonprogram only
     * dismisses. The popup is checked again before dismissing, since saveContextMenuPoi runs in
     * between.
     */
    public void onClick(final View v) {
        final Button button = (Button) v;
        switch (button.getId()) {
            case R.id.registerButton:
                if (this.activity.poiEditPopup != null) {
                    this.activity.saveContextMenuPoi();
                }

                if (this.activity.poiEditPopup != null) {
                    this.activity.poiEditPopup.dismiss();
                }
                break;
            case R.id.delete_loginButtonprogram:
                if (this.activity.poiEditPopup != null) {
                    this.activity.poiEditPopup.dismiss();
                }
            default:
        }

    }
}
