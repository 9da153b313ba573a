/*
 * Dismiss listener that releases the mark popup and clears its field on the host activity, so
 * later null checks treat it as gone.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PoiMapActivty activity;

    PopupDismissListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }


    public void onDismiss() {
        if (this.activity.markPopup != null) {
            this.activity.markPopup.release();
            this.activity.markPopup = null;
        }

    }
}
