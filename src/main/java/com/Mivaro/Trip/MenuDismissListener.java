package com.Mivaro.Trip;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final PoiMapHandler handler;

    MenuDismissListener(final PoiMapHandler handler) {
        this.handler = handler;
    }

    /**
     * Releases the edit popup and recycles poiBitmap, nulling each so later null checks see them
     * as gone. poiTag is reset to empty, not null.
     */
    public void onDismiss() {
        if (this.handler.activity.poiEditPopup != null) {
            this.handler.activity.poiEditPopup.release();
            this.handler.activity.poiEditPopup = null;
        }

        if (this.handler.activity.poiBitmap != null) {
            this.handler.activity.poiBitmap.recycle();
            this.handler.activity.poiBitmap = null;
        }

        if (this.handler.activity.poiTag != null) {
            this.handler.activity.poiTag = "";
        }

    }
}
