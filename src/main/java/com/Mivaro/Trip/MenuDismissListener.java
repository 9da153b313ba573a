package com.Mivaro.Trip;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final PoiMapHandler handler;

    MenuDismissListener(final PoiMapHandler handler) {
        this.handler = handler;
    }

    /**
     * Releases the edit popup and recycles pinBitmap, nulling each so later null checks see them
     * as gone. address is reset to empty, not null.
     */
    public void onDismiss() {
        if (this.handler.activity.poiEditPopup != null) {
            this.handler.activity.poiEditPopup.release();
            this.handler.activity.poiEditPopup = null;
        }

        if (this.handler.activity.pinBitmap != null) {
            this.handler.activity.pinBitmap.recycle();
            this.handler.activity.pinBitmap = null;
        }

        if (this.handler.activity.address != null) {
            this.handler.activity.address = "";
        }

    }
}
